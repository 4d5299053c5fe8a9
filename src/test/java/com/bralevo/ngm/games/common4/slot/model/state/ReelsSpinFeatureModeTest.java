/*
 * Checks a free-spins mode built straight from a config node: how it counts its spins down, keeps
 * the game's wins apart from the feature's, writes its state and ends on cancel.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReelsSpinFeatureModeTest {

    /**
     * Sets up the feature from a node that holds only its name and spins count, then wraps it in a
     * mode. Nothing is activated here, so each test does that itself.
     */
    private static ReelsSpinFeatureMode freeSpins(int spins) {
        JMObject<JMNode> cfg = new JMBasicObject<>();
        cfg.put("name", "free-spins");
        cfg.put("spins-count", spins);
        ReelsSpinFeature feature = new ReelsSpinFeature();
        feature.setup(cfg);
        ReelsSpinFeatureMode mode = new ReelsSpinFeatureMode();
        mode.setFeature(feature);
        return mode;
    }

    @Test
    public void featureCountsItsSpinsDownAndKeepsItsWinsApartFromTheGame() {
        ReelsSpinFeatureMode mode = freeSpins(2);
        assertEquals("free-spins", mode.getName());

        // This win is added before activation, so it counts as the game's win and not the
        // feature's.
        mode.addWin(30);
        mode.setActive(true);
        // The first update uses one of the two spins, and the 50 added after it counts as a
        // feature win.
        mode.update();
        mode.addWin(50);
        assertFalse(mode.isCompleted());
        mode.update();

        assertTrue(mode.isCompleted());
        assertEquals(30, mode.getGameWin());
        assertEquals(50, mode.getFeatureWin());

        JMObject<JMNode> state = new JMBasicObject<>();
        mode.writeState(state);
        assertEquals("free-spins", state.getString("name"));
        // Active is still written as true although the spins are used up, because completion does
        // not clear it.
        assertTrue(state.getBoolean("active"));
        assertEquals(Integer.valueOf(0), state.getInt("spinsLeft"));
    }

    @Test
    public void cancelStopsTheFeatureAndCompletesIt() {
        ReelsSpinFeatureMode mode = freeSpins(5);
        mode.setActive(true);
        assertTrue(mode.isCancelable());

        // Cancel ends the mode at once, with all five spins still left.
        mode.cancel();

        assertFalse(mode.isActive());
        assertTrue(mode.isCompleted());
    }
}
