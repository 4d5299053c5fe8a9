/*
 * Marker class with no members; only the type is meaningful.
 */
package com.bralevo.gameplatform.event

class SwitchMainHandAvailableEvent
