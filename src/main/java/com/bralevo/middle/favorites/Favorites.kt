/*
 * Defines the favorites contract: synchronous add, remove and membership checks on a game, an
 * Observable stream of lobby game lists, and an exception that wraps an Error code.
 */
package com.bralevo.middle.favorites

import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

import io.reactivex.Observable

interface Favorites {

    fun addFavorite(gameInfo: GameInfo)

    fun removeFavorite(gameInfo: GameInfo)

    fun getFavorites(): Observable<List<LobbyGameInfo>>

    fun isFavorite(gameInfo: GameInfo): Boolean

    enum class Error {
        NO_CONNECTION,
        UMS_ERROR,
        USER_IS_NOT_LOGGED_IN
    }

    /**
     * The overridden message prefixes the error name, so NO_CONNECTION yields "FavoritesException:
     * NO_CONNECTION".
     */
    class FavoritesException(val error: Error) : Throwable(error.name) {
        override val message: String
            get() = "FavoritesException: $error"
    }

    /**
     * Source retention means the annotation is discarded at compile time and cannot be seen at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChangeFavoritesAction

    companion object {
        const val ADD_ACTION = "add"
        const val REMOVE_ACTION = "remove"
    }
}
