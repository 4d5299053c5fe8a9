/*
 * Empty class carrying no values; its type is the message.
 */
package com.bralevo.gameplatform.event

class WindowIdChangeEvent
