/*
 * Walks the current scene's widget tree from its root and reports each Label that has text, giving
 * its id, group id, deep visibility and text in a "results" array. It overrides handleRequest
 * directly, so process stays empty.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of all labels with their text label.
 * Ignores disabled and non visible labels (works on current scene only).
 */
public class GetCurrentSceneLabelsWithTextHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        final List<Widget> widgets = new ArrayList<>();
        final JMObject<JMNode> response = new JMBasicObject<>();
        final JMArray<JMNode> resultArray = new JMBasicArray<>();
        response.put("results", resultArray);
        // The visitor returns CONTINUE on every widget, so the whole tree is walked; the false
        // argument is passed to lookup as given.
        Stage.getCurrentScene().root().lookup(new Visitor<Widget>() {
            @Override
            public Visitor.Result visit(Widget widget) {
                if (widget instanceof Label) {
                    // A label is skipped if isDisabled(true) is true or plain isVisible() is
                    // false. The reported "visible" uses isVisible(true) instead, so the two can
                    // differ.
                    if (widget.isDisabled(true) || !widget.isVisible()) {
                        return Visitor.Result.CONTINUE;
                    }
                    Label label = (Label) widget;
                    // Labels without text are omitted, so a scene with none gives an empty array.
                    if (label.hasText()) {
                        widgets.add(widget);
                        JMObject<JMNode> result = new JMBasicObject<>();
                        result.put("widgetId", widget.getId());
                        result.put("widgetGroup", widget.getGroupId());
                        result.put("visible", widget.isVisible(true));
                        result.put("labelText", label.getText());
                        resultArray.add(result);
                    }
                }
                return Visitor.Result.CONTINUE;
            }
        }, false);
        return response;
    }

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        /* not used */
    }
}
