/*
 * Builds bracket-token strings and JSON messages for a game-suite client, and routes the JSON
 * requests that client sends back. The companion keeps shared mutable state (page, mode, sound),
 * set through chainable calls such as toMapPage().withSound(true), and replacePlaceholders later
 * reads that state. getKRisePendingGames sends a pending-features request, waits for the matching
 * response event and reduces it to KriseGames or NoBrokenGames. RequestConsumer dispatches
 * incoming requests by their "_type" to abstract hooks. For an options request it builds the reply
 * with makeClientOptionsResponse and passes it back through makeRequest.
 */
package com.bralevo.middle.features.krise

import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.casino.gateway.game.messages.common.GameSuitePendingFeaturesResponse
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.KriseGames
import com.bralevo.middle.userservice.NoBrokenGames
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.utils.Logger
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import rx.functions.Action1

class KRiseHelper {
    companion object {
        val modeReal = "real"
        val modeFun = "fun"
        /**
         * Stores the page for the [subpage] token until another page call replaces it, and returns
         * the companion so calls can be chained.
         */
        fun toMapPage(): KRiseHelper.Companion {
            page = map
            lastVisitedPage = page
            return KRiseHelper.Companion
        }

        fun toShopPage(): KRiseHelper.Companion {
            page = shop
            lastVisitedPage = page
            return KRiseHelper.Companion
        }

        val kriseType = "krise"

        var lastVisitedPage: String? = null
        fun setUserStateSubject(subject: Subject<UserState>) {
            // Each emitted state overwrites mode, so mode stays "fun" until the first state
            // arrives.
            subject.subscribe { userState ->
                mode = if (userState.isLoggedIn) KRiseHelper.modeReal else KRiseHelper.modeFun
            }
        }

        /**
         * Each key is substituted as "[key]" without regard to case.
         */
        private val defaultPlaceholders: Map<String, String> by lazy {
            val placeholders = HashMap<String, String>()
            placeholders["clientType"] = "casino"
            placeholders["clientPlatform"] = "mobile"
            placeholders["gamesuite"] = "kingdoms_rise"
            placeholders
        }

        /**
         * While null, any [soundmuted] token is left for the stripping step at the end of
         * replacePlaceholders.
         */
        private var sound:Boolean? = null

        var mode:String = modeFun

        private val languagePlaceholder = "language"
        private val pagePlaceholder = "subpage"
        private val modePlaceholder = "mode"
        private val soundPlaceholder = "soundmuted"

        val map = "gamesuitemap"
        val shop = "featureshop"

        private var page: String? = null

        /**
         * Lazy, so the locale is read once at first use and later locale changes are not seen.
         */
        private val language by lazy {
            I18N.get().currentLocale
        }

        // Placeholders still unresolved at the end are stripped, together with their "&name=" prefix
        fun replacePlaceholders(string: String) : String {
            var result = string

            // Returns the input unchanged when it holds no token of the form letters/spaces/=
            // followed by [letters], e.g. "x=[mode]".
            if(!"[A-Za-z =]*\\[[A-Za-z ]*\\]".toRegex().containsMatchIn(string)) return result

            for(placeholder in defaultPlaceholders.keys) {
                var placeholderNew = "[$placeholder]"
                result = result.replace(placeholderNew, defaultPlaceholders[placeholder]!!, true)
            }

            // Case-insensitive, like every replacement here.
            result = result.replace("["+languagePlaceholder+"]", language, true)

            if(page != null)
                result = result.replace("["+pagePlaceholder+"]", page!!, true)

            if(mode != null)
                result = result.replace("["+modePlaceholder+"]", mode, true)

            if(sound != null)
                result = result.replace("["+soundPlaceholder+"]", sound!!.toString(), true)

            // Example: "u?a=1&mode=[mode]&x=[foo]" with mode "fun" becomes
            // "u?a=1&mode=fun&x=[foo]", and this regex then removes "&x=[foo]", giving
            // "u?a=1&mode=fun".
            result = "&[A-Za-z =]*\\[[A-Za-z ]*\\]".toRegex().replace(result,"")
            // Removes leftover tokens with no "&" before them. For example, "u?x=[foo]" keeps only
            // "u?" because "?" is outside the character class.
            result = "[A-Za-z =]*\\[[A-Za-z ]*\\]".toRegex().replace(result,"")

            return result
        }

        fun makeBalanceRequest(network: Network) {
            // Only sends the request. Nothing is returned or subscribed here.
            network.networkManager.getServiceImplementation(IGameService::class.java).playerGameSuitInfo()
        }

        fun  getKRisePendingGames(middleLayer: IMiddleLayer) : Maybe<BrokenGamesInfo> {
            val network = middleLayer.network
            // Sends the request, and the next line obtains the stream of response events of the
            // matching type.
            network.networkManager.getServiceImplementation(IGameService::class.java).gameSuitePendingFeatures()
            var getUserGameInfoObs = network.networkManager.registerEventHandler(GameSuitePendingFeaturesResponse::class.java)

            return getUserGameInfoObs.map {


                        // Every gameCode in "pendingFeatures" is looked up in the games
                        // repository, and codes with no lobby game are skipped.
                        val json = JSONObject(it.data.pendingFeaturesJson)
                        val gamesInProgress = ArrayList<LobbyGameInfo>()
                        if (json.has("pendingFeatures") && json.getJSONArray("pendingFeatures").length() > 0) {
                            val length = json.getJSONArray("pendingFeatures").length()
                            for (i in 0 until length) {
                                val gameCode = json.getJSONArray("pendingFeatures").getJSONObject(i).getString("gameCode")
                                val inProgressGameInfo = middleLayer.gamesRepository.getLobbyGame(gameCode)

                                if (inProgressGameInfo != null) {
                                    gamesInProgress.add(inProgressGameInfo)

                                }
                            }
                        }
                gamesInProgress

                }.timeout(10, TimeUnit.SECONDS).onErrorReturn { ArrayList<LobbyGameInfo>()}
                .firstElement()
                .doFinally {
                    // Runs on completion, error or disposal, so the response handler is removed
                    // however the Maybe ends.
                    network.networkManager.clearMessageHandlers(GameSuitePendingFeaturesResponse::class.java)
                }.map {
                    // Only the first game that resolved is reported, by its id.
                    if(it.isNotEmpty()) {
                        return@map KriseGames(it.get(0).id)
                    }
                    else {
                        return@map NoBrokenGames
                    }
                    }
        }

        fun withSound(enable:Boolean) : KRiseHelper.Companion{
            sound = enable
            return KRiseHelper.Companion
        }

        /**
         * The sound section is built at once. The user section is added only when the token is
         * non-empty, and the games section is added last, before serialising.
         */
        fun makeClientOptionsResponse(userService: UserService, gamesRepository: GamesRepository): Single<String> {

            var kRiseOptionsResponse = JSONObject()
            kRiseOptionsResponse.put("_type", "com.pt.casino.client.integration.gamesuite.options.GetClientOptionsResponse")
            kRiseOptionsResponse.put("sound", JSONObject())
            kRiseOptionsResponse.getJSONObject("sound").put("muted", sound)
            kRiseOptionsResponse.getJSONObject("sound").put("soundLevel", 100)

            return userService.nonIdToken.map {
                if(it.isNotEmpty())
                {

                    kRiseOptionsResponse.put("user", JSONObject())
                    kRiseOptionsResponse.getJSONObject("user").put("sessionToken", it)
                }
                addGpasGames(kRiseOptionsResponse, gamesRepository)
                kRiseOptionsResponse.toString()

            }

        }

        /**
         * Lists, in repository order, each game id that contains "gpas_" anywhere. If none match,
         * "available" is an empty array.
         */
        internal fun addGpasGames(kRiseOptionsResponse: JSONObject, gamesRepository: GamesRepository) {
            val games = JSONObject()
            kRiseOptionsResponse.put("games", games)

            var avalableGames = JSONArray()
            games.put("available", avalableGames)
            val gameIds = gamesRepository.games.map { it.id }
            gameIds.filter { it.contains("gpas_") }.forEach {
                avalableGames.put(it)
            }
        }
    }

