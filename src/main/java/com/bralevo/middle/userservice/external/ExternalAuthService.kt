/*
 * Sends an external logout request: GetUrls supplies the URL on the IO scheduler, a failed lookup
 * becomes an empty string, and an empty URL skips the request. The GET runs synchronously inside a
 * deferred Completable on the IO scheduler. Failures are only logged, so logout always completes
 * without an error.
 */
package com.bralevo.middle.userservice.external

import android.text.TextUtils
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class ExternalAuthService(private val getUrls: GetUrls) {

  /**
   * Connect and read timeouts both use TIMEOUT, so a stalled logout call gives up after 10 seconds
   * in each phase.
   */
  private val httpClient: OkHttpClient = OkHttpClient.Builder()
      .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
      .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
      .build()

  fun logout(): Completable {
    return getLogoutUrl().flatMapCompletable { url ->
      if (!TextUtils.isEmpty(url)) {
        sendLogoutRequest(url)
      } else {
        Completable.complete()
      }
    }
  }

  private fun getLogoutUrl(): Single<String> {
    return getUrls.getUrl(UrlType.LOGOUT).onErrorReturn { "" }.subscribeOn(Schedulers.io())
  }

  private fun sendLogoutRequest(url: String): Completable {
    return Completable.defer {
      try {
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).execute()
      } catch (e: Exception) {
        Logger.w(e, "Failed to send logout request to $url")
      }
      Completable.complete()
    }.subscribeOn(Schedulers.io())
  }

  companion object {
    private const val TIMEOUT = 10
  }
}
