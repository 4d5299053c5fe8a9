/*
 * Holds the change-password screen's loading flag, error text and per-field error flags, and
 * writes them to and reads them from an Android Parcel so the state can be saved and restored.
 */
package com.bralevo.unified.login.changepassword

import android.os.Parcel
import android.os.Parcelable

class ChangePasswordViewModel(
        internal var isLoading: Boolean = false,
        internal var error: String? = "",
        internal var isOldPasswordError: Boolean = false,
        internal var isNewPasswordError: Boolean = false,
        internal var isReEnterPasswordError: Boolean = false
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and the write order must match the read order in
     * createFromParcel because a Parcel is read by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(error)
        parcel.writeInt(if (isOldPasswordError) 1 else 0)
        parcel.writeInt(if (isNewPasswordError) 1 else 0)
        parcel.writeInt(if (isReEnterPasswordError) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChangePasswordViewModel> {
        /**
         * Any non-zero int reads back as true, and the error text may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ChangePasswordViewModel {
            return ChangePasswordViewModel(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChangePasswordViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
