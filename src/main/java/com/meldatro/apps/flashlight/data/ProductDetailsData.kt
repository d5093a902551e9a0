package com.meldatro.apps.flashlight.data

/**
 * A store product as cached in PLAY_STORE_BILLING_INFO; the one-time offer holds "formattedPrice".
 */
class ProductDetailsData(
    var productId: String? = null,
    var oneTimePurchaseOfferDetails: HashMap<String, String>? = null
)
