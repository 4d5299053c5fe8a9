/*
 * Image button that can also contain child widgets arranged by a layout, both built from its
 * configuration node. After the parent setup, a "layout" object is turned into a layout of the
 * class named by its "type" and installed. Each entry of a "content" array is then built into a
 * widget and added as a child, so the layout is already in place when children arrive.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class PaneImageButton extends ImageButton {

    public interface CFG extends Region.CFG {
        String LAYOUT = "layout";
        String CONTENT = "content";
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.LAYOUT)) {
            JMNode layoutNode = cfg.get(CFG.LAYOUT);
            setupLayout(layoutNode);
        }
        if (cfg.contains(CFG.CONTENT)) {
            JMNode contentNode = cfg.get(CFG.CONTENT);
            setupContent(contentNode);
        }
    }

    protected void setupLayout(JMNode layoutNode) {
        JMObject<JMNode> layoutObj = JMM.toObject(layoutNode);
        // The "type" string picks the layout implementation; the layout then receives its own
        // config object and this button as the parent it arranges.
        Layout layout = Widgets.createLayout(layoutObj.getString("type"));
        layout.setup(layoutObj, this);
        setLayout(layout);
    }

    protected void setupContent(JMNode contentNode) {
        for (Object obj : JMM.toArray(contentNode)) {
            // Each child is built inside its own try block, so one bad entry is logged with its
            // source node and skipped while the remaining entries are still added.
            try {
                JMObject<JMNode> child = JMM.toObject((JMNode) obj);
                Widget widget = Widgets.createAndSetupWidget(child);
                addChildren(widget);
            } catch (Exception ex) {
                error("Can't add child " + obj, ex);
            }
        }
    }
}
