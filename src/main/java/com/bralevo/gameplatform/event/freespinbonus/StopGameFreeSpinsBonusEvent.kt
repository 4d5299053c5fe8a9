/*
 * Holds a remaining free-spins count that is built either by Gson from a JSON string or directly
 * from a number. Both constructors feed the same private Response, which getFreeSpinsRemaining
 * reads back.
 */
package com.bralevo.gameplatform.event.freespinbonus

import com.google.gson.Gson

class StopGameFreeSpinsBonusEvent {

    private var response: Response

    constructor(json: String) {

        response = parseJson(json)
    }


    constructor(freeSpinsCount: Long){

        response = Response(freeSpinsCount)
    }

    private fun parseJson(json: String): Response {
        return Gson().fromJson(json, Response::class.java)
    }

    fun getFreeSpinsRemaining(): Long {
        return response.freeSpinsCountRemaining
    }

    private inner class Response {
        /**
         * Stays 0 when the parsed JSON has no freeSpinsCountRemaining key, for example
         * {"other":1}.
         */
        var freeSpinsCountRemaining: Long = 0
        constructor(){}
        constructor(freeSpinsCountRemaining: Long){
            this.freeSpinsCountRemaining = freeSpinsCountRemaining
        }
    }
}
