/*
 * Holds the login screen's loading and error state in a Parcelable form, so it can be written to a
 * Parcel and rebuilt from one.
 */
package com.bralevo.unified.login.nativelogin

import android.os.Parcel
import android.os.Parcelable

class LoginViewModel(internal var isLoading: Boolean = false,
                     internal var error: String? = null,
                     internal var isUserNameError: Boolean = false,
                     internal var isPasswordError: Boolean = false,
                     internal var isServerError: Boolean = false) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false. The field order here must match
     * the read order in createFromParcel, or values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(error)
        parcel.writeInt(if (isUserNameError) 1 else 0)
        parcel.writeInt(if (isPasswordError) 1 else 0)
        parcel.writeInt(if (isServerError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginViewModel> {
            override fun createFromParcel(parcel: Parcel): LoginViewModel {
                // Reads fields in the same order as writeToParcel. Any nonzero int becomes true,
                // and a null error written by writeString comes back as null.
                return LoginViewModel(
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LoginViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
