/*
 * Regular reel-spin play, built from the configured feature with the given name. The constructor
 * activates it, so it runs without startCurrentMode.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

/**
* Regular game play, active from creation.
*/
public class GeneralMode extends ReelsSpinMode {

    public GeneralMode(String name) {
        setFeature((Feature) SlotGame.config().getFeatures().get(name));
        setActive(true);
    }
}