    /**
     * Subclasses supply openGame, makeRequest and close, and call feeds them according to each
     * request's "_type".
     */
    abstract class RequestConsumer(val userService: UserService, val gamesRepository: GamesRepository): Action1<String?> {
        override fun call(request: String?) {
            Logger.d(request)
            // The literal string "undefined" is skipped. Any other input that is not JSON makes
            // the JSONObject constructor throw.
            if(request == "undefined")
                return
            val requestType = JSONObject(request)
            if (requestType.has("_type")) {
                // Requests whose "_type" matches none of these three strings are ignored.
                when (requestType.get("_type")) {
                    "com.pt.casino.client.integration.gamesuite.options.GetClientOptionsRequest" -> {
                        // The reply is delivered on the Android main thread before makeRequest is
                        // called, and errors are only logged.
                        KRiseHelper.makeClientOptionsResponse(userService, gamesRepository).observeOn(AndroidSchedulers.mainThread()).subscribe({ it: String ->
                            Logger.d(it)
                            if (it != null) {
                                makeRequest(it)
                            }
                        }, { error: Throwable ->
                            Logger.d(error.message)
                        })
                    }
                    "com.pt.casino.client.integration.gamesuite.CloseGameSuiteClientNotification" -> {
                        close()
                    }

                    "com.pt.casino.client.integration.gamesuite.OpenGameNotification" -> {
                        // getString throws if "gameCode" is absent.
                        var gameId = JSONObject(request).getString("gameCode")
                        openGame(gameId)
                    }
                }
            }
        }

        abstract fun openGame(gameId: String): Unit
        abstract fun makeRequest(request: String): Unit
        abstract fun close(): Unit
    }
}
