/*
 * Holds a set of text decorations keyed by DecoType and applies them to a TextFormat. parse turns
 * one of the keywords 'overline', 'line-through' or 'underline' into a line decoration with no
 * color and size -1, so both are resolved from the format at apply time; any other text gives an
 * empty decor whose apply does nothing. Decorations live in an EnumMap created on first set, so
 * apply visits them in enum order and setting a type again replaces it. NONE instead removes every
 * decoration kind from the format.
 */
package com.bralevo.ngm.uicore.styles.properties;

import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import java.util.EnumMap;
import java.util.Map;

public class TextDecor {

    /**
     * Base decoration whose apply and parse do nothing; ShadowDeco inherits both unchanged.
     */
    public static class Deco {
        public void apply(TextFormat format) {
        }

        public void parse(String text) {
        }
    }

    public static class LineDeco extends Deco {
        private DecoType type;
        private Integer color;
        private float size;

        public LineDeco(DecoType type) {
            this.type = type;
        }

        public DecoType getType() {
            return type;
        }

        public float getSize() {
            return size;
        }

        public LineDeco setSize(float size) {
            this.size = size;
            return this;
        }

        public Integer getColor() {
            return color;
        }

        public LineDeco setColor(Integer color) {
            this.color = color;
            return this;
        }

        @Override
        public void apply(TextFormat format) {
            // A null color takes the format's own color.
            int col = color == null ? format.getColor() : color;
            float pt = size;
            // -1 means the line size is derived from the font size
            if (pt == -1) {
                // For example, a font size of 14 gives 1.4, which is passed through
                // MathUtils.round, while a size of 8 gives 0.8, which is kept as is because it is
                // not above 1.
                pt = format.getSize() / 10.0f;
                if (pt > 1) {
                    pt = MathUtils.round(pt);
                }
            }
            switch (getType()) {
                case OVERLINE:
                    format.setOverline(col, pt);
                    break;
                case LINETHROUGH:
                    format.setLinethrough(col, pt);
                    break;
                case UNDERLINE:
                    format.setUnderline(col, pt);
                    break;
                case STROKE:
                    format.setStroke(col, pt);
                    break;
            }
        }

        @Override
        public void parse(String text) {
        }
    }

    public static class ShadowDeco extends Deco {
    }

    enum DecoType {
        OVERLINE("overline"),
        LINETHROUGH("line-through"),
        UNDERLINE("underline"),
        STROKE("stroke"),
        SHADOW("shadow");

        String title;

        DecoType(String title) {
            this.title = title;
        }

        /**
         * Each line type builds a LineDeco tagged with that type; SHADOW builds a ShadowDeco.
         */
        Deco createDeco() {
            switch (this) {
                case OVERLINE:
                case LINETHROUGH:
                case UNDERLINE:
                case STROKE:
                    return new LineDeco(this);
                case SHADOW:
                    return new ShadowDeco();
            }
            return null;
        }
    }

    /**
     * Shared instance that clears overline, line-through, underline, stroke and shadow from a
     * format whatever decos holds, and ignores merge.
     */
    public static final TextDecor NONE = new TextDecor() {
        @Override
        public void apply(TextFormat format) {
            format.removeOverline();
            format.removeLinethrough();
            format.removeUnderline();
            format.removeStroke();
            format.removeShadow();
        }

        @Override
        public void merge(TextDecor other) {
        }
    };

    private Map<DecoType, Deco> decos;

    public static TextDecor parse(String text) {
        TextDecor decor = new TextDecor();
        // Matching is exact and case-sensitive on the whole text, so 'Underline' or 'underline
        // overline' yields an empty decor.
        if (text.equals("overline")) {
            decor.setOverline(null, -1.0f);
        }
        if (text.equals("line-through")) {
            decor.setLinethrough(null, -1.0f);
        }
        if (text.equals("underline")) {
            decor.setUnderline(null, -1.0f);
        }
        return decor;
    }

    public void apply(TextFormat format) {
        // Covers both a map that was never created and an empty one.
        if (isEmpty()) {
            return;
        }
        for (Deco deco : decos.values()) {
            deco.apply(format);
        }
    }

    public boolean isEmpty() {
        return decos == null || decos.isEmpty();
    }

// ------ implementation

    private void setDeco(DecoType type, Deco deco) {
        if (decos == null) {
            decos = new EnumMap<>(DecoType.class);
        }
        decos.put(type, deco);
    }

    private void setLineDeco(DecoType type, Integer color, float size) {
        // The instanceof check keeps a non-line type, which gets a ShadowDeco, from being stored.
        Deco deco = type.createDeco();
        if (deco instanceof LineDeco) {
            setDeco(type, ((LineDeco) deco).setColor(color).setSize(size));
        }
    }

    public void setOverline(Integer color, float size) {
        setLineDeco(DecoType.OVERLINE, color, size);
    }

    public void setLinethrough(Integer color, float size) {
        setLineDeco(DecoType.LINETHROUGH, color, size);
    }

    public void setUnderline(Integer color, float size) {
        setLineDeco(DecoType.UNDERLINE, color, size);
    }

    public void setStroke(Integer color, float size) {
        setLineDeco(DecoType.STROKE, color, size);
    }

    public void setShadow (Integer color, float blur, float distance) {

    }

    public void merge(TextDecor other) {

    }

}
