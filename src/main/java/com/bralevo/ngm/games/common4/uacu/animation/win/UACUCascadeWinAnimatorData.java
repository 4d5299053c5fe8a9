/*
 * Extends the win animator data with a per-slot map of explosion animations, built alongside the
 * regular win animations and cleared with them. A winning slot gets one only if its symbol's
 * animation configuration has an "explosion" entry. The map can therefore be smaller than
 * winAnimations, or empty, and CascadeSymbolsExplosionAnimation then reports itself inactive.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.Map;

public class UACUCascadeWinAnimatorData extends WinAnimatorData {

    public static final String EXPLOSION_ANIMATION_KEY = "explosion";
    protected Map<Slot, Widget> explosionAnimations;

    @Override
    public void init(IUserInterface iui) {
        super.init(iui);
        // The map is created here, so init must come before prepareWinAnimation and clear.
        explosionAnimations = new HashMap<>();
    }

    @Override
    public void clear() {
        super.clear();
        clearAnimations(explosionAnimations);
    }

    @Override
    protected void prepareWinAnimation() {
        super.prepareWinAnimation();
        // Runs after super so that winAnimations is already filled for the current spin.
        createExplosionAnimations();
    }

    protected void createExplosionAnimations() {
        for (Slot slot : winAnimations.keySet()) {
            int symbolUIId = display.getSymbolUIId(slot);
            SymbolAnimations animations = configuration.getSymbolAnimations().get(symbolUIId);
            // Symbols with no animation configuration, or with no explosion entry, are skipped
            // rather than failing.
            if(animations != null){
                SymbolAnimations.Entry entry = animations.get(EXPLOSION_ANIMATION_KEY);
                if (entry != null) {
                    explosionAnimations.put(slot, createSymbolAnimation(symbolUIId, slot, entry));
                }
            }
        }
    }

    public Map<Slot, ? extends Widget> getExplosionAnimations() {
        return explosionAnimations;
    }
}
