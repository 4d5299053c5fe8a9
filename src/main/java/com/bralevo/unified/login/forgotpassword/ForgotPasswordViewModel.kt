/*
 * Holds the forgot-password screen's UI state for both the password form and the username-restore
 * form, so it can be saved as a Parcelable and restored later. writeToParcel and
 * Creator.createFromParcel write and read the eleven fields in the same fixed order. Adding,
 * removing or reordering a field therefore means changing both together.
 */
package com.bralevo.unified.login.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Helper view model to store view states
 */
class ForgotPasswordViewModel internal constructor(internal var isLoading: Boolean = false,
                                                   internal var restorePasswordError: String = "",
                                                   internal var isUserNameError: Boolean = false,
                                                   internal var isDateOfBirthError: Boolean = false,
                                                   internal var isEmailError: Boolean = false,
                                                   internal var date: Date? = null,
                                                   internal var restoreUsernameError: String = "",
                                                   internal var isRestoreUsernameDateOfBirthError: Boolean = false,
                                                   internal var isRestoreUsernameEmailError: Boolean = false,
                                                   internal var restoreUserNameDate: Date? = null,
                                                   internal var isServerError: Boolean = false) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false, and reading treats any non-zero
        // value as true.
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeString(restorePasswordError)
        dest.writeInt(if (isUserNameError) 1 else 0)
        dest.writeInt(if (isDateOfBirthError) 1 else 0)
        dest.writeInt(if (isEmailError) 1 else 0)
        // Dates go through Java serialization, so a null date is written and read back as null.
        dest.writeSerializable(date)
        dest.writeString(restoreUsernameError)
        dest.writeInt(if (isRestoreUsernameDateOfBirthError) 1 else 0)
        dest.writeInt(if (isRestoreUsernameEmailError) 1 else 0)
        dest.writeSerializable(restoreUserNameDate)
        dest.writeInt(if (isServerError) 1 else 0)
    }

    class Creator : Parcelable.Creator<ForgotPasswordViewModel> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordViewModel {
            // The arguments follow the write order exactly. The two strings are unwrapped with !!
            // because writeToParcel writes the non-nullable String fields.
            return ForgotPasswordViewModel(parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readSerializable() as Date?, parcel.readString()!!,
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readSerializable() as Date?, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ForgotPasswordViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordViewModel> = Creator()
    }
}
