/*
 * Enumerates kinds of links and JSON endpoints as bare constants that carry no URL or other data.
 */
package com.bralevo.nativeclient.configuration

enum class ImsUrl {
    LOGIN,
    JOIN_NOW,
    HELP,
    SECURITY,
    CONTACT_US,
    RESPONSIBLE_GAMBLING,
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    COOKIES_POLICY,
    MEMBERS,
    DEPOSIT,
    TRANSFER_FUNDS,
    WITHDRAW,
    LIVE_GAME,
    UPDATE,
    JSON,
    CASHIER,
    JSON_LOGGED_IN,
    JSON_LOGGED_OUT

}
