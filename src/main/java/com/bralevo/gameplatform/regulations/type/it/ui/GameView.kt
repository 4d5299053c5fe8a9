package com.bralevo.gameplatform.regulations.type.it.ui

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo
import com.bralevo.unified.commons.dialogs.italy.ItalyModel

/**
 * Contains all methods that can be used from view (Activity/Fragment) when interacting with user and display information to users
 */
interface GameView {

    /**
     * Called after the transaction result from showTransactionResult has been shown to the player,
     * so follow-up steps can continue.
     */
    fun onTransactionResultShowed()

    /**
     * Shows dialog for insufficient funds on user balance
     */
    fun showInsufficeintBalanceForBringMoneyDialog()

    /**
     * Shows dialog for insufficient funds on user bonus balance
     */
    fun showInsufficeintBonusBalanceForBringMoneyDialog()

    /**
     * Set the user account balance
     *
     * @param balance long, current user account balance
     */
    fun setBalance(balance: Long)

    /**
     * Set the free spins left for user for current game
     *
     * @param freeSpinsCount int, count
     */
    fun setFreeSpinsCount(freeSpinsCount: Int)

    /**
     * Sets the enable state / visibility of bonus store controls
     *
     * @param realMoneyMode boolean, to indicate if game is in real money.
     * @param isBonusModeAvailable boolean, to indicate if game bonus is available for current game
     */
    fun updateViewControls(realMoneyMode: Boolean, isBonusModeAvailable: Boolean)

    /**
     * Shows confirmation dialog for switch to real money
     */
    fun showBringRealMoneyDialog(model: ItalyModel)

    /**
     * Shows confirmation dialog for free spins
     */
    fun showBringFsbDialog(model: ItalyModel)

    /**
     * Shows the confirmation dialog for bringing a game bonus; the model may be null.
     */
    fun showBringGameBonusDialog(model: ItalyModel)

    /**
     * Shows the confirmation dialog used when more than one bonus can be brought at once; the
     * model may be null.
     */
    fun showBringMultiBonusesDialog(model: ItalyModel)

    /**
     * Shows the dialog where the player chooses a game mode; the model may be null.
     */
    fun showModeChooseDialog(model: ItalyModel)

    /**
     * Shows confirmation with the input amount of money transferred to server
     *
     * @param cents long, transferred money
     */
    fun showTransactionResult(cents: Long, sessionCode: String)

    /**
     * Displays a confirmation dialog for requested auto play change state
     */
    fun showAtoPlayConfirmDialog()

    /**
     * Closes game window
     */
    fun closeGame()

    /**
     * Shows loading dialog with an spinner
     */
    fun showLoadingView()

    /**
     * Hides the loading dialog with an spinner
     */
    fun hideLoadingView()

    /**
     * Used for displaying error dialog to user
     *
     * @param errorCode long, error code
     */
    fun showErrorDialog(errorCode: Long)

    /**
     * Used for displaying blocking error dialog to user
     *
     * @param errorNotificationInfo error notification
     * @return true if error handled
     */
    fun handleErrorNotification(errorNotificationInfo: ErrorNotificationInfo) : Boolean

    /**
     * Shows a dialog saying the player has reached a limit; limit carries the reached amount to
     * display.
     */
    fun showReachedLimitDialog(limit: Long)

    /**
     * Used to show game mode that changed on the server
     *
     * @param mode int, GameMode constant type
     */
    fun gameModeNotification(@ItalyModel.ItalyMode mode: Int)

    /**
     * Switches the game to game bonus mode; the counterpart of switchToRealMode, which also needs
     * to know whether bonus mode stays available.
     */
    fun switchToGameBonusMode()

    /**
     * Switch game to real mode
     */
    fun switchToRealMode(isBonusModeAvailable: Boolean)

    /**
     * Called when the view is being destroyed, so implementations can release dialogs and
     * listeners they hold.
     */
    fun onDestroy()

    /**
     * Shows notification to player that game bonus mode is enabled for him
     */
    fun showGameBonusModeAvailableNotification()

    /**
     * Shows notification to player that real money mode is enabled for him
     */
    fun showRealMoneyModeAvailableNotification()

    /**
     * Starts free spins bonus display on game with the received free spins count
     *
     * @param freeSpinsCount Int, free spins given to player
     */
    fun startFreeSpinsBonus(freeSpinsCount: Int)

    /**
     * Called with the result of the auto play confirmation
     */
    fun autoPlayConfirmClicked(confirmed: Boolean)
}
