/*
 * Builds and toggles the paytable popup, whose content is a table of side-bet payouts and bet
 * limits. initInternal looks up the popup and its content widget from the view, registers the
 * popup with the CP menu, fills the content and wires the close button and limits panel clicks.
 * Rows come from createData, which turns each side-bet type from the rules config into title,
 * payout and separator rows. showPaytable and hidePaytable switch visibility together with the
 * platform's active scene and the CP menu state.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.paytable;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.Payout;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.payout.PayoutEntry;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.paytable.PaytableContentWidget;
import com.bralevo.ngm.games.common4.table.roulette.utils.Pair;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaytableController extends BaseDynamicController implements IPaytableController {
    protected final GameLimitsInfo limits = GameContext.limits().get();
    protected final PayoutConfig payoutConfig = (PayoutConfig) BjGame.configItem("payout");
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
    protected final IPlatformMessenger cp = GameContext.cp();

    protected Panel paytablePopup;
    protected PaytableContentWidget content;

    /**
     * Prefix for localization keys: a side-bet name or payout entry key k is shown as the text for
     * "paytable." + k.
     */
    protected static final String PAYTABLE_PREFIX = "paytable.";

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        paytablePopup = (Panel) view.paytable();
        // Must be resolved before setupContent, which writes rows and the scroll bar into this
        // widget.
        content = (PaytableContentWidget) paytablePopup.lookup("paytable_content");
        BjGame.cpMenu().registerPopup(paytablePopup);
        setupContent();
        addHandlers(view);
    }

    /**
     * Both widgets are optional; a missing close button or limits panel simply gets no handler,
     * and each handler registration is kept through addRegistration.
     */
    protected void addHandlers(BjView view) {
        Widget closeButton = (Widget) view.paytable().lookup("close_button");
        if (closeButton != null) {
            addRegistration(closeButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent e) {
                    hidePaytable();
                }
            }));
        }

        Widget limitsPanel = view.limitsPanel();
        if (limitsPanel != null) {
            addRegistration(limitsPanel.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    showPaytable();
                }
            }));
        }
    }

    protected void setupContent() {
        // Rows are only filled when the game limits are in the selected state; the scroll bar is
        // attached in either case.
        if (((SelectableGameLimits) GameContext.limits()).isSelected()) {
            content.setData(createData());
        }
        content.setScrollBar((ScrollBar) paytablePopup.lookup("scroll"));
    }

    @Override
    public void showPaytable() {
        // Does nothing while the game state reports a round being played, so no analytics event is
        // logged and the popup stays hidden.
        if (BjGame.state().isPlayingRound()) return;
        Analytics.log("Pay table", "Click");
        paytablePopup.setVisible(true);
        // Showing the popup is paired with telling the platform the Paytable scene is active and
        // hiding the CP menu; hidePaytable undoes all three.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        CpMenuContext.hideAndDisable();
    }

    protected void hidePaytable() {
        paytablePopup.setVisible(false);
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        CpMenuContext.showIfEnabled();
    }

    /**
     * Concatenates the rows of every side-bet type in config order, reusing the first type's list
     * as the accumulator; with no side-bet types it returns null rather than an empty list.
     */
    protected List<List<String>> createData() {
        List<List<String>> data = null;
        for (String sideBetName : rulesConfig.getSideBetTypes()) {
            List<List<String>> result = createSideBetData(sideBetName, sideBetName);
            if (data == null) {
                data = result;
            } else {
                data.addAll(result);
            }
        }
        return data;
    }

    /**
     * Gives a single-cell title row, one four-cell row per payout entry and a single-cell empty
     * separator row, so 2 entries give 4 rows; with no payout list for the key the result is
     * empty.
     */
    protected List<List<String>> createSideBetData(String partialKey, String sideBetConfigName) {
        List<PayoutEntry> sideBetPayouts = payoutConfig.getSideBetPayout(partialKey);
        List<List<String>> values = new ArrayList<>();
        if (sideBetPayouts != null) {
            values.add(Collections.singletonList(Resources.getText(PAYTABLE_PREFIX + sideBetConfigName)));
            for (PayoutEntry payoutEntry : sideBetPayouts) {
                String key = Resources.getText(PAYTABLE_PREFIX + payoutEntry.getKey());
                values.add(createRowResult(key, payoutEntry.getPayout(), sideBetConfigName));
            }
            values.add(Collections.singletonList(""));
        }
        return values;
    }

    protected List<String> createRowResult(String action, Payout payout, String sidebetId) {
        // Ratio shown as numerator and denominator, e.g. 3 and 2 give "3 : 2"; the last two cells
        // are the formatted min and max bet.
        String payoutValue = payout.getNumerator() + " : " + payout.getDenominator();
        Pair<Long, Long> sideLimits = getSideLimitsPair(sidebetId);
        return Arrays.asList(
                action,
                payoutValue,
                formatAmount(sideLimits.getFirst()),
                formatAmount(sideLimits.getSecond())
        );
    }

    protected Pair<Long, Long> getSideLimitsPair(String sidebetId) {
        SidebetLimits sl = limits.getSidebetLimits();
        // Uses the player side-bet min and max when side-bet limits exist, otherwise falls back to
        // the table's main min and max bet.
        return sl == null ? new Pair<>(limits.getMinBet(), limits.getMaxBet()) : new Pair<>(sl.getPlayerMinBet(), sl.getPlayerMaxBet());
    }

    protected String formatAmount(long amount) {
        return GameContext.formatAmount(amount, true);
    }
}
