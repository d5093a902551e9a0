/*
 * Exercises the remove-ads screen against the billing client's static store lists, which each test
 * fills with products and owned purchases. Before each test the app-startup provider is created so
 * the process lifecycle runs, a flash camera is added and the store is emptied. The same emptying
 * runs after each test, since the lists and BillingManager.productDetailsMap are static and
 * outlive a test. The tests check where the price text comes from, that buying or restoring sets
 * remove_ads when a purchase is owned and not otherwise, and that the main screen hides its banner
 * after a purchase.
 */
package com.meldatro.apps.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.startup.InitializationProvider;

import app.databinding.AbstractRemoveAdsBinding;
import app.databinding.RemoveAdsBindingImpl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.meldatro.apps.flashlight.manager.BillingManager;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity;

import common.utils.PrefUtils;

import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The remove-ads screen, its price, buying and restoring "remove_ads". */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Before
    public void startProcessLifecycle() throws Exception {
        // the platform creates the manifest's startup provider, which starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider.class, "com.meldatro.apps.flashlight.androidx-startup");
        AppTest.addFlashCamera();
        emptyStore();
    }

    @After
    public void emptyStore() {
        BillingClient.storeProducts.clear();
        BillingClient.storePurchases.clear();
        // A new empty map drops any product details cached by earlier tests.
        BillingManager.productDetailsMap = new HashMap();
    }

    private static RemoveAdsBindingImpl open() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        AppTest.idle();
        // The tests reach removeAdsLayout and restorePurchaseLayout through this implementation
        // type.
        return (RemoveAdsBindingImpl) activity.getBinding();
    }

    private static boolean adsRemoved() {
        return PrefUtils.Companion.getBoolean(AppTest.context(), "remove_ads", false);
    }

    @Test
    public void priceComesFromTheCachedBillingInfo() {
        AbstractRemoveAdsBinding binding = open();
        // With no cached billing info the price text is empty, and the title comes from the string
        // resource.
        assertEquals("", binding.priceText.getText().toString());
        assertEquals(AppTest.context().getString(R.string.text_remove_ads_title), binding.titleText.getText().toString());

        // The cached info is JSON keyed by product id; the screen shows the formattedPrice from
        // remove_ads' oneTimePurchaseOfferDetails when it opens.
        PrefUtils.Companion.putString(AppTest.context(), "PLAY_STORE_BILLING_INFO",
                "{\"remove_ads\":{\"productId\":\"remove_ads\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$1.99\"}}}");
        assertEquals("$1.99", open().priceText.getText().toString());
    }

    @Test
    public void storeDetailsAreCachedAndBuyingUnpaidRemovesNothing() {
        // The store has the product but no purchase, so both the purchase flow and restore run
        // without anything owned.
        BillingClient.storeProducts.add(new ProductDetails("remove_ads", "$0.99"));
        RemoveAdsBindingImpl binding = open();
        binding.removeAdsLayout.performClick();
        binding.restorePurchaseLayout.performClick();
        assertFalse(adsRemoved());
        // the purchase flow's query cached the store's price for the next open
        assertEquals("$0.99", open().priceText.getText().toString());
    }

    @Test
    public void restoreFindsAnOwnedPurchase() {
        // One owned remove_ads purchase in PURCHASED state is enough for restore to set the
        // preference.
        BillingClient.storePurchases.add(new Purchase(Collections.singletonList("remove_ads"), Purchase.PurchaseState.PURCHASED));
        open().restorePurchaseLayout.performClick();
        assertTrue(adsRemoved());
    }

    @Test
    public void buyingFromTheMainScreenRemovesTheBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.getBinding().removeAdsButton.performClick();
        // The main screen starts the remove-ads screen for a result, and that intent is passed on
        // to build it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RemoveAdsActivity.class.getName(), intent.getComponent().getClassName());

        // Both lists are filled after the main screen opened and before the remove-ads screen is
        // built.
        BillingClient.storeProducts.add(new ProductDetails("remove_ads", "$0.99"));
        BillingClient.storePurchases.add(new Purchase(Collections.singletonList("remove_ads"), Purchase.PurchaseState.PURCHASED));
        RemoveAdsActivity removeAds = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        ((RemoveAdsBindingImpl) removeAds.getBinding()).removeAdsLayout.performClick();
        assertTrue(adsRemoved());

        removeAds.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(removeAds.isFinishing());
        // No activity result reaches the main screen here; pausing and resuming it alone must hide
        // the banner and its button.
        controller.pause().resume();
        assertEquals(View.GONE, main.getBinding().rootLayout.getVisibility());
        assertEquals(View.GONE, main.getBinding().removeAdsButton.getVisibility());
    }
}
