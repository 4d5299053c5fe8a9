/*
 * Maps a win amount to a range number counted from 1. setup accepts either an array of strings,
 * each parsed into a WinRange, or a single number that then answers for every positive win.
 * getWinRange checks that fixed number first and otherwise walks the ranges in order until one's
 * compare accepts the win.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class JmmWinRangeResolver implements IWinRangeResolver, Configurable<JMNode> {

    protected List<WinRange> ranges = new ArrayList<>();
    protected Integer constRange;

    public JmmWinRangeResolver() {
    }

    @Override
    public void setup(JMNode source) {
        // A node that is neither an array nor a value leaves both the ranges and the fixed range
        // unchanged.
        if (JMHelper.isArray(source)) {
            setRangesConfig(JMM.stringCollection(source, new ArrayList<>()));
        } else if (JMHelper.isValue(source)) {
            setConstRange(JMHelper.asValue(source).asInt());
        }
    }

    // Ranges are numbered from 1; 0 means no win
    @Override
    public Integer getWinRange(long win) {
        if (win <= 0) {
            return 0;
        }
        if (constRange != null) {
            return constRange;
        }
        int index = 0;
        // Example: with three ranges where only the second accepts the win, the loop stops at
        // index 1 and returns 2; if none accept, it returns 4, one past the last, and an empty
        // list gives 1.
        while (index < ranges.size() && !ranges.get(index).compare(win)) {
            index++;
        }
        return index + 1;
    }

    public void setRangesConfig(List<String> ranges) {
        // Cleared first so repeated setup replaces rather than appends; a null list leaves no
        // ranges.
        this.ranges.clear();
        if (ranges != null) {
            for (String range : ranges) {
                WinRange winRange = new WinRange();
                winRange.setup(range);
                this.ranges.add(winRange);
            }
        }
    }

    public List<WinRange> getRanges() {
        return ranges;
    }

    public void setRanges(List<WinRange> ranges) {
        this.ranges = ranges;
    }

    public Integer getConstRange() {
        return constRange;
    }

    public void setConstRange(Integer constRange) {
        this.constRange = constRange;
    }
}
