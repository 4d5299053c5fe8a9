/*
 * apply runs the wrapped lambda once per value and returns its result; any exception it throws
 * reaches the RxJava operator.
 */
package com.bralevo.middle.promotions

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to an RxJava Function by passing each value straight through.
 */
internal class PromotionsLambdaFunction<T, R>(
    private val action: (T) -> R
) : Function<T, R> {

    override fun apply(value: T): R {
        return action(value)
    }
}
