package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.ImageSlideSwitcher;

/**
 * A slide switcher that plays a sound on each animated switch. It uses a default click sound
 * unless the setup data names another.
 */
public class RouletteSwitcher extends ImageSlideSwitcher {

    protected static final String KEY_SOUND = "switch_sound";

    /**
     * Assigned at construction, so the sound is set even if setup never runs.
     */
    protected Sound switchSound = getSound("button_click");

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // A configured id replaces the default only when the key is present.
        if (data.contains(KEY_SOUND)) {
            switchSound = getSound(data.getString(KEY_SOUND));
        }
    }

    protected Sound getSound(String id) {
        return TableSound.getSound(id);
    }

    @Override
    protected void animateSwitch(boolean rightOrDown) {
        super.animateSwitch(rightOrDown);
        // Plays after the superclass has started the switch animation, once per switch.
        switchSound.play();
    }
}
