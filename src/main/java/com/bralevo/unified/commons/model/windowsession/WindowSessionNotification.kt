/*
 * Carries a dialog id and a manual-close flag through Android Parcels, with the companion holding
 * a bundle key string and the CREATOR that rebuilds instances. Being open, subclasses inherit this
 * parcel layout.
 */
package com.bralevo.unified.commons.model.windowsession

import android.os.Parcel
import android.os.Parcelable

/**
 * AW Session plain transfer object
 */
open class WindowSessionNotification(
    val dialogId: String?,
    var isManualClose: Boolean
) : Parcelable {

    companion object {
        var BUNDLE_KEY = "WindowSessionNotification"
        @JvmField
        val CREATOR: Parcelable.Creator<WindowSessionNotification> = object : Parcelable.Creator<WindowSessionNotification> {
            override fun createFromParcel(parcel: Parcel): WindowSessionNotification {
                return WindowSessionNotification(parcel)
            }

            override fun newArray(size: Int): Array<WindowSessionNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes; dialogId may stay null here, while any int
     * other than 1 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dialogId)
        // Written as 1 or 0 so the read side's equality check restores it.
        parcel.writeInt(if (isManualClose) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
