/*
 * Keeps the stack of game modes for a slot session and answers questions about game flow from it.
 * Modes are pushed as pending with addMode, switched on with startCurrentMode, and taken off with
 * the stop methods, cancelFeatures or reset. These methods refresh the observable activeMode
 * property. The current mode is just the top of the stack. The active mode is the first stacked
 * mode that is active, or a FreeSpinsMode with extra spins pending. Each round, update advances
 * the active mode's spin counters and processWin sends the win to every feature mode. writeState
 * writes the jackpot flag and each mode's state.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.BaseGameState;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.events.ui.GameCycleFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.Iterator;

public class GameState extends BaseGameState {

    /**
     * Copy of getActiveMode(), set again after stack changes so that listeners see mode switches
     * without scanning the stack.
     */
    protected ObjectProperty<GameMode> activeMode = new ObjectProperty<>();
    private BooleanProperty jackpot = new BooleanProperty(false);

    //  Constructor

    public GameState() {
        super();
        // GeneralMode makes itself active in its constructor, so right after construction
        // getActiveMode returns this regular mode.
        GameMode regular = new GeneralMode(CommonFeature.REGULAR);
        addMode(regular);
    }

    //  Getters / Setters

    //  Activities state

    public ObjectProperty<GameMode> getActiveModeProperty() {
        return activeMode;
    }

    /**
     * The scan follows the stack's iteration order and returns the first match. A FreeSpinsMode
     * whose extra spins are pending counts as active even though FreeSpinsMode.addSpins cleared
     * its active flag. Returns null when nothing matches.
     */
    public <T extends GameMode> T getActiveMode() {
        for (GameMode gameMode : modeStack) {
            if (gameMode.isActive() || gameMode instanceof FreeSpinsMode && ((FreeSpinsMode) gameMode).getMoreFreeSpins() > 0) {
                return (T) gameMode;
            }
        }
        return null;
    }

    protected void updateActiveMode() {
        activeMode.setValue(getActiveMode());
    }

    /**
     * Returns the top of the stack whether or not it is active, so it may be a feature that was
     * pushed but not yet started.
     */
    public <T extends GameMode> T getCurrentMode() {
        return (T) modeStack.peek();
    }

    public <T extends GameMode> T getMode(String name) {
        for (GameMode gameMode : modeStack) {
            if (gameMode.getName().equals(name)) {
                return (T) gameMode;
            }
        }
        return null;
    }

    /**
     * A pushed mode stays pending unless it is already active, the way GeneralMode is. Until
     * startCurrentMode runs, isBeforeFeature therefore returns true.
     */
    public void addMode(GameMode mode) {
        modeStack.push(mode);
        updateActiveMode();
    }

    public void startCurrentMode() {
        GameMode mode = modeStack.peek();
        // This always activates the top of the stack, so it must follow the matching addMode.
        // Otherwise it would re-activate a mode that is already running.
        mode.setActive(true);
        updateActiveMode();
    }

    public <T extends GameMode> T stopCurrentMode() {
        // This removes the first active mode in iteration order, which need not be the top. The
        // loop returns right after the remove, so iteration never continues over the changed
        // stack.
        for (GameMode gameMode : modeStack) {
            if (gameMode.isActive()) {
                modeStack.remove(gameMode);
                updateActiveMode();
                return (T) gameMode;
            }
        }
        return null;
    }

    public <T extends GameMode> T stopMode(String name) {
        // Only the first mode with a matching name is removed, and the active-mode property is
        // refreshed only when one is found.
        for (GameMode gameMode : modeStack) {
            if (gameMode.getName().equals(name)) {
                modeStack.remove(gameMode);
                updateActiveMode();
                return (T) gameMode;
            }
        }
        return null;
    }

    //  High-level flow state (stacks interaction)

    /**
     * The top of the stack represents what waits to be played next.
     *
     * @return true if the top mode is not active yet or a jackpot was won
     */
    public boolean isBeforeFeature() {
        return !getCurrentMode().isActive() || isJackpot();
    }

    /**
     * See {@link CommonFeature} fields.
     *
     * @param name feature name
     * @return true if the top mode has the given name and is not active yet
     */
    public boolean isBeforeFeature(String name) {
        GameMode mode = getCurrentMode();
        return mode.getName().equals(name) && !mode.isActive();
    }

    /**
     * Are there any dedicated feature that is running
     *
     * @return true if the active mode is a feature mode
     */
    public boolean isAnyFeature() {
        // AutoplayMode and GeneralMode are not IFeatureMode, so autoplay and regular play never
        // count as a feature. A null active mode also gives false.
        return getActiveMode() instanceof IFeatureMode;
    }

    /**
     * @param name feature name
     * @return true if the active mode has the given name
     */
    public boolean isFeatureActive(String name) {
        GameMode mode = getActiveMode();
        return mode.getName().equals(name);
    }

    /**
     * @return true when the active top mode has no spins left, or a bonus is running
     */
    public boolean isFeatureFinished() {
        GameMode mode = getCurrentMode();
        // An endless mode keeps spinsLeft at -1, so it never counts as completed here. The second
        // operand is true whenever the active mode is a BonusMode.
        return (mode.isActive() && mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).isCompleted()) || isBonusFinished();
    }

    /**
     * See {@link #isFeatureFinished()} for more information.
     *
     * @param name only same feature type treated
     * @return true when the active top mode has the given name and no spins left
     */
    public boolean isFeatureFinished(String name) {
        GameMode mode = getCurrentMode();
        return mode.isActive() && mode.getName().equals(name) && (mode instanceof ReelsSpinMode) && ((ReelsSpinMode) mode).isCompleted();
    }

    /**
     * Takes into account not only reel spin features, but also bonus modes.
     *
     * @return false while a bonus or a single game feature is on the stack
     */
    public boolean isRoundFinished() {
        // Any bonus, or any reel-spin mode whose feature is a single-game feature, keeps the round
        // open. This holds whether the mode is active or pending, so a stack of regular plus a
        // pending bonus reports false.
        boolean roundFinished = true;
        for (GameMode mode : modeStack) {
            if (mode instanceof BonusMode ||
                    (mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).getFeature().isSingleGameFeature())) {
                roundFinished = false;
                break;
            }
        }
        return roundFinished;
    }

    public void update() {
        // Only the active mode's counters move. For example, free spins with 10 left become 9 left
        // and 1 played, while an endless mode only increases spinsPlayed.
        GameMode mode = getActiveMode();
        if (mode instanceof ReelsSpinMode) {
            ((ReelsSpinMode) mode).update();
        }
    }

    public void processWin(long win) {
        // Every feature mode on the stack gets the same win, and each one chooses its own bucket.
        // An active free spins mode adds the win to featureWin, while a pending bonus under it
        // adds the same amount to gameWin.
        for (GameMode mode : modeStack) {
            if (mode instanceof IFeatureMode) {
                ((IFeatureMode) mode).addWin(win);
            }
        }
    }

    public String getReelsSet() {
        // The first active reel-spin mode whose feature names a reel set wins. Active modes whose
        // feature has no reel set are skipped, so a lower active mode can supply the value. The
        // result is null when none supplies one.
        for (GameMode mode : modeStack) {
            if (mode.isActive() && mode instanceof ReelsSpinMode) {
                ReelsSpinMode set = (ReelsSpinMode) mode;
                if (set.getFeature().getReelsSet() != null) {
                    return set.getFeature().getReelsSet();
                }
            }
        }
        return null;
    }

    /**
     * Picks a value the same way as getReelsSet, but from the feature's reels configuration.
     */
    public String getReelsConfig() {
        for (GameMode mode : modeStack) {
            if (mode.isActive() && mode instanceof ReelsSpinMode) {
                ReelsSpinMode set = (ReelsSpinMode) mode;
                if (set.getFeature().getReelsConfig() != null) {
                    return set.getFeature().getReelsConfig();
                }
            }
        }
        return null;
    }

    public boolean isAutoSpin() {
        GameMode mode = getActiveMode();
        // Spinning is automatic while a feature waits to start or has just run out of spins.
        // Otherwise it follows the active reel-spin mode's feature flag.
        return isBeforeFeature() ||
                isFeatureFinished() ||
                mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).isAutoSpin();
    }

    public boolean isAutoStart() {
        GameMode mode = getCurrentMode();
        // Only a pending top mode can auto-start, and then only when its feature allows it. An
        // active top mode always gives false.
        return !mode.isActive() && mode instanceof SlotMode && ((SlotMode) mode).isAutoStart();
    }

    public boolean isCanTrigger(String featureType) {
        // The lookup goes through SlotGame.state() rather than this instance. A trigger is allowed
        // when no mode of that name exists, when it is still pending, or when its feature allows a
        // retrigger.
        GameMode mode = SlotGame.state().getMode(featureType);
        return mode == null || !mode.isActive() || (mode instanceof SlotMode && ((SlotMode) mode).isRetriggerEnabled());
    }

    /**
     * Represents jackpot
     */
    public BooleanProperty getJackpotProperty() {
        return jackpot;
    }

    public boolean isJackpot() {
        return getJackpotProperty().getValue();
    }

    public void jackpotWins() {
        // While this flag is set, isBeforeFeature returns true and writeState adds a jackpot
        // entry, so the flow waits until stopJackpot clears it.
        getJackpotProperty().setValue(true);
    }

    public void stopJackpot() {
        getJackpotProperty().setValue(false);
    }

    //  Free Spins

    public boolean isBeforeFreeSpins() {
        // This is checked only when the top mode is named free-spins, so getFreeSpinsMode finds a
        // mode. A value of zero separates a first trigger from added spins.
        return isBeforeFeature(CommonFeature.FREE_SPINS) && getFreeSpinsMode().getMoreFreeSpins() == 0;
    }

    public boolean isBeforeMoreFreeSpins() {
        return isBeforeFeature(CommonFeature.FREE_SPINS) && getFreeSpinsMode().getMoreFreeSpins() > 0;
    }

    public boolean isFreeSpins() {
        return isFeatureActive(CommonFeature.FREE_SPINS);
    }

    public boolean isLastFreeSpin() {
        return isFeatureFinished(CommonFeature.FREE_SPINS);
    }

    public void stopFreeSpins() {
        stopMode(CommonFeature.FREE_SPINS);
    }

    public FreeSpinsMode getFreeSpinsMode() {
        return (FreeSpinsMode) getMode(CommonFeature.FREE_SPINS);
    }

    //  Autoplay

    public boolean isAutoPlay() {
        return isFeatureActive(CommonFeature.AUTOPLAY);
    }

    public void stopAutoPlay() {
        stopMode(CommonFeature.AUTOPLAY);
    }

    public boolean isAutoplayFinished() {
        return isFeatureFinished(CommonFeature.AUTOPLAY);
    }

    public ReelsSpinMode getAutoPlayMode() {
        return (ReelsSpinMode) getMode(CommonFeature.AUTOPLAY);
    }

    //  FS Bonus

    public boolean isFSBonus() {
        return isFeatureActive(CommonFeature.FSB);
    }

    public boolean isLastFSBonus() {
        return isFeatureFinished(CommonFeature.FSB);
    }

    public FSBonusMode getFSBonusMode() {
        return (FSBonusMode) getMode(CommonFeature.FSB);
    }

    public void stopFSBonus() {
        stopMode(CommonFeature.FSB);
    }

    //  Bonus

    public boolean isBeforeBonus() {
        GameMode mode = getCurrentMode();
        return mode instanceof BonusMode && !mode.isActive();
    }

    public boolean isBonus() {
        GameMode mode = getActiveMode();
        return mode instanceof BonusMode;
    }

    public boolean isBonusFinished() {
        return isBonus();
    }

    public void stopBonus() {
        for (GameMode gameMode : modeStack) {
            if (gameMode instanceof BonusMode) {
                modeStack.remove(gameMode);
                updateActiveMode();
                return;
            }
        }
    }

    public BonusMode getBonusMode() {
        for (GameMode gameMode : modeStack) {
            if (gameMode instanceof BonusMode) {
                return (BonusMode) gameMode;
            }
        }
        return null;
    }

    public void cancelFeatures() {
        // An explicit iterator lets modes be removed while the stack is walked. The active mode is
        // refreshed once, at the end. FreeSpinsMode.cancel reactivates a mode that has extra spins
        // pending, so that mode stays on the stack.
        Iterator<GameMode> stackIterator = modeStack.iterator();
        while (stackIterator.hasNext()) {
            GameMode mode = stackIterator.next();
            // Cancel cancelable modes and drop those left inactive without pending extra free spins
            if (mode.isCancelable()) {
                mode.cancel();
                if (!mode.isActive() && !(mode instanceof FreeSpinsMode && ((FreeSpinsMode) mode).getMoreFreeSpins() != 0)) {
                    stackIterator.remove();
                }
            }
        }
        updateActiveMode();
    }

    public void reset() {
        // A new jackpot property object replaces the old one, so code that got the old object from
        // getJackpotProperty keeps seeing its previous value.
        this.jackpot = new BooleanProperty(false);
        this.modeStack.clear();
        GameMode regularMode = new GeneralMode(CommonFeature.REGULAR);
        // Pushed directly, then activeMode is refreshed.
        modeStack.push(regularMode);
        updateActiveMode();
    }

    //  Output

    /**
     * Writes the jackpot flag and the mode stack into the given state
     */
    public void writeState(JMObject<JMNode> state) {
        // The jackpot marker goes in ahead of all mode entries. Each mode writes into its own
        // object, in the stack's iteration order.
        JMBasicArray<JMBasicObject> stack = new JMBasicArray<>();
        if (isJackpot()) {
            stack.add(new JMBasicObject("name", new JMText("jackpot")));
        }
        for (GameMode gameMode : getModeStack()) {
            JMBasicObject modeState = new JMBasicObject();
            gameMode.writeState(modeState);
            stack.add(modeState);
        }
        state.put("modeStack", stack);
    }

    public void checkAnimationFinished() {
        // The whole method does nothing when the configuration turns game flow events off. When
        // they are on, the win-animation notice is always sent first.
        if (!SlotGame.config().isGameFlowEventsDisabled()) {
            SlotGame.cp().winAnimationFinished();

            // A feature other than FS bonus may still be ongoing, so the round is not finished yet
            if (!isBeforeFeature() && (!isAnyFeature() || isFSBonus())) {
                Events.fire(new RoundFinished());
            }
            // The game cycle ends only when the top mode is active, no jackpot is pending and no
            // feature mode is active. Autoplay must also be absent or have no spins left, so an
            // endless autoplay with spinsLeft of -1 never ends the cycle here.
            if (!isBeforeFeature() && !isAnyFeature() && (!isAutoPlay() || getAutoPlayMode().isCompleted())) {
                SlotGame.cp().animationFinished();
                Events.fire(new GameCycleFinished());
            }
        }
    }

    public boolean isFreezeBalance() {
        // Uses the same test as getActiveMode, but checks every qualifying mode rather than only
        // the first. Any one feature that freezes the balance is enough.
        boolean freeze = false;
        for (GameMode mode : modeStack) {
            if (mode.isActive() || (mode instanceof FreeSpinsMode && ((FreeSpinsMode) mode).getMoreFreeSpins() > 0)) {
                if (mode instanceof SlotMode && ((SlotMode) mode).getFeature().isFreezeBalance()) {
                    freeze = true;
                    break;
                }
            }
        }
        return freeze;
    }

    public boolean isFreezePlatformBalance() {
        // On the GTS server type, an open round freezes the platform balance even when no mode's
        // feature does.
        return isFreezeBalance() || (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS && !isRoundFinished());
    }

    //  Common features

    public interface CommonFeature {
        String WAVES = "waves";
        String RE_SPIN = "re-spin";

        /**
         * These values are compared with GameMode.getName(), which SlotMode.setFeature copies from
         * the configured feature.
         */
        String REGULAR = "regular";
        String AUTOPLAY = "autoplay";
        String FREE_SPINS = "free-spins";
        String TURBO = "turbo";
        String FSB = "fsb";
    }
}
