/*
 * Declares string constants that a PlatformRequest can be built with as the classifier it answers
 * to. Fields in an interface are implicitly public, static and final, so the modifiers written
 * here change nothing. PlatformRequest.isApplicable compares a message's classifier to its own
 * with exact, case-sensitive String.equals, so only the quoted value decides what matches, never
 * the constant's name. Blank lines split the constants into five groups, and the grouping has no
 * effect on behaviour.
 */
package com.bralevo.ngm.games.common.core.platform;

public interface IPlatformRequest {
    /**
     * Every value in this interface differs from every other. Keep it that way, because
     * MessageHandler runs only the first request whose classifier matches, and a shared value
     * would leave the later request unreachable.
     */
    static final String TEST_REQUEST = "ITestRequest";

    static final String WIDGET_MOVE_START = "IWidgetMoveStart";
    static final String WIDGET_MOVE_END = "IWidgetMoveEnd";
    static final String UPDATE_TUTORIAL_PAGE_REQUEST = "UpdateTutorialPageRequest";
    /**
     * This value and DEVICE_SPECIFIC_RESIZE_REQUEST further down are unrelated strings, so a
     * request built with one never accepts messages carrying the other.
     */
    static final String RESIZE_SCREEN_REQUEST = "IResizeScreenRequest";
    /**
     * The value is IProgressRequest, while LOADING_PROGRESS in the last group is
     * GameLoadingProgressNotification. These are two separate classifiers despite the similar
     * names.
     */
    static final String LOADING_PROGRESS_REQUEST = "IProgressRequest";
    static final String SET_UI_ELEMENTS_STATE_REQUEST = "ISetUiElementsStateRequest";
    static final String DISABLE_GAME_SCREEN_REQUEST = "IDisableGameScreenRequest";
    static final String SHOW_HELP_PANEL_REQUEST = "IShowHelpRequest";
    static final String SHOW_SETTINGS_REQUEST = "IShowSettingsRequest";
    static final String OPEN_MENU_REQUEST = "IOpenMenuRequest";
    static final String SHOW_PAYTABLE_REQUEST = "IShowPaytableRequest";
    static final String SET_SOUND_REQUEST = "ISetSoundRequest";
    static final String GAME_POPUP_NOTIFICATION = "GamePopupNotification";
    static final String LOG_NOTIFICATION = "LogNotification";
    static final String PERFORM_ACTION = "PerformAction";
    static final String REGULATED_REQUEST = "IRegulatedRequest";
    /**
     * The value carries a prefix that the constant name lacks. Matching uses the value exactly as
     * written, prefix included.
     */
    static final String TIMEOUT_NOTIFICATION = "OGWTimeoutNotification";
    static final String PAUSE_GAME_REQUEST = "PauseGameRequest";

    static final String INSUFFICIENT_BALANCE_REQUEST = "IInsufficientBalanceRequest";
    static final String CASINO_LOGGED_IN_REQUEST = "ICasinoLoggedInRequest";
    static final String GAME_LOGGED_IN_REQUEST = "IGameLoggedInRequest";
    static final String GO_TO_PAGE_REQUEST = "GoToPageRequest";
    static final String GET_REGULATION_REQUEST = "IGetRegulationsRequest";
    static final String INFO_MESSAGE_REQUEST = "IInfoMessageRequest";
    static final String SAVE_GAME_REQUEST = "ISaveGameRequest";
    static final String BACK_BUTTON_REQUEST = "IBackButtonRequest";
    static final String ROTATION_SCREEN_REQUEST = "IRotationScreenRequest";
    static final String OPEN_TUTORIAL_REQUEST = "OpenTutorialRequest";
    static final String CLOSE_TUTORIAL_REQUEST = "CloseTutorialRequest";
    /**
     * This is a separate classifier from CLOSE_TUTORIAL_REQUEST above. The two strings differ only
     * in their final word, and that is enough for whole-string matching to keep them apart.
     */
    static final String CLOSE_TUTORIAL_RESPONSE = "CloseTutorialResponse";
    static final String PLATFORM_START_FSB_REQUEST = "PlatformStartFSBRequest";
    static final String PLATFORM_UPDATE_FSB_REQUEST = "UpdateFSBRequest";
    static final String USER_DATA_REQUEST = "IUserDataRequest";
    static final String GAME_BUSY_REQUEST = "IGameBusyRequest";
    /**
     * The constant is named as a crash notification, but the string it holds is
     * IGameRefreshRequest. A message is matched by that string alone.
     */
    static final String GAME_CRASH_NOTIFICATION = "IGameRefreshRequest";
    static final String SHOW_TUTORIAL_BUTTON_REQUEST = "ShowTutorialButtonRequest";
    static final String DEVICE_SPECIFIC_RESIZE_REQUEST = "DeviceSpecificResizeRequest";
    static final String SWITCH_GAME_MODE = "SwitchGameModeRequest";
    static final String SHOW_TUTORIAL_REQUEST = "ShowTutorialRequest";
    static final String SHOW_TUTORIAL_PAGE_REQUEST = "ShowTutorialPageRequest";
    static final String SHOW_TUTORIAL_PAGE_RESPONSE = "ShowTutorialPageResponse";
    static final String LOGOUT_CONFIRM_REQUEST = "LogoutConfirmRequest";

