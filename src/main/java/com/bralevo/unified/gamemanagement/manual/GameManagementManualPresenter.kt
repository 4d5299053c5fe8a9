/*
 * Drives the manual game management view. It lists downloaded games from GameManagement, forwards
 * limit and Wi-Fi settings to it, and pushes storage sizes to the view. Game download events and
 * view resumes both refresh the list and sizes on the main thread. A removal is held in
 * removeObservable and subscription until onSuccessRemove or onErrorRemove clears them, which lets
 * displayDownloadedGames resubscribe after a pause. allDownloadedGamesSize is the shared figure
 * that every setSizes call and usedByOtherAppsSpace build on.
 */
package com.bralevo.unified.gamemanagement.manual

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.game.GameManagement
import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract.Navigator
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract.Presenter
import com.bralevo.unified.gamemanagement.manual.GameManagementManualContract.View
import com.bralevo.unified.utils.Logger
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1

class GameManagementManualPresenter(
    view: View,
    navigator: Navigator?,
    middleLayer: MiddleLayer,
    private val selectionManager: SelectionManager<LobbyGameInfo>
) : BasePresenterWithGameItem<View, Navigator>(view, navigator, middleLayer, "Game Management"),
    Presenter {

    internal val gameManagement: GameManagement = middleLayer.gameManagement

    /**
     * This is the cached total size of downloaded games, zero until the first size query
     * completes; gamesSelectionChanged reads it without refreshing it.
     */
    internal var allDownloadedGamesSize: Long = 0
    internal var subscription: Subscription? = null
    internal var removeObservable: Completable? = null
    private var gameDownloadedSubscription: Subscription? = null

    /**
     * Each download event redraws the list and sizes without animating progress.
     */
    private val gameDownloadedHandler = Action1 { _: LobbyGameInfo ->
        displayDownloadedGames()
        updateGameDownloadedSize(animateProgress = false)
    }

    init {
        // Subscribed at construction; onPause stops it and onResume subscribes again.
        subscribeToGameDownloads()
    }

    private fun subscribeToGameDownloads() {
        gameDownloadedSubscription = RxBridge.create(middleLayer.gameLayer.gameDownloadedObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(gameDownloadedHandler, { e: Throwable ->
                Logger.e(RxJava2Debug.getEnhancedStackTrace(e))
            })
    }

    override fun onResume() {
        super.onResume()
        // This is true when there is no subscription yet or the old one was stopped, so at most
        // one download subscription stays live.
        if (gameDownloadedSubscription?.isUnsubscribed != false) {
            subscribeToGameDownloads()
        }
        displayDownloadedGames()
        updateGameDownloadedSize()
    }

    override fun cancelDownload(gameInfo: LobbyGameInfo) {
        super.cancelDownload(gameInfo)
        // Redraws the list after the base class has handled the cancel.
        displayDownloadedGames()
    }

    override fun onPause() {
        super.onPause()
        // The removal and download subscriptions are dropped; removeObservable stays set, so
        // displayDownloadedGames resubscribes on the next refresh.
        subscription?.unsubscribe()
        gameDownloadedSubscription?.unsubscribe()
    }

    override fun onCancelClicked() {
        // Recomputes sizes for an empty selection; selectionManager itself is not changed here.
        gamesSelectionChanged(emptyList())
    }

    override fun deleteGamesClicked(selectedGames: List<LobbyGameInfo>) {
        view.showApproveDialog(selectedGames)
    }

    override fun approveRemoveGamesClicked(selectedGames: List<LobbyGameInfo>) {
        view.showProgress()
        removeObservable = RxBridge.create(gameManagement.removeGames(selectedGames))
        // Kept so the removal can be resubscribed after pause; onSuccessRemove or onErrorRemove
        // clears both fields.
        subscription = removeObservable!!.subscribe(onSuccessRemove, onErrorRemove)
        // Analytics receives the removed ids joined by spaces with a trailing space; for example,
        // ids 5 and 9 give "5 9 ".
        val stringBuilder = StringBuilder()
        for (selectedGame in selectedGames) {
            stringBuilder.append(selectedGame.id).append(" ")
        }
        middleLayer.analytics.sendEvent(
            Events.just("remove_game")
                .withPlaceholder("{removed_games}", stringBuilder.toString())
        )
    }

    override fun onGameLimitChanged(gameLimit: Int) {
        gameManagement.setGameLimit(gameLimit)
    }

    override fun onWifiOnlyChanged(checked: Boolean) {
        gameManagement.setWifiOnly(checked)
    }

    override fun gamesSelectionChanged(selectedGames: List<LobbyGameInfo>) {
        // For example, with 800 units of games downloaded and 300 selected, the view gets 800 for
        // games, 500 as the visual games size and 300 as marked.
        gameManagement.getSelectedGamesSize(selectedGames).subscribe { size: Long ->
            view.setSizes(
                gameManagement.getTotalSpace(),
                this.usedByOtherAppsSpace,
                allDownloadedGamesSize,
                allDownloadedGamesSize - size,
                size,
                gameManagement.getFreeSpace()
            )
        }
    }

    internal fun displayDownloadedGames() {
        if (gameManagement.getDownloadedGames().isEmpty()) {
            view.showNoGames()
        } else {
            view.showGames(gameManagement.getDownloadedGames())
            // The limit and Wi-Fi controls are refreshed only when downloaded games exist.
            view.setLimit(
                gameManagement.getMinLimit(),
                gameManagement.getMaxLimit(),
                gameManagement.getGameLimit()
            )
            view.setWifiOnly(gameManagement.onWifiOnly())
        }

        // A pending removal with no active subscription shows progress again and resubscribes,
        // so completion still reaches onSuccessRemove.
        if (removeObservable != null && subscription?.isUnsubscribed != false) {
            view.showProgress()
            subscription = removeObservable!!.subscribe(onSuccessRemove, onErrorRemove)
        }
    }

    /**
     * Zips the total games size with the size of the current selectionManager selection, so both
     * arrive together and the total becomes allDownloadedGamesSize before setSizes. Download
     * events pass false, while resume uses the default true to animate.
     */
    private fun updateGameDownloadedSize(animateProgress: Boolean = true) {
        gameManagement.getDownloadedGamesSize()
            .zipWith(
                gameManagement.getSelectedGamesSize(selectionManager.selection)
            ) { allSize, allSelectedSize ->
                allSize to allSelectedSize
            }
            .subscribe { (allSize, unmarkedSize) ->

                allDownloadedGamesSize = allSize

                // unmarkedSize holds the selected games size from the zip and is passed as
                // markedSpace.
                view.setSizes(
                    gameManagement.getTotalSpace(),
                    usedByOtherAppsSpace,
                    allDownloadedGamesSize,
                    allDownloadedGamesSize - unmarkedSize,
                    unmarkedSize,
                    gameManagement.getFreeSpace()
                )
                if (animateProgress) view.animateProgress()
            }
    }

    /**
     * Clears the pending removal first, so the displayDownloadedGames call below does not
     * resubscribe it, then reloads the total size and shows nothing as marked.
     */
    private val onSuccessRemove: Action0 = Action0 {
        removeObservable = null
        subscription = null
        gameManagement.getDownloadedGamesSize().subscribe { size ->
            allDownloadedGamesSize = size
            view.setSizes(
                gameManagement.getTotalSpace(),
                usedByOtherAppsSpace,
                allDownloadedGamesSize,
                allDownloadedGamesSize,
                0,
                gameManagement.getFreeSpace()
            )
            view.hideProgress()
            displayDownloadedGames()
        }
    }

    /**
     * On failure only the pending state and progress are reset; the list and sizes are not
     * refreshed.
     */
    private val onErrorRemove: Action1<Throwable> = Action1 { e: Throwable ->
        Logger.e(RxJava2Debug.getEnhancedStackTrace(e))
        removeObservable = null
        subscription = null
        view.hideProgress()
    }

    /**
     * This is the used space reported by GameManagement minus the games total; for example, 5000
     * used with 1200 in games gives 3800. It is only as current as allDownloadedGamesSize.
     */
    internal val usedByOtherAppsSpace: Long
        get() = gameManagement.getUsedSpace() - allDownloadedGamesSize
}
