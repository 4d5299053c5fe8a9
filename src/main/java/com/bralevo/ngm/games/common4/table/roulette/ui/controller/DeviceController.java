/*
 * Abstract base for device-specific game-flow controllers. It holds the scene and its view, the
 * table and buttons controllers and the game's state, settings and config. It defines deal,
 * autoplay and round-result hooks that are empty here except dealOnDouble, which starts a deal on
 * the scene. Subclasses supply the scene animator that the golden-chip checks depend on.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.platform.events.GoldenChipsBlockEvent;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.uicore.project.Events;

@SuppressWarnings({"WeakerAccess", "EmptyMethod"})
public abstract class DeviceController extends BaseController {

    // Fetched once at construction and shared with subclasses.
    protected final RouletteGameState state = RouletteGame.state();
    protected final RouletteSettings settings = RouletteGame.settings();
    protected final RouletteConfig config = RouletteGame.config();

    protected final RouletteScene<? extends RouletteView> scene;
    protected final ITableController tableController;
    protected final IButtonsController buttonsController;
    protected final RouletteView view;

    public DeviceController(RouletteScene<? extends RouletteView> scene, ITableController tableController, IButtonsController buttonsController) {
        this.scene = scene;
        this.tableController = tableController;
        this.buttonsController = buttonsController;
        // The view is cached once here, while isGCSelected asks the scene for its view again on
        // each call.
        this.view = scene.view();
    }

    public void startDeal(final boolean noMoreBets) {
    }

    public void doubleAndDeal(boolean clearWinnings, BetActionResult betResult) {
    }

    // The only hook with a body here: after a double it starts the scene's deal directly.
    public void dealOnDouble() {
        scene.startDeal();
    }

    public void dealOnRebet() {
    }

    public void deal(boolean noMoreBets) {
    }

    public void startAutoplay(int spins) {
    }

    public void beforeAutoplay() {
    }

    public void stopAutoplay() {
    }

    public void onAutoplayFinished() {
    }

    public void onDealFinished(DealResult result) {
    }

    public void isDealAllowed(final boolean allowed) {
    }

    public void updateButtonsBeforeDelayDeal() {
    }

    public void onRoundFailure(Throwable error, Runnable onSuccessPlacedBets) {
    }

    public void onRoundSucceed(final DealResult result) {
    }

    public void showWin(final DealResult result, final Runnable onCountFinished) {
    }

    public void prepareNextRound() {
    }

    // Forbidden only when all three hold: the golden-chip version is not 1, the table is visible
    // and the selected chip is golden; checks stop at the first false one.
    protected boolean isSwitchTableForbidden() {
        return RouletteGame.config().getGameFlowConfig().getGcVersion() != 1 &&
                sceneAnimator().isTableVisible() &&
                isGCSelected();
    }

    protected boolean isGCSelected() {
        return scene.view().chipsPanel().getSelectedChipData().isGolden();
    }

    protected void hideGoldenChips(boolean hide) {
        // Fires the block event with the flag, so listeners can hide golden chips on true and show
        // them on false.
        Events.fire(new GoldenChipsBlockEvent(hide));
    }

    // Golden chips are treated as forbidden while the neighbors view is visible.
    protected boolean isGcForbiddenScene() {
        return sceneAnimator().isNeighborsVisible();
    }

    // Supplied by each subclass; the table-visibility and neighbors checks read it.
    public abstract RouletteAnimator sceneAnimator();
}
