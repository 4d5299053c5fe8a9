/*
 * Tracks golden chip bonuses for the running game: it asks the server for the balance breakdown,
 * totals chips per chip value, and shows a notification and a menu button from those totals. It
 * also passes the bonus data to the game through the messenger in one of three formats chosen by
 * goldenChipVersion. Scene changes, explicit requests and server balance pushes all lead to
 * requestBonuses, then to processServerGoldenChipsUpdate, which both updates the UI and notifies
 * the game. While the game context is busy, only the newest breakdown is kept, and it is delivered
 * when the busy observable next emits false. Server requests start only after a
 * GameSceneChangedEvent has set gameLoaded.
 */
package com.bralevo.gameplatform.controllers

import android.content.Context
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo
import com.bralevo.casino.common.types.game.response.BonusDataGCB
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownErrorResponse
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse
import com.bralevo.casino.gateway.game.messages.GoldenChipBalanceNotification
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfErrorResponse
import com.bralevo.casino.gateway.game.messages.common.GetGoldenChipPlatformConfResponse
import com.bralevo.core.client.api.IEventHandler
import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.GameSceneChangedEvent
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsRequestedEvent
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsUpdatedGameEvent
import com.bralevo.gameplatform.overlay.BonusNotificationType
import com.bralevo.nativeclient.analytics.GameAnalytics
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent
import com.bralevo.nativeclient.menu.event.ShowGoldenChipInfoPageEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.android.schedulers.AndroidSchedulers

/**
 * Call subscribe once to wire up the buses and network handlers, and unSubscribe to detach from
 * both event buses.
 */
class GoldenChipsController(private val context: Context?, private val componentProvider: ComponentProvider) {
    private val gameConfig: GameConfig?
    private var firstBonusUpdate: Boolean = false
    /**
     * Starts at Int.MAX_VALUE so no real count can look like an increase before the first update;
     * the first update still notifies because firstBonusUpdate is passed as showDebugNotification.
     */
    private var lastGoldenChipsCount: Int = 0
    private var gameLoaded: Boolean = false
    /**
     * Holds one pending breakdown only, so a newer update received while busy replaces an older
     * undelivered one.
     */
    private var lastBalanceBreakDownInfo: BalanceBreakdownInfo? = null

    init {
        this.gameConfig = componentProvider.gameConfig
        this.firstBonusUpdate = true
        this.lastGoldenChipsCount = Integer.MAX_VALUE
    }

    fun subscribe() {
        componentProvider.debugEventBus.register(this)
        val settings = gameConfig!!.settings
        // The network handler, the event bus registration and the busy observer are set up only
        // when both the resource flag and the game settings enable golden chips; the debug bus is
        // registered in every case.
        if (context!!.getResources().getBoolean(R.bool.com_pt_show_golden_chips) && settings != null && settings.isGoldenChipActive) {
            subscribeToNetworkEvents()
            componentProvider.eventBus.register(this)
            // deliver the balance that was held back while the game was busy
            componentProvider
                .gameContext
                .busyObservable
                .subscribe { busy ->
                    if (!busy) {
                        // The pending value is cleared after sending, so each deferred breakdown
                        // reaches the game once.
                        if (lastBalanceBreakDownInfo != null) {
                            sendBalanceNotificationToGame(lastBalanceBreakDownInfo!!)
                            lastBalanceBreakDownInfo = null
                        }
                    }
                }
        }
    }

    fun unSubscribe() {
        componentProvider.debugEventBus.unregister(this)
        componentProvider.eventBus.unregister(this)
    }

    private fun subscribeToNetworkEvents() {
        componentProvider
            .networkManager
            .registerEventHandler(
                object : IEventHandler<GoldenChipBalanceNotification> {
                    override fun onEvent(goldenChipBalanceNotification: GoldenChipBalanceNotification) {
                        // Server pushes before the first scene change are dropped rather than
                        // queued.
                        if (gameLoaded) {
                            requestBonuses()
                        }
                    }
                },
                GoldenChipBalanceNotification::class.java)
    }

    /**
     * Chip counts reported by the game only refresh the platform UI and are not sent back to the
     * game; malformed JSON becomes a RuntimeException carrying the raw JSON text.
     */
    fun onEvent(event: GoldenChipsUpdatedGameEvent) {
        try {
            updateUI(getChipsMapFromJson(event.json), event.showDebugNotification)
        } catch (e: JSONException) {
            throw RuntimeException("Can not parse JSON from Game: " + event.json)
        }

    }

