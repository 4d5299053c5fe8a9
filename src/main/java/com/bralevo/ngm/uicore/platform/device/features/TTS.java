/*
 * Base text-to-speech feature that reports itself unsupported and ignores speak. It also defines
 * the Phrase value object, which carries text, language, rate, pitch and voice.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Inactive TTS stub.
 * Must be replaced with base or platform implemented version of TTS class.
 */
public class TTS extends Feature {

    public TTS() {
    }

    @Override
    public String getTitle() {
        return "Speech synthesizer";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public void speak(Phrase phrase) {
    }

    /**
     * Only text and language can be set, through the constructors; rate and pitch stay 1.0, voice
     * stays 0, and language defaults to en-US. Passing null text replaces the empty-string default
     * with null.
     */
    public static class Phrase {

        private String text = "";
        private String lang = "en-US";
        private float rate = 1.0f;
        private float pitch = 1.0f;
        private int voice = 0;

        public Phrase(String text) {
            this.text = text;
        }

        public Phrase(String text, String lang) {
            this(text);
            this.lang = lang;
        }

        public String getText() {
            return text;
        }

        public String getLang() {
            return lang;
        }

        public float getRate() {
            return rate;
        }

        public float getPitch() {
            return pitch;
        }

        public int getVoice() {
            return voice;
        }
    }
}
