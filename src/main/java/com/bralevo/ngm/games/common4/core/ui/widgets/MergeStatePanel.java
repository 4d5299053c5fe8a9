/*
 * Builds every state of a multistate panel from its own config field merged onto a copy of the
 * shared "#base" object, and rebuilds the child list on each state change to hold only the current
 * state and the overlay.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

/**
 * MultistatePanel with JMM merge base field
 */
public class MergeStatePanel extends MultistatePanel {

    @Override
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> statesMap) {
        JMObject<JMNode> base = (JMObject<JMNode>) cfg.get("#base");
        base = base == null ? new JMBasicObject<>() : JMM.toObject(base);
        JMObject<JMNode> obj;
        for (String key : cfg.fields()) {
            if (key.equals("#base")) { // skip
                continue;
            }
            try {
                // Merging into a fresh copy leaves base unchanged, so each state starts from the
                // same "#base" values.
                obj = JMM.merge(base.copy(), JMM.toObject(cfg.get(key)));
                statesMap.put(key, Widgets.createAndSetupWidget(obj));
            } catch (Exception e) {
                error("Can't add state " + key, e);
            }
        }
    }

    @Override
    protected void invalidateState() {
        // Children are cleared first so a previous state's widget does not stay attached after the
        // switch.
        removeChildren();
        super.invalidateState();
        if (getCurrent() != null) {
            addChildren(getCurrent());
        }
        if (getOverlay() != null) {
            addChildren(getOverlay());
        }
    }
}
