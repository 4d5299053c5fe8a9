/*
 * Contract for a font with a name, style and size that measures text, gives metrics and derives a
 * resized copy.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

public interface Font {

    String getName();

    FontStyle getStyle();

    float getSize();

    Font derive(float newSize);

    float measureText(String text, boolean useSize);

    FontMetrics getMetrics();

}
