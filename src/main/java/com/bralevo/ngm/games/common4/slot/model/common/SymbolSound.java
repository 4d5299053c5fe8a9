/*
 * Groups the sounds tied to one symbol id (a special sound, a feature sound and a loop sound) plus
 * whether the loop should continue.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.uicore.media.Sound;

public class SymbolSound {

	private int id;
	private Sound specSound;
	private Sound featureSound;
	private Sound loopSound;
	private boolean continueLoop;

	public SymbolSound(int id, String specSoundId, String featureSoundId, String loopSoundId, boolean continueLoop) {
		this.id = id;
		// Each id is wrapped in a sound reference only when it is given; a null id makes the
		// matching getter return null.
		if (specSoundId != null) {
			this.specSound = new Sound.Ref(specSoundId);
		}
		if (featureSoundId != null) {
			this.featureSound = new Sound.Ref(featureSoundId);
		}
		if (loopSoundId != null) {
			this.loopSound = new Sound.Ref(loopSoundId);
		}
		this.continueLoop = continueLoop;
	}

	public int getId() {
		return id;
	}

	public Sound getSpecSound() {
		return specSound;
	}

	public Sound getFeatureSound() {
		return featureSound;
	}

	public Sound getLoopSound() {
		return loopSound;
	}

	public boolean isContinueLoop() {
		return continueLoop;
	}
}
