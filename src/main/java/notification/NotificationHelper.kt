/*
 * Builds notifications for push messages and posts them on the "notice" channel, creating that
 * channel before each post. Both show methods share one builder setup. The image variant first
 * downloads a picture from the URL and, if that fails, posts without it. The companion also
 * reports whether this app's process is in the foreground.
 */
package notification

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.meldatro.apps.flashlight.R
import com.meldatro.apps.flashlight.data.NotificationData
import java.net.URL
import logging.Logger

/**
 * Posts push messages as notifications on the app's channel; a tap sends the given intent.
 */
class NotificationHelper(private val context: Context) {

    fun showNotification(title: String, message: String?, timestamp: String, intent: Intent, priority: Int, data: NotificationData) =
        post(builder(title, message, timestamp, intent, priority))

    fun showNotificationWithImage(title: String, message: String?, timestamp: String, intent: Intent, priority: Int, data: NotificationData, imageUrl: String) {
        val builder = builder(title, message, timestamp, intent, priority)
        try {
            // The download runs on the calling thread, and on the main thread Android throws
            // NetworkOnMainThreadException. use closes the stream even if decoding fails.
            val picture = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
            builder.setLargeIcon(picture).setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        } catch (e: Exception) {
            // Any failure, from a malformed URL to a lost connection, is logged, and the text-only
            // notification is still posted.
            Logger.error(e, "notification image $imageUrl")
        }
        post(builder)
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes intents that differ only in extras share one
     * PendingIntent, so a new post updates the extras behind earlier notifications.
     */
    private fun builder(title: String, message: String?, timestamp: String, intent: Intent, priority: Int) =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

    private fun post(builder: NotificationCompat.Builder) {
        initialize(context)
        // The current time in ms, cut to an Int, serves as the id, so each post adds a
        // notification instead of replacing the last one. Two posts in the same millisecond would
        // share an id.
        NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "notice"

        fun initialize(context: Context) {
            // Creating a channel that already exists leaves one channel, so calling this before
            // every post is allowed.
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }

        fun isAppInForeground(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null, and orEmpty treats that as not in the foreground.
            return manager.runningAppProcesses.orEmpty().any {
                it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
    }
}
