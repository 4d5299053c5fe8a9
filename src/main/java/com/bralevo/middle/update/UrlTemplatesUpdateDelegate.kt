/*
 * Decides whether the app needs an update by asking the middle layer's URL store, where a URL of a
 * given type resolving at all selects the kind of update. The Google Play check first probes the
 * force URL and falls back to the optional one. It then reads the version code held at that URL
 * and, if the installed code is lower, ends in a typed update exception. Dotted version names are
 * compared separately against the VERSION URL, and update URLs are resolved the same way.
 */
package com.bralevo.middle.update

import android.content.Context
import android.content.pm.PackageManager
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.unified.commons.UrlType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import kotlin.math.min

class UrlTemplatesUpdateDelegate(middleLayer: MiddleLayer, context: Context)
    : UpdateDelegate(middleLayer, context) {
    override fun checkGooglePlayVersion(): Completable {
        // googlePlayUpdateType is called again inside googlePlayUpdateException, so the URL probe
        // runs twice when an update is found.
        return googlePlayUpdateType()
                .flatMap(Function<Int, SingleSource<String>> { type ->
                    middleLayer.getUrls.getUrl(
                            when (type) {
                                UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE -> UrlType.GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE
                                else -> UrlType.GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE
                            })
                })
                .flatMap(Function<String, SingleSource<String>> { versionCode ->
                    try {
                        // For a store value of "120" and an installed code of 118, parseInt gives
                        // 120 and the chain turns into an update error.
                        val code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                        // Only an installed build older than the store version triggers the Google Play update exception.
                        return@Function if (code >= Integer.parseInt(versionCode)) {
                            Single.just("")
                        } else {
                            googlePlayUpdateException()
                        }
                    } catch (ignored: NumberFormatException) {
                        return@Function Single.just("")
                    } catch (ignored: PackageManager.NameNotFoundException) {
                        return@Function Single.just("")
                    }
                }).toCompletable()
                .onErrorResumeNext(onErrorResumeNext)
    }

    override fun isLatestVersion(): Single<Boolean> {
        return Single.zip<AboutInfo, String, Boolean>(
                middleLayer.settings.aboutInfo,
                middleLayer.getUrls.getUrl(UrlType.VERSION),
                BiFunction { aboutInfo, latestVersion ->
                    val versions = aboutInfo.versionName.split(REGEX_VERSION_SEPARATOR.toRegex())
                    val latestVersions = latestVersion.split(REGEX_VERSION_SEPARATOR.toRegex())

                    // Only the shared prefix of components is compared, so installed 2.3 against
                    // latest 2.3.1 compares 2 and 3 only and yields true.
                    val maxLength = min(versions.size, latestVersions.size)
                    var isLatestVersion = true
                    for (i in 0 until maxLength) {
                        if (!isLatestVersion) break
                        // toInt throws on a non-numeric component such as "3-beta", which makes
                        // zip emit an error.
                        val version = versions[i].toInt()
                        val latest = latestVersions[i].toInt()
                        // Trace 1.4.0 against 1.3.9: 1 >= 1 keeps true, then 4 > 3 breaks with
                        // true; 1.2 against 1.3 sets false at index 1 and ends the loop.
                        isLatestVersion = version >= latest
                        if (version > latest) {
                            break
                        }
                    }
                    isLatestVersion
                }
        )
    }

    private fun googlePlayUpdateType(): Single<Int> {
        return checkUrlExistence(
                UrlType.GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE, UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE
        ).onErrorResumeNext {
            checkUrlExistence(
                    UrlType.GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE, UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL
            )
        }
    }

    private fun checkUrlExistence(urlType: UrlType, sucessResult: Int): Single<Int> {
        // The URL value itself is discarded; only a successful emission matters.
        return middleLayer.getUrls.getUrl(urlType).map { sucessResult }
    }

    private fun googlePlayUpdateException(): Single<String> {
        return googlePlayUpdateType()
                .flatMap(Function<Int, SingleSource<String>> { updateType ->
                    val exception = when (updateType) {
                        UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE -> UpdateManager.GooglePlayForceUpdateAvailableException()
                        else -> UpdateManager.GooglePlayOptionalUpdateAvailableException()
                    }
                    Single.error(exception)
                })
    }

    override fun updateType(): Single<Int> {
        // Force takes precedence over an optional update when both URL types resolve.
        return checkUrlExistence(UrlType.FORCE_UPDATE, UpdateManager.UPDATE_TYPE_FORCE)
                .onErrorResumeNext { checkUrlExistence(UrlType.UPDATE, UpdateManager.UPDATE_TYPE_OPTIONAL) }
    }

    override fun getUpdateUrl(updateType: Int): Single<String> {
        val urlType = when (updateType) {
            // Any other type, including the Google Play ones, maps to the plain UPDATE URL.
            UpdateManager.UPDATE_TYPE_FORCE -> UrlType.FORCE_UPDATE
            else -> UrlType.UPDATE
        }
        return middleLayer.getUrls.getUrl(urlType)
    }

    companion object {

        /**
         * The dot is escaped because, as a regex, a bare dot would match any character.
         */
        protected const val REGEX_VERSION_SEPARATOR = "\\."
    }
}
