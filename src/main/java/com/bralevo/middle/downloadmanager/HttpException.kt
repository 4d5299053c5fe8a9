/*
 * Exception that carries an HTTP status code and builds its message from that code.
 */
package com.bralevo.middle.downloadmanager

class HttpException(val errorCode: Int) : Exception() {
    override val message: String
        get() = "HttpException Code $errorCode"
}
