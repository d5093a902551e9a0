package com.meldatro.apps.flashlight.ui.setting;

import C5.q_2;

import D5.l_2;
import D5.m_2;

import E6.a_2;

import android.widget.ArrayAdapter;

import common.utils.PrefUtils;

import k1.c_2;

import manager.ThemeManager;

import q5.u_2;

/**
 * Applies a newly picked theme at once. Picking the entry at the starting position (index ==
 * position) changes nothing.
 */
public final class ThemeSelectListener extends m_2 implements q_2 {
    public final SettingActivity  activity;
    public final ArrayAdapter adapter;
    public final int position;
    public final c_2 themeDialog;

    public ThemeSelectListener(int position, ArrayAdapter adapter, c_2 themeDialog, SettingActivity activity) {
        super(3);
        this.position = position;
        this.adapter = adapter;
        this.themeDialog = themeDialog;
        this.activity = activity;
    }

    public Object g(Object p1, Object p2, Object p3) {
        this.onThemeSelected((c_2)p1, ((Number)p2).intValue(), (CharSequence)p3);
        return u_2.a;
    }

    public final void onThemeSelected(c_2 dialog, int index, CharSequence text) {
        l_2.f(dialog, "dialog");
        l_2.f(text, "text");
        a_2.a.a("index : %d, text : %s", index, text);
        if (position != index) {
            String theme = String.valueOf(adapter.getItem(index));
            // Stored under the key onClickTheme reads back, so the next dialog opens at this
            // entry.
            PrefUtils.INSTANCE.putString(themeDialog.getContext(), "THEME_PREF", theme);
            a_2.a.a("theme : " + theme);
            SettingActivity.getViewModel(activity).setTheme(theme);
            // The preference and the view model are updated before the theme is applied.
            ThemeManager.INSTANCE.applyTheme(theme);
        }

    }
}
