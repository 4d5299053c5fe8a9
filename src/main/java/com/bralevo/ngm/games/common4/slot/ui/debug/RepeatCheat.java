/*
 * Records the reel stops of each finished spin as comma-separated text and, when the Repeat button
 * in the cheat section is pressed, passes that text back to the section's cheat handling as a
 * one-item list. init must run first: it stores the section and registers both the SpinFinished
 * handler and the button.
 */
package com.bralevo.ngm.games.common4.slot.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;

public class RepeatCheat {
    protected CheatSection cheats;
    protected String lastResult;

    public void init(CheatSection cheats) {
        this.cheats = cheats;
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished evt) {
                processSpinResult(evt.getSpinResult());
            }
        });
        cheats.addButton("Repeat", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent evt) {
                repeatLastResult();
            }
        });
    }

    protected void processSpinResult(ISpinResult result) {
        // A null result or null reel stops clears the stored value, so Repeat does nothing until a
        // spin that has stops finishes.
        lastResult = result != null && result.getReelStops() != null ? StringUtils.listToCSV(result.getReelStops()) : null;
    }

    protected void repeatLastResult() {
        // The field is read once into a local, so the null check and the call see the same value
        // even if a spin finishes in between.
        String lastResult = this.lastResult;
        if(lastResult != null) {
            cheats.handleCheats(Collections.singletonList(lastResult));
        }
    }
}
