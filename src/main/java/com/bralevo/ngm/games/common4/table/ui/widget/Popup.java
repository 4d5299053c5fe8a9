/*
 * Closable panel tied to the control-panel menu. show calls CpMenuContext.showAndDisable before
 * appearing. hide calls showIfEnabled and asks the platform to make the game scene active. setup
 * wires the close_button child and the global CloseSceneEvent to hide, and keeps both
 * registrations for destroy.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class Popup extends Panel {

    protected Widget closeButton;

    protected List<HandlerRegistration> handlers = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> model) {
        super.setup(model);
        setPropagative(false);

        // The model needs a close_button child, since a handler is attached to it right away.
        closeButton = (Widget) lookup("close_button");

        handlers.add(closeButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                if (isVisible()) {
                    hide();
                }
            }
        }));
    }

    public void show() {
        CpMenuContext.showAndDisable();
        CpMenuContext.showAndDisable();
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
        CpMenuContext.showIfEnabled();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    @Override
    public void destroy() {
        // The scene handler sits on the global event bus, so it must be removed here or it would
        // keep calling hide after the popup is gone. Clearing the list stops a repeated destroy
        // from removing handlers twice.
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
        super.destroy();
    }
}
