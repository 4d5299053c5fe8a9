/*
 * Waits for a delay taken from the configured win levels, chosen by this tween's level and delay
 * index. setup reads "level" and "index". createAnimation looks the delay up, stores it in
 * duration and builds a Delay of that length. duration() therefore reports 0 until the first
 * build, and after that reports the last built value.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;

public class WinAnimationDelay extends TweenAnimation {

    private int level;
    private int index;
    private int duration;

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
        if (src.contains("level")) {
            setLevel(src.getInt("level"));
        }
        if (src.contains("index")) {
            setIndex(src.getInt("index"));
        }
    }

    @Override
    protected Animation createAnimation() {
        // Cached so that duration() matches the delay that was actually built. A later change to
        // level or index does not show in duration() until the next build.
        duration = getDuration();
        return new Animation.Delay(duration);
    }

    @Override
    public TweenAnimation copy() {
        return new WinAnimationDelay().setProto(this);
    }

    /**
     * Copies the base tween settings, level and index; the cached duration is recomputed on the
     * copy's next build.
     */
    protected WinAnimationDelay setProto(WinAnimationDelay proto) {
        super.setProto(proto);
        setLevel(proto.getLevel());
        setIndex(proto.getIndex());
        return this;
    }

    @Override
    protected float duration() {
        return duration;
    }

    protected int getDuration() {
        // A null win level for this level gives a delay of 0 rather than calling getDelay.
        SlotGameConfiguration.WinLevel winLevel = SlotGame.config().getAnimationsConfig().getWinLevels().get(level);
        return winLevel != null ? winLevel.getDelay(index) : 0;
    }

    public int getLevel() {
        return level;
    }

    public WinAnimationDelay setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public WinAnimationDelay setIndex(int index) {
        this.index = index;
        return this;
    }

}
