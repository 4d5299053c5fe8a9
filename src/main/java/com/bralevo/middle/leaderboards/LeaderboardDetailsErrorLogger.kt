/*
 * A stateless singleton, so one instance can serve as the error handler of every leaderboard
 * details stream.
 */
package com.bralevo.middle.leaderboards

import com.bralevo.unified.utils.Logger
import io.reactivex.functions.Consumer

internal object LeaderboardDetailsErrorLogger : Consumer<Throwable> {
    /**
     * Errors are only logged and are not rethrown.
     */
    override fun accept(e: Throwable) {
        Logger.e(e)
    }
}
