/*
 * Holds the auto-login state and carries it through saved instance state as a Parcelable.
 */
package com.bralevo.unified.login.autologin

import android.os.Parcel
import android.os.Parcelable
import com.bralevo.middle.userservice.LoginState

class AutoLoginModel(override var loginState: LoginState? = null) :
    AutoLoginContract.ViewModel, Parcelable {

    override fun describeContents() = 0

    /**
     * Writes a presence flag and then the enum name. A null state writes only 0, and a set state
     * writes 1 followed by its name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (loginState != null) {
                writeInt(1)
                writeString(loginState!!.name)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutoLoginModel> = object : Parcelable.Creator<AutoLoginModel> {
            // Reads in the same order as writeToParcel: first the flag, then the name only when
            // the flag is non-zero.
            override fun createFromParcel(source: Parcel) = AutoLoginModel(if (source.readInt() != 0) LoginState.valueOf(source.readString()!!) else null)
            override fun newArray(size: Int) = arrayOfNulls<AutoLoginModel>(size)
        }
    }

}
