package com.meldatro.apps.flashlight.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseActivity;

import c.q_2;

import com.google.android.material.slider.Slider;

import common.utils.PrefUtils;

import app.databinding.AbstractColorDisplayBinding;

import extensions.ImageViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import o1.f_2;

import viewmodel.ColorDisplayViewModel;

/**
 * Full-screen color display with controls for background color, full-screen mode and an alpha
 * slider. The chosen color and the slider value persist in preferences.
 */
public final class ColorDisplayActivity extends BaseActivity<AbstractColorDisplayBinding, ColorDisplayViewModel> {

    public final q_2 backPressedCallback = new q_2(true) {
        @Override
        public void d() {
            Intent intent = new Intent();
            // Result code 6 is returned on every exit path: back press, toolbar home and the close
            // button.
            setResult(6, intent);

            finish();
        }
    };

    @Override
    public void onInit(Bundle savedInstanceState) {
        PrefUtils.Companion prefUtils = PrefUtils.Companion;
        prefUtils.init(this);

        // Keep-screen-on is true when no value has been stored yet.
        boolean isKeepScreenOn = prefUtils.getBoolean(this, "IS_KEEP_SCREEN_ON", true);
        if (isKeepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        b().h(this, backPressedCallback);

        initViewBindings();
        initDefaultState();
        observeViewModel();

        setupAlphaSlider();
    }

    public final void initViewBindings() {

    }

    public final void initDefaultState() {

    }

    public final void observeViewModel() {
        ((ColorDisplayViewModel) getViewModel()).getBackgroundColor().f(this,
                (value) -> handleBackgroundColorChanged(ColorDisplayActivity.this, (Integer) value));

        ((ColorDisplayViewModel) getViewModel()).getFullScreen().f(this,
                (value) -> applyFullScreenState(ColorDisplayActivity.this, (Boolean) value));

        ((ColorDisplayViewModel) getViewModel()).getAlpha().f(this,
                (value) -> applyAlphaToView(ColorDisplayActivity.this, ((Float) value).floatValue()));
    }

    public static final void handleBackgroundColorChanged(ColorDisplayActivity colorDisplayActivity, int value) {
        // Each color change is stored, so the next picker opens on that color.
        colorDisplayActivity.getDataBindings().controlsLayout.setBackgroundColor(value);
        PrefUtils.Companion.putInt(colorDisplayActivity, "BACKGROUND_COLOR", value);

        ImageView imageView = colorDisplayActivity.getDataBindings().backgroundColorIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "backgroundColorIv");
        ImageViewUtils.setTint(imageView, value);
    }

    public static final void applyFullScreenState(ColorDisplayActivity colorDisplayActivity, boolean value) {
        // Invariant: fullScreenLayout is selected exactly when full screen is off.
        if (value) {
            colorDisplayActivity.getDataBindings().closeButton.setVisibility(View.GONE);
            colorDisplayActivity.getDataBindings().backgroundColorButton.setVisibility(View.GONE);
            colorDisplayActivity.getDataBindings().sliderContainer.setVisibility(View.GONE);

            colorDisplayActivity.getDataBindings().fullScreenLayout.setSelected(false);

        } else {
            colorDisplayActivity.getDataBindings().closeButton.setVisibility(View.VISIBLE);
            colorDisplayActivity.getDataBindings().backgroundColorButton.setVisibility(View.VISIBLE);
            colorDisplayActivity.getDataBindings().sliderContainer.setVisibility(View.VISIBLE);
            colorDisplayActivity.getDataBindings().fullScreenLayout.setSelected(true);
        }
    }

    public static final void applyAlphaToView(ColorDisplayActivity colorDisplayActivity, float value) {
        // Alpha is applied to the divider only.
        colorDisplayActivity.getDataBindings().divider.setAlpha(value);
    }

    public static final void onSliderChanged(ColorDisplayActivity colorDisplayActivity, Slider slider, float value, boolean fromUser) {
        // Slider value 0..100 maps to alpha 1..0
        float percent = 1f - (value / 100f);

        E6.a_2.a.a("value : %f, percent : %f", value, percent);

        // The raw slider value is stored, not the derived alpha, so setupAlphaSlider can pass it
        // straight back to setValue.
        PrefUtils.Companion.putFloat(colorDisplayActivity, "ALPHA", value);
        getColorViewModel(colorDisplayActivity).setAlpha(percent);
    }

    public final void setupAlphaSlider() {
        // Toolbar setup happens here, before the slider is configured.
        setupToolbar();

        // Starts selected, which matches the non-full-screen state.
        getDataBindings().fullScreenLayout.setSelected(true);

        Slider slider = getDataBindings().brightnessSlider;
        if (slider != null) {
            slider.h((changedSlider, value, fromUser) -> onSliderChanged(this, changedSlider, value, fromUser));
        }

        // The default of 100 maps to alpha 0. For example, 100 gives 1 - 100/100 = 0, and 25 gives
        // 0.75.
        float prefAlpha = PrefUtils.Companion.getFloat(getApplication(), "ALPHA", 100f);
        E6.a_2.a.a("alpha : %f", prefAlpha);

        getDataBindings().brightnessSlider.setValue(prefAlpha);
    }

