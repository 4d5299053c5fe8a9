package com.bralevo.nativeclient.preferences

/**
 * User preferences constants
 */
object CommonPreferencesConstants {

  /**
   * Stored value means sound is muted, so true turns sound off.
   */
  const val MUTE_SOUND_KEY = "mute_sound"

}
