/*
 * Carries one immutable boolean, isBusy, as the entire event payload.
 */
package com.bralevo.gameplatform.event.regulation

class GameBusyEvent(
    val isBusy: Boolean
)
