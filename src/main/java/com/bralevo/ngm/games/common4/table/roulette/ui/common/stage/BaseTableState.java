/*
 * Default table state that keeps the current deal state as an index into a list of names and the
 * game modes on the inherited modeStack. The constructor pushes a RegularGameMode, and the removal
 * methods act only when more than one mode is stacked, so the stack keeps at least that entry.
 * reset rewinds the deal cycle to its first state and rebuilds the stack around regularMode.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.stage;

import com.bralevo.ngm.games.common4.core.model.state.BaseGameState;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.RegularGameMode;
import com.bralevo.ngm.games.common4.table.roulette.ui.common.model.ITableState;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTableState extends BaseGameState implements ITableState {

    /**
     * createDealStates runs during field initialization, before any subclass constructor body, so
     * an override must not read subclass fields.
     */
    protected final List<String> dealStates = createDealStates();
    protected final RegularGameMode regularMode = new RegularGameMode();
    protected int dealStateIdx;

    public BaseTableState() {
        modeStack.push(regularMode);
    }

    protected List<String> createDealStates() {
        // Fixed-size list; index 0 (placing bets) is where resetDealState returns.
        return Arrays.asList(STATE_PLACING_BETS, STATE_DEALING, STATE_AFTER_DEAL);
    }

    @Override
    public String getDealState() {
        return dealStates.get(dealStateIdx);
    }

    @Override
    public List<String> getDealStates() {
        return dealStates;
    }

    @Override
    public void nextDealState() {
        // Wraps around: with three states, index 2 becomes 3, which is not below the size, so it
        // returns to 0.
        if (++dealStateIdx >= dealStates.size()) {
            dealStateIdx = 0;
        }
    }

    @Override
    public void setDealState(String dealState) {
        // An unknown name gives index -1, after which getDealState throws
        // IndexOutOfBoundsException.
        dealStateIdx = dealStates.indexOf(dealState);
    }

    public void setDealStates(int dealStateIdx) {
        this.dealStateIdx = dealStateIdx;
    }

    @Override
    public void resetDealState() {
        dealStateIdx = 0;
    }

    @Override
    public <T extends GameMode> T getGameMode() {
        // Unchecked cast; the type the caller asks for is not checked here, so a mismatch surfaces
        // as ClassCastException where the result is used.
        return (T) modeStack.peek();
    }

    @Override
    public void pushGameMode(GameMode mode) {
        modeStack.push(mode);
    }

    @Override
    public void removeGameMode(GameMode mode) {
        if (modeStack.size() > 1) {
            modeStack.remove(mode);
        }
    }

    @Override
    public void removeCurrentMode() {
        if (modeStack.size() > 1) {
            modeStack.pop();
        }
    }

    @Override
    public void clearModeStack() {
        // With one mode left nothing changes, even when that mode is not regularMode.
        if (modeStack.size() > 1) {
            modeStack.clear();
            modeStack.push(regularMode);
        }
    }

    @Override
    public boolean isRegular() {
        // Compares exact classes, so subclasses of RegularGameMode do not count as regular.
        return getGameMode().getClass() == RegularGameMode.class;
    }

    @Override
    public boolean isAutoplay() {
        return getGameMode().getClass() == AutoplayGameMode.class;
    }

    @Override
    public void reset() {
        resetDealState();
        clearModeStack();
    }
}
