/*
 * Force whose strength sign is flipped, so a positive configured strength pushes particles away.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.ngm.uicore.graphic.G2D;

public class Repeller extends Force {

    @Override
    public float getStrength() {
        // Only this getter negates; strengthProperty and the field keep the configured sign.
        return super.getStrength() * -1f;
    }

    @Override
    protected void paint(G2D g2d, int color) {
        super.paint(g2d, 0xffff0000);
    }

}
