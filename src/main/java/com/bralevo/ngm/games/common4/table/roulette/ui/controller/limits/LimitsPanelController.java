/*
 * Drives the limits panel of a roulette view. Disable requests go straight to the panel, and a
 * refresh fills it from game-wide limit data.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.limits;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.TableLimitsPanel;

public class LimitsPanelController extends BaseController implements ILimitsPanelController {
    
    protected BaseRouletteView view;

    protected final TableLimitsPanel limitsPanel;
    
    public LimitsPanelController(BaseRouletteView view) {
        this.view = view;
        // The panel is looked up once here, so the view must already hold it when the controller
        // is built; every later call uses this same instance.
        limitsPanel = view.limitsPanel();
    }

    @Override
    public void setDisabled(boolean disabled) {
        limitsPanel.setDisabled(disabled);
    }

    @Override
    public void updateLimits() {
        // Reports the game scene to the platform as the active one before the limits are read.
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        // The straight-up limit supplies the inside min and max. The third value is the whole
        // table's max bet, not a per-position one.
        LimitsData insideLimitsData = RouletteGame.rouletteLimitsMap().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
        limitsPanel.update(
                insideLimitsData.getMinBet(),
                insideLimitsData.getMaxBet(),
                RouletteGame.tableLimits().getMaxBet()
        );
    }

}
