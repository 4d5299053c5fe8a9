/*
 * Defines the message key for the active scene and the fixed set of scene names; each name's id is
 * its constant name in lowercase, so Paytable gives "paytable".
 */
package com.bralevo.ngm.games.common4.core.platform;

public class PlatformMSGValues {

    /**
     * active scene name
     */
    public static final String SCENE_NAME = "SCENE_NAME";

    public enum SceneNames {
        Game,
        Help,
        Settings,
        Paytable,
        Unknown;

        public String id () {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
