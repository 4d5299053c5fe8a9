/*
 * Holds the selected tab index and carries it across a Parcel as one int, written by writeToParcel
 * and read back by Creator in the same order.
 */
package com.bralevo.unified.ingamelobby

import android.os.Parcel
import android.os.Parcelable

class InGameLobbyViewModel(var selectedTab: Int = 0) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedTab)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InGameLobbyViewModel> {
        override fun createFromParcel(parcel: Parcel): InGameLobbyViewModel {
            return InGameLobbyViewModel(parcel.readInt())
        }

        override fun newArray(size: Int): Array<InGameLobbyViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
