/*
 * Base clipboard feature that reports itself unsupported and answers every write by failing the
 * callback with UnsupportedOperationException. Platform subclasses override writeText and
 * isSupported.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.utils.concurrent.Callback;

/**
 * Inactive Clipboard stub.
 * Must be replaced with platform version of Clipboard class.
 */
public class Clipboard extends Feature {

    public Clipboard() {}

    @Override
    public String getTitle() {
        return "Clipboard";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * Fire-and-forget form; with no callback, the base version does nothing at all.
     */
    public void writeText(String text) {
        writeText(text, null);
    }

    public void writeText(String text, Callback<String> callback) {
        if (callback != null) {
            callback.onFailure(new UnsupportedOperationException("Clipboard feature not implemented on current platform."));
        }
    }
}
