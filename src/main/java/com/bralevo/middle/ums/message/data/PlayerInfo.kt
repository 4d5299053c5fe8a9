/*
 * Gives each player attribute a numeric code and a field name, and reads that attribute's value
 * from a GetPlayerInfoData as a string. Each entry overrides getValue to pick one property, so
 * code that walks the entries can turn one GetPlayerInfoData into code or name to value pairs
 * without a when over every field. allCodes gives the full set of codes from the same entries, so
 * adding an entry updates both the code list and the value lookup at once.
 */
package com.bralevo.middle.ums.message.data

import com.bralevo.unified.utils.Logger

/**
 * Holds 34 entries, and no two share a code. Declaration order is not sorted by code: the first
 * entries carry 2, 21, 24 and 30, and CASINO_NAME with code 1 comes tenth.
 */
enum class PlayerInfo(
    val code: Int,
    val infoName: String,
) {
    USER_NAME(2, "username") {
        override fun getValue(data: GetPlayerInfoData) = data.username
    },
    FIRST_NAME(21, "firstName") {
        override fun getValue(data: GetPlayerInfoData) = data.firstName
    },
    LAST_NAME(24, "lastName") {
        override fun getValue(data: GetPlayerInfoData) = data.lastName
    },
    TITLE(30, "title") {
        override fun getValue(data: GetPlayerInfoData) = data.title
    },
    SEX(28, "sex") {
        override fun getValue(data: GetPlayerInfoData) = data.sex
    },
    ACTIVE_ID_TOKEN(164, "activeIdToken") {
        override fun getValue(data: GetPlayerInfoData) = data.activeIdToken
    },
    COUNTRY_CODE(8, "countryCode") {
        override fun getValue(data: GetPlayerInfoData) = data.countryCode
    },
    CITY(7, "city") {
        override fun getValue(data: GetPlayerInfoData) = data.city
    },
    BIRTH_DATE(4, "birthDate") {
        override fun getValue(data: GetPlayerInfoData) = data.birthDate
    },
    CASINO_NAME(1, "casinoName") {
        override fun getValue(data: GetPlayerInfoData) = data.casinoName
    },
    VIP_LEVEL(31, "vipLevel") {
        override fun getValue(data: GetPlayerInfoData) = data.vipLevel
    },
    CURRENCY(10, "currency") {
        override fun getValue(data: GetPlayerInfoData) = data.currency
    },
    ADVERTISER(35, "advertiser") {
        override fun getValue(data: GetPlayerInfoData) = data.advertiser
    },
    CLIENT_TYPE(37, "clientType") {
        override fun getValue(data: GetPlayerInfoData) = data.clientType
    },
    FROZEN(89, "frozen") {
        override fun getValue(data: GetPlayerInfoData) = data.frozen
    },
    NO_BONUS(25, "noBonus") {
        override fun getValue(data: GetPlayerInfoData) = data.noBonus
    },
    SIGNUP_DATE(46, "signupDate") {
        override fun getValue(data: GetPlayerInfoData) = data.signupDate
    },
    SUSPENDED(104, "suspended") {
        override fun getValue(data: GetPlayerInfoData) = data.suspended
    },
    WANT_MAIL(32, "wantMail") {
        override fun getValue(data: GetPlayerInfoData) = data.wantMail
    },
    /**
     * infoName here is all lowercase "bannerid", unlike the property bannerId it reads, so any
     * lookup by infoName must use this exact spelling.
     */
    BANNER_ID(36, "bannerid") {
        override fun getValue(data: GetPlayerInfoData) = data.bannerId
    },
    IS_INTERNAL_PLAYER(103, "isInternalPlayer") {
        // This is the only entry that builds its value with toString instead of returning a
        // property directly. Any exception from reading the property is logged through Logger.e
        // and turned into a null value, so it does not reach the caller of getValue.
        override fun getValue(data: GetPlayerInfoData) = try {
            data.isInternalPlayer.toString()
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    },
    LANGUAGE(39, "language") {
        override fun getValue(data: GetPlayerInfoData) = data.language
    },
    MARK_EMAIL_VERIFIED(115, "markEmailVerified") {
        override fun getValue(data: GetPlayerInfoData) = data.markEmailVerified
    },
    TC_VERSION(86, "tcVersion") {
        override fun getValue(data: GetPlayerInfoData) = data.tcVersion
    },
    CUSTOM01(11, "custom01") {
        override fun getValue(data: GetPlayerInfoData) = data.custom01
    },
    CUSTOM02(12, "custom02") {
        override fun getValue(data: GetPlayerInfoData) = data.custom02
    },
    CUSTOM03(13, "custom03") {
        override fun getValue(data: GetPlayerInfoData) = data.custom03
    },
    CUSTOM04(14, "custom04") {
        override fun getValue(data: GetPlayerInfoData) = data.custom04
    },
    CUSTOM05(15, "custom05") {
        override fun getValue(data: GetPlayerInfoData) = data.custom05
    },
    CUSTOM06(16, "custom06") {
        override fun getValue(data: GetPlayerInfoData) = data.custom06
    },
    CUSTOM07(17, "custom07") {
        override fun getValue(data: GetPlayerInfoData) = data.custom07
    },
    CUSTOM08(18, "custom08") {
        override fun getValue(data: GetPlayerInfoData) = data.custom08
    },
    USER_ID(182, "userId") {
        override fun getValue(data: GetPlayerInfoData) = data.userId
    },
    EMAIL(19, "email") {
        override fun getValue(data: GetPlayerInfoData) = data.email
    };

    /**
     * Every entry must override this. The nullable String return means each property an entry
     * returns must fit String?, and a missing value comes back as null.
     */
    abstract fun getValue(data: GetPlayerInfoData): String?

    companion object {
        // Builds a new list in declaration order on each call, since values() returns a fresh
        // array. The result starts [2, 21, 24, 30, 28, ...] and holds 34 codes.
        fun allCodes() = PlayerInfo
            .values()
            .map {
                it.code
            }
    }
}
