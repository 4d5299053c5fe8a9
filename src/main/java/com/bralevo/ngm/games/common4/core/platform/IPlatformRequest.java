/*
 * Holds the classifier strings that identify messages between the game and its container.
 * MessageHandler reads a message's "classifier" field and asks each IRequest through isApplicable
 * whether it matches. Constants are grouped loosely by feature, and names do not always mirror
 * their values, so trace a message by its string value. Each value appears once, so no two
 * constants share a wire string.
 */
package com.bralevo.ngm.games.common4.core.platform;

/**
 *  Message classifiers exchanged between the game and its container.
 *
 */
public interface IPlatformRequest {

    //JMM requests
    String CASINO_LOGGED_IN_REQUEST = "ICasinoLoggedInRequest";
    String GAME_LOGGED_IN_REQUEST = "IGameLoggedInRequest";
    String INFO_MESSAGE_REQUEST = "IInfoMessageRequest";
    /**
     * "ISetGameBalanceRequest" is a separate message from SET_BALANCE_REQUEST's
     * "ISetBalanceRequest"; the two must not be mixed up.
     */
    String SET_GAME_BALANCE_REQUEST = "ISetGameBalanceRequest";

    /**
     * The value is "AddMenuButtonRequest", worded differently from the constant; its paired action
     * message is "MenuButtonActionRequest".
     */
    String ADD_GAME_BUTTON_REQUEST = "AddMenuButtonRequest";
    String GAME_BUTTON_ACTION_REQUEST = "MenuButtonActionRequest";

    String BACK_BUTTON_REQUEST = "IBackButtonRequest";

    String BALANCE_REQUEST = "IBalanceRequest";
    String CHANGE_BALANCE_REQUEST = "ChangeBalanceRequest";

    String DEVICE_SPECIFIC_RESIZE_REQUEST = "DeviceSpecificResizeRequest";

    String SWITCH_TO_REAL = "ISwitchToReal";
    String SWITCH_GAME_MODE = "SwitchGameModeRequest";

    String CLOSE_BUTTON_NOTIFICATION = "CloseGamePageNotification";
    String GET_REGULATION_REQUEST = "IGetRegulationsRequest";
    String GAME_CONFIG_REQUEST = "GameConfigRequest";
    String DISABLE_GAME_SCREEN_REQUEST = "IDisableGameScreenRequest";
    String AUTOPLAY_START_NOTIFICATION = "GameAutoplayStartNotification";
    String AUTOPLAY_END_NOTIFICATION = "GameAutoplayEndNotification";

    String GAME_MODE_NOTIFICATION = "GameModeNotification";
    /**
     * A different string from AUTOPLAY_START_NOTIFICATION above, so a request and a notification
     * about autoplay start are told apart by value.
     */
    String AUTOPLAY_START_REQUEST = "AutoPlayStartRequest";
    String SET_BALANCE_REQUEST = "ISetBalanceRequest";
    String FREEZE_BALANCE_NOTIFICATION = "FreezeBalanceNotification";
    String BET_UPDATE_NOTIFICATION = "GameBetUpdateNotification";

    /**
     * Distinct from PLATFORM_HAND_LAYOUT_CHANGED_REQUEST, whose value is "MainHandLayoutRequest";
     * search by value when following main-hand messages.
     */
    String GAME_HAND_LAYOUT_REQUEST = "GameCanSwitchMainHandLayoutRequest";

    String GAME_MESSENGER_READY_NOTIFICATION = "GameMessengerReadyNotification";
    String REGULATED_REQUEST = "IRegulatedRequest";
    String LOG_NOTIFICATION = "LogNotification";
    String WIDGET_MOVE_START = "IWidgetMoveStart";
    String WIDGET_MOVE_END = "IWidgetMoveEnd";
    String GAME_LIMITS_NOTIFICATION="GameLimitsNotification";

    /**
     * LOADING_PROGRESS and LOADING_PROGRESS_REQUEST carry different strings,
     * "GameLoadingProgressNotification" and "IProgressRequest".
     */
    String LOADING_PROGRESS = "GameLoadingProgressNotification";
    String LOADING_PROGRESS_REQUEST = "IProgressRequest";
    String LOADING_START_NOTIFICATION = "GameLoadingStartNotification";
    String LOADING_END_NOTIFICATION = "GameLoadingEndNotification";

    String SIT_DOWN_SUCCESS_NOTIFICATION = "SitDownSuccessNotification";

    String BETTING_START_NOTIFICATION = "GameBettingPeriodStartNotification";
    String BETTING_END_NOTIFICATION = "GameBettingPeriodEndNotification";

    String ROUND_END_NOTIFICATION = "GameRoundEndNotification";
    String ROUND_START_NOTIFICATION = "GameRoundStartNotification";

