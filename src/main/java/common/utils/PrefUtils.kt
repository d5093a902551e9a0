/*
 * Reads and writes typed values in the private "flashlight_prefs" file, fetching the file from the
 * context on each call. It also opens this package's store page. Writes use apply, so they return
 * before the value reaches disk.
 */
package common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.google.android.gms.ads.AdSize

/**
 * The app's preferences, kept in one SharedPreferences file, and the store links of this package.
 */
class PrefUtils {
    companion object {
        /**
         * Lets Java callers reach the companion as PrefUtils.INSTANCE.
         */
        @JvmField
        val INSTANCE: Companion = this

        fun init(context: Context): SharedPreferences =
            context.getSharedPreferences("flashlight_prefs", Context.MODE_PRIVATE)

        fun getBoolean(context: Context, key: String, defValue: Boolean) = init(context).getBoolean(key, defValue)
        fun putBoolean(context: Context, key: String, value: Boolean) = init(context).edit().putBoolean(key, value).apply()
        fun getInt(context: Context, key: String, defValue: Int) = init(context).getInt(key, defValue)
        fun putInt(context: Context, key: String, value: Int) = init(context).edit().putInt(key, value).apply()
        fun getFloat(context: Context, key: String, defValue: Float) = init(context).getFloat(key, defValue)
        fun putFloat(context: Context, key: String, value: Float) = init(context).edit().putFloat(key, value).apply()
        /**
         * A stored null string falls back to defValue, so the result is never null.
         */
        fun getString(context: Context, key: String, defValue: String = ""): String = init(context).getString(key, defValue) ?: defValue
        fun putString(context: Context, key: String, value: String) = init(context).edit().putString(key, value).apply()

        /** An anchored adaptive banner as wide as the screen. */
        fun getAdSize(activity: Activity): AdSize {
            val metrics = activity.resources.displayMetrics
            // The width is given in dp: for example, 1080 px at density 3.0 gives 360.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
        }

        @JvmOverloads
        fun showRating(context: Context, newTask: Boolean = false) = openMoreApps(context, newTask)

        fun openMoreApps(context: Context, newTask: Boolean) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            // A context that is not an activity, such as the application, needs a new task to
            // start an activity. With no app able to handle the market link, startActivity throws
            // ActivityNotFoundException.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
