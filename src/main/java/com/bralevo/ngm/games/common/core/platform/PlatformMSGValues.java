/*
 * Holds the SCENE_NAME key and a scene enum whose id() returns the lower-case constant name, for
 * example paytable for Paytable.
 */
package com.bralevo.ngm.games.common.core.platform;

public class PlatformMSGValues {

	final public static String SCENE_NAME = "SCENE_NAME";

	public static enum SceneNames {
		Game, Help, Settings, Paytable, Unknown;

		public String id() {
			return this.name().toLowerCase(java.util.Locale.ROOT);
		}
	}
}
