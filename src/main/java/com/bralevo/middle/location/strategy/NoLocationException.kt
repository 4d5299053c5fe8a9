/*
 * Error for a location result that arrived without any location.
 */
package com.bralevo.middle.location.strategy

class NoLocationException : Exception()
