/*
 * Holds an optional game id string, which may be null.
 */
package com.bralevo.gameplatform.event

class OnGameStartEvent(val gameId: String?)
