/*
 * Carries one float volume stored exactly as passed; no range check is applied.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class SoundVolumeEvent extends Event {

    private float volume;

    public SoundVolumeEvent(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
