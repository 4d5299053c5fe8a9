/*
 * Describes the host operating system as a type, architecture, distribution and version. Callers
 * read these through getters on OS and write them only through the Modifiable subclass, whose
 * setters reach the protected fields. Type.parse maps a free-form name onto an enum constant by
 * matching either the constant name or one of its aliases. isVersionApplicable compares the stored
 * version against a required one through Versions.compare.
 */
package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.utils.Versions;

public class OS {
	
    public enum Type {
        UNKNOWN,
        WINDOWS("WIN", "WIN32", "WIN64"),
        LINUX("UNIX"),
        SOLARIS,
        MACOSX("MAC OS X", "MAC OS", "MAC"),
        ANDROID,
        IOS,
        WINMOBILE("WINDOWS PHONE", "WINDOWS PHONE OS", "WINDOWS MOBILE"),
        WEBOS,
        SYMBIAN,
        BLACKBERRY;

        /**
         * Five constants count as mobile. UNKNOWN, WEBOS and the desktop systems fall to the
         * default branch and report false.
         */
        public boolean isMobile() {
            switch (this) {
                case ANDROID:
                case IOS:
                case WINMOBILE:
                case SYMBIAN:
                case BLACKBERRY:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Stays null for constants declared without aliases, because the no-argument constructor
         * leaves it unset; parse checks for that null.
         */
        private String[] aliases;

        Type() {
        }

        Type(String... aliases) {
            this.aliases = aliases;
        }

        public String[] getAliases() {
            return aliases;
        }

        /**
         * Upper-cases and trims the name before comparing, so " mac os x" matches the alias "MAC
         * OS X" and returns MACOSX. Constants are tried in declaration order, with the name
         * checked before the aliases, so the first hit wins. A null name or no match yields
         * defaultType.
         */
        public static Type parse(String name, Type defaultType) {
            if (name == null) {
                return defaultType;
            }
            name = name.toUpperCase().trim();
            for (Type type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
                String[] aliases = type.getAliases();
                if (aliases != null) {
                    for (String alias : aliases) {
                        if (alias.equals(name)) {
                            return type;
                        }
                    }
                }
            }
            return defaultType;
        }
    }

    protected Type type;
    protected String arch;
    protected String distr;
    protected String version;

    protected OS() {
    }

    public Type getType() {
        return type;
    }

    public String getArch() {
        return arch;
    }

    public String getDistr() {
        return distr;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when the current version equals or comes after the given one, going by the sign of
     * Versions.compare.
     */
    public boolean isVersionApplicable(String version) {
        return Versions.compare(getVersion(), version) >= 0;
    }
    
    /**
     * Mutable view used to fill in the protected fields; OS itself exposes only getters and a
     * protected constructor.
     */
    public static class Modifiable extends OS {

    	public void setType(OS.Type type) {
			this.type = type;
		}

		public void setArch(String arch) {
			this.arch = arch;
		}

		public void setDistr(String distr) {
			this.distr = distr;
		}

		public void setVersion(String version) {
			this.version = version;
		}
		
    }
}
