/*
 * Keeps the flag that hides the Sparta splash screen as one key in the inherited slot settings.
 */
package com.bralevo.ngm.games.common.sparta.model;

import com.bralevo.ngm.games.common.slot.model.SlotSettings;

public class SpartaSettings extends SlotSettings {

    private static final String SKIP_FIRST_ENTER_MESSAGE_KEY = "_splash_screen_turned_off";

    public void turnOffSplashScreen() {
        setSetting(SKIP_FIRST_ENTER_MESSAGE_KEY, String.valueOf(true));
    }
    
    public boolean isSplashScreenTurnedOff() {
        // Any stored value counts as turned off, not only "true"; only a missing (null) entry lets
        // the splash show.
        return getSetting(SKIP_FIRST_ENTER_MESSAGE_KEY) != null;
    }
}
