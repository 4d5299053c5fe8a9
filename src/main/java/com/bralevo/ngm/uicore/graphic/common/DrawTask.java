/*
 * Callback that draws itself onto the given G2D context.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.graphic.G2D;

public interface DrawTask {

    void paint(G2D g2d);

}
