/*
 * Enums that name render cache kinds, cache persistence, and how far an invalidation spreads
 * through the widget tree.
 */
package com.bralevo.ngm.uicore.widget;

public class RenderCache {

    public enum Type {
        NO, ONE, BRANCH;

        public static Type parse(String str, Type def) {
            // A null string throws NullPointerException here. A string that matches no constant,
            // compared without regard to case, returns the given default.
            str = str.toUpperCase();
            for (Type value : values()) {
                if (value.name().equalsIgnoreCase(str)) {
                    return value;
                }
            }
            return def;
        }
    }

    public enum Mode {
        PERSISTENT, TRANSIENT;

        public boolean isPersistent() {
            return this == PERSISTENT;
        }

        public boolean isTransient() {
            return this == TRANSIENT;
        }

        public static Mode parse(String str, Mode def) {
            str = str.toUpperCase();
            for (Mode value : values()) {
                if (value.name().equalsIgnoreCase(str)) {
                    return value;
                }
            }
            return def;
        }
    }

    public enum InvalidateMode {
        /**
         * ALL clears this widget and its parents. PARENT clears only the ancestors. TOP_DOWN
         * clears this widget and all descendants.
         */
        ALL, PARENT, TOP_DOWN
    }

}
