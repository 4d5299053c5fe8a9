/*
 * Turns a download failure into a ready alert. createDialogFragment starts a builder with the
 * request id and picks one configure function by the error's type: I/O errors are also sorted by
 * message text, and HTTP errors by status code. Each configure function only adds text, buttons
 * and, for the Wi-Fi case, extras to that shared builder before it is built. Callers use GAME_INFO
 * and the button ids to act on the user's choice.
 */
package com.bralevo.unified.game.download

import android.os.Bundle

import com.bralevo.game.GameLayer
import com.bralevo.middle.downloadmanager.HttpException
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

object GameDownloadErrorHelper {
    /**
     * Bundle key under which the Wi-Fi-only alert stores the GameInfo, so whoever handles the
     * continue button can read back which game to download.
     */
    val GAME_INFO = "gameInfo"
    /**
     * Positive-button ids for the games-limit and Wi-Fi alerts, letting a result handler tell
     * these answers apart from a plain OK.
     */
    val BUTTON_ID_GAME_MANAGEMENT = 1000
    val BUTTON_ID_CONTINUE_DOWNLOAD = 1001

    /**
     * Matched against the lowercased IOException message, so both texts must stay lowercase for
     * the contains checks to match.
     */
    private val TEXT_NO_SPACE_LEFT = "no space left"
    private val TEXT_NOT_ENOUGH_SPACE = "not enough space"

    fun createDialogFragment(requestId: Int, error: Throwable?): AlertDialogFragmentSupport {
        val builder = Alert.builder().requestId(requestId)
        if (null == error) {
            configureSomethingWentWrongAlert(builder)
        }

        // UnknownHostException is itself an IOException, so its branch must stay above the
        // IOException branch or it would be sorted by message text instead.
        when (error) {
            is GameLayer.NoInternetException -> configureNoInternetAlert(builder)
            is GameLayer.OnlyWifiException -> configureUpdateOnWifiOnlyAlert(builder, error.gameInfo)
            is GameLayer.GameLimitReachedException -> configureGamesLimitReachedAlert(builder)
            is TimeoutException, is UnknownHostException -> configureServerIsNotAvailableAlert(builder)
            is IOException -> {
                val message = error.message
                if (null != message) {
                    // Example: "No space left on device" lowercases to contain "no space left",
                    // giving the not-enough-space alert; other or null messages get the generic
                    // alert.
                    val lowerMessage = message.toLowerCase()
                    if (lowerMessage.contains(TEXT_NO_SPACE_LEFT) || lowerMessage.contains(TEXT_NOT_ENOUGH_SPACE)) {
                        configureNotEnoughSpaceAlert(builder)
                    } else {
                        configureSomethingWentWrongAlert(builder)
                    }
                } else {
                    configureSomethingWentWrongAlert(builder)
                }

            }
            is HttpException -> {
                // Only status 404 counts as an unreachable server; any other code gets the generic
                // message.
                if (error.errorCode == 404) {
                    configureServerIsNotAvailableAlert(builder)
                } else {
                    configureSomethingWentWrongAlert(builder)
                }
            }
            else -> configureSomethingWentWrongAlert(builder)
        }

        return builder.build()
    }

    private fun configureNoInternetAlert(builder: Alert.Builder) {
        builder.message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"))

    }

    private fun configureUpdateOnWifiOnlyAlert(builder: Alert.Builder, gameInfo: GameInfo) {
        val extras = Bundle()
        extras.putParcelable(GAME_INFO, gameInfo)

        builder.message(I18N.get("LOBBY_UPDATE_ON_WIFI_MESSAGE"))
                .extras(extras)
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .positiveButtonId(BUTTON_ID_CONTINUE_DOWNLOAD)
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
    }

    private fun configureGamesLimitReachedAlert(builder: Alert.Builder) {
        builder.title(I18N.get("LOBBY_GAMES_LIMIT_REACHED_MESSAGE_TITLE"))
                .message(I18N.get("LOBBY_GAMES_LIMIT_REACHED_MESSAGE_TEXT"))
                .positiveButtonId(BUTTON_ID_GAME_MANAGEMENT)
                .positiveButton(I18N.get("LOBBY_GAMES_LIMIT_REACHED_GAME_MANAGEMENT_TEXT"))
                .negativeButton(I18N.get("LOBBY_GAMES_LIMIT_REACHED_DONT_DOWNLOAD_TEXT"))

    }

    private fun configureNotEnoughSpaceAlert(builder: Alert.Builder) {
        builder.message(I18N.get("LOBBY_NOT_ENOUGH_SPACE_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"))
    }

    private fun configureServerIsNotAvailableAlert(builder: Alert.Builder) {
        builder.message(I18N.get("LOBBY_SERVER_IS_NOT_AVAILABLE_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"))
    }

    private fun configureSomethingWentWrongAlert(builder: Alert.Builder) {
        builder.message(I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_GAME_DOWNLOAD_ERROR_OK"))
    }
}
