/*
 * Immutable holder of one balance change amount, stored as Long.
 */
package com.bralevo.gameplatform.event

class GameJackpotWonEvent(val balanceChange: Long)
