/*
 * Declares the lobby country check, an observable that emits Success or fails with a nested
 * exception, plus network-subscription and logout hooks.
 */
package com.bralevo.middle.regulation

import com.bralevo.unified.commons.IRegulationManager
import com.bralevo.unified.network.NCNetworkManager
import io.reactivex.Observable

interface LobbyRegulationManager : IRegulationManager {

    class BlockedCountryException : Exception()

    class UnknownCountryException : Exception()

    class Success

    fun validateCounty(): Observable<Success>

    fun subscribe(networkManager: NCNetworkManager)

    fun onLogout()

}
