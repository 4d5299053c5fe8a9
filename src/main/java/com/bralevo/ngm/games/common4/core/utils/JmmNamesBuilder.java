/*
 * Builds the ordered list of JMM names to load from groups the caller sets. After the setters run,
 * getJmmNames appends the base names, then device names postfixed from the screen size and phone
 * flag, then OS names postfixed ios or android, then the names LocalizationUtils returns for the
 * list so far, and finally inserts the config names at the front. Every name array must be set
 * first, or the pass over the missing one throws NullPointerException.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JmmNamesBuilder {
    private enum DeviceTypes {
        TABLET,
        PHONE,
        SMALL_SCREEN_DEVICE
    }

    private static Map<DeviceTypes, String> devicePostfixes = new HashMap<>();

    private enum OsTypes {
        IOS,
        ANDROID
    }

    private static Map<OsTypes, String> osPostfixes = new HashMap<>();
    /**
     * Pixel threshold on the shorter screen side; below it a device can count as a small screen.
     */
    private static final int SCREEN_HEIGHT_LIMIT = 536;

    static {
        devicePostfixes.put(DeviceTypes.TABLET, "tablet");
        devicePostfixes.put(DeviceTypes.PHONE, "phone");
        devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");

        osPostfixes.put(OsTypes.IOS, "ios");
        osPostfixes.put(OsTypes.ANDROID, "android");
    }

    String language;
    String brand;
    /**
     * Shared by every getJmmNames call and never cleared here, so a second call adds every group
     * again to the previous result.
     */
    List<String> fullJmmNamesList = new LinkedList<String>();
    List<String> baseJmmNames;
    List<String> configJmmNames;
    List<String> specificDeviceJmmNames;
    List<String> specificOsJmmNames;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setJmmNames(String[] jmmNames) {
        this.baseJmmNames = Arrays.asList(jmmNames);
    }

    public void setConfigJmmNames(String[] configJmmNames) {
        this.configJmmNames = Arrays.asList(configJmmNames);
    }

    public void setSpecificDeviceJmmNames(String[] specificDeviceJmmNames) {
        this.specificDeviceJmmNames = Arrays.asList(specificDeviceJmmNames);
    }

    public void setSpecificOsJmmNames(String[] specificOsJmmNames) {
        this.specificOsJmmNames = Arrays.asList(specificOsJmmNames);
    }

    public String[] getJmmNames() {
        // Basic JMMs
        fullJmmNamesList.addAll(baseJmmNames);

        addSpecificDeviceJmms();
        addSpecificOsJmms();
        // Branded JMMs
        addlocalizedJmms();

        //Config JMMs
        addConfigJmms();

        return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);
    }

    private void addlocalizedJmms(){
        Logger.info("Localization: ["+ (null == language ? "default" : language) + "]; Brand: [" + (null == brand ? "default" : brand) + "]");
        fullJmmNamesList.addAll(LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, language, brand));
    }

    private void addSpecificDeviceJmms() {
        IPoint2D display = Device.getDisplay().getScreenSize();
        // Width is always the longer side and height the shorter, so screen orientation does not
        // change the postfix chosen.
        int width = (int) Math.max(display.y(), display.x());
        int height = (int) Math.min(display.y(), display.x());
        String devicePostfix;
        if (Device.getInfo().isPhone()) {
            devicePostfix = height < SCREEN_HEIGHT_LIMIT ? devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE) : devicePostfixes.get(DeviceTypes.PHONE);
        } else {
            // Integer division: a 1024x480 non-phone gives 1024/480 = 2, which is under 3, so it
            // gets "small"; a short side of 0 throws ArithmeticException here.
            devicePostfix = height < SCREEN_HEIGHT_LIMIT && width / height < 3 ? devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE) : devicePostfixes.get(DeviceTypes.TABLET);
        }
        for (String jmm : specificDeviceJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(jmm, devicePostfix));
        }
    }

    private String addSpecificPostfix(String jmmName, String postfix) {
        // The lookahead matches only the last dot, so "ui/menu.jmm" with "phone" becomes
        // "ui/menu_phone.jmm"; a name with no dot is returned unchanged.
        return jmmName.replaceAll("\\.(?=[^\\.]*$)", "_" + postfix + ".");
    }

    private void addConfigJmms() {
        // Inserting at index 0 puts the config names ahead of everything else, in their given
        // order.
        fullJmmNamesList.addAll(0, configJmmNames);
    }

    private void addSpecificOsJmms() {
        String osPostfix = Device.getInfo().isIOS() ? osPostfixes.get(OsTypes.IOS) : osPostfixes.get(OsTypes.ANDROID);

        for (String jmm : specificOsJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(jmm, osPostfix));
        }
    }
}
