/*
 * Extends ErrorEvent with an optional socket address string; only the three-argument constructor
 * sets it, so the no-argument constructor leaves it null.
 */
package com.bralevo.unified.network

import com.bralevo.core.client.api.ErrorEvent

class OgwConnectionFailure : ErrorEvent {
    var socketAddressStr: String? = null

    constructor()

    constructor(socketAddressStr: String?, shortMessage: String?, e: Throwable?) : super(shortMessage, e) {
        this.socketAddressStr = socketAddressStr
    }
}
