/*
 * Stand-in for Google Mobile Ads (play-services-ads), which needs Google Play services and an ad
 * network that this machine lacks. Only the members the app calls. A banner is a plain empty view
 * of its size; loading reports to its listener that no ad network answered.
 */
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

object MobileAds {
    /** Without an ad network there is nothing to start. */
    @JvmStatic
    fun initialize(context: Context) {
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String, val domain: String)

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    var adSize: AdSize? = null
    var adUnitId: String = ""

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(LoadAdError(3, "No ad network for unit '$adUnitId'", "com.google.android.gms.ads"))
    }
}
