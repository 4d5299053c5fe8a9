/*
 * Entry point for looking up fonts, registering a font from configuration data, and building
 * single-line or width-bounded text.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public interface FontProvider {

    public static interface CFG {

        /**
         * Configuration keys naming a font's type and its URL.
         */
        String TYPE = "type";

        String URL = "url";

    }

    Font getFont(String name, FontStyle style, float size);

    void registerFont(String url, JMObject<JMNode> data);

    TextLine createTextLine(TextFormat format, String text);

    TextLayout createLayout(TextFormat format, String text, float width);

}
