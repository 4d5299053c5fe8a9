/*
 * Extends the base progress bar setup: a "layout" object with a "type" string replaces the bar's
 * layout with one created from that type; otherwise the layout from the base setup stays.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;

public class ProgressBar extends com.bralevo.ngm.uicore.widget.controls.ProgressBar {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isObject("layout")) {
            JMObject<JMNode> layout = (JMObject<JMNode>) cfg.get("layout");
            String type = layout.getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }
    }
}
