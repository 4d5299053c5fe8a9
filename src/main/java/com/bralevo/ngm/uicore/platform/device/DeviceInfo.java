/*
 * Read-only description of the device's type, name, model, vendor, serial and OS, with convenience
 * checks that combine type and OS. Values are filled through the Modifiable subclass.
 */
package com.bralevo.ngm.uicore.platform.device;

public class DeviceInfo {

    protected OS os;
    protected Type type;
    protected String name;
    protected String model, vendor, serial;

    public enum Type {

        UNKNOWN, PC, TABLET, PHONE("MOBILE"), CONSOLE, TV;

        private String aliases[];

        Type() {
        }

        Type(String... aliases) {
            this.aliases = aliases;
        }

        public String[] getAliases() {
            return aliases;
        }

        public static Type parse(String str, Type fallback) {
            if (str == null) {
                return fallback;
            }
            // Upper-cases and trims, then matches constant names and aliases in declaration order.
            // Both 'mobile' and 'phone' give PHONE, while null or unmatched input returns the
            // fallback.
            str = str.toUpperCase().trim();
            for (Type t : Type.values()) {
                if (t.name().equals(str)) {
                    return t;
                }
                String[] aliases = t.getAliases();
                if (aliases != null) {
                    for (String a : aliases) {
                        if (a.equals(str)) {
                            return t;
                        }
                    }
                }
            }
            return fallback;
        }
    }

    /**
     * Protected, so instances come from subclasses such as Modifiable.
     */
    protected DeviceInfo() {

    }

    public OS getOS() {
        return os;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getVendor() {
        return vendor;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isMobile() {
        // Only TABLET and PHONE count as mobile; a null type throws NullPointerException in the
        // switch.
        switch (getType()) {
            case TABLET:
            case PHONE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPhone() {
        return getType() == Type.PHONE;
    }

    public boolean isTablet() {
        return getType() == Type.TABLET;
    }

    public boolean isIOS() {
        // The OS must be set, because each OS check calls getOS().getType() and throws
        // NullPointerException when os is null.
        return getOS().getType() == OS.Type.IOS;
    }

    public boolean isIPad() {
        // Requires both checks to pass. For example, TABLET with OS type IOS gives true, while
        // PHONE with IOS gives false here and true from isIPhone.
        return isTablet() && isIOS();
    }

    public boolean isIPhone() {
        return isPhone() && isIOS();
    }

    public boolean isAndroid() {
        return getOS().getType() == OS.Type.ANDROID;
    }

    public boolean isAndroidPad() {
        return isTablet() && isAndroid();
    }

    public boolean isAndroidPhone() {
        return isPhone() && isAndroid();
    }

    public boolean isWinMobile() {
        return getOS().getType() == OS.Type.WINMOBILE;
    }

    public boolean isWindowsPad() {
        return isTablet() && isWinMobile();
    }

    public boolean isWindowsPhone() {
        return isPhone() && isWinMobile();
    }

    public boolean isMac() {
        return getOS().getType() == OS.Type.MACOSX;
    }

    public boolean isWindows() {
        return getOS().getType() == OS.Type.WINDOWS;
    }

    public boolean isLinux() {
        return getOS().getType() == OS.Type.LINUX;
    }

    /**
     * Mutable form used while building the info. The setters write the protected fields directly
     * with no validation, so any value may stay null.
     */
    public static class Modifiable extends DeviceInfo {

        public void setType(Type type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setOS(OS os) {
            this.os = os;
        }
    }

}
