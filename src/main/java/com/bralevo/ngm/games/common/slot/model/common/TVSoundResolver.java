/*
 * Declares no members of its own, so it behaves exactly like SoundResolver, and it is marked
 * deprecated.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.audio.SoundResolver;

@Deprecated
public class TVSoundResolver extends SoundResolver {
}
