/*
 * Plays the explosion step of a cascade win. It reuses the parent's start, hide and restore logic,
 * but animates the explosion map from UACUCascadeWinAnimatorData and plays the collapsing sound.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.uacu.animation.win.UACUCascadeWinAnimatorData;
import com.bralevo.ngm.games.common4.uacu.audio.UACUSounds;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Map;

public class CascadeSymbolsExplosionAnimation extends CascadeSymbolsWinAnimation {

    public CascadeSymbolsExplosionAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    protected Map<Slot, ? extends Widget> getAnimations() {
        // The cast requires the animator data to be UACUCascadeWinAnimatorData. An empty explosion
        // map makes isActive return false.
        return ((UACUCascadeWinAnimatorData) winData).getExplosionAnimations();
    }

    @Override
    protected Sound getSound() {
        return UACUSounds.SYMBOLS_COLLAPSING;
    }
}
