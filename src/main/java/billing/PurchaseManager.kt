/*
 * Keeps one billing client for the "remove_ads" in-app product. When the observed lifecycle is
 * created, a client is built and connected. On a good setup, the product's price is fetched and
 * cached as JSON, and owned purchases are read back. Store updates and that restore query both end
 * in onPurchasesUpdated, which sets the remove_ads preference once the product is owned. init must
 * run before onCreate, since the builder and the preference writes use its context.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.meldatro.apps.flashlight.data.ProductDetailsData
import common.utils.PrefUtils
import common.utils.SerializeUtils
import logging.Logger

/**
 * The "remove_ads" purchase through the billing client, connected while the process lives. Product
 * details are cached as PLAY_STORE_BILLING_INFO; an owned purchase sets remove_ads.
 */
object PurchaseManager : DefaultLifecycleObserver, PurchasesUpdatedListener {
    /**
     * Holds the application context from init. Reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Null until onCreate, and every use goes through ?., so until then a query or purchase does
     * nothing and its callback never runs.
     */
    private var billingClient: BillingClient? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun onCreate(owner: LifecycleOwner) {
        // This object is the purchases listener, so purchase-flow results arrive in
        // onPurchasesUpdated. Each onCreate builds a new client and replaces the field.
        val client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // After a failed setup, nothing is queried. A later disconnect is only logged.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                // The empty callback means this call only refreshes the price cache.
                queryProductDetails { }
                restorePurchases(false)
            }

            override fun onBillingServiceDisconnected() {
                Logger.log("billing service disconnected")
            }
        })
    }

    private fun queryProductDetails(then: (Map<String, ProductDetails>) -> Unit) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("remove_ads").setProductType(BillingClient.ProductType.INAPP).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The result code is not checked: an empty list simply gives an empty map.
        billingClient?.queryProductDetailsAsync(params) { _, list ->
            val details = list.associateBy { it.productId }
            // Each product becomes a ProductDetailsData that keeps only the formatted one-time
            // price, keyed by product id, which Jackson then writes as JSON.
            val cache = details.mapValues { (id, item) ->
                ProductDetailsData(id, hashMapOf("formattedPrice" to item.oneTimePurchaseOfferDetails.formattedPrice))
            }
            // The cache keeps its last details while the store answers none.
            if (cache.isNotEmpty()) {
                PrefUtils.putString(context, "PLAY_STORE_BILLING_INFO", SerializeUtils.instance.serialize(cache))
            }
            // then runs even when no product came back, with an empty map.
            then(details)
        }
    }

    /**
     * Queries the details afresh on each call. The purchase flow starts only after that answer,
     * and an unknown productId is only logged.
     */
    fun launchPurchase(productId: String, activity: Activity) = queryProductDetails { details ->
        val item = details[productId] ?: return@queryProductDetails Logger.log("no product $productId")
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(item).build())
        ).build()
        billingClient?.launchBillingFlow(activity, params)
    }

    fun restorePurchases(fromUser: Boolean) {
        Logger.log("restorePurchases fromUser : $fromUser")
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Reuses onPurchasesUpdated, so a restore and a new purchase set the flag the same way.
        // fromUser only changes the log line.
        billingClient?.queryPurchasesAsync(params) { result, purchases -> onPurchasesUpdated(result, purchases) }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed result leaves the preference unchanged.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val owned = purchases.orEmpty().any {
            "remove_ads" in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        // A pending purchase does not count, because its state is not PURCHASED. The flag is only
        // ever set to true here, never back to false.
        if (owned) PrefUtils.putBoolean(context, "remove_ads", true)
    }
}
