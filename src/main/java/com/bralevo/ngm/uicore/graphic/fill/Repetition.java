/*
 * Names how a fill covers an axis, with a parse from lower-case names and toString giving the same
 * names back. XY pairs a horizontal with a vertical mode. Its 25 constants cover every combination
 * of the five modes, so lookups by pair always match for non-null modes. XY text is one name for
 * equal modes, or "x-y", which XY.parse reads back.
 */
package com.bralevo.ngm.uicore.graphic.fill;

public enum Repetition {
    ONE("one", 0),
    STRETCH("stretch", 1),
    REPEAT("repeat", 2),
    SPACE("space", 3),
    ROUND("round", 4);

    private String name;
    private int mask;

    Repetition(String name, int mask) {
        this.name = name;
        this.mask = mask;
    }

    public String getName() {
        return name;
    }

    public int toInt() {
        return mask;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Matching ignores case and outer spaces. An unknown name returns defaultValue, which may be
     * null. A null src throws NullPointerException.
     */
    public static Repetition parse(String src, Repetition defaultValue) {
        src = src.trim().toLowerCase();
        for (Repetition r : Repetition.values()) {
            if (r.getName().equals(src)) return r;
        }
        return defaultValue;
    }

    public enum XY {
        ONE(Repetition.ONE, Repetition.ONE),
        STRETCH(Repetition.STRETCH, Repetition.STRETCH),
        REPEAT(Repetition.REPEAT, Repetition.REPEAT),
        SPACE(Repetition.SPACE, Repetition.SPACE),
        ROUND(Repetition.ROUND, Repetition.ROUND),
        ONE_STRETCH(Repetition.ONE, Repetition.STRETCH),
        ONE_REPEAT(Repetition.ONE, Repetition.REPEAT),
        ONE_SPACE(Repetition.ONE, Repetition.SPACE),
        ONE_ROUND(Repetition.ONE, Repetition.ROUND),
        REPEAT_ONE(Repetition.REPEAT, Repetition.ONE),
        REPEAT_STRETCH(Repetition.REPEAT, Repetition.STRETCH),
        REPEAT_SPACE(Repetition.REPEAT, Repetition.SPACE),
        REPEAT_ROUND(Repetition.REPEAT, Repetition.ROUND),
        STRETCH_ONE(Repetition.STRETCH, Repetition.ONE),
        STRETCH_REPEAT(Repetition.STRETCH, Repetition.REPEAT),
        STRETCH_SPACE(Repetition.STRETCH, Repetition.SPACE),
        STRETCH_ROUND(Repetition.STRETCH, Repetition.ROUND),
        SPACE_ONE(Repetition.SPACE, Repetition.ONE),
        SPACE_STRETCH(Repetition.SPACE, Repetition.STRETCH),
        SPACE_REPEAT(Repetition.SPACE, Repetition.REPEAT),
        SPACE_ROUND(Repetition.SPACE, Repetition.ROUND),
        ROUND_ONE(Repetition.ROUND, Repetition.ONE),
        ROUND_STRETCH(Repetition.ROUND, Repetition.STRETCH),
        ROUND_REPEAT(Repetition.ROUND, Repetition.REPEAT),
        ROUND_SPACE(Repetition.ROUND, Repetition.SPACE);

        private final Repetition xMode;
        private final Repetition yMode;
        private final int mask;

        XY(Repetition x, Repetition y) {
            xMode = x;
            yMode = y;
            // The x mode's int moves left one bit and is ORed with y's: REPEAT_STRETCH gives
            // 2<<1|1 = 5.
            mask = x.toInt() << 1 | y.toInt();
        }

        public Repetition x() {
            return xMode;
        }

        public Repetition y() {
            return yMode;
        }

        /**
         * "repeat" gives REPEAT and "repeat-one" gives REPEAT_ONE. An unknown side takes that axis
         * of the default: "repeat-foo" with default ONE gives REPEAT_ONE. With a null default, any
         * unknown part returns null. Three or more dash-separated parts return the default.
         */
        public static XY parse(String src, XY defaultValue) {
            src = src.trim().toLowerCase();
            String[] p = src.split("-");
            Repetition dx = defaultValue == null ? null : defaultValue.x();
            Repetition dy = defaultValue == null ? null : defaultValue.y();
            if (p.length == 1) {
                Repetition rep = Repetition.parse(p[0], dx);
                if (rep == null) return null;
                // A single name means the same mode on both axes, and the matching symmetric
                // constant always exists.
                for (XY xy : XY.values()) {
                    if (rep == xy.x() && rep == xy.y()) return xy;
                }
            } else if (p.length == 2) {
                Repetition repX = Repetition.parse(p[0], defaultValue == null ? null : dx);
                Repetition repY = Repetition.parse(p[1], defaultValue == null ? null : dy);
                if (repX == null || repY == null) return null;
                for (XY xy : XY.values()) {
                    if (xy.x() == repX && xy.y() == repY) return xy;
                }
            }
            return defaultValue;
        }

        /**
         * Throws only for a null argument, since every pair of non-null modes has a constant.
         */
        public static XY valueOf(Repetition x, Repetition y) {
            for (XY r : XY.values()) {
                if (r.x() == x && r.y() == y) return r;
            }
            throw new RuntimeException("Can't find Repetition.XY for " + x + "-" + y + " please inform UI-Core 2.x " +
                    "developers if You read this");
        }

        public int toInt() {
            return mask;
        }

        @Override
        public String toString() {
            // This is the form TextureFill.asString writes and XY.parse reads back.
            return x() == y() ? x().getName() : x().getName() + "-" + y().getName();
        }
    }
}
