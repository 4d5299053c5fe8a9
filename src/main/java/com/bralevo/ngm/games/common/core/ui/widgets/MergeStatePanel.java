/*
 * Builds each state widget of a multistate panel from layout content, merging a shared "#base"
 * object with each named state. On every state change it rebuilds the children from the current
 * widget plus any overlay.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

public class MergeStatePanel extends MultistatePanel {

	@Override
	protected void setupContent(JMObject<JMNode> content, Map<Object, Widget> newContentHash) {
		JMObject baseObject = (JMObject) content.get("#base");
		JMObject base = baseObject == null ? new JMBasicObject<>() : JMM.toObject(baseObject);
		for (String name: content.fields()) {
			if (name.equals("#base")) {
				continue;
			}
			try {
				// The base is copied for each state so fields merged for one state do not carry
				// into the next. A state that fails to build is logged and left out of the hash.
				Widget child = Widgets.createAndSetupWidget(JMM.merge(base.copy(), JMM.toObject(content.get(name))));
				newContentHash.put(name, child);
			} catch (Exception ex) {
				error("Can't add state " + name, ex);
			}
		}
	}

	@Override
	protected void invalidateState() {
		//State can be represented not only with current component, but with overlay also
		removeChildren();
		// Children are cleared before the base update and re-added after it, so only the current
		// widget and the overlay remain, in that order.
		super.invalidateState();
		if(getCurrent()!=null){addChildren(getCurrent());}
		if(getOverlay()!=null){addChildren(getOverlay());}
	}
}
