/*
 * Shows the table limits the player can choose from and lets them join with the chosen row. init
 * fills a SelectTable with one row of formatted amounts per entry of the context's limits list and
 * wires the join button. Joining hides the popup, stores the chosen row index as the selected
 * limits and fires a switch to demo mode. Showing and hiding the scene tells the platform
 * messenger which scene is active and changes the control-panel menu. destroy clears the click
 * registration kept in regs.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.RouletteLimitsView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouletteLimitsScene extends Scene<RouletteLimitsView> {

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected final IPlatformMessenger cp = GameContext.cp();
    protected final Registrations regs = new Registrations();

    protected SelectTable contentWidget;
    protected ParentWidget limitsPopup;

    @Override
    public void init() {
        // The popup and content widgets are cached here because join() and the row index lookup
        // use them later, so init must run before the join button can fire.
        limitsPopup = view().limitsPopup();
        contentWidget = view().limitsContent();
        contentWidget.setData(collectData());
        contentWidget.setScrollBar(view().scrollBar());
        regs.add(view().joinButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                join();
            }
        }));
    }

    /**
     * Rows are added in the order of the limits list, so a row index in the table points at the
     * limits entry at the same position.
     */
    protected List<List<String>> collectData() {
        List<List<String>> list = new ArrayList<List<String>>();
        SelectableGameLimits limits = (SelectableGameLimits) GameContext.limits();
        for (Object it : limits.getList()) {
            list.add(formatLimits(it));
      }
        return list;
    }
    /**
     * GameLimitsInfo gives a two-column row (min, max), while RouletteLimits gives a four-column
     * row (straight, fifty-fifty, column and dozen, table). Any other object gives an empty row.
     */
    protected List<String> formatLimits(Object o) {
        List<String> list = new ArrayList<String>();
        if (o instanceof GameLimitsInfo) {
            final GameLimitsInfo limitsData = (GameLimitsInfo) o;
            list.add(format(limitsData.getMinBet().longValue()));
            list.add(format(limitsData.getMaxBet().longValue()));
        } else if (o instanceof RouletteLimits) {
            final RouletteLimits limits = (RouletteLimits)o;
            final Map<RouletteLimitTypesEnum, LimitsData> dataMap = limits.getLimits();
            list.add(format(dataMap.get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
            list.add(format(dataMap.get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
            list.add(format(dataMap.get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
            list.add(format(dataMap.get(RouletteLimitTypesEnum.TABLE_LIMIT)));
        }
        return list;
    }

    /**
     * A range is shown only when both bounds are positive. For example min 100 and max 5000 give
     * the two formatted amounts joined by " - ", and a zero or negative bound on either side gives
     * "---".
     */
    protected String format(LimitsData data) {
        if (data.getMinBet() > 0 && data.getMaxBet() > 0) {
            return format(data.getMinBet()) + " - " + format(data.getMaxBet());
        } else {
            return "---";
        }
    }

    protected String format(long amount) {
        // The false flag is passed on to the shared money formatter for every amount in the table.
        return formatter.formatAmount(amount, false);
    }

    protected void join() {
        limitsPopup.setVisible(false);
        // The selected table row is used as the index into the game's selectable limits. This
        // relies on collectData having built the rows in list order.
        RouletteGame.limits().setSelectedIndex(contentWidget.getSelectedIndex());
        Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
    }

    @Override
    public void onShow() {
        // While this scene is visible the platform is told the paytable scene is active. onHide
        // switches it back to the game scene.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        CpMenuContext.showAndDisable();
    }

    @Override
    public void onHide() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        CpMenuContext.showIfEnabled();
    }

    @Override
    public void destroy() {
        // Clearing the registrations first detaches the join-button handler before the base scene
        // tears down the view.
        regs.clear();
        super.destroy();
    }
}
