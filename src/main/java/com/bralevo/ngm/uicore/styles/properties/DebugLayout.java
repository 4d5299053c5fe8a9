/*
 * Parses and holds the 'debug.layout' style value: a base color plus a map of layout targets, each
 * with its own color, that a renderer can query. parse builds a new instance on each call, except
 * for 'none', which returns the shared NONE instance with debugging disabled. Targets are keyed by
 * type, so repeating a type keeps only its last color. enabled is set once, at the end of parse,
 * to whether any target was added.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DebugLayout {

    public enum TargetType {
        BOX,
        MARGIN,
        PADDING,
        BASELINE,
        INLINE("INLINE"),
        INLINE_BOX("INLINE-BOX");
        String[] aliases;

        TargetType(String... aliases) {
            this.aliases = aliases;
        }

        /**
         * Matches case-insensitively after trimming, against either the constant name or one of
         * its aliases, so 'inline-box' yields INLINE_BOX; unknown text yields null.
         */
        static TargetType parse(String text) {
            String str = text.trim().toUpperCase();
            for (TargetType type : values()) {
                if (type.name().equals(str)) {
                    return type;
                }
                if (type.aliases != null) {
                    for (String alias : type.aliases) {
                        if (alias.equals(str)) {
                            return type;
                        }
                    }
                }
            }
            return null;
        }
    }

    public static class Target {
        TargetType type;
        int color;

        public Target(TargetType type, int color) {
            this.type = type;
            this.color = color;
        }

        public TargetType getType() {
            return type;
        }

        public int getColor() {
            return color;
        }
    }

    public static final DebugLayout NONE = new DebugLayout();

    private boolean enabled = false;
    private int color;
    private Map<TargetType, Target> targets;

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Creates the map on first use; a later call with the same type replaces that type's Target.
     */
    public void addTarget(TargetType type, int color) {
        if (targets == null) {
            targets = new HashMap<TargetType, Target>();
        }
        targets.put(type, new Target(type, color));
    }

    public boolean isActive(TargetType type) {
        return targets.containsKey(type);
    }

    public Target getTarget(TargetType type) {
        return targets.get(type);
    }

    public Collection<Target> getTargets() {
        // An instance with no targets, such as NONE, returns an empty list instead of null.
        return targets == null ? Collections.<Target>emptyList() : targets.values();
    }

    public static DebugLayout parse(String text) {
        if (text.toLowerCase().trim().equals("none")) {
            return NONE;
        }
        DebugLayout layout = new DebugLayout();
        // Tokens are split on single spaces, so doubled spaces produce empty tokens that match no
        // type and are skipped.
        String[] params = text.split(" ");
        for (int i = 0, l = params.length; i < l; i++) {
            String param = params[i].trim();
            String[] pair = param.split("/");
            // Only the first token may set the base color, and only when it starts with '#' and
            // contains no slash; a '#' token in any other position fails TargetType.parse and is
            // ignored.
            if (i == 0 && pair.length == 1 && param.startsWith("#")) {
                layout.color = WebColor.parse(param);
                continue;
            }
            TargetType type = TargetType.parse(pair[0]);
            if (type == null) {
                continue;
            }
            int color;
            // MARGIN and PADDING default to the base color with alpha 0x80 applied. Other types
            // use the base color as is, which stays 0 when no leading color token was given.
            switch (type) {
                case MARGIN:
                case PADDING:
                    color = Color.withAlpha(layout.color, 0x80);
                    break;
                default:
                    color = layout.color;
                    break;
            }
            // A 'type/color' token replaces the default with the color after the slash, and the
            // default is also passed to WebColor.parse.
            if (pair.length == 2) {
                color = WebColor.parse(pair[1], false, color);
            }
            layout.addTarget(type, color);
        }
        // A lone token that added no target, such as '#ff0000' or an unknown word, falls back to a
        // BOX target in the base color; 'margin' alone adds only MARGIN.
        if (params.length == 1 && layout.targets == null) {
            layout.addTarget(TargetType.BOX, layout.color);
        }

        layout.enabled = layout.targets != null;

        return layout;
    }
}
