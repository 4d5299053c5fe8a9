/*
 * Keeps per-game state in Realm: favorites, pending favorite changes, last-played times and saved
 * bets per line, all exposed through RxJava types. Favorite toggles write a FavoriteAction plus a
 * GameRecord, and server lists are merged into the GameRecords while games with a pending action
 * are left alone. A live Realm query of favorite records, started from the constructor on the main
 * thread, refills an in-memory id set and pushes each new list into a BehaviorSubject. isFavorite
 * and favoritesCount read only that set, so both report nothing until the first query has run.
 */
package com.bralevo.middle.data.games

import android.text.TextUtils
import com.bralevo.middle.model.favorites.FavoriteAction
import com.bralevo.middle.model.favorites.GameRecord
import com.bralevo.unified.commons.model.GameInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

class GamesDatabase {

    /**
     * Holds the latest favorites list and replays it to each new subscriber of getFavorites.
     */
    private val favoritesChangeSubject = BehaviorSubject.create<List<GameRecord>>()
    /**
     * Mirror of the favorite game ids, rebuilt by updateFavoritesSet on every change, so
     * isFavorite avoids a Realm query.
     */
    private val favoritesSet: MutableSet<String> = HashSet()

    init {
        addInternalFavoritesListener()
    }

    // region Favorites

    val favoritesCount: Int
        get() = favoritesSet.size

    fun addFavoriteAction(gameId: String?, isFavorite: Boolean): Observable<FavoriteAction> {
        return Observable.defer {
            // A null gameId makes the !! throw inside defer, so the Observable ends in an error
            // before any Realm write.
            val newFavoriteAction = FavoriteAction(gameId!!, isFavorite)

            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()

            var gameRecord: GameRecord? = realm.where(GameRecord::class.java)
                    .equalTo("gameId", gameId)
                    .findFirst()
            // A first toggle creates the record; later toggles keep its other fields, such as
            // lastPlayedDate, and only change the flag.
            if (gameRecord == null) {
                gameRecord = GameRecord(gameId, isFavorite)
            } else {
                gameRecord.isFavorite = isFavorite
            }
            // This timestamp orders the favorites list, newest change first.
            gameRecord.favoritesChangeDate = System.currentTimeMillis()

            realm.copyToRealmOrUpdate(newFavoriteAction)
            // The GameRecord is stored as well, so favorites stay available locally.
            realm.copyToRealmOrUpdate(gameRecord)

            realm.commitTransaction()
            realm.close()

            Observable.just(newFavoriteAction)
        }.subscribeOn(Schedulers.io())
    }

    fun removeFavoriteActions(games: List<String>): Completable {
        return Completable.fromAction {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()

            var query: RealmQuery<FavoriteAction> = realm.where(FavoriteAction::class.java)
            // For ids [a, b] this builds gameId == a OR gameId == b. With an empty list no
            // condition is added, so the query matches every FavoriteAction and all are deleted.
            for ((index, gameId) in games.withIndex()) {
                // Match an action for any of the given games
                if (index > 0) {
                    query = query.or()
                }
                query = query.equalTo("gameId", gameId)
            }
            query.findAll()
                    .deleteAllFromRealm()

            realm.commitTransaction()
            realm.close()
        }.subscribeOn(Schedulers.io())
    }

    fun getFavorites(): Observable<List<GameRecord>> {
        // BUFFER keeps every emitted list when the main thread falls behind, and observeOn
        // delivers each one on the main thread.
        return favoritesChangeSubject.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
    }

