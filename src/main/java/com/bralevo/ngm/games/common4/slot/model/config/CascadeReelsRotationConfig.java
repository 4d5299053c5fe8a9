/*
 * Holds timing settings for cascade reel spins on top of ReelsRotationConfig: acceleration, an
 * anticipation group (speed, acceleration, skip speed, timeout, animate-on-stop and its own
 * per-reel delays), per-reel delays before the next symbol starts, and a quick-stop speed. Values
 * come either from a JMObject through setup(JMObject), which lets the parent read its keys first,
 * or from another config through setup(ReelsRotationConfig). The per-reel getters index by reel
 * and reuse the last list entry for reels past the list's end.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CascadeReelsRotationConfig extends ReelsRotationConfig {

    protected float acceleration = 25;
    protected float anticipationAcc = 25;
    protected float anticipationSpeed = 20;
    protected float anticipationSkipSpeed = 2;
    protected int   anticipationTimeout   = 0;
    protected boolean anticipationAnimateOnStop;
    /**
     * Per-reel delay lists indexed by reel; both stay null until setup or a setter assigns them,
     * and the index getters need a non-empty list.
     */
    protected List<Integer> nextSymbolStartDelay;
    protected List<Integer> antcpNextSymbolStartDelay;
    protected float quickStopSpeed;

    public CascadeReelsRotationConfig() {
        super();
        // Assigned after super() so it replaces whatever the parent constructor set, giving the
        // cascade variant a zero first-reel duration.
        this.firstReelDuration = 0;
    }

    @Override
    public void setup(JMObject<JMNode> source) {
        super.setup(source);
        if (source.contains("acceleration")) {
            // Only overwritten when the key exists, so a value from an earlier copy or setter
            // survives a config without it.
            setAcceleration(source.getFloat("acceleration", acceleration));
        }
        // Each anticipation key falls back to the field's current value, so only keys present in
        // the sub-object change anything; without the sub-object none of this runs and
        // antcpNextSymbolStartDelay keeps its prior value.
        JMObject antcpSrc = (JMObject) source.get("anticipation");
        if (antcpSrc != null) {
            setAnticipationSpeed(antcpSrc.getFloat("speed", anticipationSpeed));
            setAnticipationAcc(antcpSrc.getFloat("acceleration", anticipationAcc));
            setAnticipationAnimateOnStop(antcpSrc.getBoolean("animate_on_stop", anticipationAnimateOnStop));
            setAnticipationTimeout(antcpSrc.getInt("anticipation_timeout", anticipationTimeout));
            setAnticipationSkipSpeed(antcpSrc.getFloat("skip_speed", anticipationSkipSpeed));
            List<Integer> jsonDelay = new ArrayList<>();
            // Accepts either a per-reel array or one number; a single value such as 120 becomes
            // [120], which the index getter then returns for every reel, and a missing key gives
            // [80].
            if (antcpSrc.isArray("next_symbol_start_delay")) {
                JMM.intCollection(antcpSrc.get("next_symbol_start_delay"), jsonDelay);
            } else {
                jsonDelay.add(antcpSrc.getInt("next_symbol_start_delay", 80));
            }
            setAntcpNextSymbolStartDelay(jsonDelay);
        }
        // Unlike acceleration, this list is rebuilt on every call, so a config without the key
        // resets the delays to [80] rather than keeping earlier ones.
        List<Integer> jsonDelay = new ArrayList<>();
        if (source.isArray("next_symbol_start_delay")) {
            JMM.intCollection(source.get("next_symbol_start_delay"), jsonDelay);
        } else {
            jsonDelay.add(source.getInt("next_symbol_start_delay", 80));
        }
        setNextSymbolStartDelay(jsonDelay);
        if (source.contains("quick_stop_speed")) {
            setQuickStopSpeed(source.getFloat("quick_stop_speed", quickStopSpeed));
        }
    }

    @Override
    public void setup(ReelsRotationConfig source) {
        super.setup(source);
        // A non-cascade source copies only the parent's fields and leaves these at their current
        // values; the two delay lists are copied by reference, so both configs then share the same
        // list objects.
        if (source instanceof CascadeReelsRotationConfig) {
            CascadeReelsRotationConfig cascadeSrc = (CascadeReelsRotationConfig)source;
            this.acceleration = cascadeSrc.acceleration;
            this.anticipationAcc = cascadeSrc.anticipationAcc;
            this.anticipationSpeed = cascadeSrc.anticipationSpeed;
            this.nextSymbolStartDelay = cascadeSrc.nextSymbolStartDelay;
            this.antcpNextSymbolStartDelay = cascadeSrc.antcpNextSymbolStartDelay;
            this.anticipationAnimateOnStop = cascadeSrc.anticipationAnimateOnStop;
            this.anticipationTimeout = cascadeSrc.anticipationTimeout;
            this.anticipationSkipSpeed = cascadeSrc.anticipationSkipSpeed;
            this.quickStopSpeed = cascadeSrc.quickStopSpeed;
        }
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public float getAnticipationAcc() {
        return anticipationAcc;
    }

    public void setAnticipationAcc(float anticipationAcc) {
        this.anticipationAcc = anticipationAcc;
    }

    public float getAnticipationSpeed() {
        return anticipationSpeed;
    }

    public void setAnticipationSpeed(float anticipationSpeed) {
        this.anticipationSpeed = anticipationSpeed;
    }

    // Reels beyond the configured list use the last configured delay
    public int getNextSymbolStartDelay(int reelIndex) {
        // Example: with [40, 60], reel 0 gets 40 and reels 1, 2 and 3 get 60; an empty or null
        // list makes this call throw.
        return reelIndex < nextSymbolStartDelay.size() ? nextSymbolStartDelay.get(reelIndex) : nextSymbolStartDelay.get(nextSymbolStartDelay.size() - 1);
    }

    public List<Integer> getNextSymbolStartDelay() {
        return nextSymbolStartDelay;
    }

    public void setNextSymbolStartDelay(List<Integer> nextSymbolStartDelay) {
        this.nextSymbolStartDelay = nextSymbolStartDelay;
    }

	public boolean isAnticipationAnimateOnStop() {
		return anticipationAnimateOnStop;
	}

	public void setAnticipationAnimateOnStop(boolean anticipationAnimateOnStop) {
		this.anticipationAnimateOnStop = anticipationAnimateOnStop;
	}

	public float getAnticipationSkipSpeed() {
		return anticipationSkipSpeed;
	}

	public void setAnticipationSkipSpeed(float anticipationSkipSpeed) {
		this.anticipationSkipSpeed = anticipationSkipSpeed;
	}

	public int getAnticipationTimeout() {
		return anticipationTimeout;
	}

	public void setAnticipationTimeout(int anticipationTimeout) {
		this.anticipationTimeout = anticipationTimeout;
	}

	public List<Integer> getAntcpNextSymbolStartDelay() {
		return antcpNextSymbolStartDelay;
	}

	public void setAntcpNextSymbolStartDelay(List<Integer> antcpNextSymbolStartDelay) {
		this.antcpNextSymbolStartDelay = antcpNextSymbolStartDelay;
	}

	public int getAntcpNextSymbolStartDelay(int reelIndex) {
		// Same last-entry fallback as getNextSymbolStartDelay(int), read from the anticipation
		// list, which setup only fills when the config had an "anticipation" object.
		return reelIndex < antcpNextSymbolStartDelay.size() ? antcpNextSymbolStartDelay.get(reelIndex)
				: antcpNextSymbolStartDelay.get(antcpNextSymbolStartDelay.size() - 1);
	}

    public float getQuickStopSpeed() {
        return quickStopSpeed;
    }

    public void setQuickStopSpeed(float quickStopSpeed) {
        this.quickStopSpeed = quickStopSpeed;
    }

}
