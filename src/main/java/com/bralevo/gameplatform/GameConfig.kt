/*
 * Loads the settings of one game from its asset folder and answers flag and value queries from
 * them. GameConfig holds at most one GameSettings, created by initGameSettings and dropped by
 * resetGameSettings. GameSettings parses config.json under the asset path when it is constructed.
 * If that succeeds, it also reads the "config" object of config.jmm, and in every case it then
 * builds the menu buttons config. The getters read the parsed JSON again on each call and fall
 * back to a default when the JSON or key is missing, logging through Logger.
 */
package com.bralevo.gameplatform

import android.content.pm.ActivityInfo
import com.bralevo.gameplatform.utils.FileFinder
import com.bralevo.nativeclient.configuration.Configuration
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.GameMenuCustomButton
import com.bralevo.unified.utils.Logger
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class GameConfig {
    companion object {
        private val LOG_TAG = GameConfig::class.java.simpleName
        private val TAG = GameConfig::class.java.simpleName

        /**
         * Keys looked up in config.json, one per getter below.
         */
        private const val GTS_GAME = "GTSGame"

        private const val FSB_ACTIVE = "fsbActive"
        private const val JACKPOT_ENABLE = "jackpotEnable"

        //constants related to forbidden buttons on the game menu
        private const val FORBIDDEN_BUTTONS = "cpMobileForbiddenButtons"
        private const val ID = "id"

        private const val GC_ACTIVE = "gcActive"
        private const val GC_VERSION = "gcVersion"

        private const val GAMECODE = "game_code"

        private const val KEY_CHEATS_ENABLED = "cheats_enabled"

        /**
         * serverType returns SERVER_TYPE_GTS for GTS games, and otherwise the server_type string
         * from config.jmm.
         */
        const val SERVER_TYPE_CASINO = "casino"
        const val SERVER_TYPE_GTS = "gts"
    }

    /**
     * Throws NullPointerException before initGameSettings or after resetGameSettings, so callers
     * should check areGameSettingsInitialized first.
     */
    val settings: GameSettings
        get() {
            return gameSettings!!
        }

    private var gameSettings: GameSettings? = null

    /**
     * The constants are lower-case because orientation matches them with Orientation.valueOf on
     * the raw string, and the case must be exact: "Landscape" fails and falls back to landscape.
     */
    enum class Orientation {
        landscape,
        portrait,
        both
    }

    /**
     * Replaces any earlier settings, and the constructor reads and parses both files synchronously
     * on the calling thread.
     */
    fun initGameSettings(gameAssetsPath: String?, activeLanguage: String?) {
        gameSettings = GameSettings(gameAssetsPath, activeLanguage)
    }

    fun areGameSettingsInitialized(): Boolean {
        return gameSettings != null
    }

    fun resetGameSettings() {
        gameSettings = null
    }

    class GameSettings(gameAssetPath: String?, private val language: String?) {
        private val path: String
        private var json: JSONObject? = null
        /**
         * Starts at sensor landscape and nothing in this class assigns it; it is separate from the
         * orientation property read from config.jmm.
         */
        var supportedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        private var gameAssetsPath = ""

        private var fullConfigJson: JSONObject? = null

        /**
         * Assigned by readMenuButtonsConfig, which init runs even when the JSON failed to load, so
         * it is set before the constructor returns.
         */
        private lateinit var gameMenuButtonsConfig: GameMenuButtonsConfig

        init {
            // The path is built by string concatenation, so a null gameAssetPath yields the text
            // "null/config.json", while gameAssetsPath keeps its initial value.
            this.path = gameAssetPath + DEFAULT_SUFFIX_TO_CONFIG
            if(gameAssetPath != null)
                gameAssetsPath = gameAssetPath

            // Must run after path and gameAssetsPath are set, because init and loadFullConfigJson
            // read both.
            init()
        }

        /**
         * Gives false with a log when json is null, false silently when the key is absent, and
         * otherwise optBoolean, which also gives false for values that are not boolean-like.
         */
        val isFreeSpinsActive: Boolean
            get() {
                var value = false
                if (json != null) {
                    if (json!!.has(FSB_ACTIVE)) {
                        value = json!!.optBoolean(FSB_ACTIVE)
                        Logger.e(LOG_TAG, "fsbActive found IN JSON: $value")
                    }
                } else {
                    Logger.e(LOG_TAG, "fsbActive is not FOUND IN JSON")
                }
                return value
            }

        val isGtsGame: Boolean
            get() {
                var value = false
                if (json != null) {
                    if (json!!.has(GTS_GAME)) {
                        value = json!!.optBoolean(GTS_GAME)
                        Logger.e(LOG_TAG, "GTSGame found IN JSON: $value")
                    }
                } else {
                    Logger.e(LOG_TAG, "GTSGame is not FOUND IN JSON")
                }
                return value
            }

        val isGoldenChipActive: Boolean
            get() {
                var value = false
                if (json != null) {
                    if (json!!.has(GC_ACTIVE)) {
                        value = json!!.optBoolean(GC_ACTIVE)
                        Logger.e(LOG_TAG, "gcActive found IN JSON: $value")
                    }
                } else {
                    Logger.e(LOG_TAG, "gcActive is not FOUND IN JSON")
                }
                return value
            }

        /**
         * Unlike the flags above, this one skips the has check, relies on the optBoolean default
         * and logs on every call.
         */
        val isJackpotEnable: Boolean
            get() {
                var value = false
                if (json != null) {
                    value = json!!.optBoolean(JACKPOT_ENABLE, false)
                }
                Logger.e(LOG_TAG, "isJackpotEnable: $value")
                return value
            }

        /**
         * Gives -1 when json or the key is missing, but optInt gives 0 for a value that is not
         * numeric, so 0 and -1 mean different things.
         */
        val goldenChipVersion: Int
            get() = if (json != null && json!!.has(GC_VERSION)) {
                json!!.optInt(GC_VERSION)
            } else -1

        /**
         * Collects the id of each array entry, skipping entries without one; the set collapses
         * duplicates. For [{"id":"help"},{"x":1},{"id":"help"}] the result is {"help"}. A
         * non-object element throws, is caught and logged, and the ids gathered before it are
         * kept.
         */
        private val forbiddenButtons: Set<String>
            get() {
                val forbiddenButtons = HashSet<String>()

                if (json != null) {
                    if (json!!.has(FORBIDDEN_BUTTONS)) {
                        try {
                            val array = json!!.getJSONArray(FORBIDDEN_BUTTONS)
                            val size = array.length()
                            for (i in 0 until size) {
                                val obj = array.getJSONObject(i)
                                if (obj.has(ID)) {
                                    val value = obj.getString(ID)
                                    forbiddenButtons.add(value)
                                }
                            }
                            Logger.e(LOG_TAG, "cpMobileForbiddenButtons found IN JSON: $array")
                        } catch (e: Exception) {
                            Logger.e(e)
                        }

                    }
                } else {
                    Logger.e(LOG_TAG, "cpMobileForbiddenButtons is not FOUND IN JSON")
                }

                return forbiddenButtons
            }

        /**
         * Gives "" when json or the key is missing; optString turns a non-string value into its
         * text form.
         */
        val gameCode: String
            get() {
                if (json != null) {
                    if (json!!.has(GAMECODE)) {
                        val gameCode = json!!.optString(GAMECODE)
                        Logger.e(LOG_TAG, "gameCode found IN JSON: $gameCode")
                        return gameCode
                    }
                } else {
                    Logger.e(LOG_TAG, "GameCode is not FOUND IN JSON")
                }
                return ""
            }

        val isTableGame: Boolean
            get() {
                var isTableGame = false

                if (json != null) {
                    if (json!!.has("tableGame")) {
                        isTableGame = json!!.optBoolean("tableGame", false)
                        Logger.e(LOG_TAG, "ISTABLEGAME VALUE FOUND IN JSON: $isTableGame")
                    }
                } else {
                    Logger.e(LOG_TAG, "ISTABLEGAME VALUE NOT FOUND IN JSON, USE DEFAULT INSTEAD: $isTableGame")
                }

                return isTableGame
            }

        /**
         * Read from config.jmm, not config.json. A missing file or key, a non-string value or an
         * unknown name all end in landscape, with a log.
         */
        val orientation: Orientation
            get() {
                if (fullConfigJson != null) {
                    if (fullConfigJson!!.has("supported_orientation")) {
                        try {
                            return Orientation.valueOf(fullConfigJson!!.getString("supported_orientation"))
                        } catch (ignore: Exception) {
                        }
                    }
                }
                Logger.e("Can't read orientation from game config")
                return Orientation.landscape
            }

        /**
         * isGtsGame is checked first, so GTSGame true in config.json overrides any server_type in
         * config.jmm.
         */
        val serverType: String
            get() {
                if (isGtsGame) {
                    return SERVER_TYPE_GTS
                }
                if (fullConfigJson != null) {
                    if (fullConfigJson!!.has("server_type")) {
                        try {
                            return fullConfigJson!!.getString("server_type")
                        } catch (ignore: Exception) {
                        }
                    }
                }
                return ""
            }

        /**
         * If config.json throws, loadFullConfigJson never runs and fullConfigJson stays null. If
         * config.jmm throws, the already parsed json is kept. Only IOException and JSONException
         * are caught here.
         */
        private fun init() {
            try {
                json = Configuration.getJsonFromFile(File(path))
                loadFullConfigJson()
            } catch (e: IOException) {
                Logger.e(LOG_TAG, "File not found for game config: $path")
                Logger.e(e)
            } catch (e: JSONException) {
                Logger.e(LOG_TAG, "JSON is not valid in file: $path")
                Logger.e(e)
            }

            readMenuButtonsConfig()
        }

        /**
         * Only the nested "config" object is kept. getJSONObject throws JSONException when that
         * key is absent, and init catches it. A null result from getJsonFromFile leaves
         * fullConfigJson null.
         */
        private fun loadFullConfigJson() {
            val configFilesFinder = FileFinder()
            val jmmConfig = configFilesFinder.findFileInDir(File(gameAssetsPath), CONFIG_FILE)

            if (jmmConfig != null && jmmConfig.exists()) {
                val json = Configuration.getJsonFromFile(jmmConfig)
                fullConfigJson = json?.getJSONObject("config")
            }
            configFilesFinder.clear()
        }

        /**
         * Defaults are settings hidden, help shown and an empty caption. A menuButtonsConfig value
         * that is not an object is logged and the defaults are used. The forbidden buttons are
         * attached here once, at construction.
         */
        private fun readMenuButtonsConfig() {

            var showSettings = false
            var showHelp = true
            var paytableCaption = ""
            if (json != null) {
                if (json!!.has(MENU_BUTTONS_CONFIG)) {
                    try {
                        val menuConfig = json!!.getJSONObject(MENU_BUTTONS_CONFIG)
                        showSettings = menuConfig.optBoolean(SHOW_SETTINGS, false)
                        showHelp = menuConfig.optBoolean(SHOW_HELP, true)
                        paytableCaption = menuConfig.optString(PAYTABLE_CAPTION)
                    } catch (e: JSONException) {
                        Logger.e(e)
                    }

                }
            }
            gameMenuButtonsConfig = GameMenuButtonsConfig(showSettings, showHelp, paytableCaption)
            gameMenuButtonsConfig.setForbiddenButtons(forbiddenButtons)
        }

        /**
         * Each access rebuilds the custom buttons from JSON and sets them on the same shared
         * config object, so every call creates new GameMenuCustomButton instances.
         */
        val menuButtonsConfig: GameMenuButtonsConfig
            get() {
                gameMenuButtonsConfig.setCustomButtons(gameButtons)
                return gameMenuButtonsConfig
            }

        /**
         * Makes one button per addMenuButtons entry, passing language, gameCode and the asset
         * path. A non-object element stops the loop, and the buttons made so far are kept.
         */
        private val gameButtons: List<GameMenuCustomButton>
            get() {
                val buttons = ArrayList<GameMenuCustomButton>()
                if (json != null) {
                    if (json!!.has(ADD_MENU_BUTTONS)) {
                        try {
                            val array = json!!.getJSONArray(ADD_MENU_BUTTONS)
                            val size = array.length()
                            for (i in 0 until size) {
                                var button = GameMenuCustomButton(language, gameCode, gameAssetsPath, array.getJSONObject(i))
                                buttons.add(button)
                            }
                        } catch (e: JSONException) {
                            Logger.e(e)
                        }

                    }
                }

                return buttons
            }

        /**
         * Returns true at the first addMenuButtons entry whose id equals "statistic" ignoring
         * case, so "Statistic" also matches. A malformed entry ends the search with false unless a
         * match was found earlier.
         */
        fun hasStatistic(): Boolean {
            var res = false
            if (json != null) {
                if (json!!.has(ADD_MENU_BUTTONS)) {
                    try {
                        val array = json!!.getJSONArray(ADD_MENU_BUTTONS)
                        val size = array.length()
                        for (i in 0 until size) {
                            val obj = array.getJSONObject(i)
                            if (obj.has(ID) && "statistic".equals(obj.getString(ID), true)) return true
                        }
                    } catch (e: JSONException) {
                        Logger.e(e)
                    }

                }
            }
            return res
        }

        companion object {
            /**
             * Looked up by FileFinder starting from the asset folder.
             */
            private const val CONFIG_FILE = "config.jmm"

            /**
             * Appended to the asset path to locate config.json.
             */
            private const val DEFAULT_SUFFIX_TO_CONFIG = "/config.json"

            private const val MENU_BUTTONS_CONFIG = "menuButtonsConfig"
            private const val ADD_MENU_BUTTONS = "addMenuButtons"
            private const val SHOW_SETTINGS = "showSettings"
            private const val SHOW_HELP = "showHelp"

            private const val PAYTABLE_CAPTION = "paytableCaption"
        }
    }
}
