/*
 * Adapter handed to an HttpLoggingInterceptor so its request and response lines go through the
 * app's Logger.
 */
package com.bralevo.middle

import com.bralevo.unified.utils.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Routes every OkHttp logging-interceptor line to the debug log under the "OkHttp" tag.
 */
internal object OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.d("OkHttp", message)
    }
}
