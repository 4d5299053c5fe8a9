/*
 * Row whose control is a text field sized and styled to match the title; setup forwards the
 * configured control id to the field so it can be found by id.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class DebugInputRow extends DebugEditRow {

    /**
     * Assigned in initUI, which runs from the base constructor; giving this field an initializer
     * would overwrite that assignment after super() returns.
     */
    private TextField input;

    @Override
    protected void initUI() {
        super.initUI();
        input = new TextField();
        input.setTextPadding(new Insets(0, 10));
        input.setTextFormat(DebugUI.DARK_24);
        input.setUniformHeight(40);
        input.setTextAlign(Pos.CENTER_LEFT);
        input.setBackground(DebugUI.BG_MEDIUM_GREY);
        // Mirrors the title's anchor string so the field sits in the row's other half.
        AnchorLayout.setAnchors(input, "0 0 0 50%");
        addChildren(input);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        String controlId = cfg.getString(CFG.CONTROL_ID, null);
        if (controlId != null) {
            input.setId(controlId);
        }
    }
}
