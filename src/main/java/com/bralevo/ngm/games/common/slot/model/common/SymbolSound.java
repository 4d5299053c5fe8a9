/*
 * Holds up to three sounds tied to one symbol id: a special one, a feature one and a looping one.
 * The constructor wraps each sound id it is given in a Sound.Ref and leaves the field null when
 * the id is null, so each getter can return null and callers must check before playing.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.uicore.media.Sound;

public class SymbolSound {
    private int id;
    private Sound specSound;
    private Sound featureSound;
    private Sound loopSound;

    public SymbolSound(int id, String specId, String featureId, String loopId) {
        this.id = id;

        if (specId != null) {
            specSound = new Sound.Ref(specId);
        }
        if (featureId != null) {
            featureSound = new Sound.Ref(featureId);
        }
        if (loopId != null) {
            loopSound = new Sound.Ref(loopId);
        }
    }

    public int getId() {
        return id;
    }

    public Sound getSpecSound() {
        return specSound;
    }

    public Sound getFeatureSound() {
        return featureSound;
    }

    public Sound getLoopSound() {
        return loopSound;
    }
}
