/*
 * Marker class with no properties or behaviour of its own.
 */
package com.bralevo.gameplatform.event

class GameAutoPlayStopEvent
