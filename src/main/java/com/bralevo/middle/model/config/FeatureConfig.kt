/*
 * Holds on/off switches and a few settings for app features, filled by Gson from a JSON object
 * whose keys are the strings in each @SerializedName. Every property has an initializer, so the
 * class keeps a no-argument constructor and a key missing from the JSON leaves its default. That
 * default is false for most switches, null for the String and Long values, 0 for the count, and
 * true for the three val flags at the end. Most setters are private, so the rest of the app only
 * reads these values while Gson writes the backing fields by reflection. Three switches are
 * private fields that are read only through the functions at the bottom.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

/**
 * Different features configuration class
 */
class FeatureConfig {
    /**
     * Gson matches the JSON key against this string, not against the Kotlin property name.
     * Renaming a property is therefore harmless, but editing the string stops the existing JSON
     * from filling it.
     */
    @SerializedName("sticky_login_panel")
    var isStickyLoginPanel = false
        /**
         * The private setter keeps the value read-only for callers. Gson sets the field directly
         * and so does not need the setter.
         */
        private set

    @SerializedName("show_free_spins_on_game_launch")
    var isShowFreeSpinsOnGameLaunch = false
        private set

    @SerializedName("demo_mode_enabled")
    var isDemoModeEnabled = false
        private set

    @SerializedName("leaderboards_html5_enabled")
    var isLeaderBoardsHtml5Enabled = false
        private set

    @SerializedName("leaderboards_enabled")
    var isLeaderboardsEnabled = false
        private set

    @SerializedName("maintenance_page_enabled")
    var isMaintenancePageEnabled = false
        private set

    @SerializedName("suspended_bonus_messages_on_web_view_enabled")
    var isSuspendBonusMessagesOnWebView = false
        private set

    @SerializedName("leave_downloaded_games")
    var isLeaveDownloadedGames = false
        private set

    @SerializedName("html_game_page_timeout_disabled")
    var isHtmlGamePageTimeoutDisabled = false
        private set

    @SerializedName("js_interface_enabled")
    var isJsInterfaceEnabled = false
        private set

    @SerializedName("ignore_ssl_errors")
    var isIgnoreSslErrors = false
        private set

    /**
     * This value is nullable and stays null when the key is absent, so callers must handle a
     * missing URL.
     */
    @SerializedName("open_the_box_back_url")
    var openTheBoxBackUrl: String? = null
        private set

    @SerializedName("games_auto_rearranging_disabled")
    var isGamesAutoRearrangingDisabled = false
        private set

    /**
     * This field has no public getter and is read through areDownloadControlsClickable().
     */
    @SerializedName("game_tile_download_controls_clickable")
    private var gameControlsClickable = false

    @SerializedName("recently_downloaded_toast_enabled")
    var isRecentlyDownloadedToastEnabled = false
        private set

    @SerializedName("automatic_game_management_enabled")
    var isAutomaticGameManagementEnabled = false
        private set

    @SerializedName("krise_enabled")
    var isKriseEnabled = false
        private set

    @SerializedName("iovation_pas_enabled")
    var isIovationPasEnabled = false
        private set

    /**
     * When reading, Gson fills this flag from either the primary key or the alternate key. When
     * writing, it uses only the primary name.
     */
    @SerializedName(value = "external_image_library_enabled", alternate = ["external_games_image_library_enabled"])
    var isExternalImageLibraryEnabled = false
        private set

    @SerializedName("toaster_messages_enabled")
    var isToasterMessagesEnabled = false
        private set

    @SerializedName("popup_login_enabled")
    var isPopupLoginEnabled = false
        private set

    @SerializedName("popup_messages_enabled")
    var isPopupMessagesEnabled = false
        private set

    @SerializedName("slovakian_after_login_popup_enabled")
    var isSlovakianAfterLoginPopupEnabled = false
        private set

    @SerializedName("after_login_popup_enabled")
    var isAfterLoginPopupEnabled = false
        private set

    @SerializedName("lobby_balance_popup_switch_enabled")
    var isLobbyBalancePopupSwitchEnabled = false
        private set

    @SerializedName("restore_username_enabled")
    var isRestoreUserNameEnabled = false
        private set

    @SerializedName("web_login_enabled")
    var isWebLoginEnabled = false
        private set

    @SerializedName("web_forgot_password_enabled")
    var isWebForgotPasswordEnabled = false
        private set

    @SerializedName("config_game_details_enabled")
    var isConfigGameDetailsEnabled = false
        private set

    @SerializedName("in_game_lobby_enabled")
    var isInGameLobbyEnabled = false
        private set

