/*
 * Shows a short toast saying that the experiments preview is connecting, and posts it to the main
 * looper so that a caller on any thread can trigger it.
 */
package com.weldevex.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weldevex.engine.DYEngine;

public class DYUIUtils {

    public static void showPreviewExperimentsToast() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DYEngine.getContext(), "Connecting to experiments preview...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
