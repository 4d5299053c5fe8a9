/*
 * Lists every neighbours-bet place at once and ignores betPlaceId. For each config it reuses the
 * inherited main-pocket and pocket builders and files the result in "NeighboursBetPlaces", keyed
 * by the config's position as a string. It overrides only fillResultNode, so the inherited process
 * still sets neighborsCount first, and the pocket ranges of simple places depend on that.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;

public class GetNeighboursBetPlacesHandler extends GetNeighboursBetPlaceInfoHandler {

    @Override
    protected void fillResultNode(INeighborsWidget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        JMObject betPlacesNode = new JMBasicObject();

        for (NeighborPlaceConfig nghbPlaceConfig : neighborConfigsList) {
            JMObject betPlaceNode = new JMBasicObject();

            String mainPocketName = getMainPocketNode(nghbPlaceConfig);
            betPlaceNode.put("mainPocket", mainPocketName);

            JMArray pockets = getPocketsNode(nghbPlaceConfig);
            betPlaceNode.put("pockets", pockets);

            betPlacesNode.put(String.valueOf(nghbPlaceConfig.getPosition()), betPlaceNode);
        }

        response.put("NeighboursBetPlaces", betPlacesNode);
    }
}
