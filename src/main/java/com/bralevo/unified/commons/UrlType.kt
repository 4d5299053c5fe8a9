/*
 * Maps each key to the string identifier given in its constructor. Callers read that identifier
 * through id() rather than the constant's name, because the two are spelled differently; for
 * example, GAME_HISTORY has the id "gamehistory".
 */
package com.bralevo.unified.commons

/**
 * Each id is fixed where the constant is declared, and no two constants in this list share one.
 */
enum class UrlType(private val id: String) {
    DEPOSIT("deposit"),
    REGISTRATION("registration"),
    TRANSACTIONS("transactions"),
    GAME_HISTORY("gamehistory"),
    HISTORY("history"),
    WITHDRAW("withdraw"),
    GAME_ORDER("gameorder"),
    PROMOTIONS("promotions"),
    FORGOT("forgot"),
    FAQ("faq"),
    REGULATIONS("regulations"),
    RESPONSIBLE_GAMING("responsiblegaming"),
    /**
     * Unlike the constant names UPDATE and FORCE_UPDATE, the ids of these two keys carry an
     * "_android" suffix.
     */
    UPDATE("update_android"),
    FORCE_UPDATE("forceupdate_android"),
    APP_STORE("appstore"),
    TIMEOUT("timeout"),
    SELF_EXCLUSION("selfexclusion"),
    REALITY_CHECK("realitycheck"),
    BONUS("bonus"),
    INBOX("inbox"),
    ACCOUNT("account"),
    HTML5("html5"),
    LIVE("live"),
    SGA("sga"),
    CASHIER("cashier"),
    VERSION("version"),
    LOGIN("login"),
    MY_ACCOUNT("myaccount"),
    PENDING_WITHDRAW("pendingwithdraw"),
    MY_BALANCE("mybalance"),
    FACEBOOK_NAME_SCRIPT("facebook_name_script"),
    GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE("google_play_force_update_version_code"),
    GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE("google_play_optional_update_version_code"),
    MAINTENANCE("maintenance"),
    IMS_URL_JSON("ims_url_json"),
    BET365_COUNTRIES("bet365_countries"),
    SEC_DOMAIN_COUNTRIES("sec_domain_countries"),
    GLOBAL_DOMAIN_COUNTRIES("global_domain_countries"),
    BET365_DOMAIN("bet365domain"),
    GLOBAL_DOMAIN("globaldomain"),
    SEC_DOMAIN("secdomain"),
    HELP("help"),
    CONTACT_US("contact_us"),
    PRIVACY_POLICY("privacy_policy"),
    COOKIES_POLICY("cookies_policy"),
    FUND_TRANSFER("fund_transfer"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
    MORE_APPS_PLAY("more_apps_play"),
    IMAGE_LIBRARY("imagelibrary"),
    LOBBY_ASSETS_LIBRARY("lobby_assets_library"),
    GAMES_ASSETS_LIBRARY("games_assets_library"),
    CLEAR_CACHE_DATE("clear_cache_date"),
    NEW_CHAT_BASE("new_chat_base"),
    LOGOUT("logout"),
    SUPPORT("support"),
    ABOUT_US("about_us"),
    PROMOTION_SEGMENTATION_IDS("promotion_segmentation_ids"),
    DK_REGULATION_DGA("dk_regulation_dga"),
    LGAL_INFO("legal_info"),
    EXTERNAL_CHAT("external_chat");

    /**
     * Returns the constructor string unchanged; since id is private, this accessor is the only way
     * to read it from outside the enum.
     */
    fun id(): String {
        return id;
    }
}
