/*
 * Stops a non-touch nested scroll once the app bar can move no further in that direction. Both
 * nested-scroll callbacks first let the base AppBarLayout behavior move the bar, then call
 * applyNestedScrollState, so the offset it reads already includes the current step. The pre-scroll
 * path passes the full requested dy, while the scroll path passes only what the scrolling child
 * left unconsumed.
 */
package com.meldatro.apps.flashlight.custom.behavior;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;


public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            int dx, int dy, int[] consumed, int type) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Runs after super so getTopAndBottomOffset reflects the movement the base behavior just
        // applied for this dy.
        applyNestedScrollState(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type, consumed);

        applyNestedScrollState(dyUnconsumed, child, target, type);
    }

    /**
     * Negative dy with an offset of 0 means an upward fling while the bar sits at its top;
     * positive dy with an offset equal to minus the total range means it is fully scrolled away,
     * e.g. -168 for a 168-pixel range. Either case stops the type-1 nested scroll on target, and
     * touch scrolls are left untouched.
     */
    public final void applyNestedScrollState(int dyUnconsumed, AppBarLayout child, View target, int type) {
        // 1: non-touch (fling) scroll
        if (type == 1) {
            final int currOffset = getTopAndBottomOffset();
            if (dyUnconsumed < 0 && currOffset == 0) {
                ViewCompat.stopNestedScroll(target, 1);
            } else if (dyUnconsumed > 0) {
                // A fling down stops once the bar has scrolled its whole range.
                if (currOffset == -child.getTotalScrollRange()) ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
