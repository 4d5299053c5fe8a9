/*
 * Defines the jackpot request whose endpoint comes from the licensee environment config's
 * skywindJackpotUrl and whose response goes to a SkywindJackpotParser. Unlike the external
 * variant, it passes no backup URL to JackpotRequest.
 */
package com.bralevo.middle.jackpot.network.request

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.jackpot.network.JackpotRequest
import com.bralevo.middle.jackpot.network.parser.SkywindJackpotParser
import okhttp3.OkHttpClient

class SkywindJackpotRequest(gamesRepository: GamesRepository,
                            repository: Repository,
                            okHttpClient: OkHttpClient,
                            currency: String) :
        JackpotRequest(gamesRepository, repository, okHttpClient, currency) {

    override fun externalUrl() = repository.licenseeEnvironmentConfig.skywindJackpotUrl

    override fun createJackpotParser() = SkywindJackpotParser()
}
