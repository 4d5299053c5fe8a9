/*
 * Binds one contact-channel setting to JSON through Gson: a channel name, a type, a preference
 * flag and an invalid flag, with the companion constants giving the channel strings.
 */
package com.bralevo.middle.ums.message.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ContactChannelSetting(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("preference")
    val preference: Boolean,
    @SerializedName("isInvalid")
    val isInvalid: Boolean
){
    @Retention(AnnotationRetention.SOURCE)
    annotation class Channel

    companion object{

        const val CHANNEL_EMAIL = "email"
        const val CHANNEL_SMS = "SMS"
        const val CHANNEL_DIRECT_MAIL = "directMail"
        const val CHANNEL_MOBILE_PUSH = "mobilePush"
        const val CHANNEL_PHONE = "phone"
    }

    override fun toString(): String {
        // Builds a new Gson on each call and emits every field under its serialized name.
        return Gson().toJson(this)
    }
}
