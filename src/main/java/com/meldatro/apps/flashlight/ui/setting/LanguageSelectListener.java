package com.meldatro.apps.flashlight.ui.setting;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import android.content.Intent;
import android.widget.ArrayAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import manager.LanguageManager;

import kotlin.Unit;

public final class LanguageSelectListener extends Lambda implements Function3 {
    public final SettingActivity  activity;
    public final ArrayAdapter adapter;
    public final int position;

    public LanguageSelectListener(int position, ArrayAdapter adapter, SettingActivity activity) {
        super(3);
        this.position = position;
        this.adapter = adapter;
        this.activity = activity;
    }

    public Object invoke(Object p1, Object p2, Object p3) {
        this.onLanguageSelected((MaterialDialog)p1, ((Number)p2).intValue(), (CharSequence)p3);
        return Unit.INSTANCE;
    }

    public final void onLanguageSelected(MaterialDialog dialog, int index, CharSequence text) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(text, "text");
        Timber.d("index : %d, text : %s", index, text);
        if (position != index) {
            LanguageManager mgr = LanguageManager.INSTANCE;
            mgr.setLanguage(String.valueOf(adapter.getItem(index)));
            Timber.d("language : " + mgr.getLanguage());
            Intent resultIntent = new Intent();
            activity.setResult('\u0005', resultIntent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

    }
}
