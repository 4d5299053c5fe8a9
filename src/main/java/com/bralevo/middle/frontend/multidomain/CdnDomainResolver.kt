/*
 * Picks the first reachable domain for the configured CDN URL. When that URL holds the
 * [superdomain] placeholder, each domain is substituted into it and probed on the IO scheduler.
 * The probes may run at the same time, but their results are read back in list order, so the
 * earliest accessible domain wins. Without the placeholder it returns an empty string and probes
 * nothing.
 */
package com.bralevo.middle.frontend.multidomain

import android.content.Context
import android.util.Pair

import com.bralevo.middle.configmanager.ConfigManager
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CdnDomainResolver(internal val context: Context) : DomainResolver {

    override fun getAvailableDomain(domainList: List<String>): Single<String> {
        // Deferred so that the config is read at each subscription, not when the Single is built.
        return Single.defer {
            val cdnUrl = ConfigManager.getLoadPhpUrl(context)
            if (cdnUrl.contains("[superdomain]"))
                Observable.fromIterable(domainList)
                    .subscribeOn(Schedulers.io())
                    .concatMapEager { domain ->
                        checkDomainAccessibility(cdnUrl, domain).subscribeOn(Schedulers.io()).toObservable()
                    }
                    .filter { pair -> pair.second }
                    .firstOrError()
                    .map { domainResultPair ->
                        val workingDomain = domainResultPair.first
                        Logger.i(LOG_TAG, "Working domain selected: $workingDomain")
                        workingDomain
                    }
            else {
                Logger.i(LOG_TAG, "Config CDN does not contain domain placeholder")
                Single.just("")
            }
        }
    }

    internal fun checkDomainAccessibility(cdnUrl: String, domain: String): Single<Pair<String, Boolean>> {
        return Single.fromCallable {
            // Any exception counts as inaccessible, so one failing probe does not end the whole
            // search.
            val isAccessible = try {
                val result = Utils.isUrlAccessible(MultiDomainUtils.replaceWithDomain(cdnUrl, domain), TIMEOUT)
                Logger.i(LOG_TAG, "Domain $domain is accessible: $result")
                result
            } catch (e: Exception) {
                Logger.i(LOG_TAG, "Cannot access domain: $domain")
                false
            }
            Pair(domain, isAccessible)
        }
    }

    companion object {
        private val LOG_TAG = "CdnDomainResolver"
        /**
         * Fifteen seconds expressed in milliseconds, that is 15000.
         */
        internal val TIMEOUT = TimeUnit.SECONDS.toMillis(15)
    }
}
