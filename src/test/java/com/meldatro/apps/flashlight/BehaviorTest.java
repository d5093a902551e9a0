/*
 * Checks two coordinator behaviours in a 480 by 800 layout that holds an app bar able to scroll
 * 200 px away, a nested scroll view and a floating button. For the app bar, a non-touch scroll
 * pushing past either end must stop the target's nested scroll, while touch scrolls and mid-range
 * flings must not. For the button, consumed downward scrolls must hide it and upward ones show it
 * again.
 */
package com.meldatro.apps.flashlight;

import static androidx.core.view.ViewCompat.*;
import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meldatro.apps.flashlight.custom.behavior.FixAppBarLayoutBehavior;
import com.meldatro.apps.flashlight.custom.behavior.FloatingScrollBehavior;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app bar stops flings at its ends; the floating button hides and shows with scrolling. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
    private final FixAppBarLayoutBehavior bar = new FixAppBarLayoutBehavior();
    private final FloatingScrollBehavior fabBehavior = new FloatingScrollBehavior();
    /**
     * Holds the types passed to the target's stopNestedScroll, recorded by the overriding view
     * below.
     */
    private final List<Integer> stops = new ArrayList<>();
    private CoordinatorLayout coordinator;
    private AppBarLayout appBar;
    private FloatingActionButton fab;
    private NestedScrollView target;

    private void add(View view, CoordinatorLayout.Behavior<?> behavior) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        var params = new CoordinatorLayout.LayoutParams(-1, -2);
        params.setBehavior(behavior);
        coordinator.addView(view, params);
    }

    @Before
    public void layOut() {
        var context = new ContextThemeWrapper(AppTest.context(), R.style.AppTheme);
        coordinator = new CoordinatorLayout(context);
        appBar = new AppBarLayout(context);
        var scrolling = new AppBarLayout.LayoutParams(-1, 200);
        // With the scroll flag set, the 200 px child's height becomes the bar's total scroll
        // range, which the end of layOut checks.
        scrolling.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(new TextView(context), scrolling);
        add(appBar, bar);
        // Records each stopNestedScroll call's type before doing the real stop.
        add(target = new NestedScrollView(context) {
            @Override
            public void stopNestedScroll(int type) {
                stops.add(type);
                super.stopNestedScroll(type);
            }
        }, null);
        add(fab = new FloatingActionButton(context), fabBehavior);
        // OR-ing EXACTLY with a size packs an exact measure spec, the same as makeMeasureSpec.
        coordinator.measure(View.MeasureSpec.EXACTLY | 480, View.MeasureSpec.EXACTLY | 800);
        coordinator.layout(0, 0, 480, 800);
        assertEquals(200, appBar.getTotalScrollRange());
    }

    /** Scrolls dy at that offset (up: pre-scroll, down: unconsumed scroll), returns the stops. */
    private List<Integer> scroll(int type, int offset, int dy) {
        stops.clear();
        // Sets the bar's offset directly: 0 is fully shown and -200 fully scrolled away.
        bar.setTopAndBottomOffset(offset);
        // Negative dy moves content up and goes through the pre-scroll path. Positive dy goes
        // through the unconsumed part of a scroll.
        if (dy < 0) bar.onNestedPreScroll(coordinator, appBar, target, 0, dy, new int[2], type);
        else bar.onNestedScroll(coordinator, appBar, target, 0, 0, 0, dy, type, new int[2]);
        return stops;
    }

    @Test
    public void flingsStopAtTheAppBarsEnds() {
        // In order: a touch scroll at the top stops nothing. A fling up at offset 0 stops once,
        // and a fling down at -200 stops once. Flings either way at -100, mid-range, stop nothing.
        assertTrue(scroll(TYPE_TOUCH, 0, -10).isEmpty());
        assertEquals(List.of(TYPE_NON_TOUCH), scroll(TYPE_NON_TOUCH, 0, -10));
        assertEquals(List.of(TYPE_NON_TOUCH), scroll(TYPE_NON_TOUCH, -200, 10));
        assertTrue(scroll(TYPE_NON_TOUCH, -100, -10).isEmpty());
        assertTrue(scroll(TYPE_NON_TOUCH, -100, 10).isEmpty());
    }

    private void fabScroll(int dyConsumed) {
        // Only dyConsumed varies. idle lets the show or hide animation finish.
        fabBehavior.onNestedScroll(coordinator, fab, target, 0, dyConsumed, 0, 0, TYPE_TOUCH);
        AppTest.idle();
    }

    @Test
    public void floatingButtonHidesScrollingDownAndShowsScrollingUp() {
        // The behaviour must accept vertical scrolls, or no nested scroll would reach it.
        assertTrue(fabBehavior.onStartNestedScroll(coordinator, fab, target, target, SCROLL_AXIS_VERTICAL, TYPE_TOUCH));
        // A scroll of 5 leaves the button shown and the next one of 10 hides it. A scroll of -5
        // keeps it hidden and the next one of -10 shows it, so small moves do not toggle it.
        fabScroll(5);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fabScroll(10);
        assertTrue(fab.isOrWillBeHidden() && fab.getVisibility() != View.VISIBLE);
        fabScroll(-5);
        assertTrue(fab.isOrWillBeHidden());
        fabScroll(-10);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