    fun onEvent(event: ShowGoldenChipInfoPageEvent) {
        // Asks the game to open its info page, then logs the click with the current game code as
        // the {gameId} placeholder.
        componentProvider.messenger.request("{\"classifier\":\"GoldenChipInfoPageNotification\"}", null)
        val gameCode = gameConfig!!.settings.gameCode
        GameAnalytics.get()
            .tracker
            .sendEvent(Events.just("golden_chip_button_click").withPlaceholder("{gameId}", gameCode))
    }

    fun onEvent(event: GameSceneChangedEvent) {
        // Any scene change marks the game as loaded, but bonuses are fetched only when the scene
        // is "game".
        gameLoaded = true
        if (event.gameScene == "game") {
            requestBonuses()
        }
    }

    fun onEvent(event: GoldenChipsRequestedEvent) {
        if (gameLoaded) {
            requestBonuses()
        }
    }

    /**
     * The chips map is built first, and it dereferences the breakdown with !!, so a null response
     * throws before anything is stored or sent.
     */
    private fun processServerGoldenChipsUpdate(balanceBreakdownInfo: BalanceBreakdownInfo?) {
        val chipsMap = getChipsMapFromBonusInfo(balanceBreakdownInfo)
        if (componentProvider.gameContext.isBusy) {
            lastBalanceBreakDownInfo = balanceBreakdownInfo
        } else {
            sendBalanceNotificationToGame(balanceBreakdownInfo!!)
        }
        // The UI updates right away even when delivery to the game is deferred.
        updateUI(chipsMap, firstBonusUpdate)
        // After the first server update, a notification appears only when the total count grows.
        firstBonusUpdate = false
    }

    private fun sendBalanceNotificationToGame(balanceBreakdownInfo: BalanceBreakdownInfo) {
        // Version 2 sends the raw per-bonus list. Version 3 first fetches the platform config and
        // sends only once it arrives; a config error is logged and nothing is sent. Any other
        // version sends the map aggregated by chip value.
        if (gameConfig!!.settings.goldenChipVersion == GOLDEN_CHIP_VERSION_2) {
            sendGoldenChipNotificationV2(balanceBreakdownInfo.gcbBonuses)
        } else if (gameConfig.settings.goldenChipVersion == GOLDEN_CHIP_VERSION_3) {
            requestConfigs().subscribe(
                { config -> sendGoldenChipNotificationV3(balanceBreakdownInfo.gcbBonuses, config) },
                { Logger.e(RxJava2Debug.getEnhancedStackTrace(it)) })
        } else {
            sendGoldenChipNotification(getChipsMapFromBonusInfo(balanceBreakdownInfo))
        }
    }

    private fun updateUI(chipsMap: Map<Double, Int>, showDebugNotification: Boolean) {
        runOnUiThread(
            Runnable {
                // Example: the map {0.5: 4, 1.0: 2} gives a count of 6 and a value of 0.5*4 +
                // 1.0*2 = 4.0.
                var totalGoldenChipsValue = 0.0
                var totalGoldenChipsCount = 0
                for ((k, value) in chipsMap) {
                    totalGoldenChipsCount += value
                    totalGoldenChipsValue += k * value.toDouble()
                }
                // Example: with a last count of 3, a new total of 5 shows the notification, while
                // 2 does not unless showDebugNotification is set; a total of 0 never notifies.
                if (totalGoldenChipsCount > 0 && (showDebugNotification || totalGoldenChipsCount > lastGoldenChipsCount)) {
                    componentProvider
                        .bonusNotificatonController
                        .showNotification(
                            BonusNotificationType.GOLDEN_CHIPS,
                            getNotificationMessage(totalGoldenChipsCount, totalGoldenChipsValue))
                }
                componentProvider.bonusNotificatonController.goldenChipsCount = totalGoldenChipsCount

                // The menu button is shown only while chips remain; the MenuUpdateEvent posted
                // below makes the menu read this flag again.
                gameConfig!!
                    .settings
                    .menuButtonsConfig
                    .isShowGoldenChips = totalGoldenChipsCount > 0

                // This runs on the main thread, so the next comparison uses the count from the
                // most recently run update.
                lastGoldenChipsCount = totalGoldenChipsCount
                componentProvider.eventBus.post(MenuUpdateEvent())
            })
    }

