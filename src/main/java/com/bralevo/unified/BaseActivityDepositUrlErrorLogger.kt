/*
 * Stateless singleton that can be passed directly wherever a (Throwable) -> Unit parameter is
 * expected.
 */
package com.bralevo.unified

/**
 * Kotlin error callback that only prints the stack trace and rethrows nothing.
 */
internal object BaseActivityDepositUrlErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
