/*
 * Checks the repository's error config for a known error code. If it finds one, it shows the JSON
 * error screen through the lobby and fails the returned Completable; otherwise the Completable
 * completes. getApkUrlFromJson supplies the update link for this app's own package.
 */
package com.bralevo.middle.model.config

import android.content.Context
import com.bralevo.middle.Lobby
import com.bralevo.middle.data.Repository
import io.reactivex.Completable

class DynamicErrorManager(
    val context: Context,
    val repository: Repository,
    val lobby: Lobby
) {

    fun handleErrors(): Completable {
        // defer reads errorConfig at subscription rather than at call time, so each subscription
        // rechecks the current config.
        return Completable.defer {
            val errorCodes = Bet365ErrorCodes.forCode(repository.errorConfig?.code)
            errorCodes?.let {
                lobby.showJsonErrorActivity(context, it, getApkUrlFromJson())
                // Subscribers receive ExternalJsonException after the error screen is requested,
                // so work chained after this Completable does not run.
                Completable.error(ExternalJsonException())
            } ?: Completable.complete()
        }
    }

    private fun getApkUrlFromJson() = repository.errorConfig?.getLinksForUpdate()?.let {
        // Returns an empty string when there is no config or no link for context.packageName.
        it[context.packageName]
    } ?: ""

    enum class Bet365ErrorCodes(val errorCode: Int) {
        JSON_VALIDATION_ERROR(1),
        JSON_SYSTEM_ERROR(3),
        JSON_UNSUPPORTED_VERSION_ERROR(6),
        JSON_COUNTRY_REQUEST_ERROR(99);

        companion object {
            @JvmStatic
            fun forCode(code: Int?): Bet365ErrorCodes? {
                // Returns null for a null code or for any code other than 1, 3, 6 and 99; for
                // example, 2 gives null, so handleErrors completes.
                return values().find { it.errorCode == code }
            }
        }
    }

    class ExternalJsonException : Exception()
}
