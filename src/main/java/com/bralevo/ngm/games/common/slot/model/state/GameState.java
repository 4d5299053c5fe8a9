/*
 * Tracks the game's modes on a ModeStack that starts with an active GeneralMode. Feature modes are
 * pushed inactive when won, activated by start calls, and removed by stop calls, while a separate
 * flag marks a jackpot. Pending checks look at the mode peek returns; "is playing" checks look at
 * the first active mode the stack's iterator yields. update advances only that active mode,
 * processWin credits every feature mode on the stack, and writeState serializes the jackpot flag
 * and then each mode.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;

import java.util.Iterator;

public class GameState implements IBaseGameState {

    protected ModeStack modeStack;
    private boolean jackpot;

    public GameState() {
        modeStack = new ModeStack();
        // With no feature pushed, this mode is the one getActiveMode returns.
        modeStack.push(new GeneralMode());
    }

    @Override
    public boolean isBeforeFeature() {
        return isBeforeFreeSpins() || isBeforeMoreFreeSpins() || isBeforeBonus() || isBeforeReSpin() || isJackpot();
    }

    @Override
    public boolean isAnyFeature() {
        return isFreeSpins() || isBonus() || isReSpin() || isAutoPlay() || isLastFSBonus();
    }

    @Override
    public boolean isFeatureFinished() {
        // Free spins, re-spins and FS bonus must be complete to count as finished, but an active
        // bonus counts as finished without any completion check.
        return isBonus() || isLastFreeSpin() || isLastReSpin() || isLastFSBonus();
    }
    
    @Override
    public boolean isRoundFinished() {
        // The round stays open only while something is pending or free spins or re-spins are
        // active; an active bonus or autoplay alone does not keep it open.
        return !isBeforeFeature() && !isFreeSpins() && !isReSpin();
    }

    public void update() {
        // Only the first active mode advances; a feature still waiting inactive on the stack keeps
        // its counters, and an active GeneralMode, not being completable, leaves nothing to do.
        IGameMode mode = getActiveMode();
        if(mode instanceof CompletableMode) {
            CompletableMode trg = (CompletableMode) mode;
            trg.update();
        }
    }
    
    public void processWin(long win) {
        // Every feature mode on the stack gets the win: an active one adds it to its feature win,
        // an inactive one to its game win.
        for(IGameMode mode : modeStack) {
            if(mode instanceof CompletableFeatureMode) {
                CompletableFeatureMode cfMode = (CompletableFeatureMode) mode;
                cfMode.addWin(win);
            }
        }
    }

    public ModeStack getModeStack() {
        return modeStack;
    }

    /**
     * Yields null when no mode is active; the callers here test with instanceof, which is false
     * for null.
     */
    protected IGameMode getActiveMode() {
        for(IGameMode mode : modeStack) {
            if(mode.isActive()) {
                return mode;
            }
        }
        return null;
    }

    public boolean isBeforeFreeSpins() {
        IGameMode mode = modeStack.peek();
        // Only the peeked mode is checked, so a free spins mode counts as pending only while no
        // other mode has been pushed after it.
        return mode instanceof FreeSpinsMode && !mode.isActive();
    }

    public boolean isBeforeMoreFreeSpins() {
        IGameMode mode = modeStack.peek();
        // Pending extra spins are seen whether or not the mode is active, and last until
        // FreeSpinsMode.update or cancel clears them.
        return mode instanceof FreeSpinsMode && ((FreeSpinsMode)mode).getMoreFreeSpins() != 0;
    }

    public boolean isFreeSpins() {
        IGameMode mode = getActiveMode();
        return mode instanceof FreeSpinsMode;
    }

    public boolean isLastFreeSpin() {
        IGameMode mode = getActiveMode();
        // FreeSpinsMode is a CompletableMode, so the cast holds; true once spinsLeft is at or
        // below zero.
        return mode instanceof FreeSpinsMode && ((CompletableMode)mode).isComplete();
    }

    public void freeSpinWins(FreeSpinsMode freeSpinsMode) {
        // Pushes the mode inactive; until startFreeSpins runs, isBeforeFreeSpins is true and won
        // amounts go to the mode's gameWin.
        modeStack.push(freeSpinsMode);
    }

    public void startFreeSpins() {
        // Activates whatever peek returns, so it must run while the free spins mode is still that
        // mode.
        modeStack.peek().setActive(true);
    }

    public void stopFreeSpins() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof FreeSpinsMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    public FreeSpinsMode getFreeSpinsMode() {
        // Finds the mode whether active or not, so it can be read before startFreeSpins.
        for(IGameMode mode : modeStack) {
            if( mode instanceof FreeSpinsMode) {
                return (FreeSpinsMode) mode;
            }
        }
        return null;
    }

    public boolean isBeforeBonus() {
        IGameMode mode = modeStack.peek();
        return mode instanceof BonusMode && !mode.isActive();
    }

    public boolean isBonus() {
        IGameMode mode = getActiveMode();
        return mode instanceof BonusMode;
    }

    public void bonusWins(BonusMode bonusMode) {
        // Same two-step lifecycle as free spins: pushed inactive here, activated by startBonus.
        modeStack.push(bonusMode);
    }

    public void startBonus() {
        // Activates whatever peek returns, so it must run before any other mode is pushed.
        modeStack.peek().setActive(true);
    }

    public void stopBonus() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof BonusMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    public BonusMode getBonusMode() {
        for(IGameMode mode : modeStack) {
            if( mode instanceof BonusMode) {
                return (BonusMode) mode;
            }
        }
        return null;
    }

    public boolean isBeforeReSpin() {
        IGameMode mode = modeStack.peek();
        return mode instanceof ReSpinMode && !mode.isActive();
    }

    public boolean isReSpin() {
        IGameMode mode = getActiveMode();
        return mode instanceof ReSpinMode;
    }

    public boolean isLastReSpin() {
        IGameMode mode = getActiveMode();
        return mode instanceof ReSpinMode && ((CompletableMode)mode).isComplete();
    }

    public void reSpinWins(ReSpinMode reSpinMode) {
        modeStack.push(reSpinMode);
    }

    public void startReSpin() {
        modeStack.peek().setActive(true);
    }

    public void stopReSpin() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof ReSpinMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    public ReSpinMode getReSpinMode() {
        for(IGameMode mode : modeStack) {
            if( mode instanceof ReSpinMode) {
                return (ReSpinMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeWaves() {
        IGameMode mode = modeStack.peek();
        return mode instanceof WavesMode && !mode.isActive();
    }

    @Override
    public boolean isWaves() {
        IGameMode mode = getActiveMode();
        return mode instanceof WavesMode;
    }

    @Override
    public boolean isLastWave() {
        IGameMode mode = getActiveMode();
        // No method in this class pushes a WavesMode; one reaches the stack through getModeStack.
        return mode instanceof WavesMode && ((CompletableMode)mode).isComplete();
    }

    @Override
    public WavesMode getWavesMode() {
        for(IGameMode mode : modeStack) {
            if( mode instanceof WavesMode) {
                return (WavesMode) mode;
            }
        }
        return null;
    }

    public boolean isAutoPlay() {
        IGameMode mode = getActiveMode();
        return mode instanceof AutoPlayMode;
    }

    public void startAutoPlay(AutoPlayMode autoPlayMode) {
        modeStack.push(autoPlayMode);
    }

    public void stopAutoPlay() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof AutoPlayMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    public boolean isAutoplayFinished() {
        // isAutoPlay having found an active autoplay means getAutoPlayMode returns a mode here; an
        // until-feature autoplay keeps a negative count and never reports finished by this check.
        return isAutoPlay() && getAutoPlayMode().getSpinsLeft() == 0;
    }

    public AutoPlayMode getAutoPlayMode() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof AutoPlayMode) {
                return (AutoPlayMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isJackpot() {
        return jackpot;
    }

    @Override
    public void jackpotWins() {
        // The jackpot is a flag outside the mode stack, so cancelFeatures leaves it set; only
        // stopJackpot and reset clear it.
        jackpot = true;
    }

    @Override
    public void stopJackpot() {
        jackpot = false;
    }

    @Override
    public boolean isFSBonus() {
        IGameMode mode = getActiveMode();
        return mode instanceof FSBonusMode;
    }

    @Override
    public boolean isLastFSBonus() {
        IGameMode mode = getActiveMode();
        return mode instanceof FSBonusMode && ((CompletableMode)mode).isComplete();
    }

    @Override
    public FSBonusMode getFSBonusMode() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof FSBonusMode) {
                return (FSBonusMode) mode;
            }
        }
        return null;
    }

    @Override
    public void startFSBonus(FSBonusMode fsBonusMode) {
        // Unlike the other features, the FS bonus is pushed and activated in one call, so it has
        // no pending stage.
        modeStack.push(fsBonusMode);
        modeStack.peek().setActive(true);
    }

    @Override
    public void stopFSBonus() {
        for(IGameMode mode : modeStack) {
            if(mode instanceof FSBonusMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    public void cancelFeatures() {
        // The iterator's own remove drops modes during traversal. A cancelable mode that is still
        // active after cancel is kept: AutoPlayMode.cancel only zeroes its count, so an active
        // autoplay stays on the stack, now complete.
        Iterator<IGameMode> it = modeStack.iterator();
        while(it.hasNext()) {
            IGameMode mode = it.next();
            if(mode.isCancelable()) {
                mode.cancel();
                if(!mode.isActive()) {
                    it.remove();
                }
            }
        }
    }

    public void reset() {
        jackpot = false;
        // Clearing and pushing a fresh GeneralMode restores the state the constructor builds.
        modeStack.clear();
        modeStack.push(new GeneralMode());
    }

    public void writeState(JMObject<JMNode> data) {
        JMBasicArray modeArray = new JMBasicArray();
        // The jackpot entry holds only a name and comes ahead of all mode entries.
        if(isJackpot()) {
            modeArray.add(new JMBasicObject("name", new JMText("jackpot")));
        }
        for(IGameMode mode : modeStack) {
            JMBasicObject modeInfo = new JMBasicObject();
            ((AbstractMode)mode).writeState(modeInfo);
            modeArray.add(modeInfo);
        }
        data.put("modeStack", modeArray);
    }
}
