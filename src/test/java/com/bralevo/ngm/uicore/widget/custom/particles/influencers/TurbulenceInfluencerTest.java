/*
 * Checks that the output of TurbulenceInfluencer's getConfig can be fed back to setup. A config
 * with one vortex (lifetime 500, scale 100) is built from JM nodes and loaded into one influencer.
 * That influencer's getConfig is then loaded into a second one, which must hold one vortex of
 * scale 100.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TurbulenceInfluencerTest {

    /** A turbulence influencer saved through getConfig and set up again keeps its vortices. */
    @Test
    public void savedVorticesLoadAgain() {
        JMObject<JMNode> vortex = new JMBasicObject<>();
        vortex.put("lifetime", 500);
        vortex.put("scale", 100);
        JMArray vortices = new JMBasicArray<>();
        vortices.add(vortex);
        JMObject<JMNode> config = new JMBasicObject<>();
        config.put("id", "swirl");
        config.put("vortices", vortices);
        TurbulenceInfluencer saved = new TurbulenceInfluencer();
        saved.setup(config);
        TurbulenceInfluencer loaded = new TurbulenceInfluencer();
        // The second influencer sees only what getConfig wrote, never the hand-built config.
        loaded.setup(saved.getConfig());
        assertEquals(1, loaded.getVortices().size());
        assertEquals(100f, loaded.getVortices().get(0).getScale(), 0f);
    }
}
