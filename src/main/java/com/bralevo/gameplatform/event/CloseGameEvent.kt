/*
 * Data-free marker class; instances differ only by their type.
 */
package com.bralevo.gameplatform.event

class CloseGameEvent
