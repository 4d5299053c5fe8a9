/*
 * Turns a widget config into an image: setup keeps the "widget" entry, and obtainImage builds the
 * widget from it, sizes it and snapshots it. Each call to obtainImage builds a new widget, so the
 * widget is not kept after the image is made.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetSnapshot;

import playn.core.Image;

/**
 * An image painted from a widget: {"type": "widget", "widget": {...}} builds the widget from its
 * config at its preferred size and takes a snapshot of it.
 */
public class WidgetImageResource extends ImageResource {

    public interface CFG extends ImageResource.CFG {
        String WIDGET = "widget";
    }

    private JMObject<JMNode> widgetConfig;

    @Override
    public void setup(JMObject<JMNode> jm) {
        super.setup(jm);
        if (jm.contains(CFG.WIDGET)) {
            // When the entry is absent, widgetConfig keeps its previous value, which is null on a
            // fresh resource.
            widgetConfig = JMM.toObject(jm.get(CFG.WIDGET));
        }
    }

    @Override
    protected Image obtainImage() {
        Widget widget = Widgets.createAndSetupWidget(widgetConfig);
        // Resized to its preferred width and height so the snapshot has the widget's natural
        // dimensions.
        widget.resize(widget.prefWidth(-1), widget.prefHeight(-1));
        // The image is taken from a new WidgetSnapshot of the freshly built widget.
        return new WidgetSnapshot().take(widget).getImage();
    }
}
