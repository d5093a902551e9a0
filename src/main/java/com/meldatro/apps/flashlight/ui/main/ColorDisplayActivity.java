/*
 * Lets the user pick a background color and a brightness level shown through LiveData in
 * ColorDisplayViewModel. onCreated registers the back callback, attaches observers for color,
 * full-screen state and alpha, then sets up the toolbar and slider. User actions (the slider, the
 * full-screen toggle and the color chooser) write to the view model, and the observers apply each
 * change to the views. The color is saved and reused as the chooser's initial selection, and the
 * slider value is saved and restored in setupAlphaSlider. Back, the toolbar's up arrow and the
 * close button all leave through backPressedCallback.
 */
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.slider.Slider;

import common.utils.PrefUtils;

import app.databinding.AbstractColorDisplayBinding;

import extensions.ImageViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import timber.log.Timber;

import main.ColorDisplayViewModel;

public final class ColorDisplayActivity extends BaseActivity<AbstractColorDisplayBinding, ColorDisplayViewModel> {

    /**
     * Every exit in this class goes through here, so each one reports result code 6 with an empty
     * Intent to the caller.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent = new Intent();
            setResult(6, intent);

            finish();
        }
    };

    @Override
    public void onInit(Bundle savedInstanceState) {
        PrefUtils.Companion prefUtils = PrefUtils.Companion;
        prefUtils.init(this);

        // Defaults to true, so the screen stays on unless the preference was saved as false.
        boolean isKeepScreenOn = prefUtils.getBoolean(this, "IS_KEEP_SCREEN_ON", true);
        if (isKeepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // Registered with this activity as its lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        initViewBindings();
        initDefaultState();
        observeViewModel();

        setupAlphaSlider();
    }

    public final void initViewBindings() {

    }

    public final void initDefaultState() {

    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates reach the views only while
     * the activity is active.
     */
    public final void observeViewModel() {
        ((ColorDisplayViewModel) getViewModel()).getBackgroundColor().observe(this,
                (value) -> handleBackgroundColorChanged(ColorDisplayActivity.this, (Integer) value));

        ((ColorDisplayViewModel) getViewModel()).getFullScreen().observe(this,
                (value) -> applyFullScreenState(ColorDisplayActivity.this, (Boolean) value));

        ((ColorDisplayViewModel) getViewModel()).getAlpha().observe(this,
                (value) -> applyAlphaToView(ColorDisplayActivity.this, ((Float) value).floatValue()));
    }

