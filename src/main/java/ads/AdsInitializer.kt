package ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

/** Starts the Mobile Ads SDK before the first banner loads. */
object AdsInitializer {
    fun initialize(context: Context) = MobileAds.initialize(context)
}
