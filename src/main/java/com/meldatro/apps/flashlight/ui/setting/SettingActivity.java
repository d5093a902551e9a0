package com.meldatro.apps.flashlight.ui.setting;

import D5.l_2;
import D5.y_2;

import base.BaseActivity;

import common.utils.PrefUtils;

import app.databinding.AbstractSettingBinding;

import manager.LanguageManager;

import settings.SettingViewModel;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import c.q_2;

import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;

/**
 * Settings screen that reports to its caller by result code. 6 means a plain close and 5 means a
 * language change, which is set in LanguageSelectListener. The caller must tell these codes apart.
 */
public final class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public final q_2 backPressCallback;
    public final e.c_2 registerLauncher;

    public SettingActivity() {
        super(2131492896, y_2.b(SettingViewModel.class));
        this.backPressCallback = new q_2(true) {
            @Override
            public void d() {
                Intent resultIntent = new Intent();
                // Result code 6 is sent on every back or toolbar exit, even when nothing changed.
                SettingActivity.this.setResult(6, resultIntent);
                SettingActivity.this.finish();
            }

        };
        // The launcher is created in the constructor, so it exists before onClickRemoveAds can use
        // it. Its result only goes to handleResult.
        e.c_2 launcher = this.O(new f.c_2(), result -> handleResult((e.a_2) result));
        l_2.e(launcher, "registerForActivityResult(...)");
        this.registerLauncher = launcher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        b().h(this, this.backPressCallback);
        initActivityState();
        setupListeners();
        setupObservers();
        setupKeepScreenOn();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private final void setupListeners() {
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setOnCheckedChangeListener(this);
    }

    private final void initActivityState() {
    }

    private final void setupObservers() {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (l_2.a(buttonView, ((AbstractSettingBinding) this.getBinding()).switchCompat)) {
        }

    }

    private final void setupKeepScreenOn() {
        this.setupToolbar();
        PrefUtils.Companion pref = PrefUtils.INSTANCE;
        // The default is true. If the preference was never written, the switch starts checked.
        boolean isKeepScreenOn = pref.getBoolean(this, "IS_KEEP_SCREEN_ON", true);
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setChecked(isKeepScreenOn);
    }

    private final void setupToolbar() {
        this.q0(((AbstractSettingBinding) this.getBinding()).toolbar);
        h.a_2 actionBar = this.g0();
        if (actionBar != null) {
            actionBar.s(false);
        }

        actionBar = this.g0();
        if (actionBar != null) {
            actionBar.r(true);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        l_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.f(item, "item");
        int id = item.getItemId();
        if (id == 16908332) {
            this.backPressCallback.d();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void onClickKeepScreenOn(View view) {
        l_2.f(view, "view");
        // The new value is taken from the switch's current state and then stored, so the switch
        // and the preference stay in step. onCheckedChanged takes no action, so this is the only
        // place the preference is written.
        boolean isCheck = !((AbstractSettingBinding) this.getBinding()).switchCompat.isChecked();
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setChecked(isCheck);
        PrefUtils.Companion pref = PrefUtils.INSTANCE;
        pref.putBoolean(this, "IS_KEEP_SCREEN_ON", isCheck);
    }

    public final void onClickRating(View view) {
        l_2.f(view, "view");
        PrefUtils.Companion.showRating(PrefUtils.INSTANCE, this, false, 2, null);
    }

    public final void onClickSendEmail(View view) {
        l_2.f(view, "view");
        String[] addresses = new String[]{"developer@mail.example"};
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", addresses);
        intent.putExtra("android.intent.extra.SUBJECT", this.getString(2131820576));
        intent.setType("text/csv");
        this.startActivity(Intent.createChooser(intent, this.getString(2131820823)));
    }

    public final void onClickTheme(View view) {
        l_2.f(view, "view");
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, 2130903043,
                android.R.layout.simple_spinner_item);
        l_2.e(adapter, "createFromResource(...)");
        // ArrayAdapter.getPosition returns -1 for a stored value that is not in the array.
        // ThemeSelectListener then sees any pick as a change, since index is never -1.
        int position = adapter.getPosition(PrefUtils.INSTANCE.getString(this, "THEME_PREF", "default"));
        k1.c_2 dialog = new k1.c_2(this, null, 2, null);
        k1.c_2.u(dialog, 2131820829, null, 2, null);
        // The dialog lists one array, but the picked index is mapped through the adapter built
        // from another. Both arrays must have the same length and order.
        v1.b_2.b(dialog, 2130903042, null, null, position, false, 0, 0,
                new ThemeSelectListener(position, adapter, dialog, this), 118, null);
        // OK applies nothing. The theme is saved and applied as soon as an entry is picked.
        k1.c_2.r(dialog, android.R.string.ok, null, ThemeOkListener.INSTANCE, 2, null);
        k1.c_2.o(dialog, android.R.string.cancel, null, null, 6, null);
        dialog.show();
    }

    /**
     * Static accessor used by ThemeSelectListener to reach this screen's view model.
     */
    public static final SettingViewModel getViewModel(SettingActivity activity) {
        return (SettingViewModel) activity.getViewModel();
    }

    public final void onClickRemoveAds(View view) {
        l_2.f(view, "view");
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        registerLauncher.a(intent);
    }

    public static final void handleResult(e.a_2 result) {
        result.b();
    }

    public final void onClickShare(View view) {
        l_2.f(view, "view");
        // Share text is a string resource, then a newline, then the store listing address built
        // from this package name.
        StringBuffer shareContents = (new StringBuffer(this.getString(2131820576))).append("\n");
        shareContents.append("https://play.google.com/store/apps/details?id=").append(this.getPackageName());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("android.intent.extra.TEXT", shareContents.toString());
        intent.setType("text/plain");
        this.startActivity(Intent.createChooser(intent, this.getString(2131820825)));
    }

    public final void onClickPrivacyPolicy(View view) {
        l_2.f(view, "view");
        Uri uri = Uri.parse("https://policy.example/flashlight");
        this.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public final void onClickLanguage(View view) {
        l_2.f(view, "view");
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, 2130903041,
                android.R.layout.simple_spinner_item);
        l_2.e(adapter, "createFromResource(...)");
        // If the current language is not in the array, position is -1 and every pick counts as a
        // change.
        int position = adapter.getPosition(LanguageManager.INSTANCE.getLanguage());
        k1.c_2 dialog = new k1.c_2(this, null, 2, null);
        k1.c_2.u(dialog, 2131820798, null, 2, null);
        // As with the theme dialog, the listed array and the adapter's array must line up index
        // for index.
        v1.b_2.b(dialog, 2130903040, null, null, position, false, 0, 0,
                new LanguageSelectListener(position, adapter, this), 118, null);
        k1.c_2.r(dialog, android.R.string.ok, null, LanguageOkListener.INSTANCE, 2, null);
        k1.c_2.o(dialog, android.R.string.cancel, null, null, 6, null);
        dialog.show();
    }

    public final void onClickMoreApps(View view) {
        l_2.f(view, "view");
        PrefUtils.INSTANCE.openMoreApps(this, true);
    }

    public final void onClickBlog(View view) {
        l_2.f(view, "view");
        Uri uri = Uri.parse("https://blog.example/");
        this.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
