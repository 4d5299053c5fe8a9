/*
 * Carries an immutable free-spins count plus a mutable debug-notification flag that starts false.
 */
package com.bralevo.gameplatform.event.freespinbonus

class FreeSpinsBonusUpdateEvent(
    val freeSpinsCount: Long
) {
    var showDebugNotification: Boolean = false
}
