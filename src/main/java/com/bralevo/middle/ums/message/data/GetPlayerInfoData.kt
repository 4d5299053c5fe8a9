/*
 * Holds one player's profile as read or written through Gson, with every JSON key bound by
 * @SerializedName to a constructor property. Most values are kept as strings, including dates,
 * flags such as frozen and suspended, and the VIP level. isInternalPlayer is the one Int, and
 * contactPreferences nests ContactChannelSetting records. Only activeIdToken is a var, so it can
 * be replaced after construction while every other field stays fixed.
 */
package com.bralevo.middle.ums.message.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The JSON key bannerid is lower case while the property is bannerId, so changing that key string
 * breaks the mapping. Gson builds a class without a no-arg constructor without running its
 * constructor, so a key absent from the JSON leaves its non-null String property null and
 * isInternalPlayer 0.
 */
class GetPlayerInfoData(
    @SerializedName("changeTimestamp")
    val changeTimestamp: String,

    @SerializedName("playerNetworkData")
    val playerNetworkData: List<String>,

    @SerializedName("contactPreferences")
    val contactPreferences: List<ContactChannelSetting>,

    @SerializedName("casinoName")
    val casinoName: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("birthDate")
    val birthDate: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("countryCode")
    val countryCode: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("noBonus")
    val noBonus: String,

    @SerializedName("sex")
    val sex: String,

    @SerializedName("activeIdToken")
    var activeIdToken: String,

    @SerializedName("vipLevel")
    val vipLevel: String,

    @SerializedName("wantMail")
    val wantMail: String,

    @SerializedName("advertiser")
    val advertiser: String,

    @SerializedName("clientType")
    val clientType: String,

    @SerializedName("signupDate")
    val signupDate: String,

    @SerializedName("frozen")
    val frozen: String,

    @SerializedName("suspended")
    val suspended: String,

    @SerializedName("bannerid")
    val bannerId: String,

    @SerializedName("isInternalPlayer")
    val isInternalPlayer: Int,

    @SerializedName("language")
    val language: String,

    @SerializedName("markEmailVerified")
    val markEmailVerified: String,

    @SerializedName("tcVersion")
    val tcVersion: String,

    @SerializedName("custom01")
    val custom01: String,

    @SerializedName("custom02")
    val custom02: String,

    @SerializedName("custom03")
    val custom03: String,

    @SerializedName("custom04")
    val custom04: String,

    @SerializedName("custom05")
    val custom05: String,

    @SerializedName("custom06")
    val custom06: String,

    @SerializedName("custom07")
    val custom07: String,

    @SerializedName("custom08")
    val custom08: String,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("email")
    val email: String
) {
    // Describes the record by non-personal fields only; email, names, activeIdToken and other
    // personal details are left out.
    override fun toString(): String {
        // With casinoName "A", currency "EUR", vipLevel "3" and changeTimestamp "t", the result is
        // GetPlayerInfoData(casinoName=A, currency=EUR, vipLevel=3, changeTimestamp=t).
        return "GetPlayerInfoData(casinoName=$casinoName, currency=$currency, vipLevel=$vipLevel, changeTimestamp=$changeTimestamp)"
    }
}
