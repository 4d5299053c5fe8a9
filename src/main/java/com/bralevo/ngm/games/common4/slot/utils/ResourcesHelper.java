/*
 * Chooses which resource bundles to load from the current SlotGame state, either when restoring an
 * interrupted game or when a feature starts. Loading goes through the inherited load methods, and
 * each path ends by calling or passing on the given callback.
 */
package com.bralevo.ngm.games.common4.slot.utils;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class ResourcesHelper extends BaseResourcesHelper {
    @Override
    public void prepareBrokenGame(Runnable onLoadComplete) {
        List<String> bundles = new ArrayList<>();
        // The jackpot bundle is added first, then the name of every mode on the stack other than
        // "regular", in stack iteration order; repeated names are not removed.
        if (SlotGame.state().isJackpot()) {
            bundles.add("jackpot");
        }
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (!mode.getName().equals("regular")) {
                bundles.add(mode.getName());
            }
        }
        if (!bundles.isEmpty()) {
            load(onLoadComplete, bundles.toArray(new String[bundles.size()]));
        } else {
            // With nothing to load, the callback runs at once on the calling thread.
            onLoadComplete.run();
        }
    }

    @Override
    public void prepareFeature(Runnable onLoadComplete) {
        // Jackpot takes precedence over the current mode's name.
        String featureName = SlotGame.state().isJackpot() ? "jackpot" : SlotGame.state().getCurrentMode().getName();
        load(featureName, onLoadComplete);

    }

    public void prepareOnReelsFeature(Runnable onLoadComplete) {
        // Nothing is loaded, and the callback runs immediately.
        onLoadComplete.run();
    }
}
