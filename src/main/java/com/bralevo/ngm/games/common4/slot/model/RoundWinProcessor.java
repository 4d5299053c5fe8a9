/*
 * Tracks the win accumulated over a round against an optional cap in cents, where a cap of 0 means
 * unlimited. addWin clamps each win to what is left under the cap. Once the cap is hit or flagged
 * by the server, processMaxWin shows a message, cancels features and resets everything.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class RoundWinProcessor {

    protected boolean maxWinReached;

    protected LongProperty maxWin;
    protected LongProperty curWin;

    public RoundWinProcessor() {
        maxWin = new LongProperty(0L);
        curWin = new LongProperty(0L);
    }

    public long addWin(long win) {
        // With a cap of 1000 and 900 already won, a win of 300 is cut to 100 and the total becomes
        // 1000. The returned value is the amount actually credited.
        if (getMaxWin() > 0 && getCurWin() + win > getMaxWin()) {
            win = getMaxWin() - getCurWin();
        }
        setCurWin(getCurWin() + win);
        return win;
    }

    /**
     * This also zeroes the cap, so callers must set any cap again after clearing.
     */
    public void clearWin() {
        setMaxWin(0);
        setCurWin(0);
        setMaxWinReached(false);
    }

    public boolean isMaxWin() {
        // The flag alone is enough, even with no cap set.
        return isMaxWinReached() || getMaxWin() > 0 && getCurWin() >= getMaxWin();
    }

    public void processMaxWin(final Handler<Boolean> handler) {
        if (isMaxWin()) {
            Logger.info("[RoundWinProcessor] Maximum allowed win has been reached");

            GameContext.cp().showInfoMessage(null, TextMap.format("max_win_reached", GameContext.formatAmount(getMaxWin())),
                    new Runnable() {
                        @Override
                        public void run() {
                            // The handler is told true only when the message's callback runs,
                            // while features are cancelled and the win cleared straight away.
                            handler.handle(true);
                        }
                    });

            SlotGame.state().cancelFeatures();
            clearWin();

        } else {
            handler.handle(false);
        }
    }

    public LongProperty getMaxWinProperty() {
        return maxWin;
    }

    /**
     * @return amount in cents
     */
    public long getMaxWin() {
        return getMaxWinProperty().getValue();
    }

    /**
     * @param maxWin amount in cents to set
     */
    public void setMaxWin(long maxWin) {
        getMaxWinProperty().setValue(maxWin);
    }

    public boolean setMaxWin(String maxWin) {
        if (maxWin == null) {
            return false;
        }
        try {
            // Input is in whole currency units, so "12.5" becomes 1250 cents. A null or
            // unparseable string leaves the cap unchanged and returns false.
            setMaxWin(MathUtils.round(Double.parseDouble(maxWin) * 100));
            return true;
        } catch (Throwable t) {
            Logger.warn("[RoundWinProcessor] Cannot parse max win value");
            return false;
        }
    }

    public LongProperty getCurWinProperty() {
        return curWin;
    }

    /**
     * @return amount in cents
     */
    public long getCurWin() {
        return getCurWinProperty().getValue();
    }

    /**
     * @param curWin amount in cents to set
     */
    public void setCurWin(long curWin) {
        getCurWinProperty().setValue(curWin);
    }

    /**
     *
     * @return true if player must not be able to accumulate win/balance on his account anymore
     */
    public boolean isMaxWinReached() {
        return maxWinReached;
    }

    /**
     *
     * @param maxWinReached pass true when player must not be able to accumulate win/balance on his account anymore
     */
    public void setMaxWinReached(boolean maxWinReached) {
        this.maxWinReached = maxWinReached;
    }
}
