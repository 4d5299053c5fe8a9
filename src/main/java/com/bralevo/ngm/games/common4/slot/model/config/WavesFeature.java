/*
 * Adds two settings to ReelsSpinFeature: a list of win-range strings and a flag for support in
 * free games. setup runs the parent setup first and then reads both keys only when present, so
 * otherwise winRanges stays null and supportedInFG stays false.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class WavesFeature extends ReelsSpinFeature {

    private List<String> winRanges;
    private boolean supportedInFG;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains("win-ranges")) {
            // Entries are stored as raw strings; this class does not parse or validate them.
            setWinRanges(JMM.stringCollection(config.get("win-ranges"), new ArrayList<>()));
        }
        if (config.contains("supported-in-free-games")) {
            setSupportedInFG(config.getBoolean("supported-in-free-games"));
        }
    }

    public List<String> getWinRanges() {
        return winRanges;
    }

    public void setWinRanges(List<String> winRanges) {
        this.winRanges = winRanges;
    }

    public boolean isSupportedInFG() {
        return supportedInFG;
    }

    public void setSupportedInFG(boolean supportedInFG) {
        this.supportedInFG = supportedInFG;
    }
}
