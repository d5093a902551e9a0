package com.meldatro.apps.flashlight.ui.setting;

import C5.q_2;

import D5.l_2;
import D5.m_2;

import E6.a_2;

import android.content.Intent;
import android.widget.ArrayAdapter;

import k1.c_2;

import manager.LanguageManager;

import q5.u_2;

public final class LanguageSelectListener extends m_2 implements q_2 {
    public final SettingActivity  activity;
    public final ArrayAdapter adapter;
    public final int position;

    public LanguageSelectListener(int position, ArrayAdapter adapter, SettingActivity activity) {
        super(3);
        this.position = position;
        this.adapter = adapter;
        this.activity = activity;
    }

    public Object g(Object p1, Object p2, Object p3) {
        this.onLanguageSelected((c_2)p1, ((Number)p2).intValue(), (CharSequence)p3);
        return u_2.a;
    }

    public final void onLanguageSelected(c_2 dialog, int index, CharSequence text) {
        l_2.f(dialog, "dialog");
        l_2.f(text, "text");
        a_2.a.a("index : %d, text : %s", index, text);
        if (position != index) {
            LanguageManager mgr = LanguageManager.INSTANCE;
            mgr.setLanguage(String.valueOf(adapter.getItem(index)));
            a_2.a.a("language : " + mgr.getLanguage());
            Intent resultIntent = new Intent();
            activity.setResult('\u0005', resultIntent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

    }
}
