/*
 * Settings screen. It toggles and stores the keep-screen-on flag, and opens single-choice dialogs
 * for theme and language. It also starts the remove-ads screen for a result and fires share,
 * email, browser, rating and more-apps actions. Each dialog selection goes to a separate listener
 * object, which receives this activity, an adapter built from an array resource and the
 * preselected position. Leaving by back or the up arrow finishes with result code 6, while a
 * language change finishes from LanguageSelectListener with code 5. Preferences are read and
 * written through PrefUtils under "IS_KEEP_SCREEN_ON" and "THEME_PREF".
 */
package com.meldatro.apps.flashlight.ui.setting;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import base.BaseActivity;

import common.utils.PrefUtils;

import app.databinding.AbstractSettingBinding;

import manager.LanguageManager;

import setting.SettingViewModel;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;

public final class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Sets result code 6 with an empty intent before finishing. The caller can tell this apart
     * from code 5, which LanguageSelectListener sets after a language change.
     */
    public final OnBackPressedCallback backPressCallback;
    public final ActivityResultLauncher registerLauncher;

    public SettingActivity() {
        super(2131492896, Reflection.getOrCreateKotlinClass(SettingViewModel.class));
        this.backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent resultIntent = new Intent();
                SettingActivity.this.setResult(6, resultIntent);
                SettingActivity.this.finish();
            }

        };
        // The AndroidX result API requires registration before the activity reaches STARTED, which
        // is why it is done in the constructor and not in onClickRemoveAds. Results are delivered
        // to handleResult.
        ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleResult((ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.registerLauncher = launcher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bound to this activity's lifecycle, so the callback is removed automatically on destroy.
        getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
        initActivityState();
        // Listener registration comes before setupKeepScreenOn, so the setChecked call there
        // already reaches onCheckedChanged.
        setupListeners();
        setupObservers();
        // Besides restoring the switch, setupKeepScreenOn is also where the toolbar is configured.
        setupKeepScreenOn();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Android calls this listener for both user toggles and programmatic setChecked calls,
     * including the ones in setupKeepScreenOn and onClickKeepScreenOn.
     */
    private final void setupListeners() {
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setOnCheckedChangeListener(this);
    }

    private final void initActivityState() {
    }

    private final void setupObservers() {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (Intrinsics.areEqual(buttonView, ((AbstractSettingBinding) this.getBinding()).switchCompat)) {
        }

    }

    private final void setupKeepScreenOn() {
        this.setupToolbar();
        PrefUtils.Companion pref = PrefUtils.INSTANCE;
        // Defaults to true when the key has never been written, so on a first run the switch
        // appears checked.
        boolean isKeepScreenOn = pref.getBoolean(this, "IS_KEEP_SCREEN_ON", true);
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setChecked(isKeepScreenOn);
    }

    private final void setupToolbar() {
        // Same toolbar setup as the remove-ads screen: hide the title text, then show the up
        // arrow, null-checking the action bar each time.
        this.setSupportActionBar(((AbstractSettingBinding) this.getBinding()).toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        // The up arrow runs the back callback, so it also returns result code 6.
        if (id == android.R.id.home) {
            this.backPressCallback.handleOnBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void onClickKeepScreenOn(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Inverts the switch's current state and then persists it. For example, a checked switch
        // becomes unchecked and false is stored, which setupKeepScreenOn reads back the next time
        // the screen opens.
        boolean isCheck = !((AbstractSettingBinding) this.getBinding()).switchCompat.isChecked();
        ((AbstractSettingBinding) this.getBinding()).switchCompat.setChecked(isCheck);
        PrefUtils.Companion pref = PrefUtils.INSTANCE;
        pref.putBoolean(this, "IS_KEEP_SCREEN_ON", isCheck);
    }

    public final void onClickRating(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PrefUtils.INSTANCE.showRating(this);
    }

    public final void onClickSendEmail(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        String[] addresses = new String[]{"developer@mail.example"};
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", addresses);
        intent.putExtra("android.intent.extra.SUBJECT", this.getString(2131820576));
        intent.setType("text/csv");
        // The SEND intent carries one recipient, a subject from string resources and a MIME type,
        // and is wrapped in a chooser so the user picks the handling app.
        this.startActivity(Intent.createChooser(intent, this.getString(2131820823)));
    }

    public final void onClickTheme(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter's array supplies the stored theme values, while the dialog lists items from
        // a different array. Both arrays must keep entries in the same order, because
        // ThemeSelectListener maps the dialog index back through this adapter.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, 2130903043,
                android.R.layout.simple_spinner_item);
        Intrinsics.checkNotNullExpressionValue(adapter, "createFromResource(...)");
        // ArrayAdapter.getPosition returns -1 when the stored theme (default "default") is not in
        // the array. ThemeSelectListener's position != index check then treats any pick as a
        // change.
        int position = adapter.getPosition(PrefUtils.INSTANCE.getString(this, "THEME_PREF", "default"));
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(2131820829, null);
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, 2130903042, null, null, position, true, -1, -1,
                new ThemeSelectListener(position, adapter, dialog, this));
        dialog.positiveButton(android.R.string.ok, null, ThemeOkListener.INSTANCE);
        dialog.negativeButton(android.R.string.cancel, null, null);
        dialog.show();
    }

    /**
     * Static accessor that ThemeSelectListener uses to reach this activity's view model.
     */
    public static final SettingViewModel getViewModel(SettingActivity activity) {
        return (SettingViewModel) activity.getViewModel();
    }

    public final void onClickRemoveAds(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        registerLauncher.launch(intent);
    }

    public static final void handleResult(ActivityResult result) {
        // Receives the remove-ads screen's result through registerLauncher.
        result.getResultCode();
    }

    public final void onClickShare(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The share text is a string resource, a newline, then a store details link built from
        // this app's package name.
        StringBuffer shareContents = (new StringBuffer(this.getString(2131820576))).append("\n");
        shareContents.append("https://play.google.com/store/apps/details?id=").append(this.getPackageName());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("android.intent.extra.TEXT", shareContents.toString());
        intent.setType("text/plain");
        this.startActivity(Intent.createChooser(intent, this.getString(2131820825)));
    }

    public final void onClickPrivacyPolicy(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Uri uri = Uri.parse("https://policy.example/flashlight");
        this.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    public final void onClickLanguage(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, 2130903041,
                android.R.layout.simple_spinner_item);
        Intrinsics.checkNotNullExpressionValue(adapter, "createFromResource(...)");
        // Preselects the language reported by LanguageManager. The same rules as the theme dialog
        // hold: -1 when the language is absent, and both arrays in matching order.
        int position = adapter.getPosition(LanguageManager.INSTANCE.getLanguage());
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(2131820798, null);
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, 2130903040, null, null, position, true, -1, -1,
                new LanguageSelectListener(position, adapter, this));
        dialog.positiveButton(android.R.string.ok, null, LanguageOkListener.INSTANCE);
        dialog.negativeButton(android.R.string.cancel, null, null);
        dialog.show();
    }

    public final void onClickMoreApps(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PrefUtils.INSTANCE.openMoreApps(this, true);
    }

    public final void onClickBlog(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Uri uri = Uri.parse("https://blog.example/");
        this.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
