/*
 * Decides whether a forced update is needed from the repository's error config, not from a store
 * query. An update is reported only when the config's code is the unsupported-version code and a
 * non-blank update link exists for this app's package. checkGooglePlayVersion turns that answer
 * into a completion or a force-update error, and getUpdateUrl hands back the same link.
 */
package com.bralevo.middle.update

import android.content.Context

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.DynamicErrorManager

import io.reactivex.Completable
import io.reactivex.Single

class ExternalJsonUpdateDelegate(middleLayer: MiddleLayer, context: Context) : UpdateDelegate(middleLayer, context) {
    override fun checkGooglePlayVersion(): Completable {
        return isLatestVersion()
                .flatMap<String> {
                    // A false answer becomes GooglePlayForceUpdateAvailableException, which
                    // onErrorResumeNext passes on as an error because it is not a
                    // GetUrlsException.
                    if (it)
                        Single.just("")
                    else
                        Single.error(UpdateManager.GooglePlayForceUpdateAvailableException())
                }
                .toCompletable()
                .onErrorResumeNext(onErrorResumeNext)
    }

    override fun isLatestVersion(): Single<Boolean> {
        // The config is read on subscription, not when the Single is built, so each subscriber
        // sees the current config.
        return Single.create { emitter ->
            val errorCode = middleLayer.repository.errorConfig?.code

            // Any one of the three conditions means up to date. The last uses != false so that a
            // missing link (null) and a blank link both count as no link. For example, a matching
            // code with a blank link gives true.
            if (errorCode == null
					        || errorCode != DynamicErrorManager.Bet365ErrorCodes.JSON_UNSUPPORTED_VERSION_ERROR.errorCode
					        || middleLayer.repository.errorConfig?.linksForUpdate?.get(context.packageName)?.isBlank() != false) {
	            emitter.onSuccess(true)
            } else {
	            emitter.onSuccess(false)
            }
        }
    }

    override fun updateType(): Single<Int> {
        // Always a forced update, whatever the config holds.
        return Single.just(UpdateManager.UPDATE_TYPE_FORCE)
    }

    override fun getUpdateUrl(updateType: Int): Single<String> {
	    // The updateType argument is ignored, and the link is looked up by this app's package
	    // name.
	    val packageName = context.packageName
	    return Single.just(middleLayer.repository.errorConfig?.linksForUpdate?.get(packageName) ?: "")
    }
}
