// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): the skeleton's renderer. Drawing needs the
// runtime's region and mesh attachments and a GL device, neither of which is here: it draws nothing.
package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.graphic.G2D;

/** Draws a skeleton's attachments (the stand-in draws nothing). */
public class SkeletonRenderer {

    public void paint(G2D g, Skeleton skeleton) {
    }
}
