/*
 * Reports one bet place, chosen by the request's "betPlaceId", by joining its model data with its
 * widget's scene position. Widgets tagged "@bet_places" are gathered from the current scene, from
 * the backstage when there is one, and from every overlay; the first one whose bet id matches goes
 * to process. process then finds the model with the same id in the engine's bet-place map and
 * writes it under "betPlace". A request whose id matches no widget or no model gets an empty
 * object.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.autotest.handlers.LookupAndActHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetBetPlaceInfoHandler extends LookupAndActHandler<Widget> {
    private static final String BET_PLACE_ID = "betPlaceId";
    /**
     * Set from the engine model at the start of every handleRequest and read by process, so
     * process depends on handleRequest having run first.
     */
    Map<Integer, BjBetPlace> betPlaceMap;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        betPlaceMap = BjGame.engine().getModel().getBetPlacesMap();
        JMBasicObject<JMNode> result = new JMBasicObject<>();
        List<Object> betPlaces = new ArrayList<>();
        betPlaces.addAll(Stage.getCurrentScene().lookupAll("@bet_places"));
        Scene backstage = Stage.getBackstage();
        if (backstage != null) {
            betPlaces.addAll(backstage.lookupAll("@bet_places"));
        }
        for (Scene scene : Stage.getOverlays()) {
            betPlaces.addAll(scene.lookupAll("@bet_places"));
        }
        // Read with no fallback value, so the request is expected to carry the id.
        int betPlaceId = request.getInt(BET_PLACE_ID);

        if (!betPlaces.isEmpty()) {
            for (Object betPlaceObj : betPlaces) {
                BjBetPlaceWidget betPlace = (BjBetPlaceWidget) betPlaceObj;
                if (betPlace.getBetId() == betPlaceId) {
                    process(betPlace, request, result);
                    // Only the first matching widget is processed, in the order scene, backstage,
                    // then overlays.
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        for (BjBetPlace betPlaceModel : betPlaceMap.values()) {
            int id = betPlaceModel.getId();
            // The model is matched by comparing each model's id with the widget's bet id, not by
            // map key.
            if (id == ((BjBetPlaceWidget) widget).getBetId()) {
                result.put("betPlace", getBetPlaceNode(betPlaceModel, (BjBetPlaceWidget) widget));
                break;
            }
        }
    }

    protected JMObject<JMNode> getBetPlaceNode (BjBetPlace betPlaceModel, BjBetPlaceWidget betPlaceWidget) {
        JMObject<JMNode> betPlace = new JMBasicObject<>();
        betPlace.put("id", betPlaceModel.getId());
        // "type" carries the widget's own id, while "id" is the model id.
        betPlace.put("type", betPlaceWidget.getId());
        betPlace.put("limits", getLimitsNode(betPlaceModel.getBetLimits()));
        betPlace.put("bet", getBetNode(betPlaceModel.getBetUnit()));

        IPoint2D widgetCoordinatesOnScene = betPlaceWidget.localToScene(Point2D.ZERO);
        // The centre is the top-left corner plus half the width and height: a widget at (200, 300)
        // sized 60 by 40 gives (230, 320).
        Point2D widgetCenter = new Point2D(widgetCoordinatesOnScene.x() + betPlaceWidget.width() / 2, widgetCoordinatesOnScene.y() + betPlaceWidget.height() / 2);
        betPlace.put("x", widgetCenter.x());
        betPlace.put("y", widgetCenter.y());
        return betPlace;
    }

    protected JMArray<JMNode> getLimitsNode(BetLimits limits) {
        JMArray<JMNode> array = new JMBasicArray<>();
        // Limits are a two-element array with the minimum first.
        array.add(limits.getMin());
        array.add(limits.getMax());
        return array;
    }

    protected JMObject<JMNode> getBetNode(BetUnit bet) {
        JMObject<JMNode> object = new JMBasicObject<>();
        object.put("total", bet.getTotalBet());
        object.put("regular", bet.getRegularBet());
        object.put("golden", bet.getGoldenBet());
        return object;
    }
}
