/*
 * Maps the configured maintenance URL to a pass or a MaintenanceHappeningException, and picks a
 * per-language default maintenance page. checkIsMaintenanceHappening fetches the URL through
 * GetUrls and turns it into a Completable outcome. defaultPageUrl reads the feature flag and the
 * URL map from Repository, keyed by the language code that LanguageManager reports.
 */
package com.bralevo.middle.maintenance

import android.content.Context
import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.language.LanguageManager
import com.bralevo.unified.commons.UrlType
import io.reactivex.Completable

class MaintenanceImpl(
    private val getUrls: GetUrls,
    private val repository: Repository,
    private val languageManager: LanguageManager,
    private val context: Context
): Maintenance {

    override fun checkIsMaintenanceHappening(): Completable =
        getUrls.getUrl(UrlType.MAINTENANCE)
            .flatMapCompletable { url ->
                when (url) {
                    // NO_MAINTENANCE_URL completes normally. NATIVE_MAINTENANCE_PAGE errors with a
                    // null URL. Any other value is passed on as the page URL.
                    NO_MAINTENANCE_URL -> Completable.complete()
                    NATIVE_MAINTENANCE_PAGE -> Completable.error(Maintenance.MaintenanceHappeningException(null))
                    else -> Completable.error(Maintenance.MaintenanceHappeningException(url))
                }
            }
            .onErrorResumeNext {
                // The exceptions raised above also reach this handler and are re-emitted. Only an
                // empty IMS list is treated as no maintenance.
                if (it is GetUrls.GetUrlsException && it.error == GetUrls.Error.IMS_LIST_IS_EMPTY) {
                    Completable.complete()
                } else {
                    Completable.error(it)
                }
            }

    override val defaultPageUrl: String?
        get() {
            // With the feature disabled, no default page exists, whatever the URL map holds.
            if (!repository.getFeatureConfig().isMaintenancePageEnabled)
                return null

            // The country-qualified code is preferred, with the ISO code as fallback; the result
            // is null if the map is absent or lacks that key.
            val languageCode = languageManager.getLanguageWithCountryCode(context)
                ?: languageManager.getLocalizedLanguage(context).isoCode

            return repository.defaultUrlsConfig
            .defaultMaintenanceUrls
            ?.get(languageCode)
        }

    companion object {
        private const val NO_MAINTENANCE_URL = "1"
        private const val NATIVE_MAINTENANCE_PAGE = "2"
    }
}
