/*
 * Slot game core base for Sparta games, leaving the response type generic for concrete games. It
 * replaces three steps of SlotGameCore: configuration parsing goes through
 * SpartaConfigurationParser, settings are a SpartaSettings, and widget registration adds Sparta
 * widgets on top of the base set.
 */
package com.bralevo.ngm.games.common.sparta;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.SlotGameCore;
import com.bralevo.ngm.games.common.sparta.animation.widget.SpartaAnticipationAnimation;
import com.bralevo.ngm.games.common.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.games.common.sparta.config.SpartaConfigurationParser;
import com.bralevo.ngm.games.common.sparta.model.SpartaSettings;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Widgets;

public abstract class SpartaGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public SpartaGameCore(GameClient gameClient, String guid) {
        super(gameClient, guid);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> config) {
        return new SpartaConfigurationParser(config).getConfig();
    }

    @Override
    protected Settings createSettings() {
        return new SpartaSettings();
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();
        // The base widgets are registered first; override is then allowed before the "line-win"
        // and "anticipation" keys are registered with Sparta classes.
        Widgets.allowOverride(true);
        Widgets.register("line-win", SpartaLineWinPanel.class);
        Widgets.register("anticipation", SpartaAnticipationAnimation.class);
    }

}
