/*
 * Reads game flow timings from a config section. Every value has a default, so an empty section
 * still yields a usable instance.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class GameFlowConfig implements IConfigItem {

    public static final String TYPE = "game_flow";

    protected int showWinDuration;
    protected int buttonsAnimationDelay;
    protected int errorHideDelay;
    protected int buttonsHoldDuration;

    @Override
    public void init(JMObject<JMNode> node) {
        // A key set in config replaces its default, and the values are not range-checked, so a
        // negative number passes through unchanged.
        showWinDuration = node.getInt("show_win_duration", 3000);
        buttonsAnimationDelay = node.getInt("buttons_animation_delay", 50);
        errorHideDelay = node.getInt("error_hide_delay", 3000);
        buttonsHoldDuration = node.getInt("buttons_hold_duration", 1000);
    }

    public int getShowWinDuration() {
        return showWinDuration;
    }

    public int getButtonsAnimationDelay() {
        return buttonsAnimationDelay;
    }

    public int getErrorHideDelay() {
        return errorHideDelay;
    }

    public int getButtonsHoldDuration() {
        return buttonsHoldDuration;
    }
}
