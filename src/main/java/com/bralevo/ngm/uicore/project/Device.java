/*
 * Holds one DeviceHandler in a static field and forwards device queries, dialogs and feature calls
 * to it. init stores the handler and has it register its features. Every other method reads the
 * handler through getHandler, so those methods need init to have been given a non-null handler
 * first.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;

import java.util.Collection;

/**
 * One-stop device configuration and care
 */
public final class Device {

    private static DeviceHandler handler;

    public static void init(DeviceHandler handler) {
        Device.handler = handler;
        if (handler != null) {
            handler.registerFeatures();
        }
    }

    public static DeviceHandler getHandler() {
        return handler;
    }

    public static boolean isMobile() {
        return getHandler().getInfo().isMobile();
    }

    public static boolean hasFeature(Class<? extends Feature> featureClass) {
        return getFeature(featureClass) != null;
    }

    public static <T extends Feature> T getFeature(Class<T> featureClass) {
        return getHandler().getFeature(featureClass);
    }

    public static DeviceInfo getInfo() {
        return getHandler().getInfo();
    }

    public static void alert(String message) {
        getHandler().alert(message);
    }

    public static String prompt(String message) {
        return getHandler().prompt(message);
    }

    public static <T extends Display> T getDisplay() {
        // The cast is unchecked: the caller's T must match the display the handler returns, or a
        // ClassCastException is thrown where the result is used.
        return (T) getHandler().getDisplay();
    }

    public static Container getContainer() {
        return getHandler().getContainer();
    }

    public static Container.Browser getBrowser() {
        return getHandler().getBrowser();
    }

    public static <T extends Feature> void registerFeature(Class<T> featureClass, T feature) {
        getHandler().registerFeature(featureClass, feature);
    }

    public static Collection<Feature> getFeatureInstances() {
        return getHandler().getFeatureInstances();
    }

    public static void pause() {
        // pause, resume and exit send the matching lifecycle call to each feature instance the
        // handler reports, in its collection order.
        for (Feature feature : getFeatureInstances()) {
            feature.onPause();
        }
    }

    public static void resume() {
        for (Feature feature : getFeatureInstances()) {
            feature.onResume();
        }
    }

    public static void exit() {
        for (Feature feature : getFeatureInstances()) {
            feature.onExit();
        }
    }

}
