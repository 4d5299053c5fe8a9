/*
 * A stateless singleton filter for FavoriteAction streams, so every stream that needs only
 * removals can share one instance.
 */
package com.bralevo.middle.favorites

import com.bralevo.middle.model.favorites.FavoriteAction

import io.reactivex.functions.Predicate

/**
 * RxJava filter that keeps only actions whose isFavorite is false, i.e. removals from the
 * favorites list.
 */
internal object RemovedFavoritePredicate : Predicate<FavoriteAction> {

    /**
     * Returning true lets the action through, so additions return false and are dropped.
     */
    override fun test(favoriteAction: FavoriteAction): Boolean {
        return !favoriteAction.isFavorite
    }

}
