package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Inactive speech recognition stub.
 * Must be replaced with base or platform implemented version of SpeechRecognizer class.
 */
public class  SpeechRecognizer extends Feature {

    /**
     * It always reports unsupported and offers no recognition methods.
     */
    public SpeechRecognizer() {}

    @Override
    public String getTitle() {
        return "Speech recognition";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

}
