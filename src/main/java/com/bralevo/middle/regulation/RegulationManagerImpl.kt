/*
 * Decides whether the device's country may use the lobby and which games are allowed in bonus
 * mode. validateCounty stores the country code from LocationService in the repository, then
 * applies a resource-driven client check before the licensee whitelist and blacklist. gameTypes is
 * shared state: subscribe refills it from notifications, gameAvailableInBonusMode reads it, and
 * onLogout empties it.
 */
package com.bralevo.middle.regulation

import android.content.Context
import android.text.TextUtils
import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.location.LocationService
import com.bralevo.middle.location.strategy.LocationNotEnabledException
import com.bralevo.casino.gateway.game.messages.ItlayFunBonusGameListNotification
import com.bralevo.unified.network.NCNetworkManager
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.functions.Function

class RegulationManagerImpl(
        private val context: Context,
        private val locationService: LocationService,
        private val repository: Repository) : LobbyRegulationManager {

    /**
     * Maps game id to type; while the map is empty, every game counts as available in bonus mode.
     */
    private val gameTypes = mutableMapOf<String, String>()

    override fun subscribe(networkManager: NCNetworkManager) {
        networkManager.registerEventHandler(ItlayFunBonusGameListNotification::class.java)
                .map { it.data }
                .subscribe({
                    gameTypes.clear()
                    // Params alternate id and type, so an odd-length list is dropped and leaves
                    // the map empty.
                    if (it.params.size % 2 == 1) return@subscribe
                    for (i in 0 until it.params.size - 1 step 2) {
                        gameTypes[it.params[i]] = it.params[i + 1]
                    }
                }, {
                    Logger.e(RxJava2Debug.getEnhancedStackTrace(it))
                })
    }

    override fun validateCounty(): Observable<LobbyRegulationManager.Success> {
        return locationService.getCountryCode()
                .onErrorResumeNext(Function { t: Throwable ->
                    if (t is LocationNotEnabledException) {
                        Observable.error<String>(t)
                    } else {
                        Observable.just("")
                    }
                })
                .flatMap { code ->
                    repository.currentCountryCode = code
                    // This check runs first, so an empty code is already blocked here whenever the
                    // allowed-countries array is non-empty.
                    if (!checkCountryOnClient(code))
                        Observable.error(LobbyRegulationManager.BlockedCountryException())
                    else if (TextUtils.isEmpty(code) && repository.configs.licenseeSettings.locationCheckType == 0) {
                        Observable.error(LobbyRegulationManager.UnknownCountryException())
                    } else if (TextUtils.isEmpty(code) && repository.configs.licenseeSettings.locationCheckType == 1) {
                        Observable.just(LobbyRegulationManager.Success())
                    } else if (checkCountryCode(code)) {
                        Observable.just(LobbyRegulationManager.Success())
                    } else Observable.error(LobbyRegulationManager.BlockedCountryException())
                }
    }

    private fun checkCountryCode(code: String): Boolean {
        // Both lists must be non-null or !! throws; a non-empty whitelist decides alone, and with
        // both lists empty every code passes.
        val whiteListCodes = repository.configs.licenseeSettings.countryCodesWhiteList!!
        val blackListCodes = repository.configs.licenseeSettings.countryCodesBlackList!!

        if (whiteListCodes.isNotEmpty()) return whiteListCodes.contains(code)
        if (blackListCodes.isNotEmpty()) return !blackListCodes.contains(code)
        return true
    }

    private fun checkCountryOnClient(userCode: String): Boolean {
        // With the flag off, every code passes this step.
        if (!context.resources.getBoolean(R.bool.check_country_on_client)) return true

        var isCountryOnLunaAllowedCountryList = true
        val googlePlayAllowedCountries = context.resources.getStringArray(R.array.google_play_allowed_countries)
        if (googlePlayAllowedCountries.isNotEmpty()) {
            // The user code is upper-cased, so "de" matches an entry "DE"; an empty array allows
            // all codes.
            isCountryOnLunaAllowedCountryList = googlePlayAllowedCountries.toList()
                    .contains(userCode.toUpperCase())
        }


        return isCountryOnLunaAllowedCountryList
    }

    override fun onLogout() {
        gameTypes.clear()
    }

    override fun gameAvailableInBonusMode(gameId: String): Boolean {
        return gameTypes.isEmpty() || BONUS_GAME_TYPE.equals(gameTypes[gameId], ignoreCase = true)
    }

    companion object {
        private const val BONUS_GAME_TYPE = "2"
    }
}
