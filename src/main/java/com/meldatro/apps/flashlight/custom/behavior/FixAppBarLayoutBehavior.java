package com.meldatro.apps.flashlight.custom.behavior;

import U.U_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import h.C_2;

/**
 * Behavior for an AppBarLayout that runs the standard nested pre-scroll and scroll handling, then
 * applies its own check for non-touch scrolls.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void q (CoordinatorLayout coordinatorLayout, View child,
                   View target, int dx, int dy, int[] consumed, int type) {
        C_2.a(child);
        a0(coordinatorLayout, null, target, dx, dy, consumed, type);
    }

    @Override
    public void a0(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            int dx, int dy, int[] consumed, int type) {

        // The standard handling always runs before the extra state check.
        super.a0(coordinatorLayout, child, target, dx, dy, consumed, type);

        applyNestedScrollState(dy, child, target, type);
    }

    @Override
    public void s(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int dxu, int dyu, int type) {
        C_2.a(child);
        onNestedScrollExtended(coordinatorLayout, null, target, dx, dy, dxu, dyu, type);
    }

    public void onNestedScrollExtended(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {

        super.s(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type);

        // For nested scroll, only the unconsumed vertical distance is checked. For pre-scroll, dy
        // takes this argument's place.
        applyNestedScrollState(dyUnconsumed, child, target, type);
    }

    /**
     * Any type other than 1, such as a touch scroll of type 0, returns without effect.
     */
    public final void applyNestedScrollState(int dyUnconsumed, AppBarLayout child, View target, int type) {
        // 1: non-touch (fling) scroll
        if (type == 1) {
            final int currOffset = E();
            // Only a fling with negative leftover distance, reached while the offset is exactly 0,
            // gets to the call below.
            if (dyUnconsumed < 0 && currOffset == 0) {
                U_2.H0(target, 1);
            } else if (dyUnconsumed > 0) {
                throw null;
            }
        }
    }
}
