/*
 * Turns game events into player feedback: sounds from the table and roulette sound sets, and
 * messages shown in the view's error popup with an image name and a text key. Most event methods
 * play one sound, show one popup, or do both, and error is the shared path for every popup. Two
 * pieces of state link calls. A spin-click counter is raised by placeYourBets and reset by
 * onBetUpdated. The last winning-number sound is kept so that stopAnimationsBeforeDeal can stop it
 * before the next round.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.notifier;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common4.table.roulette.handler.StopableSoundHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteErrorPopup;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.List;
import java.util.Map;

public class BaseUserNotifier implements IUserNotifier {

    /**
     * Tracks clicks count of the "spin" button to avoid double sound
     * notification when user clicked spin immediately after "place your bets
     * please" notification.
     */
    protected int spinClicksCount;
    
    /**
     * Maps a pocket number to a text key, read once from config; used by getPocketName.
     */
    protected final Map<Integer, String> pocketNamesMap = RouletteGame.config().getPocketNamesMap();

    protected final RouletteErrorPopup errorPopup;

    /**
     * Set by dealFinished and null until the first deal finishes; kept so that
     * stopPreviousRoundSounds can cut it off.
     */
    protected Sound winNumberSound;

    public BaseUserNotifier(BaseRouletteView view) {
        this.errorPopup = view.errorPopup();
    }

    @Override
    public void error(String imageName, String messageText) {
        errorPopup.setMessage(imageName, messageText);
        // The message is set before show, so the popup opens with the new text.
        errorPopup.show();
    }

    @Override
    public void chipsPlaced(List<Integer> chipsOnTable, List<Integer> chipsOnChip) {
        // Each list is checked on its own, so one call can play both sounds; a null or empty list
        // plays nothing.
        if (chipsOnTable != null && !chipsOnTable.isEmpty()) {
            TableSound.ChipOnTable.play();
        }
        if (chipsOnChip != null && !chipsOnChip.isEmpty()) {
            TableSound.ChipOnChip.play();
        }
    }

    @Override
    public void chipPlaced(Integer index, boolean onChip) {
        (onChip ? TableSound.ChipOnChip : TableSound.ChipOnTable).play();
    }

    @Override
    public void dealFinished(DealResult dealResult, Runnable finishAction) {
        // For a lost deal, null takes the place of the win sound in the handler that is also given
        // finishAction.
        Sound youWinSound = dealResult.hasWon() ? getWinSound() : null;
        winNumberSound = getWinNumberSound(dealResult.getPocketNumber());
        winNumberSound.play(new StopableSoundHandler(youWinSound, finishAction));
    }

    /**
     * Return sound played after bets are calculated.
     */
    protected Sound getWinSound() {
        return RouletteSound.YOU_WIN;
    }

    protected SoundHandler<Sound> getSoundEndHandler(final Runnable endAction) {
        // With no action there is no handler: null is returned rather than a handler that does
        // nothing.
        return endAction == null ? null : new SoundHandler<Sound>() {
            @Override
            public void onEnd(Sound sound) {
                endAction.run();
            }
        };
    }

    protected Sound getWinNumberSound(int pocketNumber) {
        return RouletteSound.getWinNumberSound(pocketNumber);
    }

    @Override
    public void placeYourBets() {
        // The first call after a bet change, with sound on, plays the voice prompt. Any repeat
        // before onBetUpdated, and any call while muted, plays the max-bet sound and shows the
        // place-your-bets popup instead. Example: with the counter at 0 and sound on, the voice
        // plays and the counter becomes 1; the next call shows the popup and sets it to 2.
        if (spinClicksCount <= 0 && !Audio.isMuted()) {
            getPlaceYourBetsSound().play();
        } else {
            RouletteSound.MAX_BET.play();
            error("white_chip", "place_your_bets_please");
        }
        spinClicksCount++;
    }

    protected Sound getPlaceYourBetsSound() {
        return RouletteSound.PLACE_YOUR_BETS_PLEASE;
    }

    @Override
    public void onBetUpdated() {
        // Resets the counter so that the next placeYourBets plays the voice prompt again.
        spinClicksCount = 0;
    }

    @Override
    public void stopAnimationsBeforeDeal() {
        stopPreviousRoundSounds();
    }

    public void stopPreviousRoundSounds() {
        // The win sound is stopped every time; the number sound is stopped only once a deal has
        // set it.
        RouletteSound.YOU_WIN.stop();
        if (winNumberSound != null) {
            winNumberSound.stop();
        }
    }

    @Override
    public void autoplayStarted() {
        RouletteSound.AUTOPLAY_START.play();
    }

    @Override
    public void autoplayStopped() {
        RouletteSound.AUTOPLAY_STOP.play();
    }

    @Override
    public void autoplaySlideIn() {
        RouletteSound.AUTOPLAY_SLIDE_IN.play();
    }

    @Override
    public void autoplaySlideOut() {
        RouletteSound.AUTOPLAY_SLIDE_OUT.play();
    }

    @Override
    public void exceedTableMax() {
        error("red_chip", "no_more_bets");
        RouletteSound.MAX_BET.play();
    }

    @Override
    public void notReachedTableMin() {
        long tableMin = RouletteGame.tableLimits().getMinBet();
        // The formatted table minimum, followed by a newline, is the argument to the text
        // template.
        error("red_chip", TextMap.format("table_min_not_reached",
                GameContext.moneyFormatter().formatAmount(tableMin) + "\n")
        );
        RouletteSound.MAX_BET.play();
    }

    @Override
    public void exceedPlaceLimits(List<BetPlace> excessivePlaces, BetState betState) {
        showMinMaxLimitsMessage(betState);
    }

    protected void showMinMaxLimitsMessage(BetState betState) {
        // The min or max message is chosen from betState alone. The argument is the configured
        // pocket count for limit messages, as a decimal string.
        error("red_chip", TextMap.format(betState.isExceedMin() ? "min_bet_lot_positions" : "max_bet_lot_positions", Integer.toString(RouletteGame.config().getLimitMessageMaxPockets())));
        RouletteSound.MAX_BET.play();
    }

    protected String getPocketName(Integer pocketNumber) {
        // A mapped number uses its key; any other number uses its own digits as the key, so 7 with
        // no entry looks up "7".
        return Resources.getText(pocketNamesMap.containsKey(pocketNumber) ? pocketNamesMap.get(pocketNumber) : pocketNumber.toString());
    }

    @Override
    public void clicked() {
        RouletteSound.BUTTON_CLICK.play();
    }

    @Override
    public void noAutoplayWithGc() {
        // This method and every one after it shows a single popup keyed by its message and plays
        // no sound.
        error("red_chip", "no_gc_in_autoplay");
    }

    @Override
    public void onlyOneGc() {
        error("white_chip", "only_one_gc");
    }

    @Override
    public void neighborsGc() {
        error("white_chip", "neighbors_gc");
    }

    @Override
    public void noGoldenChipsToRemove() {
        error("white_chip", "no_gc_to_remove");
    }

    @Override
    public void noRegularChipsToRemove() {
        error("white_chip", "no_rc_to_remove");
    }

    @Override
    public void maxGoldenChipsCount() {
        error("white_chip", "gc_max_count");
    }

    @Override
    public void mixingBonuses() {
        error("white_chip", "gc_mixing_bonuses_betting");
    }

    @Override
    public void mixingWithReal() {
        error("white_chip", "gc_mixing_with_real");
    }

    @Override
    public void useRegularChips() {
        error("white_chip", "gc_mixing_bonuses_and_real");
    }
    
}
