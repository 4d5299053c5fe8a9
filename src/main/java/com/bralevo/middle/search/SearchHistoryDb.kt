/*
 * Persists searched games in the default Realm as SearchGameRecord rows. Each method opens and
 * closes its own Realm inside Single.defer on the io scheduler. The database work therefore runs
 * afresh for each subscription, off the main thread.
 */
package com.bralevo.middle.search

import com.bralevo.middle.model.search.SearchGameRecord
import com.bralevo.unified.commons.model.GameInfo
import io.realm.Realm
import io.realm.Sort
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Date

class SearchHistoryDb {
    fun getLastSearchedGames(): Single<List<SearchGameRecord>> {
        return Single.defer {
            // Detached copies of the results are returned, so this instance is closed before the list
            // is mapped.
            val realm = Realm.getDefaultInstance()
            // Sorting by lastSearchedDate descending puts the most recent search at index 0.
            val results = realm.where(SearchGameRecord::class.java)
                    .sort("lastSearchedDate", Sort.DESCENDING)
                    .findAll()
            val records = realm.copyFromRealm(results)
            realm.close()
            Single.just<List<SearchGameRecord>>(records)
        }.subscribeOn(Schedulers.io())
    }

    fun saveToHistory(gameInfo: GameInfo, date: Date?): Single<String> {
        return Single.defer<String> {
            val realm = Realm.getDefaultInstance()
            val gameId = gameInfo.id
            realm.beginTransaction()
            // copyToRealmOrUpdate overwrites an existing record with the same primary key instead
            // of duplicating it, so searching a game again refreshes its date.
            realm.copyToRealmOrUpdate(SearchGameRecord(gameId, date))
            realm.commitTransaction()
            realm.close()
            // The emitted value only signals that the commit has finished.
            Single.just("")
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
