/*
 * Wraps a status flag that either comes from a JSON string parsed by Gson or is forced to true by
 * the no-argument constructor, and exposes it only through isStatusOk.
 */
package com.bralevo.gameplatform.event.freespinbonus

import com.google.gson.Gson

class StartGameFreeSpinsBonusEvent {

    private var response: Response? = null

    constructor(json: String) {
        response = parseJson(json)
    }

    constructor() {
        response = Response().apply {
            isStatusOk = true
        }
    }

    private fun parseJson(json: String): Response {
        return Gson().fromJson(json, Response::class.java)
    }

    fun isStatusOk(): Boolean {
        // A null response yields false, as does parsed JSON that lacks isStatusOk.
        return response?.isStatusOk ?: return false
    }

    private inner class Response {
        var isStatusOk: Boolean = false
    }
}
