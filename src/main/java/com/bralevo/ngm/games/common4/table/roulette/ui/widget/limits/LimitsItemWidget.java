/*
 * Shows roulette bet limits in a panel whose children are blocks, each named by its id after a
 * limit type. On first setup every block's "limit_title" label gets a fixed caption and its
 * "limit_value" label is stored per type. update then writes each stored type's minimum and
 * maximum bet, formatted by the game's money formatter, as "min - max".
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class LimitsItemWidget extends AnchorPanel {

    protected Map<RouletteLimitTypesEnum, Label> labelsMap;
    /**
     * Captions for four limit types; a block whose type has no entry here gets null title text.
     */
    protected final Map<RouletteLimitTypesEnum, String> textsMap = new HashMap<RouletteLimitTypesEnum, String>() {{
        put(RouletteLimitTypesEnum.STRAIGHT_LIMIT, "STRAIGHT UP");
        put(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT, "EVEN MONEY BETS");
        put(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT, "DOZEN BETS");
        put(RouletteLimitTypesEnum.TABLE_LIMIT, "TABLE LIMITS");
    }};

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        // The map is built once, so a repeated setup keeps the labels found the first time.
        if (labelsMap == null) {
            labelsMap = createLabelsMap();
        }
    }

    protected Map<RouletteLimitTypesEnum, Label> createLabelsMap() {
        Map<RouletteLimitTypesEnum, Label> map = new HashMap<RouletteLimitTypesEnum, Label>();
        for (Widget child : getChildren()) {
            // Ids are upper-cased to match the enum, for example "table_limit" becomes
            // TABLE_LIMIT; an id that matches no constant makes valueOf throw, and each child must
            // be a ParentWidget holding both labels.
            RouletteLimitTypesEnum limitType = RouletteLimitTypesEnum.valueOf(child.getId().toUpperCase());
            ParentWidget limitBlock = (ParentWidget) child;
            Label titleLabel = (Label) limitBlock.lookup("limit_title");
            Label valueLabel = (Label) limitBlock.lookup("limit_value");
            titleLabel.setText(textsMap.get(limitType));
            map.put(limitType, valueLabel);
        }
        return map;
    }

    public void update(RouletteLimits limits) {
        for (Map.Entry<RouletteLimitTypesEnum, Label> entry : labelsMap.entrySet()) {
            // Only types that have a label are looked up; update before setup, or a type missing
            // from the limits, fails with a NullPointerException.
            LimitsData limitData = (LimitsData) limits.getLimits().get(entry.getKey());
            updateLabel(entry.getValue(), limitData);
        }
    }

    protected void updateLabel(Label label, LimitsData limitsData) {
        // Bet amounts are truncated to long before formatting.
        label.setText(formatter.formatAmount(limitsData.getMinBet().longValue()) +
                " - " +
                formatter.formatAmount(limitsData.getMaxBet().longValue()));
    }
}
