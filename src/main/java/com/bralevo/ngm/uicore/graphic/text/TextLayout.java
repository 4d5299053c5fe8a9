/*
 * Contract for a block of laid-out text: its line count, line height, drawn size and lines, plus
 * drawing at a point with horizontal alignment and scale.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;

public interface TextLayout {

    int linesCount();

    float lineHeight();

    IPoint2D getBounds(IPoint2D result);

    TextLine[] getLines();

    void drawText(G2D graphics, float x, float y, HPos hPos, float scaleX, float scaleY);
}
