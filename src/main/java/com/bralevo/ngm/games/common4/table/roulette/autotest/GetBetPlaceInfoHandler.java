/*
 * Autotest handler that describes one bet place by id. It reports the bet type, the minimum and
 * maximum limits, the current total, regular and golden bet amounts, and the covered pockets. When
 * the bet place widget holds a chip stack, it also reports the scene position of that stack's
 * centre. Bet data comes from the game engine's bet place map, while the position comes from the
 * table widget.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class GetBetPlaceInfoHandler extends LookupAndActHandler<Widget> {

    private static final String BET_PLACE_ID = "betPlaceId";

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        // Unlike the click handler, this always overwrites the selector, so any widgetSelector in
        // the request is ignored.
        data.put("widgetSelector", "table_widget");
        return super.handleRequest(data);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> req, JMObject<JMNode> resp) {
        // Errors are reported as a text result field instead of an exception, and no other field
        // is written.
        if (!req.contains(BET_PLACE_ID)) {
            resp.put("result", "please specify " + BET_PLACE_ID);
            return;
        }
        int betPlaceId = req.getInt(BET_PLACE_ID);
        BetPlace betPlace = RouletteGame.engine().getBetPlacesMap().get(betPlaceId);
        if (betPlace == null) {
            resp.put("result", "wrong bet place id");
            return;
        }
        resp.put("id", betPlaceId);
        resp.put("betType", betPlace.getBetType().toString());
        resp.put("limits", getLimitsNode(betPlace.getBetLimits()));
        resp.put("bet", getBetNode(betPlace.getBetUnit()));
        resp.put("pockets", getPocketsNode(betPlace.getBetPlaceConfig().getPockets()));
        // The located widget is cast to ITableWidget to reach the bet place's widget. x and y are
        // left out when no chip stack is found.
        IPoint2D chipStackPosition = findChipStackPosition(((ITableWidget) widget).getBetPlaceWidget(betPlaceId));
        if (chipStackPosition != null) {
            resp.put("x", chipStackPosition.x());
            resp.put("y", chipStackPosition.y());
        }
    }

    /**
     * Uses only the first RouletteChipStack among direct children. Its top-left scene point is
     * shifted by half its width and height, so a 40 by 40 stack at (200, 300) gives (220, 320).
     */
    private IPoint2D findChipStackPosition(BetPlaceWidget betPlaceWidget) {
        for (Widget child : betPlaceWidget.getChildren()) {
            if (child instanceof RouletteChipStack) {
                IPoint2D point = child.localToScene(Point2D.ZERO);
                return new Point2D(point.x() + child.width() / 2, point.y() + child.height() / 2);
            }
        }
        return null;
    }

    /**
     * Written as a two-element array in the order min, then max.
     */
    private JMArray<JMNode> getLimitsNode(BetLimits betLimits) {
        JMArray<JMNode> limitsNode = new JMBasicArray<>();
        limitsNode.add(betLimits.getMin());
        limitsNode.add(betLimits.getMax());
        return limitsNode;
    }

    private JMObject<JMNode> getBetNode(BetUnit betUnit) {
        JMObject<JMNode> betNode = new JMBasicObject<>();
        betNode.put("total", betUnit.getTotalBet());
        betNode.put("regular", betUnit.getRegularBet());
        betNode.put("golden", betUnit.getGoldenBet());
        return betNode;
    }

    private JMArray<JMNode> getPocketsNode(List<Integer> pockets) {
        JMArray<JMNode> pocketsNode = new JMBasicArray<>();
        for (Integer pocket : pockets) {
            pocketsNode.add(pocket);
        }
        return pocketsNode;
    }

}
