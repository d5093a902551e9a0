/*
 * Hides a FloatingActionButton while content scrolls one way and shows it again when content
 * scrolls back. onStartNestedScrollInternal accepts every vertical nested scroll, so the button
 * receives the following onNestedScroll calls. onNestedScrollExtended lets the base behavior run
 * first and then compares the consumed vertical distance with a 5-pixel threshold. Scrolls on any
 * other axis mask fall back to the base behavior's decision.
 */
package com.meldatro.apps.flashlight.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


public class FloatingScrollBehavior extends FloatingActionButton.Behavior {

    public FloatingScrollBehavior() {
        super();
    }

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, FloatingActionButton child, View directTargetChild,
                      View target, int axes, int type) {

        return onStartNestedScrollInternal(parent, child, directTargetChild, target, axes, type);
    }

    public boolean onStartNestedScrollInternal(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                     View directTargetChild, View target,
                                     int nestedScrollAxes, int type) {
        // 2: vertical scroll axis
        if (nestedScrollAxes == 2) {
            return true;
        }
        // Any mask other than exactly 2 reaches this line, including 3, where the vertical and
        // horizontal bits are both set.
        return super.onStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dx, int dy, int dxu, int dyu, int type) {
        onNestedScrollExtended(coordinatorLayout, child, target, dx, dy, dxu, dyu, type);
    }

    public void onNestedScrollExtended(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // The base behavior runs before the show or hide below, so its own handling of the scroll
        // is kept.
        super.onNestedScroll(coordinatorLayout, child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Only steps larger than 5 pixels change visibility, so values from -5 to 5 leave the
        // button as it is; e.g. a dyConsumed of 12 hides it and -12 shows it.
        if (dyConsumed > 5) {
            child.hide();
        } else if (dyConsumed < -5) {
            child.show();
        }
    }
}
