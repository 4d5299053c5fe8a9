/*
 * Speaks phrases through Android's TextToSpeech engine, building a fresh engine for each phrase.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import android.speech.tts.TextToSpeech;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Locale;

public class AndroidTTS extends TTS {

	TextToSpeech tts;
	private Boolean supported = null;

	@Override
	public void speak(final Phrase phrase) {
		if(isEnabled()) {
			// Any previous engine is shut down first, so a new phrase stops whatever is still
			// speaking.
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(AndroidDevice.getActivity(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// Speaking waits for the engine's init callback. On success the language is
					// set to UK English and speak is posted through Project.runLater, with
					// QUEUE_FLUSH dropping anything still queued. On ERROR nothing is spoken.
					if (status != TextToSpeech.ERROR) {
						tts.setLanguage(Locale.UK);
						Project.runLater(new Runnable() {
							@Override public void run() {
								tts.speak(phrase.getText(), TextToSpeech.QUEUE_FLUSH, null);
							}
						});
					}
				}
			});
		}
	}

	@Override
	public boolean isSupported() {
		return true;
	}
}
