/*
 * Finds the first super domain for which a fresh NetworkImpl connection succeeds and returns it
 * through a Single, or returns an empty string when none connects.
 */
package com.bralevo.middle.frontend.multidomain

import android.content.Context

import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.bralevo.middle.network.NetworkImpl
import com.bralevo.unified.utils.Logger

import io.reactivex.Single

class OgwDomainResolver(
    private val context: Context,
    private val repository: Repository,
    private val analytics: Analytics
) : DomainResolver {

    override fun getAvailableDomain(domainList: List<String>): Single<String> {
        // fromCallable defers the blocking probes until subscription, and any exception thrown
        // outside the loop reaches the subscriber as an error.
        return Single.fromCallable {
            val network: Network = NetworkImpl(
                repository,
                null,
                context,
                analytics
            )

            var domain = ""

            val config = repository.licenseeEnvironmentConfig
            val address = config.address

            // Domains are tried in list order; each is substituted into the configured address,
            // and connect is awaited blockingly before isConnected is checked.
            for (superDomain in domainList) {
                try {
                    network.connect(
                        context,
                        config.port,
                        MultiDomainUtils.replaceWithDomain(address, superDomain),
                        config.isSslEnabled,
                        2
                    ).blockingGet()

                    // A connect that completes without leaving the network connected also moves on
                    // to the next domain.
                    if (network.isConnected) {
                        domain = superDomain
                        break
                    }
                } catch (e: Exception) {
                    // keep trying the next domain
                    Logger.i(LOG_TAG, "Cannot access domain: $superDomain")
                }
            }

            if (domain.isNotEmpty()) {
                Logger.i(LOG_TAG, "Working domain selected: $domain")
            }

            // The network is disposed once after the loop, whether or not a domain was found.
            network.dispose()

            return@fromCallable domain
        }
    }

    private companion object {
        private const val LOG_TAG = "OgwDomainResolver"
    }
}
