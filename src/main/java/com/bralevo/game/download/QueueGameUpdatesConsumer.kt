/*
 * Takes lists of game ids to update and, on the helper's worker thread, appends the new ones to
 * updateQueueList and hands each game found to the delegate to queue its update.
 */
package com.bralevo.game.download

import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Consumer

class QueueGameUpdatesConsumer(val helper: GameUpdateHelper) : Consumer<List<String>> {

    /**
     * An empty list posts nothing to the worker thread.
     */
    override fun accept(updatingGamesList: List<String>) {
        if (!updatingGamesList.isEmpty()) {
            // All reads and writes of updateQueueList here happen inside this posted task, on the
            // worker thread.
            helper.postToWorkerThread(Runnable {
                Logger.d("UPDATE TAG", "[startUpdateGames] $updatingGamesList")
                // Example: for [a, a, b] with a already queued, only b is added, and the delegate
                // sees b once.
                updatingGamesList.forEach {
                    // The contains check keeps duplicates out of updateQueueList, including
                    // repeats within this list.
                    if (!helper.updateQueueList.contains(it)) {
                        helper.updateQueueList.add(it)
                        val game = helper.gamesRepository.getGame(it)
                        // Games missing from the repository stay queued but are not passed to the
                        // delegate.
                        game?.let { helper.delegate.queueGameUpdate(it) }
                    }
                }
            })
        }
    }

}
