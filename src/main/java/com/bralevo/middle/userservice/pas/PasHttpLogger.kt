/*
 * Sends each line of OkHttp's logging interceptor to Logger.d under the PAS tag, one call per
 * line.
 */
package com.bralevo.middle.userservice.pas

import com.bralevo.unified.utils.Logger

import okhttp3.logging.HttpLoggingInterceptor

/** Forwards [HttpLoggingInterceptor] output to [Logger] under [Pas.LOG_TAG]. */
internal object PasHttpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Every HTTP log line goes out at debug level under the one tag.
     */
    override fun log(message: String) {
        Logger.d(Pas.LOG_TAG, message)
    }
}
