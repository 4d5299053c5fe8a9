/*
 * Carries one immutable boolean, isFreeze, as the event's only data.
 */
package com.bralevo.gameplatform.event.regulation

class FreezeBalanceEvent(
    val isFreeze: Boolean
)
