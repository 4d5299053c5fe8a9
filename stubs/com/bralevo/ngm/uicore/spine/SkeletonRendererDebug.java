// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): the debug renderer, which draws nothing here.
package com.bralevo.ngm.uicore.spine;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;
import com.bralevo.utils.Configurable;

/** Draws a skeleton's bones and regions for debugging, as its settings say (the stand-in draws nothing). */
public class SkeletonRendererDebug implements Configurable<JMObject<JMNode>> {

    @Override
    public void setup(JMObject<JMNode> config) {
    }

    public void draw(G2D g, Skeleton skeleton, SkeletonWidget widget) {
    }
}
