/*
 * Holds the detected and failed flags of one fingerprint login attempt and writes them to a
 * Parcel, so they survive dialog recreation.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import android.os.Parcel
import android.os.Parcelable

class BaseFingerprintLoginModel : BaseFingerprintLoginDialogContract.Model, Parcelable {

    private var detected = false
    private var failed = false

    constructor() {
    }

    constructor(parcel: Parcel) {
        // Reads in the order writeToParcel writes: detected first, then failed; any nonzero byte
        // is true.
        detected = parcel.readByte() != 0.toByte()
        failed = parcel.readByte() != 0.toByte()
    }

    override fun isDetected(): Boolean = detected

    override fun setDetected(detected: Boolean) {
        this.detected = detected
    }

    override fun isFailed(): Boolean =failed

    override fun setFailed(failed: Boolean) {
        this.failed = failed
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is one byte, 1 or 0; the parcel constructor depends on this order.
        parcel.writeByte(if (isDetected()) 1 else 0)
        parcel.writeByte(if (isFailed()) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaseFingerprintLoginModel> {
        override fun createFromParcel(parcel: Parcel): BaseFingerprintLoginModel {
            return BaseFingerprintLoginModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseFingerprintLoginModel?> {
            return arrayOfNulls(size)
        }
    }
}
