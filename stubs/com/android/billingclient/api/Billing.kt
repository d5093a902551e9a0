/*
 * Stand-in for Google Play Billing, which needs Google Play on a device. Only the members the app
 * calls. It answers as a store where nothing was bought: it has no products and no purchases, until
 * a test's own call adds one to storeProducts or storePurchases. A purchase flow completes only for
 * a product whose purchase is there; otherwise the user is taken to have cancelled it.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/**
 * Imitates the Play Billing client with two shared in-memory lists, storeProducts and
 * storePurchases, which callers fill before they query or launch a purchase.
 */
class BillingResult(val responseCode: Int)

class ProductDetails(val productId: String, formattedPrice: String) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String)

    val oneTimePurchaseOfferDetails = OneTimePurchaseOfferDetails(formattedPrice)
}

class Purchase(val products: List<String>, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String) {
        class Builder {
            private var productId = ""
            fun setProductId(id: String) = apply { productId = id }
            fun setProductType(type: String) = this
            fun build() = Product(productId)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<Product>()
        fun setProductList(products: List<Product>) = apply { list = products }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams {
    class Builder {
        fun setProductType(type: String) = this
        fun build() = QueryPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val products: List<ProductDetailsParams>) {
    class ProductDetailsParams(val productDetails: ProductDetails?) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun build() = ProductDetailsParams(details)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(params: List<ProductDetailsParams>) = apply { list = params }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    /**
     * Calls the setup listener before returning, whereas Play Billing reports setup completion
     * asynchronously.
     */
    fun startConnection(stateListener: BillingClientStateListener) =
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val ids = params.productList.map { it.productId }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), storeProducts.filter { it.productId in ids })
    }

    /**
     * Ignores the product type and returns every stored purchase, whereas Play Billing returns
     * only purchases of the requested type.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), storePurchases.toList())

    /**
     * Calls the purchases listener before returning and shows no purchase screen, whereas Play
     * Billing shows its UI and reports once the user finishes.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val ids = params.products.mapNotNull { it.productDetails?.productId }
        val bought = storePurchases.filter { purchase -> purchase.products.any { it in ids } }
        val result = BillingResult(if (bought.isEmpty()) BillingResponseCode.USER_CANCELED else BillingResponseCode.OK)
        listener.onPurchasesUpdated(result, bought.ifEmpty { null })
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        @JvmField
        val storeProducts = mutableListOf<ProductDetails>()

        @JvmField
        val storePurchases = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
