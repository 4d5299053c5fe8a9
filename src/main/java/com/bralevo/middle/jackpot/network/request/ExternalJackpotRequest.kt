/*
 * Defines the jackpot request that takes its endpoint from the licensee environment config's
 * jackpotUrl and parses the response as XML. Every constructor value, including the backup URL,
 * goes straight to JackpotRequest.
 */
package com.bralevo.middle.jackpot.network.request

import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.jackpot.network.JackpotRequest
import com.bralevo.middle.jackpot.network.parser.JackpotXmlParser
import okhttp3.OkHttpClient

class ExternalJackpotRequest(gamesRepository: GamesRepository,
                             repository: Repository,
                             okHttpClient: OkHttpClient,
                             currency: String,
                             backupUrl: String) :
        JackpotRequest(gamesRepository, repository, okHttpClient, currency, backupUrl) {

    override fun externalUrl() = repository.licenseeEnvironmentConfig.jackpotUrl

    override fun createJackpotParser() = JackpotXmlParser()
}
