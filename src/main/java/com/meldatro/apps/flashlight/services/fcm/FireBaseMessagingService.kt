/*
 * Receives Firebase Cloud Messaging pushes and turns their data payloads into app notifications.
 * onMessageReceived converts the data map to a NotificationData object, and handleNotificationData
 * then decides how to deliver it. If the app is in the foreground, the data goes to in-app
 * receivers through a local broadcast. Otherwise it is shown as a system notification that opens
 * SplashActivity, with or without an image, unless the stored preference turns notifications off.
 * On each token refresh, the token is saved to preferences and the device subscribes to two
 * topics.
 */
package com.meldatro.apps.flashlight.services.fcm

import logging.Logger
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import com.meldatro.apps.flashlight.R
import com.meldatro.apps.flashlight.data.NotificationData
import com.meldatro.apps.flashlight.ui.splash.SplashActivity
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import extensions.MessageUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import notification.NotificationHelper
import common.utils.PrefUtils

/**
 * [FireBaseMessagingService]
 * <p>
 * FCM 토큰 & FCM 수신 담당
 *
 */
class FireBaseMessagingService : FirebaseMessagingService() {
    /**
     * A new helper replaces this on every show call, and it is only read right after being set, so
     * it carries no state between messages.
     */
    var notificationHelper: NotificationHelper? = null

    fun showNotification(
        context: Context,
        title: String,
        message: String?,
        timestamp: String,
        resultIntent: Intent
    ) {
        notificationHelper = NotificationHelper(context)

        // This reads the NotificationData that handleNotificationData attached under
        // "notification", so callers must put that extra on the intent before calling.
        val data: NotificationData? = resultIntent.getParcelableExtra("notification")
        // NEW_TASK is needed to start an activity from a service context, and together with
        // CLEAR_TASK a tap opens SplashActivity in a fresh task.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.showNotification(title, message, timestamp, resultIntent, data!!.priority, data)

    }


    fun showNotificationWithImage(
        context: Context,
        title: String,
        message: String?,
        timestamp: String,
        resultIntent: Intent,
        imageUrl: String
    ) {
        notificationHelper = NotificationHelper(context)
        val data: NotificationData? = resultIntent.getParcelableExtra("notification")
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.showNotificationWithImage(title, message, timestamp, resultIntent, data!!.priority, data, imageUrl)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from: String? = remoteMessage.from
        Logger.log("From: $from")
        // Messages that MessageUtils reports as empty are logged and dropped.
        if (MessageUtils.isNullOrEmpty(remoteMessage)) {
            Logger.log("remoteMessage == null")
            return
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0){
            try {
                val mapper = ObjectMapper()
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true)
                // The string map is written out as JSON and read back, which lets Jackson bind its
                // keys to NotificationData properties in one step.
                val jsonData: String = mapper.writeValueAsString(remoteMessage.data)
                Logger.log("Message Data $jsonData")
                val notificationData: NotificationData? = mapper.readValue(jsonData, NotificationData::class.java)
                if (notificationData != null) {
                    notificationData.from = from
                    handleNotificationData(remoteMessage, notificationData)
                }
            } catch (e: Exception) {
                // Any parsing or delivery exception is only logged, so that message is dropped
                // without a notification.
                Logger.logError(e, "notification data json parsing")
            }
        }
    }

    override fun onNewToken(token: String) {
        Logger.log("Refreshed token: $token")

        // The token is saved before subscribing, and both topic subscriptions are repeated on
        // every refresh.
        saveToken(token)

        sendRegistrationToServer(token)
        FirebaseMessaging.getInstance().subscribeToTopic("notice")
        FirebaseMessaging.getInstance().subscribeToTopic("notice_android")
    }

    fun handleNotificationData(message: RemoteMessage, data: NotificationData) {

        // The title falls back to the app name when the payload title is null or empty.
        var messageTitle: String = applicationContext.getString(R.string.app_name)
        if (!MessageUtils.isNullOrEmpty(data.title)) {
            messageTitle = data.title ?: applicationContext.getString(R.string.app_name)
            Logger.log("타이틀 : $messageTitle")
        }

        val resultIntent = Intent(applicationContext, SplashActivity::class.java)
        // In the foreground, the priority is reset to 0 and the data is broadcast in-app. No
        // system notification is posted and the enable preference is not consulted.
        if (NotificationHelper.isAppInForeground(applicationContext)) {
            Logger.log("app is in foreground")
            data.priority = 0
            sendBroadcastNotification(data)
            return
        }
        Logger.log("app is in background")
        // A stored value of 0 suppresses background notifications. A missing key defaults to 1,
        // which lets them through.
        if (0 == PrefUtils.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1)) {
            Logger.log("설정에 알림 설정에 따라 알람 유무 : " + PrefUtils.getInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1))
            return
        }
        resultIntent.putExtra("notification", data as Parcelable)

        // check for image attachment
        if (TextUtils.isEmpty(data.photoUrl)) {
            showNotification(
                this.applicationContext,
                messageTitle,
                data.message,
                data.timeStamp.toString(),
                resultIntent
            )
        } else {
            showNotificationWithImage(
                this.applicationContext,
                messageTitle,
                data.message,
                data.timeStamp.toString(),
                resultIntent,
                data.photoUrl ?: ""
            )
        }

        //[FCM 수신로그]
        Logger.log(
            "\n[FCM JSON DATA START]" +
                    "\n${data}" +
                    "\n[FCM JSON DATA END]\n"
        )
    }

    //방송
    fun sendBroadcastNotification(data: NotificationData) {
        // Delivery depends on a receiver registered with LocalBroadcastManager for this exact
        // action, and it stays within this process.
        val intent = Intent("com.meldatro.apps.flashlight.NOTIFICATION_RECEIVER")
        intent.putExtra("notification", data as Parcelable)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    fun saveToken(token: String) {
        // Each new token overwrites the one stored under PUSH_TOKEN.
        PrefUtils.putString(applicationContext, "PUSH_TOKEN", token)
    }

    fun sendRegistrationToServer(token: String?) {
        Logger.log("sendRegistrationToServer : $token")
    }
}
