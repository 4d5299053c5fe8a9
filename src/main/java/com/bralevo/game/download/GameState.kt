/*
 * GameState lists a game's lifecycle states and turns download-manager states into them.
 * mapFromDownloadState keeps update phases sticky: while the current state is an update phase,
 * queue, progress and pause events stay inside those phases instead of falling back to plain
 * download states. isUpdate reports whether a state is one of the four update phases.
 */
package com.bralevo.game.download

import com.bralevo.middle.downloadmanager.DownloadItem

enum class GameState {
    Non,
    Downloaded,
    Downloading,
    Paused,
    Failed,
    Installing,
    Installed,
    Deleting,
    CheckingUpdate,
    WaitingForUpdate,
    Updating,
    InstallingUpdate;

    companion object {
        /**
         * A null state, or any unmatched DownloadItem state, yields Non. Downloaded, Failed and
         * Canceled ignore currentState. For example, currentState Updating with Paused gives
         * WaitingForUpdate.
         */
        fun mapFromDownloadState(currentState: GameState?, state: DownloadItem.State?): GameState {
            when (state) {
                DownloadItem.State.InQueue -> {
                    return when (currentState) {
                        // CheckingUpdate is kept unchanged for InQueue, Downloading and Paused
                        // alike.
                        CheckingUpdate -> CheckingUpdate
                        WaitingForUpdate, Updating -> WaitingForUpdate
                        else -> Downloading
                    }
                }
                DownloadItem.State.Downloaded -> return Downloaded
                DownloadItem.State.Downloading -> {
                    return when (currentState) {
                        CheckingUpdate -> CheckingUpdate
                        // Only an active download moves WaitingForUpdate to Updating; queueing or
                        // pausing sends Updating back to WaitingForUpdate.
                        WaitingForUpdate, Updating -> Updating
                        else -> Downloading
                    }
                }
                DownloadItem.State.Paused -> {
                    return when (currentState) {
                        CheckingUpdate -> CheckingUpdate
                        WaitingForUpdate, Updating -> WaitingForUpdate
                        else -> Paused
                    }
                }
                DownloadItem.State.Failed -> return Failed
                DownloadItem.State.Canceled -> return Non
                else -> {}
            }
            return Non
        }

        fun isUpdate(state: GameState?): Boolean {
            return when (state) {
                // InstallingUpdate counts as an update phase, while plain Installing does not.
                CheckingUpdate, WaitingForUpdate, Updating, InstallingUpdate -> true
                else -> false
            }
        }
    }
}
