/*
 * Answers an autotest request about one neighbours-bet place of the roulette table. handleRequest
 * points the inherited lookup at "neighbors_widget". process records that widget's neighbour
 * count, then fillResultNode checks the requested betPlaceId as an index into the neighbour config
 * list. It writes the place's position, bet type, per-child limits, current bet amounts, main
 * pocket and covered pockets, plus the chip stack's scene centre when one is found. The config
 * list, bet place map and wheel size are read once, when the handler is created; getPocketsNode
 * reads the instance field neighborsCount, so process must run before it.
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
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetNeighboursBetPlaceInfoHandler extends LookupAndActHandler<Widget> {
    protected static final String BET_PLACE_ID = "betPlaceId";

    /**
     * Looked up once when the handler is created; the list is indexed both by the request's
     * betPlaceId and, in getPocket, by wheel position.
     */
    protected final List<NeighborPlaceConfig> neighborConfigsList = RouletteGame.config().getTableConfig().getNeighborConfigsList();
    protected final Map<Integer, BetPlace> betPlacesMap = RouletteGame.engine().getBetPlacesMap();
    protected final int wheelSize = RouletteGame.config().getWheelNumbers().size();
    /**
     * Set by process for each request before fillResultNode runs; the simple-bet branch of
     * getPocketsNode reads it as the number of pockets taken on each side of the centre.
     */
    protected int neighborsCount;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // Overwrites any selector the caller supplied, so this handler always acts on the
        // neighbours widget.
        request.put("widgetSelector", "neighbors_widget");
        return super.handleRequest(request);
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        INeighborsWidget neighborsWidget = (INeighborsWidget) widget;
        neighborsCount = neighborsWidget.getNeighborsCount();
        fillResultNode(neighborsWidget, request, response);
    }

    protected void fillResultNode(INeighborsWidget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        if (!request.contains(BET_PLACE_ID)) {
            response.put("result", "please specify betPlaceId");
            return;
        }
        int betPlaceId = request.getInt(BET_PLACE_ID);
        // betPlaceId is a list index, not a key of betPlacesMap: with 37 configs, 0 to 36 are
        // accepted and 37 gets the error text.
        if (betPlaceId < 0 || betPlaceId >= neighborConfigsList.size()) {
            response.put("result", "wrong bet place id");
            return;
        }

        NeighborPlaceConfig neighborPlaceConfig = neighborConfigsList.get(betPlaceId);
        // The config's own id keys both the neighbour bet map and the bet place widget, while its
        // position is what the response reports as "id".
        Integer betPlaceConfigId = neighborPlaceConfig.getId();

        response.put("id", neighborPlaceConfig.getPosition());
        response.put("betType", getBetType(neighborPlaceConfig));
        response.put("limits", getLimitsNode(neighborPlaceConfig));
        response.put("bet", getBetNode(betPlaceConfigId));
        response.put("mainPocket", getMainPocketNode(neighborPlaceConfig));
        response.put("pockets", getPocketsNode(neighborPlaceConfig));

        // x and y are left out of the response when the bet place widget has no chip stack child.
        IPoint2D chipStackPosition = findChipStackPosition(widget.getBetPlaceWidget(betPlaceConfigId));
        if (chipStackPosition != null) {
            response.put("x", chipStackPosition.x());
            response.put("y", chipStackPosition.y());
        }
    }

    protected String getBetType(NeighborPlaceConfig neighborPlaceConfig) {
        return neighborPlaceConfig.isComplex() ? "complex bet" : "simple bet";
    }

    /**
     * @return object with bet place id as key and array of limits (min and max) as a value
     */
    protected JMNode getLimitsNode(NeighborPlaceConfig neighborPlaceConfig) {
        JMObject limits = new JMBasicObject();

        // Each child bet place adds a key such as "betPlaceId 12" mapped to a two-element [min,
        // max] array.
        for (Integer betPlaceId : neighborPlaceConfig.getChildIds()) {
            BetPlace betPlace = betPlacesMap.get(betPlaceId);
            BetLimits betLimits = betPlace.getBetLimits();
            JMArray limitArray = new JMBasicArray();
            limitArray.add(betLimits.getMin());
            limitArray.add(betLimits.getMax());
            limits.put("betPlaceId " + betPlaceId, limitArray);
        }
        return limits;
    }

    protected JMObject<JMNode> getBetNode(Integer betPlaceConfigId) {
        Map<Integer, BetUnit> neighborBetMap = RouletteGame.engine().getNeighborBetMap();
        BetUnit betUnit = neighborBetMap.get(betPlaceConfigId);
        // A place with no bet yet still gets total, regular and golden fields, taken from a fresh
        // default BetUnit.
        if (betUnit == null) {
            betUnit = new BetUnit();
        }

        JMObject betNode = new JMBasicObject();
        betNode.put("total", betUnit.getTotalBet());
        betNode.put("regular", betUnit.getRegularBet());
        betNode.put("golden", betUnit.getGoldenBet());
        return betNode;
    }

    protected String getMainPocketNode(NeighborPlaceConfig neighborPlaceConfig) {
        // Complex places have no single pocket, so a label with the config id is returned, e.g.
        // "complex bet 3"; simple places return the pocket at their own wheel position.
        return neighborPlaceConfig.isComplex()
                ? "complex bet " + neighborPlaceConfig.getId()
                : String.valueOf(getPocket(neighborPlaceConfig.getPosition()));
    }

    protected JMArray<JMNode> getPocketsNode(NeighborPlaceConfig neighborPlaceConfig) {
        JMArray pockets = new JMBasicArray();

        if (neighborPlaceConfig.isComplex()) {
            // The TreeSet merges the pockets of all child bet places, keeping a pocket shared by
            // several children once and listing all pockets in ascending order.
            Set<Integer> pocketsSet = new TreeSet<>();

            for (Integer betPlaceId : neighborPlaceConfig.getChildIds()) {
                BetPlace betPlace = betPlacesMap.get(betPlaceId);
                pocketsSet.addAll(betPlace.getPockets());
            }

            for (Integer pocket : pocketsSet) {
                pockets.add(pocket);
            }

        } else {
            // Produces 2 * neighborsCount + 1 pockets centred on the place: with neighborsCount 2
            // and position 0 on a 37-slot wheel, positions -2 to 2 are read, which wrap to 35, 36,
            // 0, 1, 2.
            for (int i = -neighborsCount; i <= neighborsCount; i++) {
                int pocket = getPocket(neighborPlaceConfig.getPosition() + i);

                pockets.add(pocket);
            }
        }

        return pockets;
    }

    protected int getPocket(int position) {
        // wrap the position around the wheel
        if (position < 0) {
            // One wrap step only, so positions are expected to lie within one wheel length of the
            // valid range; with wheelSize 37, -2 becomes 35 and 38 becomes 1.
            position += wheelSize;
        } else if (position >= wheelSize) {
            position -= wheelSize;
        }
        // Here the list index is a wheel position, and the result is the first pocket of that
        // position's first child bet place.
        NeighborPlaceConfig nghbPlaceConfig = neighborConfigsList.get(position);
        Integer betPlaceId = nghbPlaceConfig.getFirstId();
        BetPlace simpleBetPlace = betPlacesMap.get(betPlaceId);
        List<Integer> betPlacePockets = simpleBetPlace.getPockets();
        return betPlacePockets.get(0);
    }

    protected IPoint2D findChipStackPosition(ParentWidget betPlaceWidget) {
        // Only the first RouletteChipStack child counts; all other children are skipped.
        for (Widget child : betPlaceWidget.getChildren()) {
            if (child instanceof RouletteChipStack) {
                // The child's local origin mapped into scene coordinates plus half its size gives
                // its centre: origin (100, 200) with size 40 x 30 yields (120, 215).
                IPoint2D scenePos = child.localToScene(Point2D.ZERO);
                float posX = scenePos.x() + child.width() / 2;
                float posY = scenePos.y() + child.height() / 2;
                return new Point2D(posX, posY);
            }
        }
        return null;
    }

}
