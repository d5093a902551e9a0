package com.meldatro.apps.flashlight.ui.setting;

import C5.l_2;

import D5.m_2;

import k1.c_2;

import q5.u_2;

/**
 * Does nothing on OK. A language change is already applied when an entry is picked.
 */
public final class LanguageOkListener extends m_2 implements l_2 {
    public static final LanguageOkListener INSTANCE = new LanguageOkListener();

    public LanguageOkListener() {
        super(1);
    }

    public Object j(Object p1) {
        this.onOkClicked((c_2)p1);
        return u_2.a;
    }

    public final void onOkClicked(c_2 dialog) {
        D5.l_2.f(dialog, "dialog");
    }
}
