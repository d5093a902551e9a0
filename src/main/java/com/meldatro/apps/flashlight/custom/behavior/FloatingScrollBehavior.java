package com.meldatro.apps.flashlight.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import h.C_2;

/**
 * Behavior for a FloatingActionButton that accepts every nested scroll on the vertical axis alone.
 */
public class FloatingScrollBehavior extends FloatingActionButton.Behavior {

    public FloatingScrollBehavior() {
        super();
    }

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean A (CoordinatorLayout parent, View child, View directTargetChild,
                      View target, int axes, int type) {

        C_2.a(child);
        return onStartNestedScrollInternal(parent, null, directTargetChild, target, axes, type);
    }

    public boolean onStartNestedScrollInternal(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                     View directTargetChild, View target,
                                     int nestedScrollAxes, int type) {
        // 2: vertical scroll axis
        if (nestedScrollAxes == 2) {
            return true;
        }
        return super.A(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean H (CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.H(parent, child, dependency);
    }

    @Override
    public boolean h (CoordinatorLayout parent, View child, View dependency) {
        C_2.a(child);
        return H(parent, null, dependency);
    }

    @Override
    public void s(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int dxu, int dyu, int type) {
        C_2.a(child);
        onNestedScrollExtended(coordinatorLayout, null, target, dx, dy, dxu, dyu, type);
    }

    public void onNestedScrollExtended(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // The standard scroll handling runs before the threshold check.
        super.s(coordinatorLayout, child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Both bounds are strict. A consumed distance from -5 to 5 inclusive takes neither branch.
        if (dyConsumed > 5) {
            throw null;
        } else if (dyConsumed < -5) {
            throw null;
        }
    }
}