    /**
     * Example: local records A and B, a pending action only for B, server list {A, C}. A stays
     * favorite with a new date, B is left as it is, and C gets a new favorite record. Pending
     * actions win over the server.
     */
    fun mergeWithFavoritesFromServer(games: List<String>?): Completable {
        return Completable.fromAction {
            val realm = Realm.getDefaultInstance()
            val serverFavoritesSet = HashSet(games)

            realm.beginTransaction()

            val nonSyncedRecords: MutableList<GameRecord> = ArrayList()

            val localFavorites = realm
                    .where(GameRecord::class.java)
                    .findAll()

            // Update GameRecords for games with no sync changes
            nonSyncedRecords.addAll(localFavorites)
            // Records with a pending action keep their local flag, because the change has not
            // reached the server yet.
            for (localFavorite in nonSyncedRecords) {
                val favoriteGameId = localFavorite.gameId
                val favoriteAction = realm.where(FavoriteAction::class.java)
                        .equalTo("gameId", favoriteGameId)
                        .findFirst()
                if (favoriteAction == null) {
                    localFavorite.isFavorite = serverFavoritesSet.contains(favoriteGameId)
                    localFavorite.favoritesChangeDate = System.currentTimeMillis()
                }
                // Removing every locally known id leaves only server favorites that have no local
                // record.
                serverFavoritesSet.remove(favoriteGameId)
            }

            // Add games which are in server's favorites but not in local database
            for (serverFavorite in serverFavoritesSet) {
                val favoriteAction = realm.where(FavoriteAction::class.java)
                        .equalTo("gameId", serverFavorite)
                        .findFirst()
                // A server favorite that has a pending action is skipped, because the action
                // already says what the local state should be.
                if (favoriteAction == null) {
                    val gameRecord = GameRecord(serverFavorite, true)
                    gameRecord.favoritesChangeDate = System.currentTimeMillis()
                    nonSyncedRecords.add(gameRecord)
                }
            }
            // The list holds managed and new records; copyToRealmOrUpdate writes the new ones and
            // updates the rest in one transaction.
            realm.copyToRealmOrUpdate(nonSyncedRecords)

            realm.commitTransaction()
            realm.close()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reads the in-memory set, so it returns false until the initial favorites query has run.
     */
    fun isFavorite(gameId: String?): Boolean = favoritesSet.contains(gameId)

    fun getFavoriteActions(): Observable<FavoriteAction> {
        return Observable.defer {
            val realm = Realm.getDefaultInstance()
            val favoriteActions = realm.copyFromRealm(realm.where(FavoriteAction::class.java)
                    .findAll())
            realm.close()
            // Realm is closed before iteration, so the results are copied out first.
            Observable.fromIterable(favoriteActions)
        }
                .subscribeOn(Schedulers.io())
    }

    // endregion

    // region Last Played

    fun getRecentlyPlayed(): Single<List<GameRecord>> {
        // Runs on the main thread; records come oldest play first, and a lastPlayedDate of 0 keeps
        // a game out of the list.
        return Single.defer { Observable.fromIterable(getRecentlyPlayedRecords()).toList() }
                .subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun getRecentlyPlayedRecords(): RealmResults<GameRecord> {
        val realm = Realm.getDefaultInstance()
        val res = realm.where(GameRecord::class.java)
                .greaterThan("lastPlayedDate", 0)
                .sort("lastPlayedDate", Sort.ASCENDING)
                .findAll()
        realm.close()
        return res
    }

    /**
     * Inserts a record with isFavorite false when the game has none yet, so recording a play never
     * marks a game as favorite.
     */
    fun saveLastPlayedDate(gameInfo: GameInfo, time: Long): Completable {
        return Completable.defer {
            Completable.fromAction {
                val realm = Realm.getDefaultInstance()
                var gameRecord: GameRecord? = realm.where(GameRecord::class.java)
                        .equalTo("gameId", gameInfo.id)
                        .findFirst()

                realm.beginTransaction()
                if (gameRecord == null) {
                    gameRecord = GameRecord(gameInfo.id, false)
                }
                gameRecord.lastPlayedDate = time
                realm.copyToRealmOrUpdate(gameRecord)
                realm.commitTransaction()
                realm.close()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun removeLastPlayedDate(gameInfo: GameInfo): Completable {
        // Zero counts as never played, since getRecentlyPlayedRecords only keeps dates greater
        // than 0.
        return saveLastPlayedDate(gameInfo, 0)
    }

    // endregion

    // region Bets per line

    fun getBetsPerLine(gameId: String?): Single<LongArray> {
        // An empty string is filtered out, leaving an empty Maybe, and toSingle then signals
        // NoSuchElementException; "5,10,25" becomes [5, 10, 25].
        return Single
                .fromCallable<String> {
                    val realm = Realm.getDefaultInstance()
                    val gameRecord = realm.where(GameRecord::class.java)
                            .equalTo("gameId", gameId)
                            .findFirst()
                    val betsPerLineString = gameRecord?.betsPerLine
                    realm.close()
                    betsPerLineString
                }
                .filter { !TextUtils.isEmpty(it) }
                .map { betsPerLine -> betsPerLine.split(BET_PER_LINE_SEPARATOR).map { it.toLong() }.toLongArray() }
                .toSingle()
                .subscribeOn(AndroidSchedulers.mainThread())
    }

    fun saveBetsPerLine(gameId: String?, betsPerLine: LongArray?): Completable {
        return Completable.fromAction {
            val realm = Realm.getDefaultInstance()
            var gameRecord: GameRecord? = realm.where(GameRecord::class.java)
                    .equalTo("gameId", gameId)
                    .findFirst()
            realm.beginTransaction()
            if (gameRecord == null) {
                gameRecord = GameRecord(gameId, false)
            }

            var betsPerLineString: String? = null
            // A null or empty array stores null, which getBetsPerLine treats as no value. [5, 10,
            // 25] is joined as "5,10,25", the separator only between values.
            if (betsPerLine != null && betsPerLine.isNotEmpty()) {
                val sBuilder = StringBuilder()
                for (i in 0 until betsPerLine.size - 1) {
                    sBuilder.append(betsPerLine[i]).append(BET_PER_LINE_SEPARATOR)
                }
                sBuilder.append(betsPerLine[betsPerLine.size - 1])
                betsPerLineString = sBuilder.toString()
            }
            gameRecord.betsPerLine = betsPerLineString

            realm.copyToRealmOrUpdate(gameRecord)
            realm.commitTransaction()
            realm.close()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    // endregion

    private fun addInternalFavoritesListener() {
        // Runs on the main thread; a Realm change listener fires on the thread whose Realm owns
        // the results. The callable returns a placeholder because Single needs a non-null value.
        Single.fromCallable {
            val realm = Realm.getDefaultInstance()
            val favorites = realm.where(GameRecord::class.java)
                    .equalTo("isFavorite", true)
                    .sort("favoritesChangeDate", Sort.DESCENDING)
                    .findAll()

            updateFavoritesSet(favorites)
            favoritesChangeSubject.onNext(favorites)

            // The results are live, so this fires on every change to any favorite record and keeps
            // the set and subject in step with Realm.
            favorites.addChangeListener { updatedFavorites ->
                updateFavoritesSet(updatedFavorites)
                favoritesChangeSubject.onNext(updatedFavorites)
            }

            ""
        }.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private fun updateFavoritesSet(favoriteRecords: RealmResults<GameRecord>) {
        // Cleared first so ids that are no longer favorite drop out; the set is rebuilt from the
        // whole list each time.
        favoritesSet.clear()

        for (record in favoriteRecords) {
            favoritesSet.add(record.gameId!!)
        }
    }

    companion object {
        private const val BET_PER_LINE_SEPARATOR = ","
    }
}
