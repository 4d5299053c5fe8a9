/*
 * Collects the string keys that name platform requests, their responses and notifications, kept as
 * constants in the interface's companion object so callers write IPlatformRequest.NAME instead of
 * a raw literal. Most keys end in Request, Response or Notification. Some requests, such as game
 * configuration, regulations, insufficient balance and info messages, have a matching Response
 * key. The string value, not the constant name, is what gets compared, and several values differ
 * from their names in prefix or wording.
 */
package com.bralevo.gameplatform.interfaces

interface IPlatformRequest {
    /**
     * Each const val is copied into calling code at compile time, so a changed value here reaches
     * those callers only after they are recompiled.
     */
    companion object {
        const val ADD_GAME_BUTTON_REQUEST: String = "IAddGameButtonRequest"
        const val ADD_MENU_BUTTON_REQUEST: String = "AddMenuButtonRequest"
        const val ADD_MENU_BUTTON_RESPONSE: String = "AddMenuButtonResponse"
        const val AUTOPLAY_START_REQUEST: String = "AutoPlayStartRequest"
        const val AUTOPLAY_START_RESPONSE: String = "AutoPlayStartResponse"
        const val AUTOPLAY_STOPPED_NOTIFICATION: String = "AutoPlayStoppedNotification"
        /**
         * The value puts the words in the order StopAutoPlay, unlike the constant name, so the
         * string cannot be rebuilt from the name.
         */
        const val AUTOPLAY_STOP_REQUEST: String = "StopAutoPlayRequest"
        const val BACK_BUTTON_REQUEST: String = "IBackButtonRequest"
        const val BALANCE_REQUEST: String = "IBalanceRequest"
        const val CASINO_END_SESSION_REQUEST: String = "IEndCasinoSessionRequest"
        const val CASINO_LOGGED_IN_REQUEST: String = "ICasinoLoggedInRequest"
        const val CHANGE_BALANCE_REQUEST: String = "ChangeBalanceRequest"
        const val CLOSE_GAME_PAGE_NOTIFICATION: String = "CloseGamePageNotification"
        /**
         * Unlike its neighbours this is a plain val typed Any rather than a const String, so it is
         * not inlined into callers, cannot be used where a compile-time constant is required, and
         * needs a cast wherever a String is expected.
         */
        val TIMEOUT_NOTIFICATION: Any = "OGWTimeoutNotification"
        const val DEVICE_OPTS_REQUEST: String = "IDeviceOptsRequest"
        const val FORMAT_BALANCE_REQUEST: String = "IFormatBalanceRequest"
        const val FREEZE_BALANCE_NOTIFICATION: String = "FreezeBalanceNotification"
        const val GAME_BUSY_REQUEST: String = "IGameBusyRequest"
        const val GAME_BUTTON_IN_ACTION_REQUEST: String = "IGameButtonInActionRequest"
        const val GAME_CAN_SWITCH_MAIN_HAND_LAYOUT_REQUEST: String = "GameCanSwitchMainHandLayoutRequest"
        const val GAME_CAN_SWITCH_MAIN_HAND_LAYOUT_RESPONSE: String = "GameCanSwitchMainHandLayoutResponse"
        const val GAME_CONFIG_REQUEST: String = "GameConfigRequest"
        const val GAME_CONFIG_RESPONSE: String = "GameConfigResponse"
        const val GAME_ERROR_NOTIFICATION: String = "GameErrorNotification"
        const val GAME_LOGGED_IN_REQUEST: String = "IGameLoggedInRequest"
        const val GAME_LOGOUT_REQUEST: String = "GameLogoutRequest"
        /**
         * The value is LogNotification, without the Game prefix that the name carries.
         */
        const val GAME_LOG_NOTIFICATION: String = "LogNotification"
        const val GAME_POPUP_NOTIFICATION: String = "GamePopupNotification"
        const val GAME_MODE_NOTIFICATION: String = "GameModeNotification"
        const val GAME_START_FSB_REQUEST: String = "GameStartFSBRequest"
        const val GAME_STOP_FSB_REQUEST: String = "GameStopFSBRequest"
        const val GAME_UNAVAILABLE_REQUEST: String = "IGameUnavailableRequest"
        const val GET_BALANCE_REQUEST: String = "IGetBalanceRequest"
        const val GET_REGULATIONS_REQUEST: String = "IGetRegulationsRequest"
        const val GET_REGULATIONS_RESPONSE: String = "IGetRegulationsResponse"
        /**
         * The golden chip keys cover a configuration request and response, a plain request and
         * response, an update request and several notifications.
         */
        const val GOLDEN_CHIP_CONFIGURATION_REQUEST: String = "GoldenChipConfigurationRequest"
        const val GOLDEN_CHIP_CONFIGURATION_RESPONSE: String = "GoldenChipConfigurationResponse"
        const val GOLDEN_CHIP_INFO_PAGE_NOTIFICATION: String = "GoldenChipInfoPageNotification"
        /**
         * The plain, V2 and V3 notification keys are three distinct strings, so a listener
         * matching one of them does not match the others.
         */
        const val GOLDEN_CHIP_NOTIFICATION: String = "GoldenChipNotification"
        const val GOLDEN_CHIP_NOTIFICATION_V2: String = "GoldenChipNotificationV2"
        const val GOLDEN_CHIP_NOTIFICATION_V3: String = "GoldenChipNotificationV3"
        const val GOLDEN_CHIP_REQUEST: String = "GoldenChipRequest"
        const val GOLDEN_CHIP_RESPONSE: String = "GoldenChipResponse"
        const val GOLDEN_CHIP_UPDATE_REQUEST: String = "GoldenChipUpdateRequest"
        const val GOTO_PAGE_REQUEST: String = "GoToPageRequest"
        const val INFO_MESSAGE_REQUEST: String = "IInfoMessageRequest"
        const val INFO_MESSAGE_RESPONSE: String = "IInfoMessageResponse"
        const val INSUFFICIENT_BALANCE_REQUEST: String = "IInsufficientBalanceRequest"
        const val INSUFFICIENT_BALANCE_RESPONSE: String = "IInsufficientBalanceResponse"
        const val JACKPOT_WON_NOTIFICATION: String = "JackpotWonNotification"
        /**
         * The value is IProgressRequest; the Loading wording exists only in the constant name.
         */
        const val LOADING_PROGRESS_REQUEST: String = "IProgressRequest"
        const val LOAD_SCREEN_REQUEST: String = "ILoadScreenRequest"
        const val LOGOUT_CONFIRM_REQUEST: String = "LogoutConfirmRequest"
        /**
         * The two broken-game log keys use values unrelated to their names: ClientStateNotReceived
         * for the not-resumed case and BrokenGameResumed for the resumed one.
         */
        const val LOG_BROKEN_GAME_NOT_RESUMED: String = "ClientStateNotReceived"
        const val LOG_BROKEN_GAME_RESUMED: String = "BrokenGameResumed"
        const val LOG_GAME_LIMITS_RECEIVED: String = "GameLimitsReceived"
        const val MAIN_HAND_LAYOUT_REQUEST: String = "MainHandLayoutRequest"
        const val MENU_BUTTON_ACTION_REQUEST: String = "MenuButtonActionRequest"
        const val MENU_STATE_REQUEST: String = "ISetMenuStateRequest"
        const val PAUSE_REQUEST: String = "PauseGameRequest"
        const val PLATFORM_ENABLED_REQUEST: String = "IPlatformEnabledRequest"
        const val PLATFORM_START_FSB_REQUEST: String = "PlatformStartFSBRequest"
        /**
         * The value is UpdateFSBRequest with no Platform prefix, while PLATFORM_START_FSB_REQUEST
         * keeps that prefix in its value.
         */
        const val PLATFORM_UPDATE_FSB_REQUEST: String = "UpdateFSBRequest"
        const val REMOVE_GAME_BUTTON_REQUEST: String = "IRemoveGameButtonRequest"
        const val SET_ACTIVE_SCENE_REQUEST: String = "ISetActiveSceneRequest"
        const val SET_BALANCE_REQUEST: String = "ISetBalanceRequest"
        const val SET_GAME_BALANCE_REQUEST: String = "ISetGameBalanceRequest"
        const val SET_GAME_LOGOUT_CONFIRM_REQUEST: String = "SetGameLogoutConfirmRequest"
        const val SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST: String = "ISetPlatformSupportedOrientationRequest"
        const val SET_SETTINGS_HELP_STATE_REQUEST: String = "ISetSettingsHelpStateRequest"
        const val SET_SETTINGS_STATE_REQUEST: String = "ISetSettingsHelpStateRequest"
        const val SET_SOUND_REQUEST: String = "ISetSoundRequest"
        const val SHOW_HELP_PANEL_REQUEST: String = "IShowHelpRequest"
        const val SHOW_PAYTABLE_REQUEST: String = "IShowPaytableRequest"
        const val SHOW_SETTINGS_REQUEST: String = "IShowSettingsRequest"
        const val SPIN_ANIMATION_STOPPED: String = "SpinAnimationStopped"
        const val SWITCH_GAME_MODE_REQUEST: String = "SwitchGameModeRequest"
        const val UI_ELEMENTS_STATE_REQUEST: String = "ISetUiElementsStateRequest"
        const val USER_DATA_REQUEST: String = "IUserDataRequest"
        const val WIDGET_BOUNDS_REQUEST: String = "IWidgetBoundsRequest"
    }
}
