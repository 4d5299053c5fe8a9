/*
 * Keeps the base inverse-square pull and only swaps the color handed to the debug marker.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Attractor extends Force {

    @Override
    protected void paint(G2D g, int color) {
        super.paint(g, 0xFF00FF00);
    }

}
