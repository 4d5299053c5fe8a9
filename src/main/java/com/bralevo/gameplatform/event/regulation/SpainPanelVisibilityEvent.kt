/*
 * Carries one immutable boolean, isVisible, as the event's only data.
 */
package com.bralevo.gameplatform.event.regulation

class SpainPanelVisibilityEvent(
    val isVisible: Boolean
)
