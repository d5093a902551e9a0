/*
 * Loads cached product details from preferences into a shared static map. loadPlayStoreBillingInfo
 * reads the string stored under PLAY_STORE_BILLING_INFO and deserializes it through SerializeUtils
 * into a HashMap of String keys to ProductDetailsData. It stores the result in productDetailsMap
 * and returns that field.
 */
package com.meldatro.apps.flashlight.manager;

import android.content.Context;

import com.meldatro.apps.flashlight.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import common.utils.PrefUtils;
import common.utils.SerializeUtils;

import extensions.MessageUtils;

import java.util.HashMap;

import timber.log.Timber;

public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();

    public static HashMap productDetailsMap = new HashMap();

    public final HashMap getProductDetailsMap() {
        return productDetailsMap;
    }

    public final HashMap loadPlayStoreBillingInfo(Context context) {
        String playStoreBillingInfo = PrefUtils.Companion.getString(context, "PLAY_STORE_BILLING_INFO", "");
        Timber.d("playStoreBillingInfo : " + playStoreBillingInfo);

        // An empty stored string leaves the current map in place, which is an empty HashMap until
        // a load replaces it.
        if (!MessageUtils.isEmpty(playStoreBillingInfo)) {
            SerializeUtils serializeUtil = SerializeUtils.Companion.getInstance();

            HashMap map;
            if (serializeUtil != null) {
                // The anonymous TypeReference keeps the generic key and value types available at
                // runtime for the deserializer.
                map = (HashMap) serializeUtil.deserialize(playStoreBillingInfo,
                        new TypeReference<HashMap<String, ProductDetailsData>>() {});
            } else {
                map = null;
            }

            productDetailsMap = map;
        }

        Timber.d("inventoryProductMap : " + productDetailsMap);

        return productDetailsMap;
    }
}
