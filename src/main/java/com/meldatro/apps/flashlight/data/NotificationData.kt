package com.meldatro.apps.flashlight.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A push message's data payload, as Jackson reads it; from is the sender, set after reading.
 * Other keys of the payload are not the app's and are passed over.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NotificationData(
    var title: String? = null,
    var message: String? = null,
    var priority: Int = 0,
    var photoUrl: String? = null,
    var timeStamp: String? = null,
    var from: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeInt(priority)
        dest.writeString(photoUrl)
        dest.writeString(timeStamp)
        dest.writeString(from)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(source: Parcel) = NotificationData(
            source.readString(), source.readString(), source.readInt(),
            source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<NotificationData>(size)
    }
}
