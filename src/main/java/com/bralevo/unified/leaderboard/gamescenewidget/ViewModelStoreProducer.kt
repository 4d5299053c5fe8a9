/*
 * Turns a function that yields a ViewModelStoreOwner into one that yields that owner's
 * ViewModelStore.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    /**
     * Asks the producer for the owner on every call and returns that owner's store, so the store
     * is looked up only when first needed.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore

}
