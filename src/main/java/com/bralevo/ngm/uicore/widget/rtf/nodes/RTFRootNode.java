/*
 * Root block node: when its style is first created through getStyle, the display mode is set to
 * BLOCK; a style that already exists keeps its mode.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;

public class RTFRootNode extends RTFBlockNode {

    @Override
    public Style getStyle() {
        if (!hasStyle()) {
            Style style = super.getStyle();
            style.setDisplayMode(DisplayMode.BLOCK);
            return style;
        }
        return super.getStyle();
    }
}
