package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * A panel that turns a key release matching its shortcut into a click event followed by an action
 * event, but only when it has event handlers.
 */
public class InteractionPanel extends Panel {

    @Override
    public void onInteractionKey(KeyEvent event) {
        Shortcut shortcut = getShortcut();
        // Presses and non-matching keys are ignored; with no shortcut or no handlers, nothing is
        // fired.
        if (event.getAction().isRelease() && shortcut != null &&
                shortcut.isApplicable(event) && hasEventHandlers()) {
            fireEvent(new ClickEvent(this));
            fireEvent(new ActionEvent(this, event));
        }
    }

}
