/*
 * Carries a single immutable boolean, isActive, as the event's whole payload.
 */
package com.bralevo.gameplatform.event.freespinbonus

class FreeSpinsBonusActiveEvent(
    val isActive: Boolean
)
