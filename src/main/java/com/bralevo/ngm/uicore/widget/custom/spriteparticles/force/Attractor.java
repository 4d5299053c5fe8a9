/*
 * Force whose debug marker ignores the colour argument and always uses its own fixed colour.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Attractor extends Force {

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xff00ff00);
    }

}
