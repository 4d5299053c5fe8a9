/*
 * Image button with a click sound: before the parent processes a gesture, the click recognizer is
 * run on its points and the configured sound plays when a click is found. The sound defaults to
 * the "button_click" table sound and a "click_sound" id in the config replaces it after the parent
 * setup.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.GestureRecognizer;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public class SoundImageButton extends PaneImageButton {

    protected static final String KEY_CLICK_SOUND = "click_sound";
    protected static final String ID_BUTTON_CLICK = "button_click";

    protected Sound clickSound;

    public SoundImageButton() {
        // The default is set in the constructor so that a button whose config has no click_sound
        // still plays a sound.
        clickSound = getSound(ID_BUTTON_CLICK);
    }

    @Override
    public void setup(JMObject<JMNode> xml) {
        super.setup(xml);
        if (xml.contains(KEY_CLICK_SOUND)) {
            clickSound = getSound(xml.getString(KEY_CLICK_SOUND));
        }
    }

    protected Sound getSound(String id) {
        return TableSound.getSound(id);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        checkAndPlaySound(points);
        super.proceedGesture(points);
    }

    protected void checkAndPlaySound(List<IPoint2D> points) {
        GestureRecognizer recognizer = ClickGestureRecognizer.getInstance();
        // isDisabled is tested first, so a disabled button neither runs the recognizer nor plays a
        // sound; a null sound is skipped silently.
        if (!isDisabled() && recognizer.execute(this, points) != null) {
            if (clickSound != null) {
                clickSound.play();
            }
        }
    }
}
