/*
 * Singleton no-op consumer for nullable Boolean emissions; a null value is accepted and ignored
 * like any other.
 */
package com.bralevo.game

import io.reactivex.functions.Consumer

internal object IgnoreConnectionStateConsumer: Consumer<Boolean?> {

    /**
     * Ignores the result; it only gives the subscription a success handler.
     */
    override fun accept(value: Boolean?) {

    }
}
