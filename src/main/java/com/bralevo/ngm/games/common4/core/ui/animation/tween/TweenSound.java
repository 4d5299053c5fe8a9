/*
 * Fires a one-shot sound action inside a tween sequence: play, stop, or stop the sound's pool.
 * setup reads the action name, a sound reference by name, a cycle count and a named filter. The
 * created animation is an instant action with zero duration. Playing happens only when no filter
 * is set or the filter accepts the sound, and plays it for the configured cycles.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Filter;

public class TweenSound extends TweenAnimation {

    public enum Action {
        PLAY, STOP, STOP_POOL
    }

    /**
     * Null means play.
     */
    private Action action;
    private Sound sound;
    private Filter<Sound> filter;
    /**
     * Passed to play; defaults to 1.
     */
    private int cycles = 1;

    @Override
    public TweenSound copy() {
        return new TweenSound().setProto(this);
    }

    /**
     * The copy shares the prototype's Sound and Filter objects.
     */
    protected TweenSound setProto(TweenSound proto) {
        super.setProto(proto);
        setAction(proto.getAction());
        setSound(proto.getSound());
        setFilter(proto.getFilter());
        setCycles(proto.getCycles());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("action")) {
            // An unknown action name yields null, which run() treats as PLAY.
            setAction(JMM.enumVal(cfg.getValue("action"), Action.class, null));
        }
        if (cfg.contains("sound")) {
            // Assigned directly, wrapping the name in a Sound.Ref.
            sound = new Sound.Ref(cfg.getString("sound"));
        }
        if (cfg.contains("cycles")) {
            setCycles(cfg.getInt("cycles", 1));
        }
        if (cfg.contains("filter")) {
            setFilter(parseFilter(cfg.getString("filter")));
        }
    }

    /**
     * Maps fixed names to Sound's predefined filters; a null or unknown name gives null, meaning
     * play is never filtered.
     */
    protected Filter<Sound> parseFilter(String cfg) {
        if (cfg == null) return null;
        if (cfg.equals("pool_inactive")) return Sound.IF_POOL_INACTIVE;
        if (cfg.equals("pool_free")) return Sound.IF_POOL_FREE;
        if (cfg.equals("pool_hasntloops")) return Sound.IF_POOL_HASNTLOOPS;
        if (cfg.equals("silence")) return Sound.IF_SILENCE;

        return null;
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                // Stop and stop-pool ignore the filter; only play consults it.
                switch (getAction() == null ? TweenSound.Action.PLAY : getAction()) {
                    case STOP:
                        sound.stop();
                        break;
                    case STOP_POOL:
                        sound.stopPool();
                        break;
                    default:
                        // A rejecting filter skips the sound without any other effect.
                        if (filter != null && !filter.accept(sound)) return;
                        sound.play(getCycles(), null);
                        break;
                }
            }
        };
    }

    @Override
    protected float duration() {
        return 0;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public Filter<Sound> getFilter() {
        return filter;
    }

    public void setFilter(Filter<Sound> filter) {
        this.filter = filter;
    }

    public int getCycles() {
        return cycles;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }
}
