/*
 * Turns error notifications into dialogs. onError picks a behaviour string, then
 * baseErrorNotification reads the message, display type and other values from errorParams, a flat
 * list where each value follows its key. It shows either a session-time dialog or a message popup.
 * getDialogRequestCode maps behaviour, error code and fatality to the popup's request code. The
 * time-limit dialog callbacks either clear game state or ask the game service for a session
 * extension.
 */
package com.bralevo.gameplatform.sky

import android.app.Activity
import android.text.TextUtils

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.gameplatform.GameStateController
import com.bralevo.gameplatform.Lobby
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.nativeclient.event.ErrorNotificationHandler
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.DialogType

/**
 * Custom error notification handler for sky integration
 */
internal class SkyErrorNotificationHandler constructor(private val lobby: Lobby, private val componentProvider: ComponentProvider,
                                                       private val activity: Activity,
                                                       private val iClearGameState: GameStateController) : ErrorNotificationHandler {

    /**
     * Passed as the tag of every message popup.
     */
    private val TAG = SkyErrorNotificationHandler::class.java.simpleName

    /**
     * BEHAVIOUR is a key looked up in errorParams, and LOGOUT is the fixed behaviour for the
     * non-prompt session-time popup.
     */
    private object StringConsts {
        const val BEHAVIOUR = "behaviour"
        const val LOGOUT = "logout"
    }

    override fun onError(errorNotificationInfo: ErrorNotificationInfo?, isFatal: Boolean) {
        var behaviour: String? = null
        // Throws if the notification is null; behaviour stays null when the key is absent.
        if (errorNotificationInfo!!.errorParams.contains(StringConsts.BEHAVIOUR)) {
            behaviour = errorNotificationInfo.errorParams[errorNotificationInfo.errorParams.indexOf(StringConsts.BEHAVIOUR) + 1]
        }
        if (isFatal) {
            // A fatal error with no behaviour value falls back to gameFatal.
            baseErrorNotification(errorNotificationInfo, if (behaviour.isNullOrEmpty()) GAME_FATAL_BEHAVIOUR else behaviour, true)
        } else {
            when (errorNotificationInfo.errorCode.toInt()) {
                // Non-fatal codes 6 and 105 ignore the sent behaviour and use closeClient, which
                // getDialogRequestCode maps to request code 6.
                6, 105 -> baseErrorNotification(errorNotificationInfo, CLOSE_CLIENT_BEHAVIOUR, false)
                else -> baseErrorNotification(errorNotificationInfo, behaviour, false)
            }
        }


    }

    private fun baseErrorNotification(errorNotificationInfo: ErrorNotificationInfo?,
                                      behaviour: String?,
                                      isFatal: Boolean) {
        val indexOfMessage = errorNotificationInfo!!.errorParams.indexOf("message")
        // getOrElse yields an empty string when the computed index lies outside the list.
        val message = errorNotificationInfo.errorParams.getOrElse(indexOfMessage + 1) { "" }
        val displayType = errorNotificationInfo.errorParams.getOrElse(errorNotificationInfo.errorParams.indexOf("displayType") + 1) { "" }
        val dialogType = DialogType.getType(displayType)
        // Localized word appended to each extension period.
        val minutes = AndroidUtils.getResourceStringById(activity, R.string.com_pt_sky_exit_minutes)


        // Code 710 with messageId rg_sessiontime_prompt gets the time-limit dialog, and any other
        // 710 becomes a popup under the logout behaviour, which gives request code 7.
        when (errorNotificationInfo.errorCode) {
            // session time limit notification
            710L ->
                if ("rg_sessiontime_prompt" == errorNotificationInfo.errorParams[errorNotificationInfo.errorParams.indexOf("messageId") + 1]) {
                    val extensionTimes =
                        errorNotificationInfo.errorParams[errorNotificationInfo.errorParams.indexOf("extension_periods") + 1]

                    val periodsList = ArrayList<String>()
                    // For example, "15,30" gives two entries, 15 and 30, each followed by a space
                    // and the minutes string.
                    for (extensionTime in extensionTimes.split(",".toRegex()).toTypedArray()) {
                        val extendedTime = "$extensionTime $minutes"
                        periodsList.add(extendedTime)
                    }
                    // The dialog is told to exit unless the behaviour value equals logout,
                    // ignoring case.
                    val needExit = !LOGOUT_BEHAVIOUR.equals(errorNotificationInfo.errorParams[errorNotificationInfo.errorParams.indexOf(StringConsts.BEHAVIOUR) + 1], ignoreCase = true)
                    lobby.commonDialogs.showTimeLimitDialog(activity.fragmentManager, message, periodsList, dialogType, needExit, object : CommonDialogs.TimeLimitDialogListener {
                        override fun goToLobby() {
                            // Leaving for the lobby clears game state through the component
                            // provider's controller.
                            componentProvider.gameStateController.clearGameState(false, true, false)
                        }

                        override fun extend(time: Int) {
                            // Sends the chosen extension to the game service.
                            componentProvider.networkManager.getServiceImplementation(IGameService::class.java).respGamingSessionTimeExtend(time)
                        }
                    })

                } else {
                    createMessagePopup(message, getDialogRequestCode(StringConsts.LOGOUT, errorNotificationInfo.errorCode, isFatal), false)
                }
            // Cooldown popups are the only ones shown with skipIfDuplicate set to true.
            COOLDOWN_TIMER_ERROR.toLong() -> {
                val skipIfDuplicate = errorNotificationInfo.errorCode != null && errorNotificationInfo.errorCode == COOLDOWN_TIMER_ERROR.toLong()
                createMessagePopup(message,
                        getDialogRequestCode(behaviour, errorNotificationInfo.errorCode, isFatal),
                        skipIfDuplicate)
            }
            else
            -> createMessagePopup(message, getDialogRequestCode(behaviour, errorNotificationInfo.errorCode, isFatal), false)
        }
    }

    /**
     * Checks run in order and the first match wins. A fatal error with behaviour logout yields 7,
     * since logout is tested before fatality. A non-fatal 738 with no behaviour yields 30.
     */
    private fun getDialogRequestCode(behaviour: String?, errorCode: Long, isFatal: Boolean): Int {
        return if (OPEN_LOGIN == behaviour) {
            22
        } else if (LOGOUT_BEHAVIOUR == behaviour) {
            7
        } else if ((errorCode == OVER_BET_BONUS_ERROR.toLong() || errorCode == COOLDOWN_TIMER_ERROR.toLong()) && !isFatal && GAME_FATAL_BEHAVIOUR != behaviour) {
            30
        } else if (isFatal || GAME_FATAL_BEHAVIOUR == behaviour) {
            6
        } else if (errorCode == RESPONSIBLE_GAMBLING_SELF_EXCLUSION_ERROR.toLong()) {
            43
        } else if (errorCode == SELF_EXCLUDED_FROM_PLAYING_ERROR.toLong()) {
            61
        } else if (TextUtils.isEmpty(behaviour)) {
            // Reached only for a non-fatal error with a null or empty behaviour and none of the
            // listed codes; any other behaviour string yields 6.
            30
        } else {
            6
        }
    }

    private fun createMessagePopup(message: String, requestId: Int, skipIfDuplicate: Boolean) {
        // Shows a message dialog on the activity under the given request id.
        lobby.commonDialogs.showMessageDialog(activity, TAG, requestId, message, null, false, skipIfDuplicate)
    }


    private fun doBehaviour(behaviour: String?) {
        if (behaviour == OPEN_LOGIN) {
            goToLogin()
        } else if (behaviour == LOGOUT_BEHAVIOUR) {
            iClearGameState.clearGameState(false, true, false)
        } else if (behaviour == GAME_FATAL_BEHAVIOUR) {
            iClearGameState.clearGameState(false, true, false)
        } else if (behaviour == CLOSE_CLIENT_BEHAVIOUR) {
            iClearGameState.clearGameState(false, true, false)
        }
    }

    private fun goToLogin() {
        NCGamePlatform.get().lobby.showLogin(activity, 1)
        iClearGameState.clearGameState(false, true, false)
    }

    /**
     * Error codes are compared against errorCode, and behaviour strings against the value after
     * the behaviour key.
     */
    companion object {

        private const val OVER_BET_BONUS_ERROR = 129
        private const val OPEN_LOGIN = "openLogin"
        private const val GAME_FATAL_BEHAVIOUR = "gameFatal"
        private const val CLOSE_CLIENT_BEHAVIOUR = "closeClient"
        private const val LOGOUT_BEHAVIOUR = "logout"
        private const val RESPONSIBLE_GAMBLING_SELF_EXCLUSION_ERROR = 719
        private const val SELF_EXCLUDED_FROM_PLAYING_ERROR = 178
        private const val COOLDOWN_TIMER_ERROR = 738
    }
}
