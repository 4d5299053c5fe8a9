/*
 * Renderer that TextLine.paint delegates to through the line's format, configurable from a
 * JMObject.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.Configurable;

public class TextRenderer implements Configurable<JMObject<JMNode>> {

    TextLine.Metrics adjusted;

    /**
     * On the first call, this copies base into adjusted and writes that copy back into base. Later
     * calls leave base untouched, so the values are captured only once per renderer.
     */
    public void adjustMetrics(TextLine.Metrics base) {
        if (adjusted == null) {
            base.set(adjusted = base.copy());
        }
    }

    public void paint(TextLine line, final G2D graphics, float x, float y) {


    }

    @Override
    public void setup(JMObject<JMNode> config) {

    }

}
