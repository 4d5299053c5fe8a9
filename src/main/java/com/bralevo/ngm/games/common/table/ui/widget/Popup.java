/*
 * Panel that hides itself when its close button is clicked, or when a scene-close event arrives
 * while it is visible. show and hide report the UI elements state to the platform through the game
 * context, and hide also requests the game scene as active. Every handler registered in setup is
 * kept in handlers, and a game reset event removes all of them. After a reset, setup must run
 * again before the popup reacts to clicks or events.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/*
	Guarantees sending PlatformMSGValues.SceneNames.Game messages after hiding popups.
 */
public class Popup extends Panel {

    protected Widget closeButton;

    protected List<HandlerRegistration> handlers = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        setPropagative(false);

        // Requires a child with id close_button, and the lookup result is used without a null
        // check.
        closeButton = (Widget) lookup("close_button");
        handlers.add(closeButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                hide();
            }
        }));
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                // Only a visible popup is hidden, so a scene close sends no platform requests for
                // a popup that is already hidden.
                if (isVisible()) {
                    hide();
                }
            }
        }));
    }

    public void show() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    protected void reset() {
        // Removes every registration, including the reset handler itself. Subclasses add their
        // handlers to the same list, so those are removed too.
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
