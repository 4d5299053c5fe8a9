/*
 * Sprite that keeps a DynamicSpriteConfig handed to it; setup(DynamicSpriteConfig) only stores the
 * reference, while the JMObject setup and setSlices simply delegate to Sprite.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

public class DynamicSprite extends Sprite {

    protected DynamicSpriteConfig config;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
    }

    @Override
    public void setSlices(Slice... slices) {
        super.setSlices(slices);
    }

    public void setup(DynamicSpriteConfig config) {
        this.config = config;
    }
}
