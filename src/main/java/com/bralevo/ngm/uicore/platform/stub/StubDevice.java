/*
 * Describes the headless stub platform's machine from the JVM's system properties and reports
 * alerts to the log instead of showing them. The constructor calls the inherited init() and then
 * installs an empty anonymous Display. obtainDeviceInfo builds a fresh DeviceInfo, with its OS,
 * each time it is called.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.OS;

/**
 * The device of the headless stub platform: it describes the machine the engine runs on (by the
 * JVM's system properties), has a plain display, the default features, and logs alerts.
 */
public class StubDevice extends DeviceHandler {

    public StubDevice() {
        init();
        setDisplay(new Display() {
        });
    }

    @Override
    protected DeviceInfo obtainDeviceInfo() {
        DeviceInfo.Modifiable info = new DeviceInfo.Modifiable();
        info.setType(DeviceInfo.Type.PC);
        info.setName("stub");
        // Every property read falls back to an empty string, so a missing property gives a blank
        // field rather than null.
        info.setModel(System.getProperty("os.name", ""));
        info.setVendor(System.getProperty("java.vendor", ""));
        info.setSerial("");
        OS.Modifiable os = new OS.Modifiable();
        // An OS name that OS.Type.parse cannot match gives UNKNOWN.
        os.setType(OS.Type.parse(System.getProperty("os.name", ""), OS.Type.UNKNOWN));
        os.setArch(System.getProperty("os.arch", ""));
        os.setVersion(System.getProperty("os.version", ""));
        os.setDistr("");
        info.setOS(os);
        return info;
    }

    @Override
    public void alert(String message, String title) {
        // Nothing is shown: title "Error" and message "disk full" log the line "Error: disk full".
        logger.info(title + ": " + message);
    }
}
