/*
 * Checks that the custom toolbar's backButtonBackground attribute picks the navigation icon
 * drawable named ic_ plus the key, and that a screen's layout sets it. For each of ten keys the
 * expected drawable is looked up by name and compared with getBackKeyResId and with the icon shown
 * once home-as-up is enabled. Disabling home-as-up removes the icon. Without the attribute the
 * toolbar falls back to ic_back.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;
import app.databinding.AbstractRemoveAdsBinding;
import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar;
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar's backButtonBackground key chooses its navigation icon. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    @Test
    public void eachKeyChoosesItsIcon() {
        // The toolbars are built in a context wrapped with AppTheme, so theme attributes resolve.
        var themed = new ContextThemeWrapper(AppTest.context(), R.style.AppTheme);
        for (String key : new String[] {"back", "black_back", "white_back", "white_bg_black_back", "black_bg_white_back",
                "close", "black_close", "white_close", "white_bg_black_close", "black_bg_white_close"}) {
            // A key with no matching drawable gives 0 here.
            int icon = themed.getResources().getIdentifier("ic_" + key, "drawable", themed.getPackageName());
            var toolbar = new CustomToolbar(themed, Robolectric.buildAttributeSet().addAttribute(R.attr.backButtonBackground, key).build());
            // The key is the assertion message, naming the key that failed.
            assertEquals(key, icon, toolbar.getBackKeyResId());
            toolbar.setDisplayHomeAsUpEnabled(true);
            assertEquals(key, icon, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
            toolbar.setDisplayHomeAsUpEnabled(false);
            assertNull(key, toolbar.getNavigationIcon());
        }
        assertEquals(R.drawable.ic_back, new CustomToolbar(themed, Robolectric.buildAttributeSet().build()).getBackKeyResId());
    }

    @Test
    public void screensShowTheIconTheirLayoutsName() {
        var removeAds = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        var toolbar = ((AbstractRemoveAdsBinding) removeAds.getBinding()).toolbar;
        // The remove-ads layout names the close key, so its toolbar shows ic_close.
        assertEquals(R.drawable.ic_close, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    }
}
