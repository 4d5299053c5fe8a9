/*
 * Loads the resource groups a game needs before play resumes, based on SlotGame.state().
 * prepareBrokenGame gathers every active feature and loads them in one call, while prepareFeature
 * loads only the one upcoming feature. Each path runs the callback directly when nothing needs
 * loading, and prepareOnReelsFeature always does.
 */
package com.bralevo.ngm.games.common.slot.utils;

import com.bralevo.ngm.games.common.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class ResourcesHelper extends BaseResourcesHelper {

    @Override
    public void prepareBrokenGame(Runnable callback) {
        List<String> features = new ArrayList<>();
        if (SlotGame.state().isJackpot())
            features.add("jackpot");
        if (SlotGame.state().getFreeSpinsMode() != null)
            features.add("free-games");
        if (SlotGame.state().getReSpinMode() != null)
            features.add("re-spin");
        if (SlotGame.state().getBonusMode() != null)
            features.add("bonus");
        // With no active feature, load is skipped and the callback runs at once, so the caller
        // still continues.
        if (!features.isEmpty()) {
            load(callback, features.toArray(new String[features.size()]));
        } else {
            callback.run();
        }
    }

    @Override
    public void prepareFeature(Runnable callback) {
        String feature = null;
        // Only the first matching state counts, checked as jackpot, free games, re-spin, bonus;
        // with jackpot and before-bonus both true, only "jackpot" is loaded.
        if(SlotGame.state().isJackpot())
            feature = "jackpot";
        else if(SlotGame.state().isBeforeFreeSpins())
            feature = "free-games";
        else if(SlotGame.state().isBeforeReSpin())
            feature = "re-spin";
        else if(SlotGame.state().isBeforeBonus())
            feature = "bonus";

        if(feature != null){
            load(feature, callback);
        } else {
            callback.run();
        }
    }

    public void prepareOnReelsFeature(Runnable callback) {
        callback.run();
    }
}
