/*
 * Debug cheat that replays the most recent spin outcome. Each processed spin result stores its
 * reel stops as a CSV string. The "Repeat" button sends that string back through the cheat section
 * as a single cheat entry. init must run before the button can be used, since it stores the
 * section that repeatLastResult calls.
 */
package com.bralevo.ngm.games.common.slot.ui.debug;

import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;

/**
 * Cheat that allows to repeat results.
 */
public class RepeatCheat {

    protected CheatSection cheats;
    protected String lastResult;

    public void init(CheatSection cheats) {
        this.cheats = cheats;
        cheats.addButton("Repeat", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                repeatLastResult();
            }
        });
    }

    public void processSpinResult(ISpinResult spinResult) {
        // A missing result or missing reel stops clears the stored value, so Repeat then does
        // nothing.
        if (spinResult == null || spinResult.getReelStops() == null) {
            lastResult = null;
        } else {
            lastResult = CheatSection.intsToCSV(spinResult.getReelStops().toArray(new Integer[spinResult.getReelStops().size()]));
        }
    }

    protected void repeatLastResult() {
        if (lastResult != null) {
            cheats.handleCheats(Collections.singletonList(lastResult));
        }
    }
}
