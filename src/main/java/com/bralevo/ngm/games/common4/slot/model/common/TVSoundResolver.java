/*
 * Deprecated subclass that adds nothing to SoundResolver's behaviour.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.audio.SoundResolver;

@Deprecated
public class TVSoundResolver extends SoundResolver {

}
