/*
 * Holds process-wide game state as mutable properties that Java code reaches statically.
 */
package com.bralevo.nativeclient

object GameStateManager {
    @JvmStatic
    var isInGame: Boolean = false
    @JvmStatic
    var currentGameCode: String = ""
}
