/*
 * Reads game settings from a JMObject config: swoosh timings with defaults, optional total win
 * sounds, and a rule for each symbol's explosion. setup fills the fields and the getters expose
 * them. totalWinSounds stays null unless "sound.total_win_sounds" is present. Explosion rules are
 * added to the existing map, so calling setup again overwrites or adds entries without clearing
 * the old ones.
 */
package com.bralevo.ngm.games.common4.sparta.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.audio.SoundResolver;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Configurable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpartaConfig implements Configurable<JMObject<JMNode>> {

    private Integer nextSwooshStartDelay;
    private Integer swooshAnimationDelay;

    private List<Sound> totalWinSounds;
    private Map<Integer, ExplosionRule> symbolsExplosionRules = new HashMap<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Defaults are 100 for the swoosh animation delay and 0 for the next line swoosh start
        // delay.
        setSwooshAnimationDelay(cfg.getInt(Key.SWOOSH_ANIMATION_DELAY, 100));
        setNextSwooshStartDelay(cfg.getInt(Key.NEXT_LINE_SWOOSH_START_DELAY, 0));
        // Both "sound" and its "total_win_sounds" key must exist, otherwise any earlier list is
        // kept.
        if (cfg.contains("sound")) {
            JMObject<JMNode> sound = (JMObject<JMNode>) cfg.get("sound");
            if (sound.contains("total_win_sounds")) {
                setTotalWinSounds(SoundResolver.getSoundList(sound, "total_win_sounds"));
            }
        }
        JMNode explosionRules = cfg.get("symbols.explosion_rules");
        // A missing or non-array "symbols.explosion_rules" leaves the map unchanged.
        if (JMHelper.isArray(explosionRules)) {
            for (JMObject<JMNode> explosionRule : JMM.<JMArray<JMObject<JMNode>>>toArray(explosionRules)) {
                Integer symbol = explosionRule.getInt("symbol");
                // A missing or unrecognised rule falls back to WIN.
                ExplosionRule rule = JMM.enumVal(explosionRule.getValue("rule"), ExplosionRule.class, ExplosionRule.WIN);
                // A symbol listed twice keeps the rule of its later entry.
                getSymbolsExplosionRules().put(symbol, rule);
            }
        }
    }

    public Integer getSwooshAnimationDelay() {
        return swooshAnimationDelay;
    }

    public void setSwooshAnimationDelay(Integer swooshAnimationDelay) {
        this.swooshAnimationDelay = swooshAnimationDelay;
    }

    public Integer getNextSwooshStartDelay() {
        return nextSwooshStartDelay;
    }

    public void setNextSwooshStartDelay(Integer nextSwooshStartDelay) {
        this.nextSwooshStartDelay = nextSwooshStartDelay;
    }

    public List<Sound> getTotalWinSounds() {
        return totalWinSounds;
    }

    public void setTotalWinSounds(List<Sound> totalWinSounds) {
        this.totalWinSounds = totalWinSounds;
    }

    public Map<Integer, ExplosionRule> getSymbolsExplosionRules() {
        return symbolsExplosionRules;
    }

    public void setSymbolsExplosionRules(Map<Integer, ExplosionRule> symbolsExplosionRules) {
        this.symbolsExplosionRules = symbolsExplosionRules;
    }

    public interface Key {
        String SWOOSH_ANIMATION_DELAY = "swoosh_animation.delay";
        String NEXT_LINE_SWOOSH_START_DELAY = "next_line_swoosh_start_delay";
    }

    public enum ExplosionRule {
        WIN, NO_WIN, FEATURE_TRIGGER, FEATURE_MISS, NONE
    }
}
