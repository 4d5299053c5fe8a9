/*
 * Builds one custom menu button from a JSON object: its id, captions per language, image paths per
 * state and the modes it is available in. Parsing runs once in init. A JSONException is logged,
 * and fields filled before the failure are kept. Captions fall back to English, and visibility is
 * derived from the REAL and FUN modes. Image paths are rebased under pathToResources.
 */
package com.bralevo.unified.commons.menu

import com.bralevo.unified.commons.model.filter.Visibility
import com.bralevo.unified.utils.Logger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GameMenuCustomButton(
    language: String?,
    gameCode: String,
    pathToResources: String,
    model: JSONObject
) {

    private var id: String? = null
    private val captions = HashMap<String, String>()
    private val images = HashMap<String, String>()
    private val modes = HashSet<String>()
    private var language = "en"

    val idForMessengerAction: String
        get() = "user_button_$id"

    val caption: String?
        get() {
            val caption = captions[language]
            return caption ?: captions["en"]
        }

    val visibility: Visibility
        get() = if (modes.contains("REAL") && modes.contains("FUN")) {
            Visibility.all
        } else if (modes.contains("REAL")) {
            Visibility.loggedIn
        } else {
            Visibility.loggedOut
        }

    /**
     * Full rebased path of the enabled-state image, or null if the JSON gave none.
     */
    val defaultImage: String?
        get() = images[ButtonState.ENABLED.stateName]

    init {
        // A null language keeps the "en" default.
        if (language != null) {
            this.language = language
        }
        try {
            parseButton(gameCode, pathToResources, model)
        } catch (e: JSONException) {
            Logger.d(TAG, "Wrong JSON for custom game BUTTON")
            Logger.e(e)
        }

    }

    @Throws(JSONException::class)
    private fun parseButton(gameCode: String, pathToResources: String, model: JSONObject) {
        if (model.has(ID)) {
            id = model.getString(ID)
        }
        if (model.has(CAPTIONS)) {
            val jsonObject = model.getJSONObject(CAPTIONS)
            // Each key is a language code, matched later against language in the caption getters.
            val iter = jsonObject.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val value = jsonObject.getString(key)
                captions[key] = value
            }
        }

        if (model.has(IMAGES)) {
            val jsonObject = model.getJSONObject(IMAGES)
            val iter = jsonObject.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                var value = jsonObject.getString(key)
                // Strips the game's relative prefix, then prepends the base. E.g. gameCode "g1",
                // pathToResources "/res" and value "../g1/resources/b.png" give "/res/b.png".
                value = value.replace("../$gameCode/resources", "", false)
                images[key] = pathToResources + value
            }
        }

        // Mode strings are stored as given; visibility only looks for "REAL" and "FUN".
        if (model.has(AVAILABLE_IN_MODE)) {
            val jsonArray = model.getJSONArray(AVAILABLE_IN_MODE)
            val length = jsonArray.length()
            for (i in 0 until length) {
                val mode = jsonArray.getString(i)
                modes.add(mode)
            }
        }
    }

    /**
     * Same English fallback as caption, but for an explicit code; null if neither caption exists.
     */
    fun getCaptionForLanguage(languageCode: String): String? {
        val caption = captions[languageCode]
        return caption ?: captions["en"]
    }

    /**
     * Requires an image for the state, because the path is dereferenced with !!. Returns the bare
     * file name without .png or .jpg, e.g. "/res/img/b_on.png" gives "b_on".
     */
    fun getImageForState(state: ButtonState): String? {
        var imageUrl: String? = images[state.stateName]
        var firstIndex = imageUrl!!.lastIndexOf("/")
        // With no slash the whole string is kept; otherwise the name starts just after the last
        // slash.
        if (firstIndex < 0) {
            firstIndex = 0
        } else {
            firstIndex = firstIndex + 1
        }
        imageUrl = imageUrl.substring(firstIndex, imageUrl.length)
        imageUrl = imageUrl.replace(".png", "", false)
        imageUrl = imageUrl.replace(".jpg", "", false)
        return imageUrl
    }

    enum class ButtonState(val stateName: String) {
        ENABLED("enabled"),
        PRESSED("pressed"),
        DISABLED("disabled")
    }

    companion object {
        private val TAG = GameMenuCustomButton::class.java.simpleName

        private val ID = "id"
        private val CAPTIONS = "captions"
        private val IMAGES = "images"
        private val AVAILABLE_IN_MODE = "availableInMode"
    }
}
