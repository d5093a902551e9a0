/*
 * Empty checks for text and push messages. A message counts as empty when it is null or its data
 * map has no entries.
 */
package extensions

import com.google.firebase.messaging.RemoteMessage

object MessageUtils {
    @JvmStatic
    fun isEmpty(text: String?) = text.isNullOrEmpty()

    fun isNullOrEmpty(text: String?) = text.isNullOrEmpty()

    fun isNullOrEmpty(message: RemoteMessage?) = message == null || message.data.isEmpty()
}
