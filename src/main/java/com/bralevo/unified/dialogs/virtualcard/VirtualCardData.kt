/*
 * Parcelable holder of the virtual card's names, sex and QR code bytes.
 */
package com.bralevo.unified.dialogs.virtualcard

import android.os.Parcel
import android.os.Parcelable

class VirtualCardData(

    var firstName: String? = null,

    var lastName: String? = null,

    var sex: String? = null,

    val qrCodeBytes: ByteArray? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of fields here must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(sex)
        dest.writeByteArray(qrCodeBytes)
    }

    class Creator : Parcelable.Creator<VirtualCardData> {

        override fun createFromParcel(source: Parcel): VirtualCardData {
            return VirtualCardData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<VirtualCardData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VirtualCardData> = Creator()
    }
}
