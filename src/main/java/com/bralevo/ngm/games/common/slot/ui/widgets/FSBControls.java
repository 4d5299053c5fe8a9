/*
 * Shows the FSB controls: the FSB container always, and the cancel container only when regulations
 * allow closing FSB. Widgets are looked up once in configureControls and then fetched by enum
 * ordinal, so get works only after that first call. updateFSBCounter writes the given count into
 * the counter label.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.ArrayList;
import java.util.List;

public class FSBControls extends ControlsPanel {
    public enum Control {
        FSB_CONTAINER("fsb.container"),
        CANCEL_CONTAINER("fsb_cancel.container"),
        COUNTER("fsb_counter"),
        INFO("fsb_info"),
        CANCEL("fsb_cancel");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private List<Widget> controls;

    public FSBControls() {
        controls = new ArrayList<>(Control.values().length);
    }

    @Override
    protected void init() {
        super.init();
        this.duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();
    }

    public void updateFSBCounter(int count) {
        ((Labeled) get(Control.COUNTER)).setText(String.valueOf(count));
    }

    @Override
    protected float configureControls() {
        // Fills the cache once, in enum order, so each widget sits at its Control's ordinal for
        // get.
        if (controls.isEmpty()) for (Control control : Control.values()) {
            controls.add((Widget) lookup(control.getId()));
        }
        float controlsWidth = 0f;
        // The FSB container is always shown; cancel depends on regulations, and the two values
        // configureControl returns are summed.
        controlsWidth += configureControl(get(Control.FSB_CONTAINER), true);
        controlsWidth += configureControl(get(Control.CANCEL_CONTAINER), GameContext.regulations().isAllowCloseFSB());
        return controlsWidth;
    }

    /**
     * Unchecked cast to the caller's expected widget type; a wrong type fails only where the
     * result is used.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }
}
