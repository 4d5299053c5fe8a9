/*
 * Holds no state; the class itself is the whole signal.
 */
package com.bralevo.gameplatform.event

class CloseGamePageEvent
