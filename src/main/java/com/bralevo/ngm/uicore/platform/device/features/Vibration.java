/*
 * Base vibration feature that reports itself unsupported; vibrate and stop do nothing until a
 * platform subclass overrides them.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

public class Vibration extends Feature {
    
    @Override
    public String getTitle() {
        return "Vibration";
    }

    @Override
    public boolean isSupported() {
        return false;
    }
    
    public void vibrate(int...durations) {
        //stub
    }
    
    public void stop() {
        //stub
    }
}
