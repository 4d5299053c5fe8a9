/*
 * Cursor drawn by an animated sprite. When the config has no "widget" entry, setup builds a Sprite
 * from the same config. The animation runs only while the cursor is active.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

/**
 * Cursor with specified sprite image.
 */
public class SpriteCursor extends WidgetCursor<Sprite> {

    public SpriteCursor() {
    }

    public SpriteCursor(Sprite widget) {
        super(widget);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (!config.contains(CFG.WIDGET)) {
            Sprite sprite = new Sprite();
            sprite.setup(config);
            setWidget(sprite);
        }
    }

    @Override
    public void activate() {
        super.activate();
        // Needs a widget, given either to the constructor or by setup, before activation.
        getWidget().startSpriteAnimation();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        getWidget().stopSpriteAnimation();
    }

}