    @SerializedName("extended_balance_enabled")
    var isExtendedBalanceEnabled = false
        private set

    /**
     * The key is matched exactly as spelled, so it must stay identical to the key in the served
     * JSON.
     */
    @SerializedName("iovation_registartion_enabled")
    var isIovationRegistartionEnabled = false
        private set

    @SerializedName("login_via_facebook_enabled")
    var isLoginViaFbEnabled = false
        private set

    @SerializedName("more_from_page_enabled")
    var isMoreFromPageEnabled = false
        private set

    @SerializedName("favorites_enabled")
    var isFavoritesEnabled = false
        private set

    @SerializedName("rate_us_enabled_android")
    var isRateUsEnabled = false
        private set

    @SerializedName("webview_file_chooser_enabled")
    var isWebviewFileChooserEnabled = false
        private set

    @SerializedName("suggested_games_enabled")
    var isSuggestedGamesEnabled = false
        private set

    @SerializedName("system_search_enabled")
    var isSystemSearchEnabled = false
        private set

    @SerializedName("demo_mode_logged_in_enabled")
    var isDemoModeLoggedInEnabled = false
        private set

    @SerializedName("fingerprint_enabled")
    var isTouchIdEnabled = false
        private set

    /**
     * A plain Int that is 0 when the key is absent. The code here sets no range on it.
     */
    @SerializedName("touch_id_dont_show_attempts_count")
    var touchIdNotShowAttemptsCount = 0
        private set

    @SerializedName("game_advisor_enabled")
    var isGameAdvisorEnabled = false
        private set

    /**
     * A boxed nullable Long, so a missing key gives null rather than 0, and callers can tell an
     * unset value from an explicit zero.
     */
    @SerializedName("slovakian_after_login_popup_continue_button_delay_duration")
    var slovakianAfterLoginPopupContinueButtonDelayDuration: Long? = null
        private set

    /**
     * This field and the next one are private and are exposed only through the should… functions
     * below.
     */
    @SerializedName("show_clock_on_external_page_from_game")
    private var showClockOnExternalPageFromGame = false

    @SerializedName("hide_time_status_bar_on_external_page_from_game")
    private var hideTimeStatusBarOnExternalPageFromGame = false

    @SerializedName("server_time_zone_enabled")
    var isServerTimeZoneEnabled = false
        private set

    @SerializedName("open_cashier_after_sign_up")
    var isOpenCashierAfterSignUp = false
        private set

    @SerializedName("quick_game_switching_enabled")
    var isQuickGameSwitchingEnabled = false
        private set

    @SerializedName("share_enabled")
    var isShareEnabled = false
        private set

    @SerializedName("copy_games_from_previous_builds")
    var isCopyGamesFromPreviousBuilds = false
        private set

    /**
     * This value is null when the key is absent.
     */
    @SerializedName("game_advisor_simplified_category")
    var gameAdvisorSimplifiedCategory: String? = null
        private set

    /**
     * Unlike its neighbours, this property has a public setter, so code outside the class can
     * change it after parsing.
     */
    @SerializedName("age_verification_enabled")
    var isAgeVerificationEnabled = false

    @SerializedName("external_config_enabled")
    var isExternalConfigEnabled = false
        private set

    @SerializedName("check_location")
    var isCheckLocation = false
        private set

    @SerializedName("restore_username_birthday_required")
    var isRestoreUsernameBirthdayRequired = false
        private set

    @SerializedName("native_cashier_submenu_enabled")
    var isNativeCashierSubmenuEnabled = false
        private set

    @SerializedName("popup_change_password_enabled")
    var isPopupChangePasswordEnabled = false
        private set

    @SerializedName("last_login_enabled")
    var isLastLoginEnabled = false
        private set

    /**
     * Declared as a val with a true initializer, so it stays true when the key is missing. Kotlin
     * callers have no setter for it, and the same holds for the next two flags.
     */
    @SerializedName("offline_mode_enabled")
    val isOfflineModeEnabled = true

    @SerializedName("auto_login_enabled")
    val isAutoLoginEnabled: Boolean = true

    @SerializedName("translate_game_titles")
    val isTranslateGameTitles = true

    /**
     * This function and the two after it are the only read access to the three private flags. They
     * return the parsed values unchanged.
     */
    fun shouldShowClockOnExternalPageFromGame(): Boolean = showClockOnExternalPageFromGame

    fun shouldHideTimeStatusBarOnExternalPageFromGame(): Boolean = hideTimeStatusBarOnExternalPageFromGame

    fun areDownloadControlsClickable(): Boolean = gameControlsClickable

}
