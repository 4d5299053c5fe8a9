/*
 * Clears the lobby's image cache once for each remotely configured date. clearCacheIfNeeded
 * fetches the CLEAR_CACHE_DATE URL value, which becomes an empty string if the fetch fails. It
 * compares that value with the last date saved in settings. When needClearCache agrees, it saves
 * the new date and then calls lobby.clearImagesCache. An empty or unparseable date never triggers
 * a clear.
 */
package com.bralevo.middle.update.cache

import com.bralevo.middle.Lobby
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.UrlType
import io.reactivex.Completable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ImagesCacheManager(
    private val settings: Settings,
    private val getUrls: GetUrls,
    private val lobby: Lobby
) {

    /**
     * Deferred so the lookup runs again on every subscription; the result always completes
     * normally once the URL value arrives.
     */
    fun clearCacheIfNeeded(): Completable = Completable.defer {
        getUrls.getUrl(UrlType.CLEAR_CACHE_DATE).onErrorReturn { "" }.flatMapCompletable { clearCacheDate ->
            val lastClearCacheDate = settings.getCustomString("lastClearCacheDate")
            if (needClearCache(clearCacheDate, lastClearCacheDate)) {
                // Saving the date first means a later call with the same configured date is
                // treated as already cleared.
                settings.setCustomValue("lastClearCacheDate", clearCacheDate)
                lobby.clearImagesCache()
            }
            Completable.complete()
        }
    }

    // The cache is cleared once per configured date, as soon as that date is before tomorrow.
    private fun needClearCache(clearCacheDateString: String, lastClearCacheDateString: String?): Boolean {
        val needClearCache = stringToDate(clearCacheDateString)?.let {
            val now = Calendar.getInstance()
            // A parsed date is midnight of its day, so adding one day to now lets a date equal to
            // today already count as passed; the clear happens on the configured day itself.
            now.add(Calendar.DAY_OF_MONTH, 1)
            now.time.after(it)
        } ?: false

        val alreadyClearCache =
            (lastClearCacheDateString != null) && (lastClearCacheDateString == clearCacheDateString)

        return needClearCache && !alreadyClearCache
    }

    private fun stringToDate(stringDate: String?): Date? = if (stringDate == null) {
        null
    } else {
        val format = SimpleDateFormat(CLEAR_CACHE_DATE_FORMAT, Locale.getDefault())
        try {
            format.parse(stringDate)
        } catch (ignored: ParseException) {
            null
        }
    }

    companion object {
        private const val CLEAR_CACHE_DATE_FORMAT = "dd-MM-yyyy"
    }
}
