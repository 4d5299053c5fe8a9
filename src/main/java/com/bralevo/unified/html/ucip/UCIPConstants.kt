/*
 * Defines message type identifiers for the integration protocol, each in the form
 * ucip.<group>.<name>. The two sound constants show the direction convention: a g2w name marks a
 * message that is received, and a w2g name marks one that is sent. Groups such as loadingstatus,
 * autoplay or closegame collect related messages, and one group may hold both directions.
 */
package com.bralevo.unified.html.ucip

const val LOADING_START_NOTIFICATION = "ucip.loadingstatus.g2wLoadingStartNotification"

const val GAME_READY_NOTIFICATION = "ucip.loadingstatus.g2wGameReadyNotification"

const val LOADING_PROGRESS_NOTIFICATION = "ucip.loadingstatus.g2wLoadingProgressNotification"

const val LOADING_END_NOTIFICATION = "ucip.loadingstatus.g2wLoadingEndNotification"

const val PAUSE_NOTIFICATION = "ucip.pause.g2wPauseNotification"

const val OPEN_PAGE_COMMAND = "ucip.openpage.g2wOpenPageCommand"

const val CUSTOM_ACTION_COMMAND = "ucip.actions.g2wCustomActionCommand"

/**
 * Same sound group in both directions; only the direction segment differs.
 */
const val SOUND_UPDATE_NOTIFICATION_RECEIVE = "ucip.sound.g2wSoundUpdateNotification"

const val SOUND_UPDATE_NOTIFICATION_SEND = "ucip.sound.w2gSoundUpdateNotification"

const val SWITCH_GAME_COMMAND = "ucip.switchgame.g2wSwitchGameCommand"

const val ERROR_NOTIFICATION = "ucip.errors.g2wErrorNotification"

const val GAME_CHANGE_NOTIFICATION = "ucip.gamechange.g2wGameChangeNotification"

const val UI_STATE_NOTIFICATION = "ucip.displaystatus.g2wUiStateNotification"

const val PLAY_FOR_REAL_COMMAND = "ucip.switchmode.g2wPlayForRealCommand"

/**
 * Sent, not received, even though it sits among received constants.
 */
const val REFRESH_BALANCE_COMMAND = "ucip.balancerefresh.w2gRefreshBalanceCommand"

const val CLOSE_GAME_COMMAND = "ucip.basic.g2wCloseGameFrameCommand"

const val VISIBILITY_CHANGE_NOTIFICATION = "ucip.displaystatus.w2gVisibilityChangeNotification"

const val BALANCE_UPDATE_NOTIFICATION = "ucip.balanceupdate.g2wBalanceUpdateNotification"

const val INITIALIZATION_REQUEST = "ucip.basic.g2wInitializationRequest"

const val BET_UPDATE_NOTIFICATION = "ucip.betupdate.g2wBetUpdateNotification"

const val BETTING_PERIOD_START_NOTIFICATION = "ucip.bettingperiod.g2wBettingPeriodStartNotification"

/**
 * Sent in answer to the received INITIALIZATION_REQUEST.
 */
const val INITIALIZATION_RESPONSE = "ucip.basic.w2gInitializationResponse"

const val BETTING_PERIOD_END_NOTIFICATION = "ucip.bettingperiod.g2wBettingPeriodEndNotification"

const val AUTO_PLAY_START_NOTIFICATION = "ucip.autoplay.g2wAutoplayStartNotification"

const val AUTO_PLAY_END_NOTIFICATION = "ucip.autoplay.g2wAutoplayEndNotification"

/**
 * Sent, although the other autoplay messages are received.
 */
const val INTERRUPT_GAME_PLAY_COMMAND = "ucip.autoplay.w2gInterruptGameplayCommand"

const val GAME_ROUND_START_NOTIFICATION = "ucip.gameround.g2wGameRoundStartNotification"

const val GAME_ROUND_END_NOTIFICATION = "ucip.gameround.g2wGameRoundEndNotification"

/**
 * Sent counterpart to the received PAUSE_NOTIFICATION.
 */
const val PAUSE_COMMAND = "ucip.pause.w2gPauseCommand"

/**
 * Sent; the game answers with either CLOSE_GAME_RESPONSE or CLOSE_GAME_ERROR_RESPONSE.
 */
const val CLOSE_GAME_REQUEST = "ucip.closegame.w2gCloseGameRequest"

const val CLOSE_GAME_RESPONSE = "ucip.closegame.g2wCloseGameResponse"

const val CLOSE_GAME_ERROR_RESPONSE = "ucip.closegame.g2wCloseGameErrorResponse"
