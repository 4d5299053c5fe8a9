/*
 * Handler receiving the three possibly null menu flags from a dispatched event.
 */
package com.bralevo.gameplatform.event

import com.bralevo.nativeclient.event.Handler

interface MenuStateChangeEventHandler : Handler {
    fun stateChanged(visible: Boolean?, enabled: Boolean?, bottom: Boolean?)
}
