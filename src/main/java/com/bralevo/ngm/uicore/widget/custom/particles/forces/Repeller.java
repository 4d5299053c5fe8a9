/*
 * Flips the sign of the configured strength, so apply pushes particles away from the position
 * instead of pulling, and recolors the debug cross.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Repeller extends Force {

    @Override
    public float getStrength() {
        return super.getStrength() * -1;
    }

    @Override
    protected void paint(G2D g, int color) {
        super.paint(g, 0xFFFF0000);
    }

}
