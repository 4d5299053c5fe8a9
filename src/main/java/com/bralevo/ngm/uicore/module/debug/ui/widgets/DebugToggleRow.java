/*
 * Row whose control is a fixed 80 by 40 DebugToggle beside the title, with setup applying the
 * control id and optional on and off texts.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class DebugToggleRow extends DebugEditRow {

    private DebugToggle toggle;

    @Override
    protected void initUI() {
        super.initUI();
        toggle = new DebugToggle();
        toggle.setUniformSize(80, 40);
        AnchorLayout.setAnchors(toggle, "0 null 0 50%");
        addChildren(toggle);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        String controlId = cfg.getString(CFG.CONTROL_ID, null);
        if (controlId != null) {
            // The id goes on the inner switcher, not the toggle pane, so lookups by id reach the
            // selectable control.
            toggle.getSwitcher().setId(controlId);
        }
        // Missing keys fall back to the labels' current texts, ON and OFF as set by DebugToggle.
        toggle.getOnLabel().setText(cfg.getString(CFG.ON_TEXT, toggle.getOnLabel().getText()));
        toggle.getOffLabel().setText(cfg.getString(CFG.OFF_TEXT, toggle.getOffLabel().getText()));
    }

    public interface CFG extends DebugEditRow.CFG {
        String ON_TEXT = "on-text";
        String OFF_TEXT = "off-text";
    }
}
