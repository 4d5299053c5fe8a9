/*
 * Reads the phone screen layout: which screens belong to each player, the orders in which screens
 * are played and scrolled, and the initial screen.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneConfig implements IConfigItem {

    public static final String TYPE = "phone";

    protected Map<Integer, List<String>> screenMap;
    protected String[] scrollOrder;
    protected String[] playingScreensOrder;
    protected String initialScreen;

    @Override
    public void init(JMObject<JMNode> node) {
        screenMap = screenSidesMap(JmmUtils.getMandatoryArray(node, "screens"));
        playingScreensOrder = JMM.stringArray(node.get("screens_playing_order"));
        scrollOrder = JMM.stringArray(node.get("screens_scroll_order"));
        initialScreen = node.getString("initial_screen");
    }

    protected Map<Integer, List<String>> screenSidesMap(JMArray<JMObject<JMNode>> screenInfos) {
        // Example: [{player_id: 1, screens: ["a", "b"]}] yields {1: [a, b]}. A repeated player_id
        // replaces the earlier list because put overwrites it.
        Map<Integer, List<String>> screenMap = new HashMap<>();
        for (JMObject<JMNode> screenInfo : screenInfos) {
            int id = screenInfo.getInt("player_id");
            // The names are copied into a fresh ArrayList, so each player's list can be changed on
            // its own without touching the others.
            List<String> sides = new ArrayList<>();
            Collections.addAll(sides, JMM.stringArray(screenInfo.get("screens")));
            screenMap.put(id, sides);
        }
        return screenMap;
    }

    public Map<Integer, List<String>> getScreenMap() {
        return screenMap;
    }

    /**
     * The arrays are returned as stored, so a caller that writes into one changes it for every
     * later reader.
     */
    public String[] getScrollOrder() {
        return scrollOrder;
    }

    public String[] getPlayingScreensOrder() {
        return playingScreensOrder;
    }

    public String getInitialScreen() {
        return initialScreen;
    }
}
