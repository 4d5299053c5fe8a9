package com.bralevo.game

import io.reactivex.functions.Consumer

internal object GameLayerImplInitClosure3: Consumer<Boolean?> {

    /**
     * Ignores the result; it only gives the subscription a success handler.
     */
    override fun accept(value: Boolean?) {

    }
}
