/*
 * Carries four turbo-mode switches: anticipation, anticipation sound, reel spin sound and reel
 * stop animation. Each flag starts false and reads false unless its key is present and true; setup
 * leaves the fields for absent keys unchanged.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class TurboModeConfig implements Configurable<JMObject<JMNode>> {

    private boolean anticipationEnabled;
    private boolean anticipationSoundEnabled;
    private boolean reelsSpinSoundEnabled;
    private boolean reelStopAnimationEnabled;

    @Override
    public void setup(JMObject<JMNode> config) {
        // getBoolean is called without a default only after contains succeeds; calling setup again
        // with fewer keys keeps the earlier values.
        if (config.contains("anticipation-enabled")) {
            setAnticipationEnabled(config.getBoolean("anticipation-enabled"));
        }
        if (config.contains("anticipation-sound-enabled")) {
            setAnticipationSoundEnabled(config.getBoolean("anticipation-sound-enabled"));
        }
        if (config.contains("reels-spin-sound-enabled")) {
            setReelsSpinSoundEnabled(config.getBoolean("reels-spin-sound-enabled"));
        }
        if (config.contains("reel-stop-animation-enabled")) {
            setReelStopAnimationEnabled(config.getBoolean("reel-stop-animation-enabled"));
        }
    }

    public boolean isAnticipationEnabled() {
        return anticipationEnabled;
    }

    public void setAnticipationEnabled(boolean anticipationEnabled) {
        this.anticipationEnabled = anticipationEnabled;
    }

    public boolean isAnticipationSoundEnabled() {
        return anticipationSoundEnabled;
    }

    public void setAnticipationSoundEnabled(boolean anticipationSoundEnabled) {
        this.anticipationSoundEnabled = anticipationSoundEnabled;
    }

    public boolean isReelsSpinSoundEnabled() {
        return reelsSpinSoundEnabled;
    }

    public void setReelsSpinSoundEnabled(boolean reelsSpinSoundEnabled) {
        this.reelsSpinSoundEnabled = reelsSpinSoundEnabled;
    }

    public boolean isReelStopAnimationEnabled() {
        return reelStopAnimationEnabled;
    }

    public void setReelStopAnimationEnabled(boolean reelStopAnimationEnabled) {
        this.reelStopAnimationEnabled = reelStopAnimationEnabled;
    }
}
