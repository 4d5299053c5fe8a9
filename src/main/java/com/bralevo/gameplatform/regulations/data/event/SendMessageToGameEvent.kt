/*
 * Plain event object that carries one read-only message string.
 */
package com.bralevo.gameplatform.regulations.data.event

class SendMessageToGameEvent(val msg:String)
