/*
 * Static registry of sound references keyed by id, with shared sounds created during class
 * initialization, plus a duration helper that looks through references.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

    /**
     * Declared before SlideIn and SlideOut so the map exists when their initializers call
     * register; a repeated id replaces the earlier entry.
     */
    private static Map<String, Sound> registered = new HashMap<>();

    public final static Sound SlideIn = register("slide_in");
    public final static Sound SlideOut = register("slide_out");

    protected static Sound.Ref register(String id) {
        Sound.Ref sound = new Sound.Ref(id);
        registered.put(id, sound);
        return sound;
    }

    public static Map<String, Sound> getRegistered() {
        return registered;
    }

    public static void reset() {
        for (Sound sound : registered.values()) {
            if (sound instanceof Sound.Ref) {
                ((Sound.Ref) sound).reset();
            }
        }
    }

    /**
     * Unwraps a reference to its real sound, then gives 0 for null or silence, the end point for a
     * Soundtrack, and the plain duration otherwise.
     */
    public static int calculateDuration(Sound sound) {
        if (sound == null) {
            return 0;
        }
        if (sound instanceof Sound.Ref) {
            sound = ((Sound.Ref) sound).getReal();
        }
        if (sound instanceof Sound.Silence) {
            return 0;
        }
        return sound instanceof Soundtrack ? ((Soundtrack) sound).getEndPoint() : sound.getDuration();
    }

}
