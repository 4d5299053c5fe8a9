/*
 * Carries one immutable boolean, isLoggedIn, as the event's only data.
 */
package com.bralevo.gameplatform.event.regulation

class GameLoggedInEvent(
    val isLoggedIn: Boolean
)
