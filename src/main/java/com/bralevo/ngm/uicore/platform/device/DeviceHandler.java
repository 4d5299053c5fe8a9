/*
 * Base for per-platform device handlers, holding device info, the runtime container, the display
 * and a registry of features keyed by their class. Subclass constructors call init() to fill the
 * device info through obtainDeviceInfo() and then set the display. registerFeatures() installs
 * defaults that platform handlers can replace.
 */
package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.platform.device.features.Clipboard;
import com.bralevo.ngm.uicore.platform.device.features.GPS;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.device.features.SpeechRecognizer;
import com.bralevo.ngm.uicore.platform.device.features.TTS;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class DeviceHandler {

    protected static Log logger = Logger.getLogger(DeviceHandler.class);

    private DeviceInfo deviceInfo;
    private Container container;
    private Display display;
    /**
     * Holds one instance per feature class; registering again under the same class replaces the
     * earlier instance.
     */
    private Map<Class<? extends Feature>, Feature> features = new HashMap<>();

    protected DeviceHandler() {
    }

    protected void init() {
        // The base constructor does not call this, so a subclass must call it once its own fields
        // are ready; otherwise getInfo() returns null.
        deviceInfo = obtainDeviceInfo();
    }

    public DeviceInfo getInfo() {
        return deviceInfo;
    }

    public <T extends Container> T getContainer() {
        return (T) container;
    }

    public Container.Browser getBrowser() {
        Container c = getContainer();
        // Returns null when no container is set or when it is not a browser.
        return c != null && c instanceof Container.Browser ? (Container.Browser) c : null;
    }

    public Display getDisplay() {
        return display;
    }

    public <T extends Feature> T getFeature(Class<T> clazz) {
        T feature = (T) features.get(clazz);
        // A missing feature only logs a warning and returns null, so callers must check the result
        // before use.
        if (feature == null) {
            String msg = "Can't find feature implementation for " + clazz;
            msg += "\nMaybe You forget to register required module?";
            msg += " If so, use Modules.register(YourFeatureModule.class) to make it work.";
            logger.warn(msg);
        }
        return feature;
    }

    public Collection<Class<? extends Feature>> getFeatures() {
        // A live key view of the registry, so it reflects later registrations.
        return features.keySet();
    }

    public Collection<Feature> getFeatureInstances() {
        return features.values();
    }

    public void alert(String message) {
        alert(message, "Info");
    }

    public String prompt(String title) {
        return prompt(title, "");
    }

    public String prompt(String title, String message) {
        // By default there is no prompt support, and this returns null.
        return null;
    }

    protected abstract DeviceInfo obtainDeviceInfo();

    protected void setDisplay(Display display) {
        this.display = display;
    }

    protected void setContainer(Container container) {
        this.container = container;
    }

    protected <T extends Feature> void setFeature(Class<T> clazz, T feature) {
        features.put(clazz, feature);
    }

    public <T extends Feature> void registerFeature(Class<T> clazz, T feature) {
        setFeature(clazz, feature);
    }

    public void registerFeatures() {
        // The default set is mouse input plus the base implementation of each other feature;
        // subclasses call this first and then overwrite entries.
        setFeature(HID.class, new HID.Mouse());
        setFeature(Media.class, new Media());
        setFeature(Vibration.class, new Vibration());
        setFeature(TTS.class, new TTS());
        setFeature(SpeechRecognizer.class, new SpeechRecognizer());
        setFeature(GPS.class, new GPS());
        setFeature(Clipboard.class, new Clipboard());
    }

    public abstract void alert(String message, String title);
}
