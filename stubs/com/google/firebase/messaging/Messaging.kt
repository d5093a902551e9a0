/*
 * Stand-in for Firebase Cloud Messaging, which needs Google Play services and Google's servers.
 * A message arrives as the service's start intent ("com.google.firebase.MESSAGING_EVENT"), whose
 * string extras are the data payload and "from" the sender, as the platform delivers it; topic
 * subscriptions are recorded.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString("from")
    val data: Map<String, String>
        get() = bundle.keySet().filter { it != "from" }.associateWith { bundle.getString(it).orEmpty() }
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { onMessageReceived(RemoteMessage(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

class FirebaseMessaging private constructor() {
    val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
