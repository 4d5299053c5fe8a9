/*
 * Holds a replaceable array of string arrays for jackpot mappings.
 */
package com.bralevo.middle.model.config.lobby.style

class JackpotsMapping(
    var jackpotsMapping : Array<Array<String>>
)
