/*
 * Open base type for UMS errors, extending Throwable rather than Exception.
 */
package com.bralevo.middle.ums

open class UmsException : Throwable()
