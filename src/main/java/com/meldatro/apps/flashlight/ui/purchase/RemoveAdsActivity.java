/*
 * Screen that sells the one-time "remove_ads" purchase. On creation it registers back handling,
 * sets up the toolbar, registers the purchase manager as a process-lifecycle observer and loads
 * billing info. It then fills the title, subtitle and price from the cached product details. The
 * two buttons pass the same product id to the purchase manager, or ask it to restore purchases.
 * The back gesture and the toolbar up arrow both run one callback, which finishes the activity.
 */
package com.meldatro.apps.flashlight.ui.purchase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import billing.PurchaseManager;

import base.BaseActivity;

import purchase.RemoveAdsViewModel;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.appcompat.app.ActionBar;

import app.databinding.AbstractRemoveAdsBinding;

import androidx.activity.OnBackPressedCallback;

import com.meldatro.apps.flashlight.data.ProductDetailsData;
import com.meldatro.apps.flashlight.manager.BillingManager;

import java.util.HashMap;

public final class RemoveAdsActivity extends BaseActivity {
    /**
     * Created enabled, so it takes over back presses as soon as initView registers it.
     * onOptionsItemSelected calls it directly, which makes the up arrow and the back gesture
     * behave the same.
     */
    public final OnBackPressedCallback backPressCallback;

    public RemoveAdsActivity() {
        // Gives the base activity a layout resource and the view-model's Kotlin class; the
        // getBinding() results below are cast to the remove-ads binding.
        super(2131492895, Reflection.getOrCreateKotlinClass(RemoveAdsViewModel.class));
        this.backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }

        };
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing this activity as lifecycle owner ties the callback to its lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
        initObservers();
        initActivityState();
        initListeners();
        setupContent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private final void initObservers() {
    }

    private final void initActivityState() {
    }

    private final void initListeners() {
    }

    private final void setupContent() {
        setupToolbar();

        // 구매 관리자를 수명주기 옵저버로 등록
        ProcessLifecycleOwner.get().getLifecycle().addObserver(PurchaseManager.INSTANCE);

        // 인앱 결제 구매 정보 설정
        BillingManager.INSTANCE.loadPlayStoreBillingInfo(this);
        // Every lookup from here on is null-guarded. A null map, a missing entry or a missing
        // offer leaves formattedPrice null, and the price view then shows an empty string instead
        // of failing.
        HashMap productDetailsMap = BillingManager.INSTANCE.getProductDetailsMap();
        ProductDetailsData productDetailsData = null;
        if (productDetailsMap != null) {
            // This key must match the product id that onClickRemoveAds passes to launchPurchase,
            // so the price shown belongs to the item being bought.
            productDetailsData = (ProductDetailsData) productDetailsMap.get("remove_ads");
        }

        ((AbstractRemoveAdsBinding) this.getBinding()).subtitleText.setText(this.getString(2131820815));
        ((AbstractRemoveAdsBinding) this.getBinding()).titleText.setText(this.getString(2131820816));
        String formattedPrice = null;
        if (productDetailsData != null) {
            HashMap offerDetails = productDetailsData.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                // The string is shown exactly as stored in the offer map, with no extra formatting
                // here.
                formattedPrice = (String) offerDetails.get("formattedPrice");
            }
        }

        ((AbstractRemoveAdsBinding) this.getBinding()).priceText.setText(formattedPrice != null ? formattedPrice : "");
    }

    private final void setupToolbar() {
        // The action bar is re-read and null-checked before each change: first the title text is
        // hidden, then the up arrow is shown.
        this.setSupportActionBar(((AbstractRemoveAdsBinding) this.getBinding()).toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        // The up arrow is consumed here (true) and handled like a back press; any other item falls
        // through to the superclass.
        if (id == android.R.id.home) {
            this.backPressCallback.handleOnBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void onClickRemoveAds(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Uses this activity as the host for the purchase flow. No observer is registered in this
        // class, so the outcome is not read here.
        PurchaseManager.INSTANCE.launchPurchase("remove_ads", this);
    }

    public final void onClickRestorePurchase(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PurchaseManager.INSTANCE.restorePurchases(true);
    }
}
