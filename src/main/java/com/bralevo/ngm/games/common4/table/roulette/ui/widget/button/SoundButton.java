/*
 * Plain button that plays a click sound when a gesture is recognised as a click, then hands the
 * same gesture points to the default button handling. The sound defaults to the "button_click"
 * table sound and is replaced when the config names a "click_sound" id.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.Button;

import java.util.List;

public class SoundButton extends Button {

    protected static final String KEY_CLICK_SOUND = "click_sound";

    protected Sound clickSound;

    public SoundButton() {
        clickSound = getSound("button_click");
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
        // The click recognizer runs here on the same points before the parent sees them, and the
        // sound plays only on a non-null result; no disabled check is made before playing.
        if (ClickGestureRecognizer.getInstance().execute(this, points) != null) {
            if (clickSound != null) {
                clickSound.play();
            }
        }
        super.proceedGesture(points);
    }
}
