/*
 * A Toolbar whose navigation icon is chosen from a string style key. The constructor clears
 * content insets, sets an elevation from a resource dimension and reads an optional key from the
 * customToolbar styleable attributes. It then calls resolveBackKeyResId to map that key to a
 * resource id, which setDisplayHomeAsUpEnabled passes to ContextCompat.getDrawable.
 * setBackButtonBackground only stores a new key, so resolveBackKeyResId must run again before
 * setDisplayHomeAsUpEnabled for the icon to change.
 */
package com.meldatro.apps.flashlight.custom.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import extensions.MessageUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.ui.styles.StyleableIds;

public final class CustomToolbar extends Toolbar {
    public Context context;

    /**
     * Stored so getOnBackClickListener can return it; setOnBackClickListener also attaches it to
     * backIb when that button is present.
     */
    public View.OnClickListener onBackClickListener;

    /**
     * May be null; setOnBackClickListener attaches its listener only when this field is set.
     */
    public ImageButton backIb;

    /**
     * Style key compared against the IconKeys strings; it starts as the back key and can be
     * replaced by the customToolbar attribute.
     */
    public String backButtonBackground;

    public boolean back = true;
    /**
     * Output of resolveBackKeyResId, read by setDisplayHomeAsUpEnabled at the time it is called.
     */
    public int backKeyResId;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        backButtonBackground = BackIconType.styles.getBack();
        // Same id that resolveBackKeyResId assigns for the back key, so the default key and the
        // default id agree before any resolution runs.
        backKeyResId = 2131230894;

        this.context = context;

        // Zero insets, both with and without a navigation icon, let the icon and content start at
        // the toolbar's edge.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);

        float elevation = getResources().getDimension(2131166037);
        // The dimension is truncated to whole pixels before it is set, e.g. 4.5 becomes 4.
        setElevation((int) elevation);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.customToolbar);
        try {
            // When MessageUtils.isEmpty reports the attribute as empty, the default key from above
            // is kept.
            if (!MessageUtils.isEmpty(typedArray.getString(0)))
                backButtonBackground = Objects.requireNonNull(typedArray.getString(0));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it throws.
            typedArray.recycle();
        }

        // Must run after the attribute read; otherwise backKeyResId would still reflect the
        // default key.
        resolveBackKeyResId(context);
    }

    // Picks the navigation icon drawable for the configured back button style.
    public final void resolveBackKeyResId(Context context) {
        // Intrinsics.areEqual compares with equals and accepts null, so keys match by content. A
        // key matching none of the ten branches leaves backKeyResId unchanged, e.g. an unknown key
        // keeps whatever id was set before.
        if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getBack())) {
            backKeyResId = 2131230894;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getBlackBack())) {
            backKeyResId = 2131230895;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getWhiteBack())) {
            backKeyResId = 2131230896;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getWhiteBgBlackBack())) {
            backKeyResId = 2131231064;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getBlackBgWhiteBack())) {
            backKeyResId = 2131231037;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getClose())) {
            backKeyResId = 2131230901;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getBlackClose())) {
            backKeyResId = 2131230902;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getWhiteClose())) {
            backKeyResId = 2131230903;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getWhiteBgBlackClose())) {
            backKeyResId = 2131231065;
        } else if (Intrinsics.areEqual(backButtonBackground, BackIconType.styles.getBlackBgWhiteClose())) {
            backKeyResId = 2131231038;
        }
    }

    public final ImageButton getBackIb() {
        return backIb;
    }

    public final int getBackKeyResId() {
        return backKeyResId;
    }

    public final View.OnClickListener getOnBackClickListener() {
        return onBackClickListener;
    }

    public final void setBack(boolean back) {
        this.back = back;
    }

    public final void setBackButtonBackground(String mBackButtonBackground) {
        Intrinsics.checkNotNullParameter(mBackButtonBackground, "mBackButtonBackground");
        // A null argument throws from checkNotNullParameter; backKeyResId is not recomputed here.
        this.backButtonBackground = mBackButtonBackground;
    }

    public final void setBackKeyResId(int backKeyResId) {
        this.backKeyResId = backKeyResId;
    }

    /**
     * The icon comes from backKeyResId at call time, so resolveBackKeyResId must run first after
     * any key change; passing false removes the navigation icon.
     */
    public final void setDisplayHomeAsUpEnabled(boolean enableBackButton) {
        if (enableBackButton) {
            TypedArray a = getContext().obtainStyledAttributes(null, new int[] { android.R.attr.homeAsUpIndicator },
                    android.R.attr.actionBarStyle, 0);
            try {
                setNavigationIcon(ContextCompat.getDrawable(getContext(), backKeyResId));
            } finally {
                a.recycle();
            }
        } else {
            setNavigationIcon(null);
        }
    }

    public final void setOnBackClickListener(View.OnClickListener onClickListener) {
        // The listener is stored even when backIb is null, so getOnBackClickListener returns it
        // either way.
        this.onBackClickListener = onClickListener;
        View view = backIb;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface BackIconType {
        /**
         * Shared handle to the IconKeys singleton, read as BackIconType.styles throughout the
         * toolbar.
         */
        IconKeys styles = IconKeys.INSTANCE;

        /**
         * Holds the ten style keys in static fields assigned in the static initializer. The
         * getters read those statics, so it does not matter which instance they are called on.
         */
        final class IconKeys {

            public static final IconKeys INSTANCE;
            public static String back;
            public static String close;
            public static String blackBack;
            public static String whiteBack;
            public static String whiteBgBlackBack;
            public static String blackBgWhiteBack;
            public static String blackClose;
            public static String whiteClose;
            public static String whiteBgBlackClose;
            public static String blackBgWhiteClose;

            public final String getBack() {
                return back;
            }

            public final String getBlackBack() {
                return blackBack;
            }

            public final String getBlackBgWhiteBack() {
                return blackBgWhiteBack;
            }

            public final String getBlackBgWhiteClose() {
                return blackBgWhiteClose;
            }

            public final String getBlackClose() {
                return blackClose;
            }

            public final String getClose() {
                return close;
            }

            public final String getWhiteBack() {
                return whiteBack;
            }

            public final String getWhiteBgBlackBack() {
                return whiteBgBlackBack;
            }

            public final String getWhiteBgBlackClose() {
                return whiteBgBlackClose;
            }

            public final String getWhiteClose() {
                return whiteClose;
            }

            static {
                INSTANCE = new IconKeys();
                // These strings are the values the customToolbar attribute must hold to select a
                // branch in resolveBackKeyResId.
                back = "back";
                close = "close";
                blackBack = "black_back";
                whiteBack = "white_back";
                whiteBgBlackBack = "white_bg_black_back";
                blackBgWhiteBack = "black_bg_white_back";
                blackClose = "black_close";
                whiteClose = "white_close";
                whiteBgBlackClose = "white_bg_black_close";
                blackBgWhiteClose = "black_bg_white_close";
            }
        }
    }
}
