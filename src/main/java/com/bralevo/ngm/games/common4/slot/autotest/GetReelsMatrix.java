/*
 * Reports the symbol ids now shown on each reel of the current scene as an array of per-reel
 * number arrays under "result". handleRequest gets the reels from getReels and converts each one
 * with getReelSymbols. Both are protected, so a subclass can change how reels are found or read.
 * Any failure, including an unsupported reel type, is logged and answered with the text "error"
 * instead of a partial matrix.
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.collections.Loop;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class GetReelsMatrix implements TestRequestHandler {

    public JMObject<JMNode> handleRequest(JMObject<JMNode> input) {
        try {
            JMArray result = new JMBasicArray<>();
            for (AbstractReel reel : getReels()) {
                result.add(getReelSymbols(reel));
            }
            return new JMBasicObject<>("result", result);
        } catch (Throwable e) {
            Logger.error("[GetReelsMatrix] Failed to collect reels matrix: " + e.getMessage());
            return new JMBasicObject<>("result", new JMText("error"));
        }
    }

    protected List<AbstractReel> getReels() {
        // Every widget matched by the "@reels" lookup is used as an AbstractReel, so a match of
        // another type fails while iterating and ends in the error reply.
        return Stage.getCurrentScene().lookupAll("@reels");
    }

    protected JMNode getReelSymbols(AbstractReel reel) {
        JMNumberArray result = new JMNumberArray();
        if (reel instanceof ReelWidget) {
            ReelWidget reelWidget = (ReelWidget)reel;
            // Reads getVisibleCount symbols from the real sequence, starting at the reel's current
            // index; Loop.LoopIterable does the stepping through the sequence.
            for (Integer symbolId : new Loop.LoopIterable<>(reelWidget.getIndex(), reelWidget.getVisibleCount(),
                    reelWidget.getRealSequence())) {
                result.add(symbolId);
            }
        } else if (reel instanceof TVReelWidget) {
            TVReelWidget tvReel = (TVReelWidget)reel;
            // A TV reel adds exactly one symbol, the sequence entry at its index, read through
            // Loop.get.
            result.add(Loop.get(tvReel.getIndex(), tvReel.getSequence()));
        } else if (reel instanceof CascadeReel) {
            CascadeReel cascadeReel = (CascadeReel)reel;
            for (int i = 0; i < cascadeReel.getVisibleCount(); i++) {
                // An empty cascade position is kept as a null entry, so the array still has one
                // slot per visible position.
                result.add(cascadeReel.getSymbol(i) == null ? null : (Integer)cascadeReel.getSymbol(i).getSymbolId());
            }
        } else {
            throw new IllegalStateException("Unknown type of reel");
        }
        return result;
    }
}