    private fun getNotificationMessage(goldenChipsCount: Int, goldenChipsValue: Double): String {
        // The value is the lobby currency sign followed by the Double's default text, so 4.0 with
        // a "$" sign reads "$4.0".
        return I18N.get("GAMEUI_NOTIFICATION_GOLDENCHIPS_AVAILABLE")
            .replace(COUNT_PLACEHOLDER, goldenChipsCount.toString(), false)
            .replace(
                VALUE_PLACEHOLDER,
                NCGamePlatform.get().lobby.currencySign + goldenChipsValue,
                false)
    }

    private fun sendGoldenChipNotification(chipsMap: Map<Double, Int>) {
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("classifier", "GoldenChipNotification")

            val availableChips = JSONObject()
            for ((k, value) in chipsMap) {
                // Keys are the Double's string form, for example "0.5", which getChipsMapFromJson
                // turns back into a Double under the same availableChips key.
                availableChips.put("" + k, value.toInt())
            }
            jsonRequest.put(AVAILABLE_CHIPS, availableChips)
        } catch (e: Exception) {
            throw RuntimeException("Error while creating request GoldenChipNotification")
        }
        componentProvider.messenger.request(jsonRequest.toString(), null)
    }

    private fun sendGoldenChipNotificationV2(bonusDataGCBs: List<BonusDataGCB>) {
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("classifier", "GoldenChipNotificationV2")

            val bonusData = JSONArray()
            for (bonusDataGCB in bonusDataGCBs) {
                // Only bonuses whose gameCodes contain the settings game code are sent;
                // getChipsMapFromBonusInfo filters by coreHelper's game id instead.
                if (bonusDataGCB.gameCodes.contains(gameConfig!!.settings.gameCode)) {
                    // Each entry is "value:count:bonusId"; a bonus worth 0.5 with 4 chips gives
                    // "0.5:4:" followed by its id.
                    val singleBonusData = String.format(
                        "%s:%s:%s",
                        bonusDataGCB.goldenCoinsValue,
                        bonusDataGCB.goldenCoinsCounts,
                        bonusDataGCB.bonusId)
                    bonusData.put(singleBonusData)
                }
            }
            jsonRequest.put("bonusData", bonusData)
        } catch (e: Exception) {
            throw RuntimeException("Error while creating request GoldenChipNotificationV2")
        }
        componentProvider.messenger.request(jsonRequest.toString(), null)
    }

    private fun sendGoldenChipNotificationV3(bonusDataGCBs: List<BonusDataGCB>, config: String) {
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("classifier", "GoldenChipNotificationV3")
            val bonusData = JSONArray()
            for (bonusDataGCB in bonusDataGCBs) {
                if (bonusDataGCB.gameCodes.contains(gameConfig!!.settings.gameCode)) {
                    val singleBonusData = String.format(
                        "%s:%s:%s",
                        bonusDataGCB.goldenCoinsValue,
                        bonusDataGCB.goldenCoinsCounts,
                        bonusDataGCB.bonusId)
                    bonusData.put(singleBonusData)
                }
            }
            // The config string must hold a JSON object; any other text makes the JSONObject
            // constructor throw, and that is rethrown as a RuntimeException.
            jsonRequest.put("config", JSONObject(config))
            jsonRequest.put("bonusData", bonusData)
        } catch (e: Exception) {
            throw RuntimeException("Error while creating request GoldenChipNotificationV3")
        }
        componentProvider.messenger.request(jsonRequest.toString(), null)
    }

    private fun getChipsMapFromBonusInfo(balanceBreakdownInfo: BalanceBreakdownInfo?): Map<Double, Int> {
        val chipsMap = HashMap<Double, Int>()

        // Bonuses with the same chip value are merged; for example, two 1.0 bonuses with 2 and 3
        // chips become {1.0: 5}.
        for (bonusDataGCB in balanceBreakdownInfo!!.gcbBonuses) {
            val gameId = componentProvider.coreManager.coreHelper.getGameId()
            if (bonusDataGCB.gameCodes.contains(gameId)) {
                val goldenChipsValue = bonusDataGCB.goldenCoinsValue
                var goldenChipsCount = bonusDataGCB.goldenCoinsCounts
                if (chipsMap.containsKey(goldenChipsValue)) {
                    goldenChipsCount = goldenChipsCount + chipsMap[goldenChipsValue]!!
                }
                chipsMap[goldenChipsValue] = goldenChipsCount
            }
        }
        return chipsMap
    }

    @Throws(JSONException::class)
    private fun getChipsMapFromJson(jsonObject: JSONObject?): Map<Double, Int> {
        val chipsMap = HashMap<Double, Int>()
        // A null object fails with NullPointerException, which onEvent's JSONException catch does
        // not wrap.
        if (jsonObject == null) {
            throw NullPointerException()
        }
        var jsonObjChips: JSONObject
        // When availableChips is missing the result is an empty map, which updateUI treats as zero
        // chips, so it hides the menu button.
        if (jsonObject.has(AVAILABLE_CHIPS)) {
            jsonObjChips = jsonObject.getJSONObject(AVAILABLE_CHIPS)
            val iterator = jsonObjChips.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = jsonObjChips.getInt(key)

                // Keys are parsed with Double.valueOf, so a non-numeric key throws
                // NumberFormatException rather than JSONException.
                chipsMap[java.lang.Double.valueOf(key)] = value
            }
        }
        return chipsMap
    }

    /**
     * Bonuses are requested for the current window id. A successful response goes to
     * processServerGoldenChipsUpdate; a failure is only logged and leaves the UI as it was.
     */
    private fun requestBonuses() {
        componentProvider
            .networkManager
            .apiCall(
                BalanceBreakdownResponse::class.java,
                BalanceBreakdownErrorResponse::class.java,
                { networkManager ->
                    networkManager.getServiceImplementation(IGameService::class.java).getAllBonuses(
                        componentProvider.coreManager.coreHelper.getWindowId())
                })
            .subscribe(
                Consumer<BalanceBreakdownResponse> { balanceBreakdownResponse ->
                    this@GoldenChipsController.processServerGoldenChipsUpdate(balanceBreakdownResponse.data)
                },
                Consumer<Throwable> { Logger.e(RxJava2Debug.getEnhancedStackTrace(it)) })
    }

    private fun requestConfigs(): rx.Single<String> {
        return Single.create(
            Single.OnSubscribe<String> { subscriber ->
                // The handlers are registered inside the subscription, and the first response or
                // error removes both, so repeated calls do not pile up handlers.
                lateinit var errorHandler: IEventHandler<GetGoldenChipPlatformConfErrorResponse>
                val responseHandler = object : IEventHandler<GetGoldenChipPlatformConfResponse> {
                    override fun onEvent(response: GetGoldenChipPlatformConfResponse) {
                        componentProvider.networkManager.removeHandler(this, GetGoldenChipPlatformConfResponse::class.java)
                        componentProvider.networkManager.removeHandler(errorHandler, GetGoldenChipPlatformConfErrorResponse::class.java)
                        // The gcPlatformConf text of the response becomes the config string passed
                        // to sendGoldenChipNotificationV3.
                        subscriber.onSuccess(response.getData().getGcPlatformConf())
                    }
                }
                errorHandler = object : IEventHandler<GetGoldenChipPlatformConfErrorResponse> {
                    override fun onEvent(response: GetGoldenChipPlatformConfErrorResponse) {
                        componentProvider.networkManager.removeHandler(responseHandler, GetGoldenChipPlatformConfResponse::class.java)
                        componentProvider.networkManager.removeHandler(this, GetGoldenChipPlatformConfErrorResponse::class.java)
                        // The error payload's string form becomes the exception message, which the
                        // caller then logs.
                        subscriber.onError(Exception(response.getData().toString()))
                    }
                }
                componentProvider
                    .networkManager
                    .registerEventHandler(responseHandler, GetGoldenChipPlatformConfResponse::class.java)
                componentProvider
                    .networkManager
                    .registerEventHandler(errorHandler, GetGoldenChipPlatformConfErrorResponse::class.java)
                // The request goes out only after both handlers are registered, so a quick reply
                // or error still finds a handler.
                componentProvider
                    .networkManager
                    .getServiceImplementation(com.bralevo.casino.client.game.proxy.api.platform.IGameService::class.java)
                    .getGoldenChipPlatformConf()
            })
    }

    /**
     * The work is wrapped in a Single subscribed on the Android main thread, so the runnable runs
     * there and its exceptions are logged instead of thrown to the caller.
     */
    private fun runOnUiThread(runnable: Runnable) {
        Single.fromCallable { runnable.run() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Logger.e(RxJava2Debug.getEnhancedStackTrace(it)) })
    }

    companion object {
        private val LOG_TAG = GoldenChipsController::class.java.simpleName
        private val COUNT_PLACEHOLDER = "[count]"
        private val VALUE_PLACEHOLDER = "[value]"
        /**
         * Compared with settings.goldenChipVersion to choose the message format; any value other
         * than 2 or 3 uses the original aggregated format.
         */
        private val GOLDEN_CHIP_VERSION_2 = 2
        private val GOLDEN_CHIP_VERSION_3 = 3
        private val AVAILABLE_CHIPS = "availableChips"
    }
}
