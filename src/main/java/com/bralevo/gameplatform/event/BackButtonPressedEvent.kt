/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.bralevo.gameplatform.event

class BackButtonPressedEvent
