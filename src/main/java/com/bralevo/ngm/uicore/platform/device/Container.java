/*
 * Describes the environment the app runs in. The only kind here is a browser, which stores raw
 * name, engine and agent strings and maps the names onto Family and Engine enums for quick checks.
 * Subclasses fill it through the protected setters.
 */
package com.bralevo.ngm.uicore.platform.device;

public abstract class Container {

    public static class Browser extends Container {

        private String name, version;
        private String engineName, engineVersion;
        private String agent;
        /**
         * Family and engine start as UNKNOWN, so the is-checks below return false until a setter
         * maps a known name.
         */
        private Family family = Family.UNKNOWN;
        private Engine engine = Engine.UNKNOWN;

        public enum Family {

            UNKNOWN,

            IE("IEMOBILE"),
            FIREFOX,
            CHROME("SAMSUNG CHROMIUM"),
            SAFARI("MOBILE SAFARI"),
            OPERA("OPERA MINI", "OPERA MOBI"),
            UCBROWSER("UCBrowser"),
            BAIDU("bdbrowser"),
            MIUI("MIUI BROWSER"),
            ANDROID,
            EDGE("Edge");

            /**
             * Null for constants declared without aliases; parse skips null arrays.
             */
            private String aliases[];

            Family() {
            }

            Family(String... aliases) {
                this.aliases = aliases;
            }

            public String[] getAliases() {
                return aliases;
            }

            public static Family parse(String str, Family fallback) {
                if (str == null) {
                    return fallback;
                }
                // The input is upper-cased and trimmed, then each constant is tried in declaration
                // order, first by name and then by its aliases, and the first match wins. For
                // example, ' opera mobi ' becomes 'OPERA MOBI' and matches an OPERA alias, and
                // 'Samsung Chromium' gives CHROME. Null or unmatched input returns the fallback.
                str = str.toUpperCase().trim();
                for (Family f : Family.values()) {
                    if (f.name().equals(str)) {
                        return f;
                    }
                    String[] aliases = f.getAliases();
                    if (aliases != null) {
                        for (String a : aliases) {
                            if (a.equals(str)) {
                                return f;
                            }
                        }
                    }
                }
                return fallback;
            }

        }

        public enum Engine {

            /**
             * No constant passes aliases, so parse matches only exact names; for example, 'webkit'
             * gives WEBKIT and 'Blink' gives the fallback.
             */
            UNKNOWN, WEBKIT, GECKO, TRIDENT, KHTML, PRESTO, EDGEHTML;

            String aliases[];

            Engine() {
            }

            Engine(String... aliases) {
                this.aliases = aliases;
            }

            public String[] getAliases() {
                return aliases;
            }

            public static Engine parse(String str, Engine fallback) {
                if (str == null) {
                    return fallback;
                }
                // Same matching rule as Family.parse: upper-case and trim, then compare against
                // names and any aliases, with null or unmatched input returning the fallback.
                str = str.toUpperCase().trim();
                for (Engine f : Engine.values()) {
                    if (f.name().equals(str)) {
                        return f;
                    }
                    String[] aliases = f.getAliases();
                    if (aliases != null) {
                        for (String a : aliases) {
                            if (a.equals(str)) {
                                return f;
                            }
                        }
                    }
                }
                return fallback;
            }

        }

        protected void setAgent(String agent) {
            this.agent = agent;
        }

        protected void setBrowser(String name, String version) {
            this.name = name;
            this.version = version;
            // The raw name and version are kept even when the name maps to no family. An unknown
            // name sets the family to UNKNOWN instead of keeping an earlier value.
            setFamily(Family.parse(name, Family.UNKNOWN));
        }

        protected void setEngine(String name, String version) {
            this.engineName = name;
            this.engineVersion = version;
            // Delegates to the enum overload below. The raw strings stay available through
            // getEngineName and getEngineVersion even when the result is UNKNOWN.
            setEngine(Engine.parse(name, Engine.UNKNOWN));
        }

        protected void setFamily(Family family) {
            this.family = family;
        }

        protected void setEngine(Engine engine) {
            this.engine = engine;
        }

        /**
         * @return user agent, or null if not set
         */
        public String getAgent() {
            return agent;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public String getEngineName() {
            return engineName;
        }

        public String getEngineVersion() {
            return engineVersion;
        }

        public Family getFamily() {
            return family;
        }

        public Engine getEngine() {
            return engine;
        }

        public boolean isChrome() {
            return getFamily() == Family.CHROME;
        }

        public boolean isSafari() {
            return getFamily() == Family.SAFARI;
        }

        public boolean isFirefox() {
            return getFamily() == Family.FIREFOX;
        }

        public boolean isIE() {
            return getFamily() == Family.IE;
        }

        public boolean isEdge() {
            return getFamily() == Family.EDGE;
        }

        public boolean isOpera() {
            return getFamily() == Family.OPERA;
        }

        public boolean isUCBrowser() {
            return getFamily() == Family.UCBROWSER;
        }

        public boolean isBaiduBrowser() {
            return getFamily() == Family.BAIDU;
        }

        public boolean isStockAndroidBrowser() {
            return getFamily() == Family.ANDROID;
        }

        public boolean isStandaloneMode() {
            // Always false here; no state in this class tracks standalone mode.
            return false;
        }

    }

}
