/*
 * Describes a mouse cursor by its Type, with one shared System instance per predefined type held
 * in the static constants. Subclasses decide whether and how they paint, and activate and
 * deactivate are empty hooks they may override. The nested System kind only reports its type, is
 * never paintable and paints nothing.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Cursor {

    public static final Cursor
        DEFAULT     = createSystem(Type.DEFAULT),
        HAND        = createSystem(Type.HAND),
        WAIT        = createSystem(Type.WAIT),
        CROSSHAIR   = createSystem(Type.CROSSHAIR),
        MOVE        = createSystem(Type.MOVE),
        TEXT        = createSystem(Type.TEXT),
        HELP        = createSystem(Type.HELP),
        N_RESIZE    = createSystem(Type.N_RESIZE),
        NE_RESIZE   = createSystem(Type.NE_RESIZE),
        E_RESIZE    = createSystem(Type.E_RESIZE),
        SE_RESIZE   = createSystem(Type.SE_RESIZE),
        S_RESIZE    = createSystem(Type.S_RESIZE),
        SW_RESIZE   = createSystem(Type.SW_RESIZE),
        W_RESIZE    = createSystem(Type.W_RESIZE),
        NW_RESIZE   = createSystem(Type.NW_RESIZE),
        COL_RESIZE  = createSystem(Type.COL_RESIZE),
        ROW_RESIZE  = createSystem(Type.ROW_RESIZE),
        NONE        = createSystem(Type.NONE);

    /**
     * Inside Cursor the name System refers to the nested class below, not java.lang.System.
     */
    private static Cursor createSystem(Type t) {
        return new System(t);
    }

    public abstract Type getType();

    public void activate() {
    }

    public void deactivate() {
    }

    public abstract boolean isPaintable();

    public abstract void paint(G2D g, float width, float height);

    public static enum Type {
        NONE,
        DEFAULT,
        HAND,
        WAIT,
        CROSSHAIR,
        MOVE,
        TEXT,
        HELP,
        N_RESIZE,
        NE_RESIZE,
        E_RESIZE,
        SE_RESIZE,
        S_RESIZE,
        SW_RESIZE,
        W_RESIZE,
        NW_RESIZE,
        COL_RESIZE,
        ROW_RESIZE;

        /**
         * Ids are lower-case with hyphens, e.g. N_RESIZE becomes "n-resize".
         */
        private String id = name().toLowerCase(java.util.Locale.ROOT).replace("_", "-");

        public String getId() {
            return id;
        }

        /**
         * Matches ids exactly and case-sensitively, so "n-resize" parses but "N_RESIZE" falls back
         * to def, as does null.
         */
        public static Type parse(String val, Type def) {
            if (val == null) return def;
            for (Type value : values()) {
                if (value.getId().equals(val)) return value;
            }
            return def;
        }

    }

    public static class System extends Cursor {

        private Type type;

        public System(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public String toString() {
            return "Cursor.System{type=" + type.getId() + '}';
        }

        /**
         * Always false, matching the empty paint below.
         */
        public boolean isPaintable() {
            return false;
        }

        public void paint(G2D g, float width, float height) {

        }
    }
}
