/*
 * Implements Search on top of GamesRepository and SearchHistoryDb. Filtering runs a
 * case-insensitive name match through the repository. History maps stored records back to current
 * lobby games. Both results are delivered on the Android main thread.
 */
package com.bralevo.middle.search

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.unified.commons.model.LobbyGameInfo
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Date

class SearchImpl(private val gamesRepository: GamesRepository) : Search {

    private val db = SearchHistoryDb()

    override fun filterGames(query: String?): Single<List<LobbyGameInfo>> {
        return Single.defer {
            Single.just(gamesRepository.getLobbyGames(SearchFilter(query!!)))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSearchHistory(): Single<List<LobbyGameInfo>> {
        // Keeps the newest-first order of the records. Null ids and ids the repository no longer
        // resolves are skipped, so the result can be shorter than the stored history.
        return db.getLastSearchedGames().map<List<LobbyGameInfo>> { list ->
            val res = ArrayList<LobbyGameInfo>()
            for (record in list) {
                val id = record.id
                val gameInfo = if (id != null) gamesRepository.getLobbyGame(id) else null
                if (gameInfo != null)
                    res.add(gameInfo)
            }
            res
        }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun saveToSearchHistory(gameInfo: LobbyGameInfo) {
        // Fire-and-forget: the write runs on io, and errors are only printed.
        db.saveToHistory(gameInfo, Date()).subscribe({ }, { it.printStackTrace() })
    }


    private inner class SearchFilter(val query: String) : GamesRepository.Filter {

        override fun call(gameInfo: LobbyGameInfo): Boolean {
            // Lowercases both sides, then matches a substring; for example, the query "Star"
            // matches the name "Lucky Stars".
            val name = gameInfo.name.toLowerCase()
            return name.contains(query.toLowerCase())
        }
    }

}
