/*
 * Exception carrying an integer error code, which defaults to -1.
 */
package com.bralevo.middle.ums

class WaitingMessagesException(var errorCode: Int = -1) : Exception()