    public final void setupToolbar() {
        q0(getDataBindings().toolbar);

        h.a_2 ab = g0();
        if (ab != null) ab.s(false);

        h.a_2 ab2 = g0();
        if (ab2 != null) ab2.r(true);
    }

    public final void onClickFullScreen(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Selection is toggled first, and full screen is then set to its inverse. Swapping the
        // order would invert the mode.
        view.setSelected(!view.isSelected());

        getColorViewModel(this).setFullScreen(!view.isSelected());
    }

    public final void onClickBackgroundColor(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The fallback color equals the third palette entry, so a first open preselects it.
        int defaultColor = PrefUtils.Companion.getInt(getApplication(), "BACKGROUND_COLOR", -12303292);
        int[] customColors = new int[]{
                Color.BLACK,
                Color.WHITE,
                -12303292,
                Color.GRAY,
                J.a_2.c(getApplication(), 2131100510),
                J.a_2.c(getApplication(), 2131100511),
                J.a_2.c(getApplication(), 2131100521),
                Color.BLUE,
                Color.CYAN,
                Color.GREEN,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.RED,
                Color.YELLOW,
                J.a_2.c(getApplication(), 2131099692),
                J.a_2.c(getApplication(), 2131099703),
                J.a_2.c(getApplication(), 2131099714),
                J.a_2.c(getApplication(), 2131099721),
                J.a_2.c(getApplication(), 2131099722),
                J.a_2.c(getApplication(), 2131099723),
                J.a_2.c(getApplication(), 2131099724),
                J.a_2.c(getApplication(), 2131099725),
                J.a_2.c(getApplication(), 2131099726),
                J.a_2.c(getApplication(), 2131099682),
                J.a_2.c(getApplication(), 2131099683),
                J.a_2.c(getApplication(), 2131099684),
                J.a_2.c(getApplication(), 2131099685),
                J.a_2.c(getApplication(), 2131099686),
                J.a_2.c(getApplication(), 2131099687),
                J.a_2.c(getApplication(), 2131099688),
                J.a_2.c(getApplication(), 2131099689),
                J.a_2.c(getApplication(), 2131099690),
                J.a_2.c(getApplication(), 2131099691),
                J.a_2.c(getApplication(), 2131099693),
                J.a_2.c(getApplication(), 2131099694),
                J.a_2.c(getApplication(), 2131099695),
                J.a_2.c(getApplication(), 2131099696),
                J.a_2.c(getApplication(), 2131099697),
                J.a_2.c(getApplication(), 2131099698),
                J.a_2.c(getApplication(), 2131099699),
                J.a_2.c(getApplication(), 2131099700),
                J.a_2.c(getApplication(), 2131099701),
                J.a_2.c(getApplication(), 2131099702),
                J.a_2.c(getApplication(), 2131099704),
                J.a_2.c(getApplication(), 2131099705),
                J.a_2.c(getApplication(), 2131099706),
                J.a_2.c(getApplication(), 2131099707),
                J.a_2.c(getApplication(), 2131099708),
                J.a_2.c(getApplication(), 2131099709),
                J.a_2.c(getApplication(), 2131099710),
                J.a_2.c(getApplication(), 2131099711),
                J.a_2.c(getApplication(), 2131099712),
                J.a_2.c(getApplication(), 2131099713),
                J.a_2.c(getApplication(), 2131099715),
                J.a_2.c(getApplication(), 2131099716),
                J.a_2.c(getApplication(), 2131099717),
                J.a_2.c(getApplication(), 2131099718),
                J.a_2.c(getApplication(), 2131099719),
                J.a_2.c(getApplication(), 2131099720),
        };

        k1.c_2 dialog = new k1.c_2(this, null, 2, null);
        k1.c_2.u(dialog, 2131820771, null, 2, null);
        // The callback only updates the view model. Saving the color happens in
        // handleBackgroundColorChanged.
        f_2.e(dialog, customColors, null, defaultColor,
                false, true, true,
                false, new BackgroundColorPickerCallback(), 74, null);
        k1.c_2.r(dialog, android.R.string.ok, null, null, 6, null);
        k1.c_2.o(dialog, android.R.string.cancel, null, null, 6, null);
        dialog.show();
    }

    public static final ColorDisplayViewModel getColorViewModel(ColorDisplayActivity colorDisplayActivity) {
        return (ColorDisplayViewModel) colorDisplayActivity.getViewModel();
    }

    /**
     * Adapter that receives the picker's dialog and chosen color as Function2 arguments.
     */
    private final class BackgroundColorPickerCallback extends Lambda implements Function2 {
        public BackgroundColorPickerCallback() {
            super(2);
        }

        public final void onColorSelected(k1.c_2 dialog, int color) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            getColorViewModel(ColorDisplayActivity.this).setBackgroundColor(color);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            // The color arrives boxed as a Number and is unboxed to an int.
            onColorSelected((k1.c_2) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The home button runs the same path as back press, so it also returns result 6 and
            // finishes.
            backPressedCallback.d();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onClickClose(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        backPressedCallback.d();
    }

    public ColorDisplayActivity() {
        // Passes the layout and the view model class to BaseActivity.
        super(2131492892, Reflection.getOrCreateKotlinClass(ColorDisplayViewModel.class));
    }
}
