/*
 * Keeps the reel controller's strips in step with the engine display, which the round processor
 * fills from server responses. The strips are reloaded before each round and whenever the reel set
 * changes, and starting a round first sends any pending click-to-start pick.
 */
package com.bralevo.ngm.games.common4.slot.mathless.ui.stage;

import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class MathlessMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

    @Override
    protected void updateReelsSet(String reelsSet) {
        syncReelsSet();
        // After syncing, the fake reel sequence is swapped only when the name differs from the
        // current set; a null name keeps the current set.
        if (reelsSet != null && !reelsSet.equals(currentReelsSet)) {
            currentReelsSet = reelsSet;
            ui.getReelsController().setupFakeReelsSequence((List) config.getReels().get(currentReelsSet));
        }
    }

    public void syncReelsSet() {
        ui.getReelsController().setupReelsSequence(SlotGame.engine().getDisplay().getReels());
    }

    @Override
    protected void prepareNextRound() {
        syncReelsSet();
        super.prepareNextRound();
    }

    /**
     * Requires the round processor to be a MathlessRoundProcessor, and sends the pick before the
     * parent start runs.
     */
    @Override
    protected void start(boolean repeatedRound) {
        ((MathlessRoundProcessor) roundProcessor).start();
        super.start(repeatedRound);
    }
}
