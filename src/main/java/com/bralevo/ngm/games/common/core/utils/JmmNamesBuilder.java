package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class build names of jmm files for all project, using config and base jmm names.
 * It takes into account all brands, languages, platforms, and specific device types.
 *
 * To build JMM names, this class need next info:
 * <ul>
 * <li>project language;</li>
 * <li>project brand;</li>
 * <li>base jmm names;</li>
 * <li>config jmm names;</li>
 * <li>device-specific and OS-specific jmm names.</li>
 * </ul>
 */
public class JmmNamesBuilder {
    private enum OsTypes {IOS, ANDROID};
    private enum DeviceTypes {TABLET, PHONE, SMALL_SCREEN_DEVICE};

    /**
     * Devices whose smaller screen side is below this many pixels get the small postfix.
     */
    private static final int SCREEN_HEIGHT_LIMIT = 536;

    private static Map<DeviceTypes, String> devicePostfixes = new HashMap<DeviceTypes, String>();
    static {
        devicePostfixes.put(DeviceTypes.TABLET, "tablet");
        devicePostfixes.put(DeviceTypes.PHONE, "phone");
        devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");
    }

    private static Map<OsTypes, String> osPostfixes = new HashMap<OsTypes, String>();
    static {
        osPostfixes.put(OsTypes.IOS, "ios");
        osPostfixes.put(OsTypes.ANDROID, "android");
    }

    List<String> baseJmmNames;
    List<String> specificDeviceJmmNames;
    List<String> specificOsJmmNames;
    List<String> configJmmNames;
    List<String> fullJmmNamesList = new LinkedList<String>();

    String brand;
    String language;

    /**
     * Set project language.
     * @param language - project language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Set project brand.
     * @param brand - project brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Set base jmm names, that will be modified for full jmm names.
     * @param baseNames - base jmm names
     */
    public void setJmmNames(String[] baseNames) {
        this.baseJmmNames = Arrays.asList(baseNames);
    }

    /**
     * Set config jmm names. They are put at the beginning of the full list.
     * @param names - config jmm names.
     */
    public void setConfigJmmNames(String[] names) {
        this.configJmmNames = Arrays.asList(names);
    }

    /**
     * Set jmm names that will be modified to device-specific ones.
     * i.e basic jmm name: res/clients/common/jmm/mobile_simple.jmm;
     * Specific: res/clients/common/jmm/mobile_simple_tablet.jmm;
     * @param names - jmm names
     */
    public void setSpecificDeviceJmmNames(String[] names) {
        this.specificDeviceJmmNames = Arrays.asList(names);
    }

    /**
     * Set jmm names that will be modified to OS-specific ones.
     * i.e basic jmm name: res/clients/common/jmm/mobile_simple.jmm;
     * Specific: res/clients/common/jmm/mobile_simple_ios.jmm;
     * @param names - jmm names
     */
    public void setSpecificOsJmmNames(String[] names) {
        this.specificOsJmmNames = Arrays.asList(names);
    }

    /**
     * Get full list of jmm names with all brands, languages, device types and os types.
     * @return array with full list of jmm names.
     */
    public String[] getJmmNames() {
        // Entries accumulate in a field, so each call appends to the previous result and repeated
        // calls return duplicates.
        fullJmmNamesList.addAll(baseJmmNames);

        // The order matters: localization copies everything added before it, including device and
        // OS names, and config names go first last so they head the list.
        addSpecificDeviceJmms();
        addSpecificOsJmms();
        addlocalizedJmms();
        addConfigJmms();

        return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);        
    }

    /**
     * Add branded-localized jmm names to the list (using already filled jmm names list).
     *
     * Each jmm name with the English suffix (<code>lobby_en.jmm</code>) gets a copy with the
     * project <code>language</code> instead (<code>lobby_<b>he</b>.jmm</code>).
     * Branded versions are added for the names and for the localized ones.
     *
     * See {@link LocalizationUtils#getLocalizedBrandedJmms}
     */
    private void addlocalizedJmms() {
        Logger.info("Localization: [" + (language!= null ? language : "default")
                        + "]; Brand: [" + (brand!= null ? brand : "default") + "]");

        List<String> localizedJmms = LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, language, brand);

        fullJmmNamesList.addAll(localizedJmms);
    }

    /**
     * Add jmm names specific for device type and size.
     * Phones with the smaller screen side below the limit use the small postfix,
     * other phones the phone postfix. Other devices use the small postfix when the
     * smaller side is below the limit and the aspect ratio is below 3,
     * otherwise the tablet postfix.
     */
    private void addSpecificDeviceJmms() {
        IPoint2D screenSize = Device.getDisplay().getScreenSize();
        int maxSide = (int) Math.max(screenSize.y(), screenSize.x());
        int minSide = (int) Math.min(screenSize.y(), screenSize.x());
        String currentPostfix;
        if (Device.getInfo().isPhone()) {
            currentPostfix = minSide < SCREEN_HEIGHT_LIMIT ? devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE) : devicePostfixes.get(DeviceTypes.PHONE);
        } else {
            // Integer division: a 1000 by 400 screen gives ratio 2 and counts as small, while 1200
            // by 400 gives 3 and counts as tablet.
            currentPostfix = minSide < SCREEN_HEIGHT_LIMIT && maxSide / minSide < 3 ? devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE) : devicePostfixes.get(DeviceTypes.TABLET);
        }
        for (String filename : specificDeviceJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(filename, currentPostfix));
        }
    }

    /**
     * Add specific postfix to the file's name.
     * It looking for the last dot in the filename to add postfix before extension.
     * @param filename - user defined filename
     * @param postfix - postfix that will be added to the base filename
     * @return filename with added postfix
     */
    private String addSpecificPostfix(String filename, String postfix) {
        // Only the last dot gets the postfix, so "a.b/mobile.jmm" with "ios" becomes
        // "a.b/mobile_ios.jmm"; a name with no dot stays unchanged.
        return filename.replaceAll("\\.(?=[^\\.]*$)", "_" + postfix + ".");
    }

    /**
     * Update full list of jmm names with specific jmm names, appropriated for config;
     */
    private void addConfigJmms() {
        // Inserted at index 0, so config names come before all others in the result.
        fullJmmNamesList.addAll(0, configJmmNames);
    }

    /**
     * Add specific jmm names for OS-types.
     */
    private void addSpecificOsJmms() {
        String currentPostfix;
        if (Device.getInfo().isIOS()) {
            currentPostfix = osPostfixes.get(OsTypes.IOS);
        } else {
            // Every device that is not iOS is treated as Android.
            currentPostfix =  osPostfixes.get(OsTypes.ANDROID);
        }
        for (String filename : specificOsJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(filename, currentPostfix));
        }
    }
}
