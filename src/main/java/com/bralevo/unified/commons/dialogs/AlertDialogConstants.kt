/*
 * Gathers the shared numeric ids and string tags that dialogs are shown and answered with. Alert
 * ids run from 1 to 63 and are plain Ints, so they fit the requestId parameters of CommonDialogs
 * and of the alert listeners. Button ids run from 101 to 108, so an alert id and a button id never
 * share a number. The string constants are tag and key names that callers can pass to the String
 * tag parameters of CommonDialogs to show, find or hide a dialog.
 */
package com.bralevo.unified.commons.dialogs

/**
 * Holds only const val values, which Kotlin inlines at each use site, so code in other modules
 * that reads them must be rebuilt after a value changes.
 */
object AlertDialogConstants {
    // application specific
    const val ALERT_ID_NO_INET = 1
    const val ALERT_ID_CANNOT_CONNECT = 2
    const val ALERT_ID_WINDOW_SESSION = 3
    const val ALERT_ID_HTML_GAME_ERROR = 4
    const val ALERT_ID_WAITING_MESSAGE = 5
    const val ALERT_ID_CLOSE_GAME = 6
    const val ALERT_ID_LOGOUT = 7
    const val ALERT_ID_CONNECTION_LOST = 8
    const val ALERT_ID_REMOTE_MESSENGER = 9
    const val ALERT_ID_INSUFFICIENT_BALANCE = 10
    const val ALERT_ID_BONUS_MESSAGE = 11
    const val ALERT_ID_BONUS_ACCEPTABLE_MESSAGE = 12
    const val ALERT_ID_BONUS_MESSAGE_WITH_GAMES = 13
    const val ALERT_ID_SETUP_FINGERPRINT = 14
    const val ALERT_ID_FINGERPRINT_SET_UP = 14
    const val ALERT_ID_CONFIRMATION_FINGERPRINT = 15
    const val ALERT_ID_LOGIN_FINGERPRINT = 16
    const val ALERT_ID_ERROR_FINGERPRINT = 17
    const val ALERT_ID_TERMS_AND_CONDITIONS = 18
    const val ALERT_ID_ITALY_TRANSACTION_RESULT = 19
    const val ALERT_ID_ITALY_REACHED_LIMIT = 20
    const val ALERT_ID_REALITY_CHECK = 21
    const val ALERT_ID_OPEN_LOGIN = 22
    const val ALERT_ID_AUTO_PLAY_CONFIRM_DIALOG = 23
    const val ALERT_ID_ITALY_ERROR_DIALOG = 24
    const val ALERT_ID_ITALY_INSUFFICIENT_BALANCE = 25
    const val ALERT_ID_ITALY_EMPTY_BONUS_BALANCE = 26
    const val ALERT_ID_BLOCKING_GAME_DIALOG = 27
    const val ALERT_ID_MAIN_SCREEN_MESSAGE = 28
    const val ALERT_ID_MULTIPLE_GAME_LAUNCH_GAME_CONFIRMATION = 29
    const val ALERT_ID_CONTINUE = 30

    /**
     * Numbering continues directly from 30 up to 63, so an id appended at the end would take 64.
     */
    const val ALERT_ID_SPAIN_TIME_LIMIT_PROXIMITY = 31
    const val ALERT_ID_SPAIN_TIMEOUT_DIALOG = 32
    const val ALERT_ID_SPAIN_LOSS_LIMIT_PROXIMITY = 33
    const val ALERT_ID_SPAIN_LOSS_DIALOG = 34
    const val ALERT_ID_SPAIN_GAME_INTERVAL_DIALOG = 35
    const val ALERT_ID_SPAIN_INFO_MESSAGE_DIALOG = 36
    const val ALERT_ID_SPAIN_RESP_GAMING_WARNING = 37
    const val ALERT_ID_SPAIN_BET_IS_TO_HIGH = 38
    const val ALERT_ID_PANIC = 39
    const val ALERT_ID_NETWORK_RESP_GAMING_DIALOG = 40
    const val ALERT_ID_SPAIN_EXIT_DIALOG = 41
    const val ALERT_ID_LAST_LOGIN_DIALOG = 42
    const val ALERT_ID_SELF_EXCLUSION_DIALOG = 43
    const val ALERT_ID_NICKNAME_MESSAGE = 44
    const val ALERT_ID_GAME_ADVISER_ERROR = 45
    const val ALERT_ID_EXTENDED_SESSION = 46
    const val ALERT_ID_AGE_VERIFICATION = 47
    const val ALERT_ID_SPAIN_ANOTHER_GAME_ACTIVE = 48
    const val ALERT_ID_REMOVE_GAME = 49
    const val ALERT_ID_SHARE_APPLICATION = 50
    const val ALERT_ID_BROKEN_GAME = 51
    const val ALERT_ID_GDPR = 52
    const val ALERT_ID_PORTUGAL_EXIT_DIALOG = 53
    const val ALERT_ID_AFTER_LOGIN_POPUP = 54
    const val ALERT_ID_KRISE_PENDING_POPUP = 55
    const val ALERT_ID_TOASTER_MESSAGE_POPUP = 56
    const val ALERT_ID_RATE_MY_APP = 57
    const val ALERT_ID_SPAIN_LOSS_ERROR = 58
    const val ALERT_ID_SLOVAKIAN_AFTER_LOGIN_DIALOG = 59
    const val ALERT_ID_LOGIN_ELSEWHERE_DIALOG = 60
    const val ALERT_ID_SELF_EXCLUDED_FROM_PLAYING_DIALOG = 61
    const val ALERT_ID_LOGIN_SERVER_ERROR = 62
    const val ALERT_ID_PAS_LOGIN_MESSAGE = 63

    // standard button IDs
    const val BUTTON_RETRY_ID: Int = 101
    /**
     * Button ids start at 101, above every alert id, so the range alone shows whether a value is a
     * button id or an alert id.
     */
    const val BUTTON_CLOSE_ID: Int = 102
    const val BUTTON_OK_ID: Int = 103
    const val BUTTON_RETRYING_ID: Int = 104
    const val BUTTON_ACCEPT_ID: Int = 105
    const val BUTTON_DECLINE_ID: Int = 106
    const val BUTTON_POSITIVE_ID: Int = 107
    const val BUTTON_NEGATIVE_ID: Int = 108

    /**
     * Each tag string below differs from the others, which lets the tag-taking methods of
     * CommonDialogs address one dialog at a time.
     */
    const val BROKEN_GAME_DIALOG_TAG = "wbrokenGameDialogTag"
    const val BROKEN_GAME_KEY = "brokenGameKey"
    const val BROKEN_GAME_SWITCHING_FROM_FUN_TO_REAL = "switchingFromFunToReal"

    const val NICKNAME_KEY = "nicknameKey"
    const val NICKNAME_DIALOG_TAG = "nicknameMessageDialogTag"

    const val FINGERPRINT_DIALOG_TAG = "fingerprint_dialog_tag"
    const val AFTER_LOGIN_DIALOG_TAG = "AFTER_LOGIN_DIALOG_TAG"
    const val AFTER_KRISE_PENDING_TAG = "AFTER_KRISE_PENDING_TAG"

    const val TOASTER_MESSAGE_DIALOG_TAG = "toasterMessageDialogTag"

    const val LAST_LOGIN_DIALOG_TAG = "lastLoginDialogTag"

    const val AGE_VERIFICATION_DIALOG_TAG = "ageVerificationDialogTag"
    const val PAS_MESSAGE_DIALOG_TAG = "pasMessageDialog"
}
