/*
 * Shows the winning pocket with its two wheel neighbours and a background slice chosen by the
 * pocket's colour. setup must run first: it reads the optional slice prefix and looks up the three
 * labels that setWinningNumber later fills. setWinningNumber writes the numbers from the
 * configured wheel order, then builds a slice id from the prefix plus a colour or number suffix
 * and sets it as the background.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;
import java.util.Map;

public class DynamicResultWidget extends ViewPort {

    protected static final int ZERO = 0;
    protected static final int TWENTY_SIX = 26;
    protected static final int THIRTY_TWO = 32;

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    protected static final String SUFFIX_RED = "red";
    protected static final String SUFFIX_BLACK = "black";
    protected static final String SUFFIX_GREEN = "green";
    protected static final String SUFFIX_26 = "26";
    protected static final String SUFFIX_32 = "32";

    /**
     * Read from the shared roulette config as each widget is built; pocketColorsMap gives each
     * number's colour, and wheelNumbers gives the order used to find neighbours.
     */
    protected final Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
    protected final List<Integer> wheelNumbers = RouletteGame.config().getWheelNumbers();

    protected Labeled numLeft, numMiddle, numRight;
    protected String slicePrefix;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(KEY_SLICE_PREFIX)) {
            slicePrefix = config.getString(KEY_SLICE_PREFIX);
        }
        numLeft = (Labeled) lookup("num_left");
        numMiddle = (Labeled) lookup("num_middle");
        numRight = (Labeled) lookup("num_right");
    }

    public void setWinningNumber(int winningNumber) {
        setupWinNumbers(winningNumber);
        setupBackground(winningNumber);
    }

    protected void setupWinNumbers(int winningNumber) {
        numMiddle.setText(String.valueOf(winningNumber));
        // Neighbours are found by position in wheelNumbers, not by numeric value, and the list is
        // treated as circular, so the first entry's left neighbour is the last entry.
        int indexMiddle = wheelNumbers.indexOf(winningNumber);
        int indexLeft = invalidateIndex(indexMiddle - 1);
        numLeft.setText(String.valueOf(wheelNumbers.get(indexLeft)));
        int indexRight = invalidateIndex(indexMiddle + 1);
        numRight.setText(String.valueOf(wheelNumbers.get(indexRight)));
    }

    /**
     * Wraps an index by at most one list length, which covers the -1 and +1 offsets used above:
     * with 37 entries, -1 becomes 36 and 37 becomes 0.
     */
    protected int invalidateIndex(int index) {
        if (index < 0) {
            index += wheelNumbers.size();
        } else if (index >= wheelNumbers.size()) {
            index -= wheelNumbers.size();
        }
        return index;
    }

    protected void setupBackground(int winNumber) {
        String sliceSuffix;
        String sliceId;
        int key = winNumber;
        // 0, 26 and 32 get their own suffixes, checked before the colour map. Any other number
        // falls back to the map, and anything not mapped as BLACK, including a number with no
        // entry, uses the red suffix.
        if (key == ZERO) {
            sliceSuffix = SUFFIX_GREEN;
        } else if (key == TWENTY_SIX) {
            sliceSuffix = SUFFIX_26;
        } else if (key == THIRTY_TWO) {
            sliceSuffix = SUFFIX_32;
        } else {
            PocketColor pocketColor = pocketColorsMap.get(key);
            if (PocketColor.BLACK == pocketColor) {
                sliceSuffix = SUFFIX_BLACK;
            } else {
                sliceSuffix = SUFFIX_RED;
            }
        }
        // The id is a plain concatenation, so prefix "p." with number 26 gives "p.26", which is
        // then resolved through Resources.slice.
        sliceId = slicePrefix + sliceSuffix;
        setBackground(new Background(Resources.slice(sliceId)));
    }
}
