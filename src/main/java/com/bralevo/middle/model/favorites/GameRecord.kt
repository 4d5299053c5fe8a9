/*
 * Realm record per game id holding its favorite flag, last play time, bets per line and
 * favorite-change time.
 */
package com.bralevo.middle.model.favorites

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class GameRecord(
    @PrimaryKey
    var gameId: String? = null,
    var isFavorite: Boolean = false
) : RealmObject() {
    var lastPlayedDate: Long = 0
    var betsPerLine: String? = null
    var favoritesChangeDate: Long = 0
}
