/*
 * Drives the Android vibrator service with a timing pattern. It checks the VIBRATE permission and
 * vibrator hardware once and caches the answer in the supported field.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;

public class AndroidVibration extends Vibration {

    private Vibrator vibrator;
    private Boolean supported = null;

    @Override
    public boolean isSupported() {
        // The answer is computed on the first call only; without the VIBRATE permission the
        // service is never queried.
        if (supported == null) {
            if (!AndroidDevice.hasPermission(Manifest.permission.VIBRATE)) {
                supported = false;
                return false;
            }
            Vibrator service = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
            supported = service != null && service.hasVibrator();
        }
        return supported;
    }

    @Override
    public void vibrate(int... pattern) {
        if (!isActive()) {
            return;
        }
        // If a reference is still held, any running vibration is cancelled before the new one
        // starts.
        if (vibrator == null) {
            vibrator = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }

        // Widens the int pattern to the long[] that the Android API takes. For example, {0, 200,
        // 100, 200} waits 0 ms, vibrates 200, pauses 100 and vibrates 200; the repeat index -1
        // plays the pattern once.
        long[] _pattern = new long[pattern.length];
        for (int i = 0; i < _pattern.length; i++) {
            _pattern[i] = pattern[i];
        }
        vibrator.vibrate( _pattern, -1);
        vibrator = null;
    }
    
    @Override
    public void stop() {
        if (!isActive()) {
            return;
        }
        // the reference is released after each vibrate call, so fetch the service again
        if (vibrator == null) {
            vibrator = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.cancel();
        vibrator = null;
    }
}
