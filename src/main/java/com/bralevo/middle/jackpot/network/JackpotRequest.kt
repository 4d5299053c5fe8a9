/*
 * Fetches jackpot data over HTTP and passes the response body to the parser a subclass chooses.
 * Subclasses supply the URL template and the parser. The companion caches the comma-joined "sw-"
 * jackpot ids that fill the {jackpotIds} placeholder in the template.
 */
package com.bralevo.middle.jackpot.network

import android.text.TextUtils
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.jackpot.JackpotManager
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class JackpotRequest(
  protected val gamesRepository: GamesRepository,
  protected val repository: Repository,
  private val okHttpClient: OkHttpClient,
  private val currency: String,
  private val backupUrl: String = "") {

  companion object SkywindJackpotProvider {
    private var SKYWIND_JACKPOT_PREFIX = "sw-"

    var skywindJackpots: String? = null

    fun getSkywindJackpots(gamesRepository: GamesRepository): String {
      // Computed only while null, then reused. For example, games whose ids are ["sw-a","x"] and
      // ["sw-a"] give "sw-a".
      if (skywindJackpots == null) {
        Logger.d("Skywind jackpots calculate")
        skywindJackpots = gamesRepository.getGames(true)
            .asSequence()
            .mapNotNull { it.jackpotIds }
            .flatten()
            .filter {
              it.startsWith(SKYWIND_JACKPOT_PREFIX)
            }
            .distinct()
            .joinToString(",")
      }
      Logger.d("Skywind jackpots value: $skywindJackpots")

      return skywindJackpots ?: ""
    }
  }

  /**
   * Checks the same URL that execute() requests, using Utils.isUrlAccessible.
   */
  val isExternalUrlAccessible: Boolean
    get() = Utils.isUrlAccessible(configureUrl())

  fun execute(): JackpotManager.Jackpots {
    val request = Request.Builder().url(configureUrl()).build()

    val call = okHttpClient.newCall(request)
    // use closes the response, and a null body yields Jackpots.empty().
    return call.execute().use {
      it.body()?.let { responseBody ->
        createJackpotParser().parse(responseBody)
      } ?: JackpotManager.Jackpots.empty()
    }
  }

  abstract fun createJackpotParser(): JackpotParser

  private fun replaceUrlPlaceholders(url: String): String {
    // For example, currency "eur" fills {currency} as "EUR".
    return url.replace("{casino}", repository.licenseeEnvironmentConfig.casinoName)
        .replace("{jackpotIds}", getSkywindJackpots(gamesRepository))
        .replace("{currency}", currency.toUpperCase())
  }

  abstract fun externalUrl(): String

  private fun configureUrl(): String {
    // An empty externalUrl() falls back to backupUrl, which defaults to empty.
    return if (!TextUtils.isEmpty(externalUrl())) replaceUrlPlaceholders(externalUrl()) else backupUrl
  }
}
