/*
 * Tracks a round's running win against an optional cap, both in cents as observable long
 * properties, where a cap of zero means no limit. addWin clips each amount so the total stops at
 * the cap. processMaxWin reacts once the cap or the reached flag applies, and ends by resetting
 * everything, the cap included, so the cap must be set again afterwards.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class RoundWinProcessor {

    protected LongProperty maxWin = new LongProperty(0L);
    protected LongProperty curWin = new LongProperty(0L);
    protected boolean maxWinReached;

    public RoundWinProcessor() {}

    /**
     * Adds current round win.
     *
     * @param value current round win value in cents.
     * @return win value to be processed.
     */
    public long addWin(long value) {
        // With a cap of 1000, a total of 800 and a value of 500, the value is cut to 200 and the
        // total lands on 1000; the clipped amount is returned.
        if (getMaxWin() > 0 && getCurWin() + value > getMaxWin()) {
            value = getMaxWin() - getCurWin();
        }

        setCurWin(getCurWin() + value);

        return value;
    }

    public void clearWin() {
        setMaxWin(0L);
        setCurWin(0L);
        setMaxWinReached(false);
    }

    public boolean isMaxWin() {
        // The flag alone is enough; otherwise a positive cap must have been reached, since &&
        // binds tighter than ||.
        return isMaxWinReached() || getMaxWin() > 0 && getCurWin() >= getMaxWin();
    }

    public void processMaxWin(Handler<Boolean> doneHandler) {
        if (this.isMaxWin()) {
            Logger.info("[RoundWinProcessor] Maximum allowed win has been reached");

            Events.setInteractionsDisabled(true);

            // The text is formatted with the cap now, before clearWin below zeroes it;
            // interactions stay disabled until the response arrives.
            GameContext.cp().sendInfoMessageRequest(TextMap.format("max_win_reached", GameContext.formatAmount(getMaxWin())), new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    Events.setInteractionsDisabled(false);

                    if (null != doneHandler) {
                        doneHandler.handle(true);
                    }
                }
            });

            // Features are cancelled and the win cleared right after the request is sent, while
            // the done handler gets true only later, from the response.
            SlotGame.state().cancelFeatures();

            clearWin();
        } else {
            if (null != doneHandler) {
                doneHandler.handle(false);
            }
        }
    }

    public LongProperty getMaxWinProperty() {
        return maxWin;
    }

    public long getMaxWin() {
        return getMaxWinProperty().getValue();
    }

    public void setMaxWin(long maxWin) {
        getMaxWinProperty().setValue(maxWin);
    }

    public boolean setMaxWin(String value) {
        if (value != null) {
            try {
                // Turns a decimal amount into cents, so "12.34" becomes 1234; a parse failure is
                // logged and gives false, and null gives false with no log.
                setMaxWin(Math.round(100.0 * Double.parseDouble(value)));
                return true;
            } catch (Throwable e) {
                Logger.warn("[RoundWinProcessor] Cannot parse max win value");
            }
        }

        return false;
    }

    public LongProperty getCurWinProperty() {
        return curWin;
    }

    public long getCurWin() {
        return getCurWinProperty().getValue();
    }

    public void setCurWin(long curWa) {
        getCurWinProperty().setValue(curWa);
    }

    public boolean isMaxWinReached() {
        return maxWinReached;
    }

    public void setMaxWinReached(boolean maxWinReached) {
        this.maxWinReached = maxWinReached;
    }
}
