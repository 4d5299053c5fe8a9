/*
 * Receives the response data for a platform event, which may be null.
 */
package com.bralevo.gameplatform.context

interface ResponseCallback {
    fun onEvent(data: String?)
}
