/*
 * Picks a working domain and rewrites URLs by putting it in place of a placeholder. An initialize
 * call installs a CDN or OGW resolver. getDomain then feeds that resolver candidate domains from
 * the list saved in preferences, the installer config or the built-in resource array, and
 * doOnSuccessDomain records the result or falls back to a default resource domain. updateDomains
 * posts a bootstrap request to the front-end server and saves any returned super domains as a
 * separator-joined string, so a later detection tries them first. storedDomain and
 * skipUrlProcessing are shared by every method and decide whether processUrl rewrites anything.
 */
package com.bralevo.middle.frontend.multidomain

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.bralevo.middle.R
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.data.Repository
import com.bralevo.middle.frontend.FENetworkManager
import com.bralevo.middle.frontend.HttpsFENetworkManager
import com.bralevo.middle.frontend.entity.BootstrapData
import com.bralevo.middle.frontend.entity.BootstrapRequest
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainRequest
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainRequestData
import com.bralevo.middle.frontend.multidomain.entity.MultiDomainResponse
import com.bralevo.middle.frontend.tcp.TcpFeNetworkManager
import com.bralevo.unified.utils.Logger

import com.akaita.java.rxjava2debug.RxJava2Debug

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.util.Arrays

class MultiDomainImpl(
    private val context: Context,
    private val repository: Repository,
    private val analytics: Analytics
) : MultiDomain {

    /**
     * Domain last detected, or the default fallback; while it is null or empty, processUrl leaves
     * URLs unchanged.
     */
    private var storedDomain: String? = null
    private var networkManager: FENetworkManager? = null

    private var domainResolver: DomainResolver? = null

    /**
     * Set true only when the resolver returned a non-empty domain; the default fallback leaves it
     * false, so the check methods run initialization again.
     */
    private var isInitialized = false

    /**
     * When true, processUrl returns URLs unchanged and updateDomains does nothing; set when there
     * are no candidate domains and no default domain resource.
     */
    private var skipUrlProcessing = false

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(MULTI_DOMAIN_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun initializeByCdn(): Completable {
        domainResolver = CdnDomainResolver(context)
        return initialize()
    }

    override fun initializeByOgw(): Completable {
        // Reset last domain in order to re-detect working domain
        storedDomain = null

        domainResolver = OgwDomainResolver(context, repository, analytics)
        return initialize()
    }

    /**
     * initializeByCdn keeps storedDomain, so a retry after the default fallback returns that
     * domain at once and then marks initialization done.
     */
    override fun checkInitializationByCdn(): Completable {
        return if (isInitialized) {
            Completable.complete()
        } else {
            initializeByCdn()
        }
    }

    /**
     * The OGW path clears storedDomain first, so each retry probes the candidate list again.
     */
    override fun checkInitializationByOgw(): Completable {
        return if (isInitialized) {
            Completable.complete()
        } else {
            initializeByOgw()
        }
    }

    override fun updateDomains(): Completable {
        // Skipping domain updater: domain replacement is disabled
        if (skipUrlProcessing) {
            return Completable.complete()
        }

        // Throws if the config has no front-end server; passing the URL through processUrl puts
        // the current domain into any placeholder it holds.
        val feUrl = repository.licenseeEnvironmentConfig.frontEndServer!!

        // The network manager must be set here before getDomains, which throws while it is null.
        initFENetworkManager(processUrl(feUrl))

        return getDomains()
            .doOnSuccess { response ->
                val superDomains = response.data.superDomains
                // A missing or empty list keeps the list saved earlier.
                if (superDomains != null && superDomains.isNotEmpty()) {
                    val domainsString = concatListToString(superDomains)
                    sharedPreferences.edit()
                        .putString(STORED_LIST, domainsString)
                        .apply()
                }
            }
            .doOnError { e ->
                Logger.e(RxJava2Debug.getEnhancedStackTrace(e))
                // Errors are only logged here; they still reach whoever subscribes to the returned
                // Completable.
                Logger.e("Cannot update domain list: ${e.message}")
            }
            .toCompletable()
    }

    override fun processUrl(url: String): String {
        if (skipUrlProcessing) {
            return url
        }

        val domain = storedDomain

        // With a domain set, replaceWithDomain decodes the URL and substitutes the domain for the
        // placeholder; a URL without the placeholder comes back decoded but otherwise unchanged.
        return if (domain.isNullOrEmpty() || url.isEmpty()) {
            url
        } else {
            MultiDomainUtils.replaceWithDomain(address = url, domain = domain)
        }
    }

    override fun enabled(): Boolean {
        return storedDomain != null && !skipUrlProcessing
    }

    /**
     * Example: "lobby" becomes "lobby_multi".
     */
    override fun convertUrlIdToMultiDomain(urlType: String): String {
        return "${urlType}${MULTI_DOMAIN_TEMPLATE_SUFFIX}"
    }

    /**
     * An empty result means no candidate answered or none existed, so the default_built_in_domain
     * string is used. If that is empty too, URL processing is switched off; otherwise it is
     * switched back on, which undoes the flag getDomain sets when there are no candidates.
     */
    private val doOnSuccessDomain = Consumer<String> { domain ->
        storedDomain = domain
        if (TextUtils.isEmpty(storedDomain)) {
            storedDomain = context.getString(R.string.default_built_in_domain)
            if (TextUtils.isEmpty(storedDomain)) {
                Logger.d("Default built-in domain was not found: skip domain replacement")
                skipUrlProcessing = true
            } else {
                skipUrlProcessing = false
                Logger.d("Using default built-in domain: $storedDomain")
            }
        } else {
            isInitialized = true
        }
    }

    private fun initialize(): Completable {
        return getDomain()
            .doOnSuccess(doOnSuccessDomain)
            .toCompletable()
    }

    /**
     * A known domain is returned without probing; otherwise the first non-empty source wins: the
     * saved front-end list, then the installer list, then the built-in array.
     */
    private fun getDomain(): Single<String> {
        if (!TextUtils.isEmpty(storedDomain)) {
            return Single.just(storedDomain)
        }

        val storedList: String? = sharedPreferences.getString(STORED_LIST, null)
        val installerConfigData = repository.getInstallerConfig()
        val builtInDomains = context.resources.getStringArray(R.array.built_in_domains)

        val availableDomain: Single<String> = when {
            !storedList.isNullOrEmpty() -> {
                Logger.d("Checking domains previously stored from FE server")

                val domainsList = splitDomainList(storedList)
                // domainResolver is set by initializeByCdn or initializeByOgw before initialize
                // reaches this point.
                domainResolver!!.getAvailableDomain(domainsList)
            }
            // isNullOrBlank also skips an installer list that holds only whitespace.
            !installerConfigData?.data?.domainsList.isNullOrBlank() -> {
                Logger.d("Checking domains from native installer")

                val domainsList = splitDomainList(installerConfigData?.data?.domainsList!!)
                domainResolver!!.getAvailableDomain(domainsList)
            }
            builtInDomains.isNotEmpty() -> {
                Logger.d("Checking built-in domains")

                domainResolver!!.getAvailableDomain(Arrays.asList(*builtInDomains))
            }
            else -> {
                // The empty result makes doOnSuccessDomain try the default domain, which may clear
                // this flag again.
                skipUrlProcessing = true
                Logger.d("No domains to check")
                Single.just("")
            }
        }
        return availableDomain
    }

    /**
     * An empty URL gets the dummy manager, and a value starting with http or https gets the HTTPS
     * manager. Any other value is used as a host for the TCP manager on the configured front-end
     * port, which must be set.
     */
    private fun initFENetworkManager(feUrl: String?) {
        networkManager = when {
            feUrl.isNullOrEmpty() -> {
                FENetworkManager.DummyFENetwork()
            }
            feUrl.startsWith(SCHEME_HTTP) || feUrl.startsWith(SCHEME_HTTPS) -> {
                HttpsFENetworkManager(feUrl)
            }
            else -> {
                val port = repository.licenseeEnvironmentConfig.frontEndPort!!
                TcpFeNetworkManager(feUrl, port)
            }
        }
    }

    /**
     * Builds one bootstrap request that carries the casino name property and a single multi-domain
     * message, and posts it expecting a MultiDomainResponse.
     */
    private fun getDomains(): Single<MultiDomainResponse> {
        if (networkManager == null) {
            throw IllegalStateException("MultiDomainImpl is not initialized!")
        }

        val bootstrapData = BootstrapData().apply {
            addProperty(
                BootstrapData.Property(
                    CASINO_NAME,
                    repository.licenseeEnvironmentConfig.casinoName
                )
            )
            addMessage(MultiDomainRequest(CORRELATION_ID_MULTIDOMAIN, MultiDomainRequestData()))
        }
        val bootstrapRequest = BootstrapRequest(CORRELATION_ID_BOOTSTRAP, bootstrapData)
        return networkManager!!.postRequest(bootstrapRequest, MultiDomainResponse::class.java)
    }

    private companion object {
        private const val LOG_TAG = "MultiDomainImpl"

        private const val MULTI_DOMAIN_PREFERENCES_NAME = "multi_domain"

        private const val MULTI_DOMAIN_TEMPLATE_SUFFIX = "_multi"

        private const val STORED_LIST = "storedList"

        private const val CASINO_NAME = "casinoName"
        private const val CORRELATION_ID_BOOTSTRAP = "corelationIdForBootstrap"
        private const val CORRELATION_ID_MULTIDOMAIN = "corelationIdForMultidomain"
        private const val SCHEME_HTTP = "http"
        private const val SCHEME_HTTPS = "https"

        private const val DOMAIN_SEPARATOR = ";"

        /**
         * Example: "a;b" gives [a, b]; empty segments are kept, so "a;;b" gives three entries.
         */
        private fun splitDomainList(domainListString: String): List<String> {
            // Handling domain list with the same delimiter
            return domainListString.split(DOMAIN_SEPARATOR)
        }

        /**
         * Inverse of splitDomainList: [a, b, c] becomes "a;b;c" with no trailing separator, and an
         * empty list gives an empty string.
         */
        private fun concatListToString(domainsList: List<String>): String {
            val domainsString = StringBuilder()

            for (index in domainsList.indices) {
                domainsString.apply {
                    append(domainsList[index])
                    if (index < domainsList.size - 1) {
                        append(DOMAIN_SEPARATOR)
                    }
                }
            }
            return domainsString.toString()
        }
    }

}
