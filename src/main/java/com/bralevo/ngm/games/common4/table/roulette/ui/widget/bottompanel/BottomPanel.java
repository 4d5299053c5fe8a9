/*
 * Bottom bar showing the balance, total bet and game title, with a state switch between regular
 * and autoplay. On each state change it refreshes title, balance caption and bet. It keeps the
 * balance text shown before the switch. Labels are found by the lower-case name of an Element
 * constant.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.IUiElement;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.i18n.MoneyFormatter;

public class BottomPanel extends MergeStatePanel implements IBottomPanel {

    /**
     * Each id() gives the lower-case constant name, for example AUTOPLAY becomes "autoplay".
     */
    public enum State {

        REGULAR,
        AUTOPLAY;

        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public enum Element implements IUiElement {

        BALANCE_TITLE,
        BALANCE_VALUE,
        TOTAL_BET_VALUE,

        GAME_TITLE;

        @Override
        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected final UserContext userContext = GameContext.user();

    @Override
    protected void invalidateState() {
        // With no children yet there is no earlier balance text, so the balance is read from the
        // user context further down.
        String prevBalance = children().isEmpty() ? null : getLabel(Element.BALANCE_VALUE).getText();

        super.invalidateState();

        updateContent();

        // Putting back the earlier text keeps the shown balance unchanged across a state switch
        // rather than jumping to the stored account balance.
        if (prevBalance != null) {
            getLabel(Element.BALANCE_VALUE).setText(prevBalance);
        } else {
            updateBalance();
        }
    }

    @Override
    public void updateBalance() {
        // A negative amount blanks the value and hides its caption; zero and above are formatted
        // and the caption shown.
        long value = userContext.getBalance().getAmount();
        getLabel(Element.BALANCE_VALUE).setText(value < 0 ? "" : formatter.formatAmount(value));
        getLabel(Element.BALANCE_TITLE).setVisible(value >= 0);
    }

    /**
     * Same rule as updateBalance(), but for an amount given by the caller rather than the account
     * balance.
     */
    @Override
    public void updateBalance(long amount) {
        getLabel(Element.BALANCE_VALUE).setText(amount < 0 ? "" : formatter.formatAmount(amount));
        getLabel(Element.BALANCE_TITLE).setVisible(amount >= 0);
    }

    @Override
    public void updateBet(long totalBet) {
        getLabel(Element.TOTAL_BET_VALUE).setText(formatter.formatAmount(totalBet));
    }

    protected void updateContent() {
        getLabel(Element.GAME_TITLE).setText(getGameTitle());
        getLabel(Element.BALANCE_TITLE).setText(getBalanceTitle());
        updateBet(RouletteGame.engine().getTotalBet());
    }

    protected String getGameTitle() {
        TableGameConfiguration config = GameContext.config();
        return config.getGameTitle();
    }

    /**
     * Returns a text key; any game mode other than REAL and GAME_BONUS falls to the demo key.
     */
    protected String getBalanceTitle() {
        switch (userContext.getGameMode()) {
            case REAL:
                return "balance.real";
            case GAME_BONUS:
                return "balance.game_bonus";
            default:
                return "balance.demo";
        }
    }

    /**
     * The widget id is the lower-case constant name, for example BALANCE_VALUE looks up
     * "balance_value".
     */
    protected Labeled getLabel(Element e) {
        return lookup(e.id());
    }
}
