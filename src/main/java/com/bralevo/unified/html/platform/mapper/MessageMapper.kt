/*
 * Parses a platform message posted from the page into its Message model. map reads the "ID" field,
 * looks up the class registered for that ID, and lets Gson build that class from the full JSON;
 * any exception is logged and becomes null. The table is built once per instance and is not
 * changed afterwards.
 */
package com.bralevo.unified.html.platform.mapper

import com.google.gson.Gson
import com.bralevo.unified.html.platform.model.AutoplayMessage
import com.bralevo.unified.html.platform.model.BusyStateMessage
import com.bralevo.unified.html.platform.model.GameLoadingProgressNotification
import com.bralevo.unified.html.platform.model.GameLogOut
import com.bralevo.unified.html.platform.model.GetAllLocalStorageValuesRequest
import com.bralevo.unified.html.platform.model.LaunchGame
import com.bralevo.unified.html.platform.model.Message
import com.bralevo.unified.html.platform.model.OnGamePromptReload
import com.bralevo.unified.html.platform.model.OnGameReady
import com.bralevo.unified.html.platform.model.OnGameReadyTakeMessage
import com.bralevo.unified.html.platform.model.PlayForRealRequest
import com.bralevo.unified.html.platform.model.SetLocalStorageValue
import com.bralevo.unified.html.platform.model.ShowPage
import com.bralevo.unified.html.platform.model.WindowIdMessage
import com.bralevo.unified.utils.Logger
import org.json.JSONObject

class MessageMapper {

    /**
     * Maps each received ID to the model class Gson should build; a new platform message needs
     * both a constant and an entry here.
     */
    private val messageTypes: HashMap<String, Class<out Message>> = hashMapOf(
            GAME_LOADING_PERCENT to GameLoadingProgressNotification::class.java,
            ON_GAME_READY to OnGameReady::class.java,
            AUTOPLAY to AutoplayMessage::class.java,
            BUSY_STATE to BusyStateMessage::class.java,
            WINDOW_ID to WindowIdMessage::class.java,
            SHOW_PAGE to ShowPage::class.java,
            ON_GAME_READY_TAKE_MESSAGE to OnGameReadyTakeMessage::class.java,
            GET_ALL_LOCAL_STORAGE_VALUES_REQUEST to GetAllLocalStorageValuesRequest::class.java,
            PLAY_FOR_REAL to PlayForRealRequest::class.java,
            GAME_LOG_OUT to GameLogOut::class.java,
            LAUNCH_GAME to LaunchGame::class.java,
            SET_LOCAL_STORAGE_VALUE to SetLocalStorageValue::class.java,
            ON_GAME_PROMPT_RELOAD to OnGamePromptReload::class.java
    )

    private val gson: Gson = Gson()

    fun map(messageJson: String): Message? {
        return try {
            // The string is parsed twice: JSONObject only to read the ID, then Gson over the same
            // full text, so fields beside ID reach the model. Example: {"ID":"0302", ...} selects
            // AutoplayMessage.
            val id = JSONObject(messageJson)
                    .getString(ID)
            gson.fromJson(messageJson, messageTypes[id])
        } catch (throwable: Exception) {
            Logger.e(throwable)
            null
        }
    }

    companion object{
        /**
         * Key of the type field; the lookup is case-sensitive, so a field named "id" would not
         * match.
         */
        private const val ID = "ID"
    }

}
