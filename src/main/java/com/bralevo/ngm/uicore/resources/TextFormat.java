/*
 * Holds a full set of text styling options (font family, style, size, colour or fill, stroke,
 * shadow, overline, line-through, underline and antialiasing) and turns them into fonts, layouts,
 * measurements and renderer state. Each setter that changes a value calls invalidate, which drops
 * the cached Font so getFontInstance resolves a new one through Fonts on its next call. A format
 * can be filled from a config object with setup or copied from another format with set; both
 * switch notifications off around their batch of setter calls. Nested value types describe the
 * shadow and line decorations, and CFG lists the config keys setup reads.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.FontMetrics;
import com.bralevo.ngm.uicore.graphic.text.SimpleTextRenderer;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.graphic.text.TextRenderer;
import com.bralevo.ngm.uicore.project.Fonts;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import java.util.Arrays;

@Dynamic
public final class TextFormat extends ObservableBase implements ConfigurableResource {

    /**
     * Largest float, so a layout given this width never runs out of room; the one-argument
     * getLayout and getBounds pass the same value.
     */
    public static final float NOWRAP = Float.MAX_VALUE;
    public static final float AUTOWRAP = -1;
    /**
     * Shared instance holding the field defaults; setup uses its font and size as fallback values
     * in config lookups.
     */
    public static final TextFormat DEFAULT = new TextFormat();

    private String font = "sans-serif";
    private FontStyle style = FontStyle.PLAIN;
    private float size = 12;
    /**
     * Used only when no fillStyle is set; hasFill treats a transparent value here as no fill
     * unless a fill style exists.
     */
    private int color = 0xFF000000;
    private FillStyle fillStyle;
    /**
     * Final and changed in place: set and setup alter its contents instead of replacing the
     * object.
     */
    private final FillHints fillHints = new FillHints();
    private Stroke stroke;
    private Shadow shadow;
    private Decoration overline;
    private Decoration linethrough;
    private Decoration underline;
    private boolean antialiased = true;
    
    /**
     * Package-visible cache created on the first getRenderer call; invalidate does not clear it.
     */
    TextRenderer renderer;
    /**
     * Cache cleared by invalidate; null means the font must be resolved again from font, style and
     * size.
     */
    private Font fontInstance;

    public TextFormat() {}

    public TextFormat(String font_) {
        setFont(font_);
    }

    /**
     * maxWidth limits the line width used for wrapping; Fonts builds the layout from this format.
     */
    public TextLayout getLayout(String text, float maxWidth) {
        return Fonts.createLayout(this, text, maxWidth);
    }

    public TextLayout getLayout(String text) {
        return getLayout(text, Float.MAX_VALUE);
    }

    public TextLine createTextLine(String text) {
        return Fonts.createTextLine(this, text);
    }

    public IPoint2D getBounds(String text, float maxWidth) {
        // Bounds come from a complete layout, so measuring costs as much as laying the text out.
        return getLayout(text, maxWidth).getBounds(null);
    }

    public IPoint2D getBounds(String text) {
        return getBounds(text, Float.MAX_VALUE);
    }

    public FontMetrics getFontMetrics() {
        return getFontInstance().getMetrics();
    }

    /**
     * Measures text width considering antialiasing setting.
     * @return width size
     * @see #isAntialiased()
     */
    public float measureWidth(String text) {
        return getFontInstance().measureText(text, isAntialiased());
    }
    
    public Font getFontInstance() {
        // Resolved lazily; if Fonts returns null the field stays null and the lookup is repeated
        // on every call.
        if (fontInstance == null) {
            fontInstance = Fonts.getFont(getFont(), getStyle(), getSize());
        }
        return fontInstance;
    }
    
    public Font getFontInstance(Font defaultFont) {
        Font font = getFontInstance();
        // Fallback for when Fonts could not resolve a font for this family, style and size.
        return font != null ? font : defaultFont;
    }

    @Override
    protected void invalidate() {
        // Cleared before delegating, so the cache is already empty when super.invalidate runs; a
        // change to any property, even colour alone, clears it.
        fontInstance = null;
        super.invalidate();
    }

    public TextFormat set(TextFormat other) {
        // Each setter below may call invalidate; notifications are off for the whole batch and
        // turned back on after the last property is copied.
        setNotificationsEnabled(false);
        setFont(other.getFont());
        setSize(other.getSize());
        setStyle(other.getStyle());
        setColor(other.getColor());
        setFillStyle(other.getFillStyle());
        // Copies the line-based flag into this format's own FillHints instead of sharing the other
        // object.
        getFillHints().set(other.getFillHints());
        // The Decoration overloads used here remove the item when the source has none, so missing
        // decorations are copied as absent too.
        setStroke(other.getStroke());
        setUnderline(other.getUnderline());
        setOverline(other.getOverline());
        setLinethrough(other.getLinethrough());
        setShadow(other.getShadow());
        setAntialiased(other.isAntialiased());
        setNotificationsEnabled(true);
        return this;
    }

    public TextFormat copy() {
        // A new instance starts from field defaults and set then overwrites every copied property;
        // the renderer and cached font are not carried over.
        return new TextFormat().set(this);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        setNotificationsEnabled(false);

        // 'font' takes priority over the older 'name' key; 'name' is read only when 'font' is
        // absent, and a warning is logged.
        if (config.contains(CFG.FONT)) {
            setFont(config.getString(CFG.FONT, DEFAULT.getFont()));
        } else if (config.contains("name")) {
            Logger.warn("TextFormat: 'name' parameter is deprecated and will be REMOVED! Use 'font' instead");
            setFont(config.getString("name", DEFAULT.getFont()));
        }

        if (config.contains(CFG.SIZE)) {
            // A configured size of zero or below makes setSize throw IllegalArgumentException out
            // of setup.
            setSize(config.getFloat(CFG.SIZE, DEFAULT.getSize()));
        }

        if (config.contains(CFG.STYLE)) {
            // An unparseable style falls back to PLAIN, not to the current style.
            setStyle(FontStyle.parse(config.getString(CFG.STYLE), FontStyle.PLAIN));
        }

        if (config.contains(CFG.COLOR)) {
            // The current colour is the fallback when the value cannot be read as a web colour.
            setColor(JMM.webColor(config.getValue(CFG.COLOR), getColor()));
        }

        if (config.contains(CFG.FILL)) {
            setFillStyle(FillStyle.parse(config.get(CFG.FILL)));
        }

        if (config.contains(CFG.FILL_HINTS)) {
            getFillHints().setup((JMObject<JMNode>) config.get(CFG.FILL_HINTS));
        }

        if (config.contains(CFG.STROKE)) {
            // Stroke accepts the same forms as the line decorations: an object with colour and
            // thickness, or a bare colour value with thickness 1; any other node type removes the
            // stroke.
            setStroke(setupDecoration(config, CFG.STROKE));
        }

        // Read only from an object, so a plain value under this key is ignored; missing colour and
        // offset default to 0xFF000000 and {2, 2}.
        if (config.isObject(CFG.SHADOW)) {
            JMObject<JMNode> shadowConfig = (JMObject<JMNode>) config.get(CFG.SHADOW);
            setShadow(
                    JMM.webColor(shadowConfig.getValue("color"), 0xFF000000),
                    JMM.array(shadowConfig.get("offset"), new int[]{2, 2})
            );
        }

        if (config.contains(CFG.OVERLINE)) {
            // A node that is neither an object nor a plain value leaves the decoration null.
            overline = setupDecoration(config, CFG.OVERLINE);
        }
        if (config.contains(CFG.LINETHROUGH)) {
            linethrough = setupDecoration(config, CFG.LINETHROUGH);
        }
        if (config.contains(CFG.UNDERLINE)) {
            underline = setupDecoration(config, CFG.UNDERLINE);
        }
        setNotificationsEnabled(true);
    }

    /**
     * Returns null when the key holds neither an object nor a plain value, which callers treat as
     * removal; thickness defaults to 1 and must be above zero or the Decoration constructor
     * throws.
     */
    private Decoration setupDecoration(JMObject<JMNode> config, String decorType) {
        Decoration d = null;
        if (config.isObject(decorType)) {
            JMObject<JMNode> obj = JMM.toObject(config.get(decorType));
            d = new Decoration(JMM.webColor(obj.getValue("color"), 0xFF000000), obj.getValue("thickness").asFloat(1f));
        } else if (config.isValue(decorType)) {
            d = new Decoration(JMM.webColor(config.getValue(decorType), 0xFF000000), 1f);
        }
        return d;
    }

    public String getFont() {
        return font;
    }

    public TextFormat setFont(String font) {
        // Only a different name is stored and invalidates the cached font.
        if (!this.font.equals(font)) {
            this.font = font;
            invalidate();
        }
        return this;
    }

    public float getSize() {
        return size;
    }

    public TextFormat setSize(float size) {
        // Zero and negative sizes are rejected before any field changes.
        if (size <= 0) {
            throw new IllegalArgumentException("Font size must be greater than zero: " + size + " given");
        }
        if (this.size != size) {
            this.size = size;
            invalidate();
        }
        return this;
    }

    public FontStyle getStyle() {
        return style;
    }

    public TextFormat setStyle(FontStyle style) {
        if (this.style != style) {
            this.style = style;
            invalidate();
        }
        return this;
    }

    /**
     * Gets whether antialiasing is enabled.
     * @return antialiasing flag
     */
    public boolean isAntialiased() {
        return antialiased;
    }

    /**
     * Sets antialiasing flag.
     * @param antialiased the flag
     */
    public void setAntialiased(boolean antialiased) {
        // Unlike the other setters this one returns nothing, so it cannot be chained.
        if (this.antialiased != antialiased) {
            this.antialiased = antialiased;
            invalidate();
        }
    }

    public int getColor() {
        return color;
    }

    public TextFormat setColor(int color) {
        if (this.color != color) {
            this.color = color;
            invalidate();
        }
        return this;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public TextFormat setFillStyle(FillStyle fillStyle) {
        // Compared by reference, so an equal but distinct FillStyle object still counts as a
        // change.
        if (this.fillStyle != fillStyle) {
            this.fillStyle = fillStyle;
            invalidate();
        }
        return this;
    }

    public FillHints getFillHints() {
        return fillHints;
    }

    public boolean hasFill() {
        // Either condition is enough: a transparent colour still counts as having fill when a fill
        // style is set.
        return !Color.isTransparent(getColor()) || getFillStyle() != null;
    }
    
    public void applyFill(G2DState g2d) {
        applyFill(g2d, 0, 0);
    }
    
    public void applyFill(G2DState g2d, float x, float y) {
        FillStyle fill = getFillStyle();
        // A fill style takes priority over the plain colour.
        if (fill != null) {
            g2d.setFillStyle(fill);
        } else {
            g2d.setFillColor(getColor());
        }
    }

    public Stroke getStroke() {
        return stroke;
    }
    
    protected TextFormat setStroke(Decoration d) {
        // Null removes the stroke; otherwise colour and thickness are copied into a new Stroke, so
        // a plain Decoration argument becomes a Stroke.
        if (d == null) {
            removeStroke();
        } else {
            setStroke(d.getColor(), d.getThickness());
        }
        return this;
    }

    public TextFormat setStroke(int color, float width) {
        // Decoration.equals is false for a null stroke, so the first call always creates one; a
        // width of zero or below makes the Stroke constructor throw.
        if (!Decoration.equals(stroke, color, width)) {
            stroke = new Stroke(color, width);
            invalidate();
        }
        return this;
    }

    public TextFormat removeStroke() {
        if (stroke != null) {
            stroke = null;
            invalidate();
        }
        return this;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public boolean hasStroke() {
        // A thickness at or below 0.01 counts as no visible stroke, as does a transparent colour.
        return stroke != null && !Color.isTransparent(stroke.getColor()) && stroke.getThickness() > 0.01f;
    }

    public boolean hasShadow() {
        return shadow != null && !Color.isTransparent(shadow.getColor());
    }
    
    protected TextFormat setShadow(Shadow s) {
        if (s == null) {
            removeShadow();
        } else {
            setShadow(s.getColor(), s.getOffset());
        }
        return this;
    }     

    public TextFormat setShadow(int color, int[] offset) {
        // A new Shadow is built just for the comparison; equality checks colour and the offset
        // array contents, so {2, 2} matches {2, 2} in separate arrays, and a null offset becomes
        // {2, 2}.
        Shadow so = new Shadow(color, offset);
        if (!Cmp.equals(shadow, so)) {
            shadow = so;
            invalidate();
        }
        return this;
    }

    public TextFormat removeShadow() {
        if (shadow != null) {
            shadow = null;
            invalidate();
        }
        return this;
    }

    public Decoration getOverline() {
        return overline;
    }
    
    protected TextFormat setOverline(Decoration line) {
        if (line == null) {
            removeOverline();
        } else {
            setOverline(line.getColor(), line.getThickness());
        }
        return this;
    }    

    public TextFormat setOverline(int color, float thickness) {
        // Same pattern as setStroke: only a different colour or thickness replaces the decoration
        // and invalidates.
        if (!Decoration.equals(overline, color, thickness)) {
            overline = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeOverline() {
        if (overline != null) {
            overline = null;
            invalidate();
        }
        return this;
    }

    public Decoration getLinethrough() {
        return linethrough;
    }
    
    protected TextFormat setLinethrough(Decoration line) {
        if (line == null) {
            removeLinethrough();
        } else {
            setLinethrough(line.getColor(), line.getThickness());
        }
        return this;
    }    

    public TextFormat setLinethrough(int color, float thickness) {
        if (!Decoration.equals(linethrough, color, thickness)) {
            linethrough = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeLinethrough() {
        if (linethrough != null) {
            linethrough = null;
            invalidate();
        }
        return this;
    }


    public Decoration getUnderline() {
        return underline;
    }
    
    protected TextFormat setUnderline(Decoration line) {
        if (line == null) {
            removeUnderline();
        } else {
            setUnderline(line.getColor(), line.getThickness());
        }
        return this;
    }     

    public TextFormat setUnderline(int color, float thickness) {
        if (!Decoration.equals(underline, color, thickness)) {
            underline = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeUnderline() {
        if (underline != null) {
            underline = null;
            invalidate();
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // antialiased, fillHints and the renderer are not compared; fillStyle is compared but left
        // out of hashCode, so equal formats still share a hash.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextFormat that = (TextFormat) o;

        if (color != that.color) return false;
        if (size != that.size) return false;
        if (style != that.style) return false;
        if (!Cmp.equals(font, that.font)) return false;
        if (!Cmp.equals(shadow, that.shadow)) return false;
        if (!Cmp.equals(stroke, that.stroke)) return false;
        if (!Cmp.equals(underline, that.underline)) return false;
        if (!Cmp.equals(overline, that.overline)) return false;
        if (!Cmp.equals(linethrough, that.linethrough)) return false;
        if (!Cmp.equals(fillStyle, that.fillStyle)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (font != null ? font.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        // Both zero forms hash to 0, matching the == test in equals where -0.0f == +0.0f; setSize
        // never stores zero anyway.
        result = 31 * result + (size != +0.0f ? Float.floatToIntBits(size) : 0);
        result = 31 * result + color;
        result = 31 * result + (stroke != null ? stroke.hashCode() : 0);
        result = 31 * result + (shadow != null ? shadow.hashCode() : 0);
        result = 31 * result + (underline != null ? underline.hashCode() : 0);
        result = 31 * result + (overline != null ? overline.hashCode() : 0);
        result = 31 * result + (linethrough != null ? linethrough.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextFormat [color=" + color + ", font=" + font + ", size=" + size + ", style=" + style + ", stroke=" + stroke + ", shadow=" + shadow + "]";
    }
    
    public TextRenderer getRenderer() {
        // Created lazily once and kept across invalidations.
        if (renderer == null) {
            renderer = new SimpleTextRenderer(this);
        }
        return renderer;
    }
    
    /**
     * Grows the bounds in place: the stroke thickness and the absolute shadow offsets are added to
     * the far corner while the origin stays. For bounds from (0, 0) to (100, 20) with stroke 2 and
     * shadow offset {-3, 4}, the corner moves to (100+2+3, 20+2+4) = (105, 26).
     */
    public void adjustMetrics(TextLine.Metrics metrics) {
        Rectangle bounds = metrics.bounds();
        float x = bounds.x();
        float y = bounds.y();
        float w = bounds.maxX();
        float h = bounds.maxY();
        if (hasStroke()) {
            float thick = getStroke().getThickness();
            w += thick;
            h += thick;
        }
        if (hasShadow()) {
            int[] offset = getShadow().getOffset();
            // Absolute values, so a shadow offset to the left or upward still enlarges the box on
            // the far side.
            w += Math.abs(offset[0]);
            h += Math.abs(offset[1]);
        }
        // w and h hold far-corner coordinates rather than width and height, matching the diagonal
        // form this call takes.
        bounds.setFrameFromDiagonal(x, y, w, h);        
    }

    /**
     * Config keys read by setup.
     */
    public interface CFG {
        String FONT = "font";
        String SIZE = "size";
        String STYLE = "style";
        String COLOR = "color";
        String FILL = "fill";
        String FILL_HINTS = "fill-hints";
        String STROKE = "stroke";
        String SHADOW = "shadow";
        String UNDERLINE = "underline";
        String OVERLINE = "overline";
        String LINETHROUGH = "linethrough";
    }

    public static class Shadow {
        private final int color;
        private final int[] offset;

        public Shadow(int color, int[] offset) {
            this.color = color;
            // A null offset falls back to {2, 2}, the same default setup uses.
            this.offset = offset != null ? offset : new int[]{2, 2};
        }

        public int[] getOffset() {
            return offset;
        }

        public int getColor() {
            return color;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Shadow that = (Shadow) o;

            if (color != that.color) return false;
            if (!Arrays.equals(offset, that.offset)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = color;
            result = 31 * result + (offset != null ? Arrays.hashCode(offset) : 0);
            return result;
        }

        public String hash() {
            // Offset {3, 4} with colour 5 gives "3x4 5"; it reads offset[0] and offset[1], so the
            // array needs at least two entries.
            return offset[0] + "x" + offset[1] + " " + color;
        }
    }
    
    static public class Decoration {
        private final int color;
        private final float thickness;
        
        public Decoration(int color, float thickness) {
            // Zero or negative thickness is rejected, so each Decoration and Stroke has a positive
            // thickness.
            if (thickness <= 0) {
                throw new IllegalArgumentException("Expected valid line thickness, " + thickness + " given.");
            }
            this.color = color;
            this.thickness = thickness;            
        }
        
        static public boolean equals(Decoration decoration, int color, float thickness) {
            // False for a null decoration, which makes the setters treat an absent value as
            // different and create a new one.
            return decoration != null && decoration.equals(color, thickness);
        }

        public int getColor() {
            return color;
        }

        public float getThickness() {
            return thickness;
        }
        
        public boolean equals(int color, float thickness) {
            return getColor() == color && getThickness() == thickness;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass check means a Stroke never equals a plain Decoration with the same
            // colour and thickness.
            if (o == null || getClass() != o.getClass()) return false;
            
            Decoration that = (Decoration) o;
            
            if (color != that.color) return false;
            return that.thickness == thickness;
        }

        @Override
        public int hashCode() {
            int result = color;
            // Both zero forms hash to 0 to match the == comparison in equals.
            result = 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Decoration [color=" + color + ", thickness=" + thickness + "]";
        }

        public String hash() {
            // Thickness 1.5 with colour 5 gives "1.5 5".
            return thickness + " " + color;
        }
    }

    static public class Stroke extends Decoration {
        /**
         * Carries the same data as Decoration; the separate class keeps strokes unequal to line
         * decorations in equals.
         */
        public Stroke(int color, float thickness) {
            super(color, thickness);
        }
    }
    
    public static class FillHints {
        /**
         * False until setup finds 'line-based' or set copies a true value.
         */
        private boolean lineBased;

        public void set(FillHints h) {
            lineBased = h.lineBased;
        }

        public void setup(JMObject<JMNode> config) {
            // A missing key leaves the current value unchanged.
            if (config.contains("line-based")) {
                setLineBased(config.getBoolean("line-based"));
            }
        }

        private void setLineBased(boolean lineBased_) {
            lineBased = lineBased_;
        }

        public boolean isLineBased() {
            return lineBased;
        }
    }    

}
