/*
 * Shows the selectable bet limits as a table and lets the player pick one or leave. init turns
 * each entry of the context's limits list into a row of formatted amounts. A GameLimitsInfo gives
 * two cells, min and max, and a RouletteLimits gives four min/max pairs; any other type gives an
 * empty row. Ok stores the chosen row as the selected limits and fires a switch to demo mode,
 * while cancel redirects to the lobby. Both play the button sound and hide the container first.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class LimitsScene extends Scene<LimitsView> {

    @Override
    public void init() {
        List<List<String>> listOfStringLists = new ArrayList<>();
        // Rows are added in list order, so a row index in the table is also the index of its entry
        // in the limits list, which ok relies on.
        for (Object limits : ((SelectableGameLimits) GameContext.limits()).getList()) {
            listOfStringLists.add(getLimitsArray(limits));
        }
        view().limitsTable().setData(listOfStringLists);
        view().limitsTable().setScrollBar(view().limitsScroll());
        view().btnOk().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                ok();
            }
        });
        view().btnCancel().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cancel();
            }
        });
    }

    @Override
    public void onShow() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
    }

    protected void ok() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        ((SelectableGameLimits) GameContext.limits()).setSelectedIndex(view().limitsTable().getSelectedIndex());
        Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
    }

    protected void cancel() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        GameContext.cp().redirect("lobby");
    }

    protected List<String> getLimitsArray(Object limits) {
        List<String> limitsList = new ArrayList<>();

        if (limits instanceof GameLimitsInfo) {
            GameLimitsInfo gameLimits = (GameLimitsInfo) limits;
            limitsList.add(GameContext.formatAmount(gameLimits.getMinBet().longValue()));
            limitsList.add(GameContext.formatAmount(gameLimits.getMaxBet().longValue()));

        } else if (limits instanceof RouletteLimits) {
            RouletteLimits rouletteLimits = (RouletteLimits) limits;
            // Columns come in a fixed order: straight, fifty-fifty, column and dozen, then table
            // limit. Each map entry is cast to LimitsData before formatting.
            limitsList.add(getLimitsString((LimitsData) rouletteLimits.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
            limitsList.add(getLimitsString((LimitsData) rouletteLimits.getLimits().get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
            limitsList.add(getLimitsString((LimitsData) rouletteLimits.getLimits().get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
            limitsList.add(getLimitsString((LimitsData) rouletteLimits.getLimits().get(RouletteLimitTypesEnum.TABLE_LIMIT)));
        }

        return limitsList;
    }

    protected String getLimitsString(LimitsData data) {
        // Produces the formatted minimum, a slash, then the formatted maximum, each amount first
        // converted with longValue().
        return GameContext.formatAmount(data.getMinBet().longValue()).
                concat("/").concat(GameContext.formatAmount(data.getMaxBet().longValue()));
    }

}
