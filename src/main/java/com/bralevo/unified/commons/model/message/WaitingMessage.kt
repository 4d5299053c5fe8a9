/*
 * Carries a waiting message's id, text, type and games flag, and flattens them into a Parcel so it
 * can travel between Android components.
 */
package com.bralevo.unified.commons.model.message

import android.os.Parcel
import android.os.Parcelable

class WaitingMessage @JvmOverloads constructor(var id: String, var message: String, var type: String, var withGames: Boolean = false) : Parcelable, Message {
    /**
     * Reads fields in the exact order writeToParcel writes them; a null string becomes empty, and
     * withGames is true only when the stored int is 1.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() == 1) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
        parcel.writeString(type)
        // The boolean is written as 1 or 0 to match the int check on read.
        parcel.writeInt(if (withGames) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaitingMessage> {
            override fun createFromParcel(parcel: Parcel): WaitingMessage {
                return WaitingMessage(parcel)
            }

            override fun newArray(size: Int): Array<WaitingMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
