/*
 * Base row for the debug panels: a wrapped, clipped title label in one half of an anchored pane,
 * with subclasses adding their control in the other half by overriding initUI. The constructor
 * sets the layout and then calls initUI, so subclass controls exist once the base constructor
 * returns; subclasses extend setup to apply the control id.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.text.TextOverflowPolicy;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public abstract class DebugEditRow extends Pane {

    private Label title;

    public DebugEditRow() {
        setLayout(new AnchorLayout());
        initUI();
    }

    protected void initUI() {
        title = new Label();
        title.setId("");
        title.setTextFormat(DebugUI.LIGHT_24);
        title.setTextAlign(Pos.CENTER_LEFT);
        title.setUniformHeight(40);
        title.setNowrap(false);
        title.getTextPainter().setOverflowPolicy(TextOverflowPolicy.CLIP_ELAPSED);
        AnchorLayout.setAnchors(title, "0 50% 0 0");
        addChildren(title);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A missing title key leaves the label's current text untouched rather than clearing it.
        String titleStr = cfg.getString(CFG.TITLE, null);
        if (titleStr != null) {
            title.setText(titleStr);
        }
    }

    public interface CFG extends Pane.CFG {
        String TITLE = "title";
        String CONTROL_ID = "control-id";
    }
}
