/*
 * Request lambda for NCNetworkManager. Each invoke looks up ILeaderboardsService on the given
 * manager and asks for the details of the one leaderboard id this instance holds.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.casino.client.game.leaderboards.proxy.api.ILeaderboardsService
import com.bralevo.unified.network.NCNetworkManager

internal class LeaderboardDetailsRequestCall(private val leaderbordId: Long) : Function1<NCNetworkManager, Unit> {

    override fun invoke(networkManager: NCNetworkManager) {
        // Only the leaderboard id is sent and every other argument is null. The call's result is
        // discarded here.
        networkManager.getServiceImplementation(ILeaderboardsService::class.java)
                .details(null, null, null, null, leaderbordId, null, null)
    }
}
