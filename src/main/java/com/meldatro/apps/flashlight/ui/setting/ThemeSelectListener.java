/*
 * Handles a pick in the theme dialog. When the chosen index differs from the preselected position,
 * it turns the index into a theme value through the adapter. It saves that value under
 * "THEME_PREF", passes it to the settings view model and applies it through ThemeManager. Picking
 * the item that was already selected does nothing.
 */
package com.meldatro.apps.flashlight.ui.setting;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import android.widget.ArrayAdapter;

import common.utils.PrefUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import manager.ThemeManager;

import kotlin.Unit;

public final class ThemeSelectListener extends Lambda implements Function3 {
    public final SettingActivity  activity;
    public final ArrayAdapter adapter;
    public final int position;
    public final MaterialDialog themeDialog;

    public ThemeSelectListener(int position, ArrayAdapter adapter, MaterialDialog themeDialog, SettingActivity activity) {
        super(3);
        this.position = position;
        this.adapter = adapter;
        this.themeDialog = themeDialog;
        this.activity = activity;
    }

    public Object invoke(Object p1, Object p2, Object p3) {
        this.onThemeSelected((MaterialDialog)p1, ((Number)p2).intValue(), (CharSequence)p3);
        return Unit.INSTANCE;
    }

    public final void onThemeSelected(MaterialDialog dialog, int index, CharSequence text) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(text, "text");
        Timber.d("index : %d, text : %s", index, text);
        // Example: with the stored theme at position 2, picking 2 changes nothing, while picking 0
        // saves and applies adapter item 0. A position of -1 makes every pick count as a change.
        if (position != index) {
            String theme = String.valueOf(adapter.getItem(index));
            PrefUtils.INSTANCE.putString(themeDialog.getContext(), "THEME_PREF", theme);
            Timber.d("theme : " + theme);
            SettingActivity.getViewModel(activity).setTheme(theme);
            ThemeManager.INSTANCE.applyTheme(theme);
        }

    }
}
