package com.bralevo.ngm.games.common4.sparta.model;

import com.bralevo.ngm.games.common4.slot.model.SlotSettings;

public class SpartaSettings extends SlotSettings {

    // presence of this setting marks the splash screen as turned off
    private static final String SKIP_FIRST_ENTER_MESSAGE_KEY = "_splash_screen_turned_off";

    /**
     * Only the key's presence matters; the "true" value is never read.
     */
    public void turnOffSplashScreen() {
        setSetting(SKIP_FIRST_ENTER_MESSAGE_KEY, String.valueOf(true));
    }

    public boolean isSplashScreenTurnedOff() {
        // Any stored value, even "false", counts as turned off.
        return getSetting(SKIP_FIRST_ENTER_MESSAGE_KEY) != null;
    }
}
