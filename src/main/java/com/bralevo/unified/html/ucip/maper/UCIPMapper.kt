/*
 * Turns a JSON string received from the game into a typed UCIPMessage, or null when it cannot. The
 * "_type" field is first read with org.json and looked up in a table of known message names. The
 * matching class is then handed to Gson, which parses the same string a second time into that
 * class. The caller gets an object whose execute method routes the message to a MessageHandler.
 * Names that are recognised but have no class of their own map to DefaultMessage.
 */
package com.bralevo.unified.html.ucip.maper

import com.google.gson.Gson
import com.bralevo.unified.html.ucip.model.receive.AutoPlayEndNotification
import com.bralevo.unified.html.ucip.model.receive.AutoPlayStartNotification
import com.bralevo.unified.html.ucip.model.receive.BalanceUpdateNotification
import com.bralevo.unified.html.ucip.model.receive.BetUpdateNotification
import com.bralevo.unified.html.ucip.model.receive.CloseGameFrameCommand
import com.bralevo.unified.html.ucip.model.receive.CloseGameResponse
import com.bralevo.unified.html.ucip.model.receive.CustomActionCommand
import com.bralevo.unified.html.ucip.model.receive.DefaultMessage
import com.bralevo.unified.html.ucip.model.receive.ErrorNotification
import com.bralevo.unified.html.ucip.model.receive.GameChangeNotification
import com.bralevo.unified.html.ucip.model.receive.GameReadyNotification
import com.bralevo.unified.html.ucip.model.receive.InitializationRequest
import com.bralevo.unified.html.ucip.model.receive.LoadingEndNotification
import com.bralevo.unified.html.ucip.model.receive.LoadingProgressNotification
import com.bralevo.unified.html.ucip.model.receive.LoadingStartNotification
import com.bralevo.unified.html.ucip.model.receive.OpenPageCommand
import com.bralevo.unified.html.ucip.model.receive.PauseNotification
import com.bralevo.unified.html.ucip.model.receive.PlayForRealCommand
import com.bralevo.unified.html.ucip.model.receive.SoundUpdateNotificationReceive
import com.bralevo.unified.html.ucip.model.receive.SwitchGameCommand
import com.bralevo.unified.html.ucip.model.receive.UCIPMessage
import com.bralevo.unified.html.ucip.model.receive.UiStateNotification
import com.bralevo.unified.utils.Logger
import java.lang.reflect.Type
import org.json.JSONObject

object UCIPMapper {

    private const val TYPE = "_type"
    /**
     * Keys follow the "ucip.<group>.g2w<Name>" pattern and must match the incoming "_type" text
     * exactly. Supporting a new message needs a row here plus a UCIPMessage subclass. Several
     * rows, such as the game round and betting period notifications and the close game error
     * response, share DefaultMessage.
     */
    private val messageTypes = hashMapOf<String, Class<*>>(
        "ucip.basic.g2wInitializationRequest" to InitializationRequest::class.java,
        "ucip.basic.g2wCloseGameFrameCommand" to CloseGameFrameCommand::class.java,
        "ucip.closegame.g2wCloseGameResponse" to CloseGameResponse::class.java,
        "ucip.closegame.g2wCloseGameErrorResponse" to DefaultMessage::class.java,
        "ucip.sound.g2wSoundUpdateNotification" to SoundUpdateNotificationReceive::class.java,
        "ucip.openpage.g2wOpenPageCommand" to OpenPageCommand::class.java,
        "ucip.switchgame.g2wSwitchGameCommand" to SwitchGameCommand::class.java,
        "ucip.gamechange.g2wGameChangeNotification" to GameChangeNotification::class.java,
        "ucip.switchmode.g2wPlayForRealCommand" to PlayForRealCommand::class.java,
        "ucip.loadingstatus.g2wLoadingStartNotification" to LoadingStartNotification::class.java,
        "ucip.loadingstatus.g2wLoadingEndNotification" to LoadingEndNotification::class.java,
        "ucip.loadingstatus.g2wLoadingProgressNotification" to LoadingProgressNotification::class.java,
        "ucip.loadingstatus.g2wGameReadyNotification" to GameReadyNotification::class.java,
        "ucip.displaystatus.g2wUiStateNotification" to UiStateNotification::class.java,
        "ucip.pause.g2wPauseNotification" to PauseNotification::class.java,
        "ucip.errors.g2wErrorNotification" to ErrorNotification::class.java,
        "ucip.gameround.g2wGameRoundStartNotification" to DefaultMessage::class.java,
        "ucip.gameround.g2wGameRoundEndNotification" to DefaultMessage::class.java,
        "ucip.bettingperiod.g2wBettingPeriodStartNotification" to DefaultMessage::class.java,
        "ucip.bettingperiod.g2wBettingPeriodEndNotification" to DefaultMessage::class.java,
        "ucip.autoplay.g2wAutoplayStartNotification" to AutoPlayStartNotification::class.java,
        "ucip.autoplay.g2wAutoplayEndNotification" to AutoPlayEndNotification::class.java,
        "ucip.betupdate.g2wBetUpdateNotification" to BetUpdateNotification::class.java,
        "ucip.balanceupdate.g2wBalanceUpdateNotification" to BalanceUpdateNotification::class.java,
        "ucip.actions.g2wCustomActionCommand" to CustomActionCommand::class.java
    )

    /**
     * One Gson instance is created here and reused for every call to map.
     */
    private val gson = Gson()

    /**
     * Any Exception from either parse step is caught, logged and turned into a null result, so
     * callers must check for null.
     */
    fun map(messageJson: String): UCIPMessage? = try {
        // getString throws when the text is not a JSON object or has no "_type" field, which sends
        // control to the catch block.
        val type = JSONObject(messageJson).getString(TYPE)
        // A name missing from the table looks up as null, and that null is passed to Gson as the
        // target Type.
        gson.fromJson<UCIPMessage>(messageJson, messageTypes[type] as Type?)
    } catch (e: Exception) {
        // The exception is logged before map returns null.
        Logger.e(e)
        null
    }
}
