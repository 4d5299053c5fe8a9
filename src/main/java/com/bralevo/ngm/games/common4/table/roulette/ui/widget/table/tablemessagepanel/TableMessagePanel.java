/*
 * Plays a win animation over each hit bet place that carries a bet. The message widgets are
 * collected once from the panel's children, keyed by their numeric id. The bet places come from
 * the game engine's map when the panel is constructed. On show, one animation per hit-and-bet
 * place is built from that place's total bet, and they are packed into a single group that is
 * started.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.MessagePlaceWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableMessagePanel extends Panel implements ITableMessagePanel {

    /**
     * Filled on the first setup only; the keys are the widget ids parsed as bet-place numbers.
     */
    protected final Map<Integer, MessagePlaceWidget> messageWidgetsMap = new HashMap<>();
    protected final Map<Integer, BetPlace> betPlacesMap = RouletteGame.engine().getBetPlacesMap();

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
        // The emptiness check stops repeated setup calls from rebuilding the map.
        if (messageWidgetsMap.isEmpty()) {
            for (MessagePlaceWidget widget : this.<MessagePlaceWidget>lookupAll("@msg_places")) {
                // Integer.parseInt throws NumberFormatException if a widget id under "@msg_places"
                // is not numeric.
                int betId = Integer.parseInt(widget.getId());
                messageWidgetsMap.put(betId, widget);
            }
        }
    }

    @Override
    public void show(List<Integer> hits) {
        if (isDisabled() || hits == null || hits.isEmpty()) {
            return;
        }
        Animation animation = createAnimation(hits);
        // no animation when none of the hit places has a bet
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Each hit number is expected to be a key in both maps. For example, with hits [7, 17] where
     * only place 17 has a bet, the result holds one animation built from place 17's total bet.
     */
    protected Animation createAnimation(List<Integer> hits) {
        List<Animation> animations = new ArrayList<>();
        for (int winNumber : hits) {
            BetPlace place = betPlacesMap.get(winNumber);
            if (place.hasBet()) {
                MessagePlaceWidget messagePlace = messageWidgetsMap.get(winNumber);
                Animation animation = messagePlace.betAnimation(place.getTotalBet());
                animations.add(animation);
            }
        }
        return packAnimations(animations);
    }

    /**
     * Returns null for a null or empty list, which show treats as nothing to play.
     */
    protected Animation packAnimations(List<Animation> animations) {
        if (animations == null || animations.isEmpty()) {
            return null;
        }
        Animation.Group group = new Animation.Group();
        for (Animation animation : animations) {
            group.add(animation);
        }
        return group;
    }
}
