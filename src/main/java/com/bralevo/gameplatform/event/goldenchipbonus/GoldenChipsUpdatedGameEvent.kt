/*
 * Carries a mutable JSONObject payload and a debug-notification flag that starts false.
 */
package com.bralevo.gameplatform.event.goldenchipbonus

import org.json.JSONObject

class GoldenChipsUpdatedGameEvent(
    var json: JSONObject
) {

    var showDebugNotification: Boolean = false
}
