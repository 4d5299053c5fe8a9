/*
 * Parcelable default state for the fingerprint flow, made of the credentials plus two display
 * flags, written and read in one fixed order.
 */
package com.bralevo.unified.login.fingerprint

import android.os.Parcel
import android.os.Parcelable

class FingerprintModel() : FingerprintHelper.Model, Parcelable {
    override var showLoadingView: Boolean = false

    override var login: String = ""

    override var password: String = ""

    /**
     * Defaults to true, so NativeFingerprintHelperImpl shows the enabled dialog after an
     * acceptance unless this flag is cleared.
     */
    override var showEnabledDialog: Boolean = true

    /**
     * Reads must follow writeToParcel's order: login, password, then the two flags as bytes. A
     * null string becomes empty, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        login = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
        showEnabledDialog = parcel.readByte() != 0.toByte()
        showLoadingView = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeByte(if (showEnabledDialog) 1 else 0)
        parcel.writeByte(if (showLoadingView) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FingerprintModel> {
        override fun createFromParcel(parcel: Parcel): FingerprintModel {
            return FingerprintModel(parcel)
        }

        override fun newArray(size: Int): Array<FingerprintModel?> {
            return arrayOfNulls(size)
        }
    }
}
