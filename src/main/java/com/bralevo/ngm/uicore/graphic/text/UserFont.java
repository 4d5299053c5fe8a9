/*
 * Loads a bitmap font from a descriptor into glyphs keyed by integer character code, then measures
 * and draws single lines of text from those glyphs. Each glyph points at a rectangle of a source
 * image, plus an offset, an advance and optional kerning against the next character. `measureText`
 * and `renderLine` walk the text the same way: they look up each glyph and move forward by advance
 * plus kerning. Version 1 fonts take the older path, which ignores the ascender and the x offset
 * in measurement. Metrics are worked out once, on first request, so glyphs and line height must be
 * in place before then.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.Configurable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UserFont implements Font, Configurable<JMObject<JMNode>> {

    /**
     * Lazily built by `getMetrics` and never cleared, so glyphs or line height changed afterwards
     * are not reflected in it.
     */
    private Metrics metrics;

    /**
     * Keys that are absent leave the current defaults in place; version and scalability are not
     * read here.
     */
    @Override
    public void setup(JMObject<JMNode> desc) {
        if (desc.contains("style")) {
            setStyle(FontStyle.parse(desc.getString("style")));
        }
        if (desc.contains("size")) {
            setSize(desc.getInt("size"));
        }
        if (desc.contains("lineHeight")) {
            setLineHeight(desc.getInt("lineHeight"));
        }
        if (desc.contains("glyphs")) {
            JMObject<JMNode> glyphs = (JMObject<JMNode>) desc.get("glyphs");
            // Glyph keys are decimal character codes; the "missing" key is skipped, and any other
            // non-numeric key makes `Integer.valueOf` throw.
            for (String code : glyphs.fields()) {
                if (code.equals("missing")) {
                    continue;
                }
                Glyph glyph = new Glyph(Integer.valueOf(code));
                glyph.setup((JMObject<JMNode>) glyphs.get(code));
                addGlyph(glyph);
            }
        }
    }

    @Override
    public Metrics getMetrics() {
        // For version 2 and later, the height spans from the highest glyph top to the lowest glyph
        // bottom, and the ascender is how far above zero the glyphs reach. Example: line height 20
        // and one glyph with y offset -15 and height 20 give min -15 and max max(20, 5) = 20, so
        // height 35, ascender 15 and ascent 35.
        if (metrics == null) {
            float height0 = getLineHeight();
            float min = 0;
            float max = height0;
            for (Glyph glyph : getGlyphs()) {
                float y = glyph.getOffset().y();
                float height = glyph.getSize().y();
                min = Math.min(y, min);
                max = Math.max(max, y + height);
            }

            // Version 1 fonts use the declared line height as-is, whatever the glyph extents are.
            float height = (getVersion() > 1) ? (max - min) : height0;

            float ascender;
            if (getVersion() > 1) {
                ascender = -min;
            }
            else {
                ascender = 0; // TODO check this
            }

            // Descent and leading are always 0, and the "m" and space widths come from
            // `measureText`, so they follow the version-specific measuring rule.
            metrics = new Metrics(height, ascender,
                    ascender + getLineHeight(),
                    0,
                    0,
                    measureText("m"),
                    measureText(" "));
        }
        return metrics;
    }

    /**
     * Example: a scalable font of size 12 used with a format of size 24 gives a scale of 2; a
     * non-scalable font always gives 1.
     */
    public float calcLayoutScale(TextFormat tf) {
        return isScalable() ? (tf.getSize() / getSize()) : 1;
    }

    /**
     * Chooses between the old (1) and newer measuring, metrics and rendering paths throughout this
     * class.
     */
    private int version = 1;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private boolean scalable;

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    /**
     * Pos and size pick the glyph's rectangle in the source image; offset shifts where it is drawn
     * relative to the pen; advance moves the pen afterwards.
     */
    public static class Glyph {

        private int charCode;

        private IPoint2D pos = new Point2D();

        private IPoint2D size = new Point2D();

        private IPoint2D offset = new Point2D();

        private float advance = 0;

        /**
         * Allocated only when the first kerning pair is set, to save a map on glyphs without
         * kerning.
         */
        private Map<Integer, Float> kerning;

        private ImageResource source;

        /**
         * Cached cut of the source image, built on the first `getImage` call.
         */
        private playn.core.Image.Region subimage;

        public Glyph(int charCode) {
            this.charCode = charCode;
        }

        public void setup(JMObject<JMNode> desc) {
            if (desc.contains("image")) {
                // When the image cannot be resolved, the previous source is kept, so `getImage`
                // needs a source set some other way first.
                String url = desc.getString("image", null);
                ImageResource source = Resources.image(url);
                if (source != null) {
                    setSource(source);
                }
            }
            if (desc.contains("pos")) {
                JMM.point2D(desc.get("pos"), pos);
            }
            if (desc.contains("size")) {
                JMM.point2D(desc.get("size"), size);
            }
            if (desc.contains("ofs")) {
                JMM.point2D(desc.get("ofs"), offset);
            }
            if (desc.contains("adx")) {
                setAdvance(desc.getInt("adx"));
            }

        }

        public void setSource(ImageResource source) {
            this.source = source;
        }

        public int getCharCode() {
            return charCode;
        }

        public IPoint2D getPos() {
            return pos;
        }

        public void setPos(float x, float y) {
            pos.set(x, y);
        }

        public IPoint2D getSize() {
            return size;
        }

        public void setSize(float width, float height) {
            size.set(width, height);
        }

        public IPoint2D getOffset() {
            return offset;
        }

        public void setOffset(float x, float y) {
            offset.set(x, y);
        }

        public float getAdvance() {
            return advance;
        }

        public void setAdvance(float advance) {
            this.advance = advance;
        }

        public void setKerning(int nextChar, float kerning) {
            if (this.kerning == null) {
                this.kerning = new HashMap<>();
            }
            this.kerning.put(nextChar, kerning);
        }

        /**
         * Pairs that were never set count as 0 kerning.
         */
        public float getKerning(int nextChar) {
            if (kerning == null)
                return 0;

            Float kern = kerning.get(nextChar);
            return (kern != null) ? kern : 0;
        }

        public playn.core.Image getImage() {
            // Pos and size are read only once, so changing them after the first call does not
            // change the cached subimage.
            if (subimage == null) {
                playn.core.Image image = source.image();
                IPoint2D pos = getPos();
                IPoint2D size = getSize();
                subimage = image.subImage(pos.x(), pos.y(), size.x(), size.y());
            }
            return subimage;
        }
    }

    /**
     * One glyph per code; adding a second glyph with the same code replaces the first.
     */
    private Map<Integer, Glyph> glyphMap = new HashMap<>();

    private Collection<Glyph> getGlyphs() {
        return glyphMap.values();
    }

    public float measureTextWidth(String str) {
        return measureText(str);
    }

    public float measureText(String str) {
        return measureText(str, true);
    }

    @Override
    public float measureText(String text, boolean aliased) {
        // Version 1 delegates to the older rule, which leaves out each glyph's x offset.
        if (getVersion() == 1) {
            return measureTextOld(text, aliased);
        }

        int len = text.length();
        float width = 0;
        for (int i = 0; i < len; i++) {
            Glyph glyph = getGlyph(text.codePointAt(i));
            if (glyph != null) {
                // The last character is kerned against code 0, so it gets 0 unless such a pair was
                // set. Example: "AB" with offset x 1, advance 10 for both and A→B kerning -2 gives
                // (1+10-2)+(1+10+0) = 20.
                float kerning = glyph.getKerning((i == len - 1) ? 0 : text.codePointAt(i + 1));
                width += glyph.getOffset().x() + glyph.getAdvance() + kerning;
            }
        }
        return width;
    }

    /**
     * Same walk as `measureText`, but each glyph adds only advance plus kerning.
     */
    public float measureTextOld(String text, boolean aliased) {
        int len = text.length();
        float width = 0;
        for (int i = 0; i < len; i++) {
            Glyph glyph = getGlyph(text.codePointAt(i));
            if (glyph != null) {
                float kerning = glyph.getKerning((i == len - 1) ? 0 : text.codePointAt(i + 1));
                width += glyph.getAdvance() + kerning;
            }
        }
        return width;
    }

    private FontStyle style = FontStyle.PLAIN;

    private int size = 12;

    private int lineHeight = 0;

    /**
     * Stored and returned only; no measuring or rendering here reads it.
     */
    private int baseline = -1;

    @Override
    public Font derive(float size) {
        return null;
    }

    @Override
    public FontStyle getStyle() {
        return style;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public String getName() {
        return null;
    }

    public void setStyle(FontStyle style) {
        this.style = style;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void addGlyph(Glyph glyph) {
        glyphMap.put(glyph.getCharCode(), glyph);
    }

    /**
     * A code with no glyph falls back to the space glyph; if the space is missing too, null is
     * returned and callers skip that character. The recursion stops because the space lookup never
     * recurses again.
     */
    public Glyph getGlyph(int charCode) {
        Glyph glyph = glyphMap.get(charCode);
        if (glyph == null && charCode != ' ')
            return getGlyph(' ');
        else
            return glyph;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public int getBaseline() {
        return baseline;
    }

    public void renderLine(G2D g2d, String text, float x, float y, float scaleX, float scaleY) {
        if (getVersion() < 2) {
            renderLineOld(g2d, text, x, y, scaleX, scaleY);
            return;
        }

        int len = text.length();
        // The pen's y is the top of the line; adding the ascender puts glyph offsets relative to
        // the baseline.
        float y0 = y + getMetrics().ascender();
        g2d.save();
        // The scale is applied inside save/restore, so glyph positions stay in font units and
        // later drawing is not scaled.
        g2d.getTransform().setScale(scaleX, scaleY);
        for (int i = 0; i < len; i++) {
            int code = text.codePointAt(i);
            Glyph glyph = getGlyph(code);
            if (glyph != null) {
                IPoint2D ofs = glyph.getOffset();
                IPoint2D size = glyph.getSize();
                // if not first letter
                if (i > 0) {
                    // So the first glyph starts exactly at x, while every later glyph shifts by
                    // its own offset before drawing.
                    x += ofs.x();
                }
                // draw image if we have size
                if (size.x() > 0) {
                    // Zero-width glyphs such as spaces are not drawn but still advance the pen
                    // below.
                    g2d.drawImage(glyph.getImage(), x, y0 + ofs.y());
                }
                // get kerning if possible
                float kerning = glyph.getKerning((i == len - 1) ? 0 : text.codePointAt(i + 1));
                // write and move forward
                x += glyph.getAdvance() + kerning;
            }
        }
        g2d.restore();
    }

    /**
     * Older layout: y is used directly with each glyph's offset, with no ascender shift, and
     * offsets never move the pen.
     */
    public void renderLineOld(G2D g2d, String text, float x, float y, float scaleX, float scaleY) {
        int len = text.length();
        g2d.save();
        g2d.getTransform().setScale(scaleX, scaleY);
        for (int i = 0; i < len; i++) {
            int code = text.codePointAt(i);
            Glyph glyph = getGlyph(code);
            if (glyph != null) {
                IPoint2D ofs = glyph.getOffset();
                // draw image if we have size
                if (glyph.getSize().x() > 0) {
                    g2d.drawImage(glyph.getImage(), ofs.x() + x, ofs.y() + y);
                }
                // get kerning if possible
                float kerning = glyph.getKerning((i == len - 1) ? 0 : text.codePointAt(i + 1));
                // write and move forward
                x += glyph.getAdvance() + kerning;
            }
        }
        g2d.restore();
    }

    /**
     * Adds the ascender, which is kept apart from the ascent passed to the base class; width
     * adjustment returns the width unchanged for every style.
     */
    static class Metrics extends FontMetrics.Direct {

        public Metrics(float height, float ascender, float ascent, float descent, float leading, float mWidth, float spaceWidth) {
            super(height, ascent, descent, leading, mWidth, spaceWidth);
            this.ascender = ascender;
        }

        protected float ascender;

        public float ascender() {
            return ascender;
        }

        @Override
        public float adjustWidth(FontStyle style, float width) {
            return width;
        }
    }

}
