/*
 * Realm record of a game's favorite flag, keyed by game id.
 */
package com.bralevo.middle.model.favorites

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class FavoriteAction(
    @PrimaryKey
    var gameId: String = "",
    var isFavorite: Boolean = false
) : RealmObject()