    /**
     * Applies a new color in three places: the controls layout background, the saved
     * BACKGROUND_COLOR preference that onClickBackgroundColor reads as its initial selection, and
     * the tint of backgroundColorIv.
     */
    public static final void handleBackgroundColorChanged(ColorDisplayActivity colorDisplayActivity, int value) {
        colorDisplayActivity.getDataBindings().controlsLayout.setBackgroundColor(value);
        PrefUtils.Companion.putInt(colorDisplayActivity, "BACKGROUND_COLOR", value);

        ImageView imageView = colorDisplayActivity.getDataBindings().backgroundColorIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "backgroundColorIv");
        ImageViewUtils.setTint(imageView, value);
    }

    /**
     * The selected state of fullScreenLayout is always the opposite of the full-screen flag, which
     * matches onClickFullScreen sending the negation of the view's selection.
     */
    public static final void applyFullScreenState(ColorDisplayActivity colorDisplayActivity, boolean value) {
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

    /**
     * The alpha computed in onSliderChanged is applied only to the divider view.
     */
    public static final void applyAlphaToView(ColorDisplayActivity colorDisplayActivity, float value) {
        colorDisplayActivity.getDataBindings().divider.setAlpha(value);
    }

    /**
     * Saves the raw slider value under ALPHA but sends the inverted fraction to the view model.
     * For example, 25 is saved as 25 and becomes alpha 1 - 0.25 = 0.75, while 100 gives 0. Because
     * the raw value is what gets saved, setupAlphaSlider can restore it directly.
     */
    public static final void onSliderChanged(ColorDisplayActivity colorDisplayActivity, Slider slider, float value, boolean fromUser) {
        // Slider value 0..100 maps to alpha 1..0
        float percent = 1f - (value / 100f);

        Timber.d("value : %f, percent : %f", value, percent);

        PrefUtils.Companion.putFloat(colorDisplayActivity, "ALPHA", value);
        getColorViewModel(colorDisplayActivity).setAlpha(percent);
    }

    /**
     * Also sets up the toolbar and starts fullScreenLayout as selected, which is the state
     * applyFullScreenState uses when full screen is off.
     */
    public final void setupAlphaSlider() {
        setupToolbar();

        getDataBindings().fullScreenLayout.setSelected(true);

        Slider slider = getDataBindings().brightnessSlider;
        if (slider != null) {
            slider.addOnChangeListener((changedSlider, value, fromUser) -> onSliderChanged(this, changedSlider, value, fromUser));
        }

        // Falls back to 100 when nothing was saved, which onSliderChanged turns into alpha 0.
        float prefAlpha = PrefUtils.Companion.getFloat(getApplication(), "ALPHA", 100f);
        Timber.d("alpha : %f", prefAlpha);

        // The change listener is added before this call, so any change callback this setValue
        // triggers goes through onSliderChanged as well.
        getDataBindings().brightnessSlider.setValue(prefAlpha);
    }

    /**
     * The title is hidden and the up arrow is shown; tapping the arrow reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    public final void setupToolbar() {
        setSupportActionBar(getDataBindings().toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setDisplayShowTitleEnabled(false);

        ActionBar ab2 = getSupportActionBar();
        if (ab2 != null) ab2.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Flips the clicked view's selection, then sends the negation to the view model. From the
     * initial selected state, a tap makes it unselected and requests full screen true, which hides
     * the controls; a second tap reselects it and requests full screen false.
     */
    public final void onClickFullScreen(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setSelected(!view.isSelected());

        getColorViewModel(this).setFullScreen(!view.isSelected());
    }

    /**
     * Opens a color chooser whose initial selection is the saved color. Its palette starts with
     * fixed platform colors and continues with app colors resolved through ContextCompat.getColor.
     * The fallback default is the same int as the third palette entry, so a first-time chooser
     * starts on an entry that exists in the list.
     */
    public final void onClickBackgroundColor(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        int defaultColor = PrefUtils.Companion.getInt(getApplication(), "BACKGROUND_COLOR", -12303292);
        int[] customColors = new int[]{
                Color.BLACK,
                Color.WHITE,
                -12303292,
                Color.GRAY,
                ContextCompat.getColor(getApplication(), 2131100510),
                ContextCompat.getColor(getApplication(), 2131100511),
                ContextCompat.getColor(getApplication(), 2131100521),
                Color.BLUE,
                Color.CYAN,
                Color.GREEN,
                Color.LTGRAY,
                Color.MAGENTA,
                Color.RED,
                Color.YELLOW,
                ContextCompat.getColor(getApplication(), 2131099692),
                ContextCompat.getColor(getApplication(), 2131099703),
                ContextCompat.getColor(getApplication(), 2131099714),
                ContextCompat.getColor(getApplication(), 2131099721),
                ContextCompat.getColor(getApplication(), 2131099722),
                ContextCompat.getColor(getApplication(), 2131099723),
                ContextCompat.getColor(getApplication(), 2131099724),
                ContextCompat.getColor(getApplication(), 2131099725),
                ContextCompat.getColor(getApplication(), 2131099726),
                ContextCompat.getColor(getApplication(), 2131099682),
                ContextCompat.getColor(getApplication(), 2131099683),
                ContextCompat.getColor(getApplication(), 2131099684),
                ContextCompat.getColor(getApplication(), 2131099685),
                ContextCompat.getColor(getApplication(), 2131099686),
                ContextCompat.getColor(getApplication(), 2131099687),
                ContextCompat.getColor(getApplication(), 2131099688),
                ContextCompat.getColor(getApplication(), 2131099689),
                ContextCompat.getColor(getApplication(), 2131099690),
                ContextCompat.getColor(getApplication(), 2131099691),
                ContextCompat.getColor(getApplication(), 2131099693),
                ContextCompat.getColor(getApplication(), 2131099694),
                ContextCompat.getColor(getApplication(), 2131099695),
                ContextCompat.getColor(getApplication(), 2131099696),
                ContextCompat.getColor(getApplication(), 2131099697),
                ContextCompat.getColor(getApplication(), 2131099698),
                ContextCompat.getColor(getApplication(), 2131099699),
                ContextCompat.getColor(getApplication(), 2131099700),
                ContextCompat.getColor(getApplication(), 2131099701),
                ContextCompat.getColor(getApplication(), 2131099702),
                ContextCompat.getColor(getApplication(), 2131099704),
                ContextCompat.getColor(getApplication(), 2131099705),
                ContextCompat.getColor(getApplication(), 2131099706),
                ContextCompat.getColor(getApplication(), 2131099707),
                ContextCompat.getColor(getApplication(), 2131099708),
                ContextCompat.getColor(getApplication(), 2131099709),
                ContextCompat.getColor(getApplication(), 2131099710),
                ContextCompat.getColor(getApplication(), 2131099711),
                ContextCompat.getColor(getApplication(), 2131099712),
                ContextCompat.getColor(getApplication(), 2131099713),
                ContextCompat.getColor(getApplication(), 2131099715),
                ContextCompat.getColor(getApplication(), 2131099716),
                ContextCompat.getColor(getApplication(), 2131099717),
                ContextCompat.getColor(getApplication(), 2131099718),
                ContextCompat.getColor(getApplication(), 2131099719),
                ContextCompat.getColor(getApplication(), 2131099720),
        };

        // The selection callback only updates the view model; the background color observer then
        // saves and applies the new color.
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(2131820771, null);
        DialogColorChooserExtKt.colorChooser(dialog, customColors, null, defaultColor,
                true, true, true,
                false, new BackgroundColorPickerCallback());
        dialog.positiveButton(android.R.string.ok, null, null);
        dialog.negativeButton(android.R.string.cancel, null, null);
        dialog.show();
    }

    /**
     * The cast relies on the ColorDisplayViewModel class passed to BaseActivity in the
     * constructor.
     */
    public static final ColorDisplayViewModel getColorViewModel(ColorDisplayActivity colorDisplayActivity) {
        return (ColorDisplayViewModel) colorDisplayActivity.getViewModel();
    }

    /**
     * Adapts the two-argument Kotlin function that colorChooser expects: invoke unboxes the dialog
     * and color, forwards them to onColorSelected and returns Unit.
     */
    private final class BackgroundColorPickerCallback extends Lambda implements Function2 {
        public BackgroundColorPickerCallback() {
            super(2);
        }

        public final void onColorSelected(MaterialDialog dialog, int color) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            getColorViewModel(ColorDisplayActivity.this).setBackgroundColor(color);
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            onColorSelected((MaterialDialog) p1, ((Number) p2).intValue());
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
        // The up arrow leaves through the same callback as a back press, and returning true marks
        // the item as handled.
        if (itemId == android.R.id.home) {
            backPressedCallback.handleOnBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onClickClose(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The close button shares the back exit, so it also reports result code 6.
        backPressedCallback.handleOnBackPressed();
    }

    public ColorDisplayActivity() {
        // Passes an id and the Kotlin class of ColorDisplayViewModel to BaseActivity, which
        // supplies getViewModel and getDataBindings used throughout this class.
        super(2131492892, Reflection.getOrCreateKotlinClass(ColorDisplayViewModel.class));
    }
}
