package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

/**
 * Allows retrieving the text of a labeled widget (e.g. label itself or a button containing label)
 */
public class GetLabeledTextHandler extends LookupAndActHandler<Labeled> {

    @Override
    protected void process(Labeled action, JMObject<JMNode> request, JMObject<JMNode> response) {
        response.put("text", action.getText());
    }
}
