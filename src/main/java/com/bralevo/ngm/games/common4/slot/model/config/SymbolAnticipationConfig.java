/*
 * Reads when anticipation applies for one symbol: its id, a win count, whether the entry is
 * payline-based and, if not, which reels to watch and how many symbols per reel count. setup
 * checks that every non-payline entry lists at least one reel and throws a RuntimeException naming
 * the symbol id otherwise.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SymbolAnticipationConfig implements Configurable<JMObject<JMNode>> {

    private int symbolId;
    private List<Integer> reels;
    private int winCount;
    private boolean payline;
    private int symbolsOnReel = 1;
    private boolean stopOnTrigger = true;

    public SymbolAnticipationConfig() {
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // symbol and win_count are read with no presence check and no default argument, unlike the
        // other keys.
        setSymbolId(config.getInt("symbol"));
        setWinCount(config.getInt("win_count"));
        setPayline(config.getBoolean("payline", false));
        // reels and symbols_on_reel are read only for non-payline entries; for payline entries
        // reels keeps its prior value, which is null on a fresh object.
        if (!isPayline()) {
            if (config.contains("reels")) {
                setReels(JMM.intCollection(config.get("reels"), new ArrayList<>()));
                // Sorted ascending in place, so a config value of [4, 2, 3] is stored as [2, 3,
                // 4].
                Collections.sort(getReels());
            }
            // Also rejects an empty "reels" array, not only a missing key.
            if (getReels() == null || getReels().isEmpty()) {
                throw new RuntimeException("Cannot parse \"anticipation\" configuration for symbol with id "
                        + getSymbolId() + ": \"reels\" parameter should be specified if \"payline\" parameter is false");
            }
            setSymbolsOnReel(config.getInt("symbols_on_reel", 1));
        }
        // Read for both payline and non-payline entries, with the current value (true on a fresh
        // object) as the default.
        setStopOnTrigger(config.getBoolean("stop_on_trigger", stopOnTrigger));
    }

    public int getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(int symbolId) {
        this.symbolId = symbolId;
    }

    public List<Integer> getReels() {
        return reels;
    }

    public void setReels(List<Integer> reels) {
        this.reels = reels;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public boolean isPayline() {
        return payline;
    }

    public void setPayline(boolean payline) {
        this.payline = payline;
    }

    public int getSymbolsOnReel() {
        return symbolsOnReel;
    }

    public void setSymbolsOnReel(int symbolsOnReel) {
        this.symbolsOnReel = symbolsOnReel;
    }

    public boolean isStopOnTrigger() {
        return stopOnTrigger;
    }

    public void setStopOnTrigger(boolean stopOnTrigger) {
        this.stopOnTrigger = stopOnTrigger;
    }
}
