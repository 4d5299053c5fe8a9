/*
 * Carries one immutable boolean, isBusy, as its only payload data.
 */
package com.bralevo.gameplatform.event.regulation

class UKGameBusyEvent(
    val isBusy: Boolean
)
