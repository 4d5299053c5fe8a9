/*
 * Drives the Italian game-mode flow between a GameViewImpl and a DataSource. On its first resume
 * it subscribes to three data-source streams, each held back until the game-loaded Completable
 * completes, and reacts by storing the mode and choosing which dialog, notification or balance the
 * view shows. User actions such as choosing a mode, bringing money or confirming autoplay go to
 * the data source, and their outcomes come back to the view. The selected mode kept in the data
 * source is the shared state every decision reads. onDestroy disposes the subscriptions and clears
 * them, so a later onResume subscribes afresh.
 */
package com.bralevo.gameplatform.regulations.type.it.controller

import com.akaita.java.rxjava2debug.RxJava2Debug
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.gameplatform.regulations.type.it.data.DataSource
import com.bralevo.gameplatform.regulations.type.it.ui.GameViewImpl
import com.bralevo.ngm.messenger.api.IMessageCallback
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.utils.rx.RxUtils
import com.bralevo.unified.utils.Logger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

// Game modes: -1 not selected, 0 real money, 1 game bonus
class ControllerImpl(
    private val view: GameViewImpl,
    private val dataSource: DataSource
) : Controller {
    /**
     * Null means the streams are not subscribed yet; onResume subscribes only while this is null,
     * so repeated resumes add no duplicate subscriptions.
     */
    private var subscription: CompositeDisposable? = null
    /**
     * Set by onAutoPlayStart; if no callback is stored, the !! in autoPlayConfirmClicked throws
     * and the catch drops it, so the click does nothing.
     */
    private var autoPlayCallback: IMessageCallback<String>? = null
    private var skipModeChoose = false

    override fun onResume(gameLoadedCompletable: Completable) {
        if (subscription == null) {
            subscription = CompositeDisposable()
            subscription!!.add(
                RxUtils.combineLatest(
                    gameLoadedCompletable,
                    dataSource.observeItalyGameModeResponse()
                )
                    .subscribe { response ->
                        val gameCode = response!!.data.gameCode
                        // The server's game code is stored as the selected mode before the view is
                        // told, so the view reads the updated mode.
                        dataSource.changeGameMode(gameCode)
                        view.gameModeNotification(gameCode)
                    })
            subscription!!.add(
                RxUtils.combineLatest(
                    gameLoadedCompletable,
                    dataSource.observeUserBalance()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // For example, with no mode selected, no game bonuses and no free
                            // spins, changeMode(0, false) stores real mode and shows the real
                            // money bring dialog, or the insufficient balance dialog when real
                            // money is zero.
                            if (dataSource.getSelectedGameMode() != -1) {
                                if (dataSource.getModel().brought == 0L) {
                                    showBringMoneyDialog(dataSource.getSelectedGameMode())
                                }
                            } else if (it!!.hasGameBonuses() || dataSource.hasFreeSpins()) {
                                view.showModeChooseDialog(dataSource.getModel())
                            } else {
                                changeMode(0, false)
                            }
                            // This runs after the branch above, so it reflects any mode that
                            // changeMode has just stored.
                            view.updateViewControls(
                                dataSource.getSelectedGameMode() == 0,
                                isGameBonusModeAvailable
                            )
                        },
                        { throwable -> throwable.printStackTrace() })
            )
            subscription!!.add(RxUtils.combineLatest(
                gameLoadedCompletable,
                dataSource.getTableBalance()
            )
                .subscribe { tableBalance ->
                    view.setBalance(tableBalance.balance)
                    // For example, in mode 1 with a balance of 0 and five free spins, the count is
                    // shown and the free-spin bonus starts with 5; with no free spins neither call
                    // is made.
                    if (tableBalance.freeSpinsCount > 0) {
                        view.setFreeSpinsCount(tableBalance.freeSpinsCount)
                        if (dataSource.getSelectedGameMode() == 1 && tableBalance.balance == 0L) {
                            view.startFreeSpinsBonus(tableBalance.freeSpinsCount)
                        }
                    }
                })
        }
    }

    override fun onPause() {}

    override fun onWindowIdChanged() {
        skipModeChoose = true
        dataSource.sendGameMode()
    }

    override fun onModeSelected(@ItalyModel.ItalyMode mode: Int) {
        changeMode(mode, true)
    }

    override fun bringMoney(cents: Long, freeSpinBonuses: Int) {
        view.showLoadingView()
        dataSource.bringMoney(cents, freeSpinBonuses)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // For example, 500 cents and two spins at an fsbPrice of 100 give 700. The
                    // loading view is hidden on both success and failure.
                    val totalTransferredMoney =
                        cents + freeSpinBonuses * dataSource.getModel().fsbPrice
                    view.hideLoadingView()
                    view.showTransactionResult(totalTransferredMoney, it)
                },
                { throwable ->
                    Logger.e(RxJava2Debug.getEnhancedStackTrace(throwable!!))
                    view.hideLoadingView()
                }
            )
    }

    override fun onTransactionResultShowed() {
        showChangeModeNotification()
    }

    /**
     * The balance is refreshed first so that the limit check uses the latest transferred amount;
     * an amount equal to the limit already counts as reached.
     */
    override fun onBringMoneyClick() {
        view.showLoadingView()
        dataSource.updateUserBalance()
            .subscribe(
                {
                    if (dataSource.getTransferredAmount() >= dataSource.getLimit()) {
                        view.showReachedLimitDialog(dataSource.getLimit())
                    } else {
                        showBringMoneyDialog(dataSource.getSelectedGameMode())
                    }
                    view.hideLoadingView()
                },
                { throwable ->
                    Logger.e(
                        RxJava2Debug.getEnhancedStackTrace(throwable!!)
                    )
                    view.hideLoadingView()
                }
            )
    }

    override fun autoPlayConfirmClicked(confirmed: Boolean) {
        try {
            autoPlayCallback!!.done(createAutoplayStartResponse(confirmed))
        } catch (ignored: Exception) {
        }
    }

    override fun onAutoPlayStart(callback: IMessageCallback<String>) {
        autoPlayCallback = callback
    }

    /**
     * Only error code 147 is claimed here; null or any other code returns false so the caller
     * handles it.
     */
    override fun handleErrorNotification(notification: ErrorNotificationInfo): Boolean {
        val errorCode = notification.errorCode
        if (errorCode != null && errorCode == 147L) {
            view.showErrorDialog(errorCode)
            return true
        }
        return false
    }

    /**
     * Clearing the field lets the next onResume subscribe again.
     */
    override fun onDestroy() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
            subscription = null
        }
    }

    /**
     * For example, true yields {"classifier":"AutoPlayStartResponse", "allow":true}, since %s
     * formats the Boolean as true or false.
     */
    private fun createAutoplayStartResponse(allow: Boolean): String {
        return String.format(
            "{\"classifier\":\"%s\", \"allow\":%s}",
            "AutoPlayStartResponse",
            allow
        )
    }

    private fun hasBalanceForMode(@ItalyModel.ItalyMode selectedMode: Int): Boolean {
        return when (selectedMode) {
            0 -> dataSource.getBalance().realMoneyBalance > 0
            1 -> dataSource.hasFreeSpins() || dataSource.getBalance().hasGameBonuses()
            else -> false
        }
    }

    /**
     * The mode is stored before the view reacts. A forced choice of real mode switches the view
     * directly, while an automatic one offers the bring dialog instead. Any other value is stored
     * without a view change.
     */
    private fun changeMode(@ItalyModel.ItalyMode mode: Int, forceChange: Boolean) {
        dataSource.changeGameMode(mode)
        when (mode) {
            -1 -> view.closeGame()
            0 -> if (forceChange) {
                view.switchToRealMode(isGameBonusModeAvailable)
            } else {
                showBringMoneyDialog(mode)
            }
            1 -> view.switchToGameBonusMode()
            else -> {}
        }
    }

    /**
     * In bonus mode with no free spins and no game bonuses the view falls back to real mode
     * instead of showing a dialog.
     */
    private fun showBringMoneyDialog(@ItalyModel.ItalyMode selectedMode: Int) {
        val hasBalance = hasBalanceForMode(selectedMode)
        when (selectedMode) {
            0 -> if (hasBalance) {
                view.showBringRealMoneyDialog(dataSource.getModel())
            } else {
                view.showInsufficeintBalanceForBringMoneyDialog()
            }
            1 -> if (hasBalance) {
                showBringDialogInBonusMode()
            } else {
                view.switchToRealMode()
            }
            else -> {}
        }
    }

    /**
     * Reached only after hasBalanceForMode(1) has passed the same checks. Both kinds of bonus get
     * the combined dialog, and otherwise the one kind present decides.
     */
    private fun showBringDialogInBonusMode() {
        val balance = dataSource.getBalance()
        if (dataSource.hasFreeSpins() && balance.hasGameBonuses()) {
            view.showBringMultiBonusesDialog(dataSource.getModel())
        } else if (dataSource.hasFreeSpins()) {
            view.showBringFsbDialog(dataSource.getModel())
        } else if (balance.hasGameBonuses()) {
            view.showBringGameBonusDialog(dataSource.getModel())
        }
    }

    /**
     * The shown flag is set even when neither notification appears, for example in real mode with
     * no bonuses, so this notification is offered at most once.
     */
    private fun showChangeModeNotification() {
        if (dataSource.isChangeModeNotificationShowed()) {
            return
        }
        val selectedGameMode = dataSource.getSelectedGameMode()
        if (selectedGameMode == 1) {
            view.showGameBonusModeAvailableNotification()
        } else if (selectedGameMode == 0 && isGameBonusModeAvailable) {
            view.showRealMoneyModeAvailableNotification()
        }
        dataSource.onChangeModeNotificationShowed()
    }

    /**
     * Recomputed from the current balance on every read.
     */
    private val isGameBonusModeAvailable: Boolean
        get() = dataSource.getBalance().hasGameBonuses() || dataSource.hasFreeSpins()
}
