/*
 * One-argument function object used as the OK-button callback of the theme dialog; invoke casts
 * its argument to MaterialDialog, checks it is non-null and returns Unit.
 */
package com.meldatro.apps.flashlight.ui.setting;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

public final class ThemeOkListener extends Lambda implements Function1 {
    public static final ThemeOkListener INSTANCE = new ThemeOkListener();

    public ThemeOkListener() {
        super(1);
    }

    /**
     * Throws ClassCastException if the argument is not a MaterialDialog.
     */
    public Object invoke(Object p1) {
        this.onOkClicked((MaterialDialog)p1);
        return Unit.INSTANCE;
    }

    public final void onOkClicked(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
