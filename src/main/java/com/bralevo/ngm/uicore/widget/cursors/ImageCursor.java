/*
 * Cursor drawn by an image widget; when the config has no "widget" entry, setup builds an
 * ImageRegion from the same config.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

/**
 * Cursor with specified image.
 */
public class ImageCursor extends WidgetCursor<ImageRegion> {

    public ImageCursor() {
    }

    public ImageCursor(ImageRegion widget) {
        super(widget);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // An explicit "widget" entry, already applied by the superclass, takes precedence.
        if (!config.contains(CFG.WIDGET)) {
            ImageRegion imageRegion = new ImageRegion();
            imageRegion.setup(config);
            setWidget(imageRegion);
        }
    }

}