    static final String SET_ACTIVE_SCENE_REQUEST = "ISetActiveSceneRequest";
    static final String RESOURCES_MAP_REQUEST = "ResourcesMapRequest";
    /**
     * The value contains SettingsHelp, which the constant name does not. Anything that builds or
     * matches this classifier must use the value as written.
     */
    static final String SET_SETTINGS_STATE_REQUEST = "ISetSettingsHelpStateRequest";
    static final String SET_PLATFORM_SUPPORTED_ORIENTATION_REQUEST = "ISetPlatformSupportedOrientationRequest";
    static final String HELP_PARAMS_RESPONSE = "GetHelpUrlResponse";
    static final String HELP_PARAMS_REQUEST = "GetHelpUrlRequest";
    static final String SET_GAME_BALANCE_REQUEST = "ISetGameBalanceRequest";
    static final String CHANGE_BALANCE_REQUEST = "ChangeBalanceRequest";
    static final String SWITCH_TO_REAL = "ISwitchToReal";
    static final String GAME_RUNTIME_PARAMETERS = "GameRuntimeParameters";
    /**
     * The name speaks of a platform hand-layout change, while the value is MainHandLayoutRequest.
     * The next constant likewise holds GameCanSwitchMainHandLayoutRequest under a different name.
     */
    static final String PLATFORM_HAND_LAYOUT_CHANGED_REQUEST = "MainHandLayoutRequest";
    static final String GAME_HAND_LAYOUT_REQUEST = "GameCanSwitchMainHandLayoutRequest";
    /**
     * These two names say game button, but their values say menu button: AddMenuButtonRequest and
     * MenuButtonActionRequest.
     */
    static final String ADD_GAME_BUTTON_REQUEST = "AddMenuButtonRequest";
    static final String GAME_BUTTON_ACTION_REQUEST = "MenuButtonActionRequest";
    static final String LOGOUT_CONFIRM_RESPONS = "LogoutConfirmResponse";
    static final String GAME_LOGOUT_REQUEST = "GameLogoutRequest";
    static final String CLOSE_BUTTON_NOTIFICATION = "CloseGamePageNotification";
    static final String SET_GAME_LOGOUT_CONFIRM_REQUEST = "SetGameLogoutConfirmRequest";
    static final String GAME_ERROR_NOTIFICATION = "GameErrorNotification";
    static final String GAME_START_FSB_REQUEST = "GameStartFSBRequest";
    static final String GAME_STOP_FSB_REQUEST = "GameStopFSBRequest";
    static final String GAME_MODE_NOTIFICATION = "GameModeNotification";
    static final String JACKPOT_UPDATES_REQUEST = "JackpotUpdatesRequest";
    static final String STOP_AUTOPLAY_REQUEST = "StopAutoPlayRequest";
    static final String AUTOPLAY_START_REQUEST = "AutoPlayStartRequest";
    static final String GOLDEN_CHIPS_REQUEST = "GoldenChipRequest";
    /**
     * The name says warnings-state notification, but the value is ISetDisableWarningsRequest.
     */
    static final String WARNINGS_STATE_NOTIFICATION = "ISetDisableWarningsRequest";
    static final String GAME_CONFIG_REQUEST = "GameConfigRequest";

    static final String GAME_MESSENGER_READY_NOTIFICATION = "GameMessengerReadyNotification";
    static final String LOADING_START_NOTIFICATION = "GameLoadingStartNotification";
    static final String LOADING_END_NOTIFICATION = "GameLoadingEndNotification";
    static final String ROUND_START_NOTIFICATION = "GameRoundStartNotification";
    static final String ROUND_END_NOTIFICATION = "GameRoundEndNotification";
    static final String BETTING_START_NOTIFICATION = "GameBettingPeriodStartNotification";
    static final String BETTING_END_NOTIFICATION = "GameBettingPeriodEndNotification";
    static final String AUTOPLAY_START_NOTIFICATION = "GameAutoplayStartNotification";
    static final String AUTOPLAY_END_NOTIFICATION = "GameAutoplayEndNotification";
    static final String LOADING_PROGRESS = "GameLoadingProgressNotification";
    static final String JACKPOT_UPDATES_REDESIGN_REQUEST = "JackpotUpdatesRedesignRequest";
    static final String JACKPOT_WON_NOTIFICATION = "JackpotWonNotification";
    static final String FREEZE_BALANCE_NOTIFICATION = "FreezeBalanceNotification";
    /**
     * IBalanceRequest, ISetBalanceRequest and ISetGameBalanceRequest are three distinct whole
     * strings. Under equals none of them accepts a message meant for another, even though they
     * share most of their text.
     */
    static final String BALANCE_REQUEST = "IBalanceRequest";
    static final String SET_BALANCE_REQUEST = "ISetBalanceRequest";
    static final String SPIN_ANIMATION_STOPPED = "SpinAnimationStopped";
    static final String AUTOPLAY_STOPPED_NOTIFICATION = "AutoPlayStoppedNotification";
    static final String GOLDEN_CHIPS_NOTIFICATION = "GoldenChipNotification";
    static final String GOLDEN_CHIPS_INFO_NOTIFICATION = "GoldenChipInfoPageNotification";
    static final String BET_UPDATE_NOTIFICATION = "GameBetUpdateNotification";
    /**
     * The value UiBlockedRequest reverses the word order of the constant name.
     */
    static final String BLOCK_UI_REQUEST = "UiBlockedRequest";

}
