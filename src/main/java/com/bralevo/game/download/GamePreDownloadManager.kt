/*
 * Installs games bundled in the app's assets. For each game wrapper whose assets are not yet
 * copied, it copies them out and registers the resulting packages with GamePackageManager. It then
 * marks each game known to the repository as installed, recording its version, install time and
 * folder size. Wrappers and games are processed through flatMapCompletable, so their installs may
 * overlap.
 */
package com.bralevo.game.download

import android.content.Context

import com.bralevo.game.GameWrapper
import com.bralevo.game.GameWrapperFactory
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.unified.commons.utils.AppPreferences

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

class GamePreDownloadManager(
    private val context: Context,
    private val gamePackageManager: GamePackageManager,
    private val repository: GamesRepository
) {

    fun unpackPreDownloadedGames(): Completable {
        return Observable.fromIterable(GameWrapperFactory.getALL())
            .filter {
                it.hasNotCopiedFromAssetsGames(context)
            }
            .flatMapCompletable {
                unpackPreDownloadedGames(it)
            }
    }

    private fun unpackPreDownloadedGames(gameWrapper: GameWrapper): Completable {
        return Observable.fromIterable(
            gameWrapper
                .copyGamesFromAssets(context)
                .entries
        )
            .flatMapCompletable {
                // The map key is the game id and the value is its package files; metadata is
                // written only after installPackages completes.
                gamePackageManager.installPackages(it.key, it.value)
                    .andThen(
                        Completable.fromAction {
                            val gameName = it.key
                            repository.getGame(gameName)?.also { game ->
                                gameWrapper.createDownloadInfo(game).apply {
                                    state = GameState.Installed
                                    installationDate = System.currentTimeMillis()
                                    gameVersion = NCGamePlatform.get().lobby
                                        .getGameVersionById(game.id, game.engineType)
                                    // The folder of the first package file is measured, and its
                                    // size is also stored in AppPreferences under the game name.
                                    if (it.value[0].parentFile != null) {
                                        val file = it.value[0].parentFile
                                        totalSize = getFolderSize(file).also {
                                            AppPreferences.instance(context)
                                                .putGameSize(gameName, it)
                                        }
                                    }
                                }
                            }
                        }
                            .subscribeOn(Schedulers.io())
                    )
            }
    }

    private fun getFolderSize(folder: File): Long {
        // Sums file lengths recursively: a 100-byte file plus a subfolder holding a 50-byte file
        // gives 150.
        return folder.listFiles().fold(0) { total, it ->
            total + if (it.isFile) {
                it.length()
            } else {
                // or traverse folder
                getFolderSize(it)
            }
        }
    }

}
