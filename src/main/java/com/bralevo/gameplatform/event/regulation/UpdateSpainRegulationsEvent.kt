/*
 * Bundles three immutable Long values, named time, bets and wins.
 */
package com.bralevo.gameplatform.event.regulation

class UpdateSpainRegulationsEvent(
    val time: Long,
    val bets: Long,
    val wins: Long
)
