/*
 * Copies scale, delays, pause and animations from a base win level, and while free spins are
 * active plays per-animation overrides parsed from config nodes.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration.WinLevel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;

import java.util.Map;

public class UACUWinLevel extends WinLevel {

    private Map<Animation, JMNode> freeSpinsAnimations;

    public UACUWinLevel(WinLevel parent) {
        setScale(parent.getScale());
        setDelays(parent.getDelays());
        setPause(parent.getPause());
        setAnimations(parent.getAnimations());
    }

    public void setFreeSpinsAnimation(Map<Animation, JMNode> freeSpinsAnimations) {
        this.freeSpinsAnimations = freeSpinsAnimations;
    }

    /**
     * Outside free spins, or with no override, the base animation is used. An override node is
     * parsed into a new tween on every call. The override map must be set first, because it is
     * read without a null check.
     */
    @Override
    public TweenAnimation getAnimation(Animation award) {
        if (SlotGame.state().isFreeSpins() && freeSpinsAnimations.containsKey(award)) {
            return ConfigurationParser.parseTween(freeSpinsAnimations.get(award));
        }
        return super.getAnimation(award);
    }
}
