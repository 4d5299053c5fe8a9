/*
 * Writes plain text to the Android system clipboard and reports the outcome through an optional
 * callback. The constructor probes for the clipboard service once and records whether it was
 * found, while writeText looks the service up again on each call.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

public class AndroidClipboard extends Clipboard {

    private boolean supported;

    /**
     * A failure to obtain the service is logged and leaves supported false instead of propagating
     * out of the constructor.
     */
    public AndroidClipboard() {
        ClipboardManager clipboard = null;
        try {
            clipboard = (ClipboardManager) AndroidDevice.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Exception e) {
            Logger.warn("Clipboard feature not suppoted", e);
        }
        supported = clipboard != null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void writeText(String text, Callback<String> callback) {
        if (!isSupported()) {
            if (callback != null) {
                callback.onFailure(new UnsupportedOperationException("Clipboard operations not supported"));
            }
            return;
        }
        try {
            ClipboardManager clipboard = (ClipboardManager) AndroidDevice.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets an empty label; on success the callback receives the same text that
            // was written.
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
            if (callback != null) {
                callback.onSuccess(text);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
