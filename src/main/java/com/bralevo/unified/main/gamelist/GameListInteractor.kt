/*
 * Holds the current filtered game list in a BehaviorSubject and refreshes it through
 * ContentManaging. init must run first, because it stores the MiddleLayer that fetchGames
 * dereferences. It also refetches on login events and config changes, and its returned Completable
 * pushes the first list. Fetch errors from these triggers are turned into empty completions, so
 * the subscriptions stay alive.
 */
package com.bralevo.unified.main.gamelist

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.model.LobbyGameInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

object GameListInteractor {

    private var middleLayer: MiddleLayer? = null

    fun init(middleLayer: MiddleLayer): Completable {
        this.middleLayer = middleLayer
        // A login-triggered result is pushed only when it differs from the previous
        // login-triggered result. Config changes push every fetched list.
        middleLayer.userService.loginEventObservable.distinctUntilChanged().flatMapMaybe {
            fetchGames().toMaybe().onErrorComplete()
        }.distinctUntilChanged { old, new ->
            !checkChanges(old, new)
        }.subscribe {
            gamesContentSubject.onNext(it)
        }

        middleLayer.configChangedObservable.flatMapMaybe {
            fetchGames().toMaybe().onErrorComplete()
        }.subscribe {
            gamesContentSubject.onNext(it)
        }

        return fetchGames().flatMapCompletable {
            Completable.fromCallable { gamesContentSubject.onNext(it) }
        }
    }

    /**
     * Throws if init has not stored a MiddleLayer yet.
     */
    fun fetchGames(): Single<List<LobbyGameInfo>> = ContentManaging.getFilteredGames(middleLayer!!)

    // Reading the subject also starts a refresh that only emits when the game list changed
    var gamesContentSubject: BehaviorSubject<List<LobbyGameInfo>> = BehaviorSubject.create()
        get() {
            fetchGames().subscribe(Consumer {
                if (checkChanges(field.value!!, it)) {
                    field.onNext(it)
                }
            }, Consumer { })

            return field
        }

    /**
     * Returns true when the sizes differ or any position holds elements that are not equal. The
     * same games in a new order count as a change. The check is symmetric, so argument order does
     * not matter.
     */
    fun checkChanges(new: List<LobbyGameInfo>, old: List<LobbyGameInfo>): Boolean {
        if (new.size == old.size) {
            for (i in 0 until new.size) {
                if (new[i] != old[i]) {
                    return true
                }
            }
        } else {
            return true
        }

        return false
    }

}
