/*
 * Shows the winning number as an image slice whose name is a configured prefix followed by the
 * number.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class WinningResultWidget extends ImageRegion implements IWinningResultWidget {

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    protected String slicePrefix;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);

        if (data.contains(KEY_SLICE_PREFIX)) {
            // Without this key the prefix stays unset.
            slicePrefix = data.getString(KEY_SLICE_PREFIX);
        }
    }

    @Override
    public void setWinningNumber(int number) {
        // Builds the slice name by concatenation: prefix "p" and number 17 give "p17". The false
        // flag is passed through to setSlice.
        setSlice(Resources.slice(slicePrefix + number), false);
    }
}
