package com.bralevo.unified

/**
 * Kotlin error callback that only prints the stack trace and rethrows nothing.
 */
internal object BaseActivityShowDepositClosure2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