    String SET_SETTINGS_STATE_REQUEST = "ISetSettingsHelpStateRequest";
    String SHOW_HELP_PANEL_REQUEST = "IShowHelpRequest";
    String SHOW_PAYTABLE_REQUEST = "IShowPaytableRequest";
    String SHOW_SETTINGS_REQUEST = "IShowSettingsRequest";
    String OPEN_MENU_REQUEST = "IOpenMenuRequest";
    String SET_SOUND_REQUEST = "ISetSoundRequest";
    String SET_ACTIVE_SCENE_REQUEST = "ISetActiveSceneRequest";
    String SET_UI_ELEMENTS_STATE_REQUEST = "ISetUiElementsStateRequest";
    String SPIN_ANIMATION_STOPPED = "SpinAnimationStopped";
    String SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST = "ISetPlatformSupportedOrientationRequest";
    String ROTATION_SCREEN_REQUEST = "IRotationScreenRequest";
    String BLOCK_UI_REQUEST = "UiBlockedRequest";
    String PLATFORM_HAND_LAYOUT_CHANGED_REQUEST = "MainHandLayoutRequest";
    String PLATFORM_UPDATE_FSB_REQUEST = "UpdateFSBRequest";
    String PLATFORM_START_FSB_REQUEST = "PlatformStartFSBRequest";
    /**
     * Named as a notification, but its value is "ISetDisableWarningsRequest".
     */
    String WARNINGS_STATE_NOTIFICATION = "ISetDisableWarningsRequest";
    String INSUFFICIENT_BALANCE_REQUEST = "IInsufficientBalanceRequest";
    String SHOW_MULTIPLAYER_LOBBY_NOTIFICATION = "ShowMultiplayerLobbyNotification";
    String TIMEOUT_NOTIFICATION = "OGWTimeoutNotification";
    String RESIZE_SCREEN_REQUEST = "IResizeScreenRequest";
    String USER_DATA_REQUEST = "IUserDataRequest";
    String GAME_BUSY_REQUEST = "IGameBusyRequest";
    String TEST_REQUEST = "ITestRequest";
    String SAVE_GAME_REQUEST = "ISaveGameRequest";
    String RESOURCES_MAP_REQUEST = "ResourcesMapRequest";
    String SETTINGS_REQUEST = "SettingsRequest";
    String SETTINGS_NOTIFICATION = "SettingsNotification";
    String SET_GAME_LOGOUT_CONFIRM_REQUEST = "SetGameLogoutConfirmRequest";
    /**
     * Named as a crash notification, but the value sent is "IGameRefreshRequest".
     */
    String GAME_CRASH_NOTIFICATION = "IGameRefreshRequest";
    String GO_TO_PAGE_REQUEST = "GoToPageRequest";
    String JACKPOT_UPDATES_REQUEST = "JackpotUpdatesRequest";
    String JACKPOT_UPDATES_REDESIGN_REQUEST = "JackpotUpdatesRedesignRequest";
    String JACKPOT_WON_NOTIFICATION = "JackpotWonNotification";

    String AUTOPLAY_STOPPED_NOTIFICATION = "AutoPlayStoppedNotification";
    String STOP_AUTOPLAY_REQUEST = "StopAutoPlayRequest";

    String GOLDEN_CHIPS_INFO_NOTIFICATION = "GoldenChipInfoPageNotification";
    /**
     * V2 and V3 are separate classifiers, and MessageHandler registers a separate handler for each
     * version.
     */
    String GOLDEN_CHIPS_NOTIFICATION_V2 = "GoldenChipNotificationV2";
    String GOLDEN_CHIPS_NOTIFICATION_V3 = "GoldenChipNotificationV3";
    String GOLDEN_CHIPS_UPDATE_REQUEST = "GoldenChipUpdateRequest";

    String LOGOUT_CONFIRM_REQUEST = "LogoutConfirmRequest";
    /**
     * Holds "LogoutConfirmResponse", the reply counterpart of LOGOUT_CONFIRM_REQUEST.
     */
    String LOGOUT_CONFIRM_RESPONS = "LogoutConfirmResponse";

    String GAME_LOGOUT_REQUEST = "GameLogoutRequest";

    String PAUSE_GAME_REQUEST = "PauseGameRequest";
    String GAME_START_FSB_REQUEST = "GameStartFSBRequest";
    String GAME_STOP_FSB_REQUEST = "GameStopFSBRequest";
    String GAME_RUNTIME_PARAMETERS = "GameRuntimeParameters";
    String GAME_ERROR_NOTIFICATION = "GameErrorNotification";
    String GAME_POPUP_NOTIFICATION = "GamePopupNotification";
    String HELP_FRAME_STATE_NOTIFICATION = "HelpFrameStateNotification";

    /**
     * The help request and response use "GetHelpUrl" values, not the "HelpParams" wording of the
     * constants.
     */
    String HELP_PARAMS_REQUEST = "GetHelpUrlRequest";
    String HELP_PARAMS_RESPONSE = "GetHelpUrlResponse";
    String GAME_REDIRECT_REQUEST = "GameRedirectRequest";
    String PERFORM_ACTION = "PerformAction";
}
