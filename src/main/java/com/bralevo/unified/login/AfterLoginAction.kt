/*
 * Login follow-up action that carries no fields and is passed as a Parcelable. writeToParcel
 * writes 1 as a presence flag, and CREATOR rebuilds a new instance for any nonzero flag and
 * returns null for zero.
 */
package com.bralevo.unified.login

import android.os.Parcel
import android.os.Parcelable

/**
 * Executes after successful login.
 */
open class AfterLoginAction() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterLoginAction> {
        override fun createFromParcel(parcel: Parcel): AfterLoginAction? {
            return if (parcel.readInt() != 0) {
                AfterLoginAction();
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<AfterLoginAction?> {
            return arrayOfNulls(size);
        }
    }
}
