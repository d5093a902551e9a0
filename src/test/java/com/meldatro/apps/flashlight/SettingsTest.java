/*
 * Opens the settings screen the way the main screen does and checks its rows: keep screen on,
 * theme, language, and the links below them. openSettings builds the main screen, clicks its
 * settings button and builds the settings activity from the intent started for a result. That
 * intent is kept so results can be handed back to the main screen with receiveResult. pick clicks
 * a row, selects an entry in the list of the MaterialDialog it opens and confirms with the
 * positive button. Rows are addressed by index in binding.rows: 0 keeps the screen on, 1 is the
 * theme, 2 the language, and 3 onward are links.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SettingBindingImpl;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;
import com.meldatro.apps.flashlight.ui.setting.SettingActivity;
import com.meldatro.apps.flashlight.ui.splash.SplashActivity;

import common.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * These fields are set afresh by openSettings before each test.
     */
    private MainActivity main;
    private Intent settingsIntent;
    private SettingActivity settings;
    private SettingBindingImpl binding;

    @Before
    public void openSettings() throws Exception {
        AppTest.addFlashCamera();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().settingButton.performClick();
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        binding = (SettingBindingImpl) settings.getBinding();
    }

    /** Clicks a row, picks an entry of the dialog it opens and confirms it. */
    private MaterialDialog pick(int row, int entry) {
        binding.rows[row].performClick();
        AppTest.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The entry must be laid out for findViewHolderForAdapterPosition to return it; otherwise
        // reading itemView throws NullPointerException.
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        list.findViewHolderForAdapterPosition(entry).itemView.performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        AppTest.idle();
        return dialog;
    }

    @Test
    public void keepScreenOnIsAppliedByTheMainScreen() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The main screen starts with FLAG_KEEP_SCREEN_ON set, matching the checked switch.
        assertTrue((main.getWindow().getAttributes().flags & keepOn) != 0);
        assertTrue(binding.switchCompat.isChecked());
        // A click on row 0 unchecks the switch and stores IS_KEEP_SCREEN_ON as false; the read's
        // default of true makes a missing value fail.
        binding.rows[0].performClick();
        assertFalse(binding.switchCompat.isChecked());
        assertFalse(PrefUtils.Companion.getBoolean(settings, "IS_KEEP_SCREEN_ON", true));

        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(6, shadowOf(settings).getResultCode());
        // Handed result code 6, the main screen clears the flag from its window.
        shadowOf(main).receiveResult(settingsIntent, 6, new Intent());
        assertEquals(0, main.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void themeIsStoredAppliedAndPreselected() {
        // "light" keeps the screens' configuration, so no screen is recreated under the test
        pick(1, 1);
        // Entry 1 is stored as light, turns night mode off and updates the view model's theme.
        assertEquals("light", PrefUtils.Companion.getString(settings, "THEME_PREF", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("light", SettingActivity.getViewModel(settings).getTheme().getValue());

        binding.rows[1].performClick();
        AppTest.idle();
        // When the dialog opens again, entry 1 is checked, so the stored theme is preselected.
        assertTrue(DialogSingleChoiceExtKt.isItemChecked((MaterialDialog) ShadowDialog.getLatestDialog(), 1));
        // The default night mode is static, so it is reset to follow the system for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void languageRestartsTheAppInThatLanguage() {
        pick(2, 1);
        // Choosing language entry 1 finishes settings with result code 5.
        assertEquals(5, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        shadowOf(main).receiveResult(settingsIntent, 5, new Intent());
        // Result 5 makes the main screen finish and start the splash screen.
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A screen built afterwards shows the toggle label in the chosen language.
        assertEquals("깜빡임 OFF", restarted.getBinding().toggleButton.getText().toString());
    }

    @Test
    public void linksSendTheirIntents() {
        // Expected values for rows 3 to 9 in order; each is a class name, a data URI or an action.
        String[] expected = {
            RemoveAdsActivity.class.getName(),
            "market://details?id=com.meldatro.apps.flashlight",
            "market://details?id=com.meldatro.apps.flashlight",
            Intent.ACTION_SEND, Intent.ACTION_SEND,
            "https://policy.example/flashlight",
            "https://blog.example/",
        };
        for (int i = 0; i < expected.length; i++) {
            binding.rows[i + 3].performClick();
            Intent sent = shadowOf(settings).getNextStartedActivity();
            // Share rows wrap their intent in a chooser, so the inner EXTRA_INTENT is the one
            // compared.
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // The component class is used if set, else the data URI, else the action.
            String got = sent.getComponent() != null ? sent.getComponent().getClassName()
                    : sent.getData() != null ? sent.getData().toString() : sent.getAction();
            assertEquals(expected[i], got);
        }
    }
}
