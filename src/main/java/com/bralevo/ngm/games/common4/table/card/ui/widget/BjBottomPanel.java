/*
 * Bottom panel that shows the balance, a balance title chosen by the user's game mode, and the
 * game title. setup fills both titles once, and updateBalance sets the amount.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.IUiElement;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class BjBottomPanel extends BottomPanel {

    @Override
    public void setup(JMObject<JMNode> jmNode) {
        super.setup(jmNode);
        updateContent();
    }

    public void updateBalance(long value) {
        // A negative value clears the amount and hides the title; for example, -1 leaves an empty
        // label, while zero is still shown as an amount.
        getLabel(Element.BALANCE_VALUE).setText(value >= 0 ? GameContext.formatAmount(value) : "");
        getLabel(Element.BALANCE_TITLE).setVisible(value >= 0);
    }

    /**
     * Overridden with an empty body, so this panel sends nothing when the total bet changes.
     */
    @Override
    protected void notifyPlatformOnTotalBetChanged(long value) {
    }

    protected void updateContent() {
        getLabel(Element.BALANCE_TITLE).setText(getBalanceTitle());
        getLabel(Element.GAME_TITLE).setText(getGameTitle());
    }

    protected String getBalanceTitle() {
        switch (GameContext.user().getGameMode()) {
            case REAL:
                return "balance.real";
            case GAME_BONUS:
                return "balance.game_bonus";
            default:
                return "balance.demo";
        }
    }

    protected String getGameTitle() {
        return BjGame.config().getGameTitle();
    }

    protected Labeled getLabel(Element element) {
        return (Labeled) lookup(element.id());
    }

    public enum Element implements IUiElement {
        BALANCE_TITLE,
        BALANCE_VALUE,
        GAME_TITLE;

        @Override
        public String id() {
            // Ids are the lowercase enum names, so BALANCE_VALUE becomes balance_value;
            // Locale.ROOT keeps the result the same under any default locale.
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

}
