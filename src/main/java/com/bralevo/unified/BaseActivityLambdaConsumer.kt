/*
 * Each instance wraps one lambda. Items, nulls included, reach it unchanged, and any exception it
 * throws propagates out of accept.
 */
package com.bralevo.unified

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to an RxJava 2 Consumer by passing each item straight through.
 */
internal class BaseActivityLambdaConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
