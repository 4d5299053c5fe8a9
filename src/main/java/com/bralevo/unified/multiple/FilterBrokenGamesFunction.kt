/*
 * Filter step between fetching broken games and checking them.
 */
package com.bralevo.unified.multiple

import com.bralevo.middle.userservice.BrokenGamesInfo

import io.reactivex.functions.Function

/**
 * Passes the fetched broken games through the user game service filter before they are checked.
 */
internal class FilterBrokenGamesFunction(private val checkAction: BrokenGamesCheckAction) : Function<BrokenGamesInfo, BrokenGamesInfo> {

    /**
     * Returns whatever the service's filter returns; the consumer then checks that result.
     */
    override fun apply(t: BrokenGamesInfo): BrokenGamesInfo {
        return checkAction.presenter.lobby.userGameService.getFilteredBrokenGames(t)
    }

}
