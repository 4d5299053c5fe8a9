/*
 * Links a game mode to its configured feature. Assigning a feature also sets the mode's name, and
 * auto-start and retrigger behaviour are read from the feature.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public class SlotMode extends GameMode {

    private Feature feature;

    //  Getters / Setters

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
        // The mode takes the feature's name, which is why GameState's name lookups match
        // configuration feature names.
        setName(feature.getName());
    }

    public boolean isAutoStart() {
        return getFeature().isAutoStart();
    }

    public boolean isRetriggerEnabled() {
        return getFeature().isRetrigger();
    }
}
