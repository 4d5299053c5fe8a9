/*
 * Holds event-type name strings, settable only inside the object, and an empty debug hook.
 */
package com.bralevo.middle.analytics

object LoggerEvents {
    private const val TAG = "Analytics"
    var SEND_EVENT = "sendEvent"
        private set
    var TAG_SCREEN = "tagScreen"
        private set
    fun d(sdkName: String?, eventType: String, event: String) {}
}
