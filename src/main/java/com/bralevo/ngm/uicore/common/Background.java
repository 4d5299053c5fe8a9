package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.graphic.shapes.RoundRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Filled background of an element.
 */
public class Background implements Configurable<JMNode> {

    /** Instance variables */
    private static final Log log = Logger.getLogger(Background.class);
    /** Instance variables */
    private float alpha = 1;
    /** Instance variables */
    private Bounds buf = new Bounds(0f, 0f, 0f, 0f);
    /** Instance variables */
    private List<FillPattern> paint;
    /** Instance variables */
    private List<Insets> insets;
    /** Instance variables */
    private List<Shape> shapes;

    /**
     * Constructs Background.
     */
    public Background() {
    }

    /**
     * @param fill inset fill pattern defines how background should be filled
     * @param insets defines where and how background should be inset
     */
    public Background(String fill, String insets) {
        this(fill, insets, null);
    }

    /**
     * @param fill inset fill pattern defines how background should be filled
     * @param insets defines where and how background should be inset
     * @param radius defines shape of background
     */
    public Background(String fill, String insets, String radius) {
        // Fill is required here; a null fill string fails on split, while insets and radius may be
        // null.
        setupFill(fill);
        if (insets != null) {
            setupInsets(insets);
        }
        if (radius != null) {
            setupRadius(radius);
        }
    }

    /**
     * @param fill inset fill pattern defines how background should be filled
     */
    public Background(String fill) {
        this(fill, null);
    }

    /**
     * @param background source background configuration
     */
    public Background(JMNode background) {
        this();
        setup(background);
    }

    /**
     * @param patterns set of fill patterns
     */
    public Background(FillPattern... patterns) {
        this();
        setPatterns(patterns);
    }

    /**
     * @param slice slice texture
     */
    public Background(Slice slice) {
        this(new TextureFill(slice));
    }

    /**
     * @param argb packed color value
     */
    public Background(int argb) {
        this(ColorFill.getInstance(argb));
    }

    @Override
    public void setup(JMNode cfg) {
        // A null config leaves the background unchanged.
        if (null == cfg) {
            return;
        }
        // A bare value is treated as a fill spec alone, with no insets, radius or opacity.
        if (JMHelper.isValue(cfg)) {
            setupFill(((JMValue) cfg).asText());
            return;
        }

        JMObject c = JMM.toObject(cfg);
        // An object without a scalar fill entry is rejected as a whole, so insets, radius and
        // opacity are not applied either.
        if (!c.isValue(CFG.FILL)) {
            log.warn("Invalid background definition: " + c.toString());
            return;
        }
        if (c.contains(CFG.FILL)) {
            setupFill(c.getString(CFG.FILL));
        }
        if (c.contains(CFG.INSETS)) {
            // A missing or non-text insets value falls back to an empty spec, which parses as a
            // single entry.
            setupInsets(c.getString(CFG.INSETS, ""));
        }
        if (c.contains(CFG.RADIUS)) {
            setupRadius(c.getString(CFG.RADIUS, ""));
        }
        if (c.isValue(CFG.OPACITY)) {
            setOpacity(c.getFloat(CFG.OPACITY, 1f));
        }
    }

    private void setupFill(String fill) {
        // Each comma-separated item becomes one pattern; items that fail to parse are logged and
        // skipped, so later indices shift.
        for (String arg : fill.split(",")) {
            FillPattern pattern = FillPattern.parse(arg);
            if (null == pattern) {
                log.warn("Can't parse fillPattern: " + arg + ", fill: " + fill);
            } else {
                addPattern(pattern);
            }
        }
    }

    private void setupInsets(String spec) {
        insets = parseInsets(spec);
    }

    private void setupRadius(String spec) {
        List<Insets> radius = parseInsets(spec);
        // Leaves any earlier shapes in place when the spec yields no entries.
        if (radius.isEmpty()) {
            return;
        }
        shapes = new ArrayList<Shape>(radius.size());
        for (Insets cr : radius) {
            // Shapes are built in a unit rectangle; only the corner radii carry information.
            Shape shape = new RoundRectangle(0, 0, 1, 1, cr);
            shapes.add(shape);
        }
    }

    /**
     * Returns one Insets per comma-separated item, in order, so index i lines up with fill pattern
     * i.
     */
    private List<Insets> parseInsets(String spec) {
        String[] split = spec.split(",");
        List<Insets> insets = new ArrayList<Insets>(split.length);
        for (String insetsSpec : split) {
            Insets radius = Insets.valueOf(insetsSpec.trim());
            insets.add(radius);
        }
        return insets;
    }

    public JMNode getConfig() {
        JMBasicObject cfg = new JMBasicObject();
        if (!isEmpty()) {
            // Radius and shapes are not written back, so a config round trip drops them.
            cfg.put(CFG.FILL, strValue(paint));
        }
        if (null != insets) {
            cfg.put(CFG.INSETS, Insets.strValue(insets));
        }
        // Opacity is only written when it differs from the default of 1.
        if (getOpacity() != 1) {
            cfg.put(CFG.OPACITY, getOpacity());
        }
        return cfg;
    }

    /**
     * @param list list of pattern to convert
     * @return comma separated list of fillings
     */
    public static String strValue(List<FillPattern> list) {
        // Requires a non-empty list: with size 0 the final get(0) throws.
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        // All but the last item are followed by a separator; the last is appended alone, giving
        // for example "a, b".
        int last = size - 1;
        int i = 0;
        while (i < last) {
            FillPattern paint = list.get(i);
            sb.append(paint.asString());
            sb.append(", ");
            i++;
        }
        {
            FillPattern paint = list.get(i);
            sb.append(paint.asString());
        }
        return sb.toString();
    }

    /**
     * @return the opacity value
     */
    public float getOpacity() {
        return alpha;
    }

    /**
     * @param alpha the opacity to set
     */
    public void setOpacity(float alpha) {
        this.alpha = alpha;
    }

    /**
     * @param bounds the bounds parent of the graphic
     * @return the bounds graphic of fill
     */
    public Bounds getGraphicBounds(Bounds bounds) {
        // An empty background yields zero-size bounds at the origin.
        Bounds result = new Bounds(0, 0);
        List<FillPattern> fills = patterns();
        int size = fills.size();
        if (size == 0) {
            return result;
        }

        FillPattern paint0 = fills.get(0);
        Insets insets0 = insets(0);
        // The shared buffer is reset to the parent bounds before each pattern adjusts it, so one
        // pattern's result never leaks into the next.
        buf.setFrame(bounds.minX(), bounds.minY(), bounds.width(), bounds.height());
        paint0.calcBounds(buf, insets0);
        result.merge(buf);
        for (int i = 1; i < size; i++) {
            FillPattern paint = fills.get(i);
            Insets insets = insets(i);
            buf.setFrame(bounds.minX(), bounds.minY(), bounds.width(), bounds.height());
            paint.calcBounds(buf, insets);
            result.merge(buf);
        }
        return result;
    }

    /**
     * @return prefWidth preferred size
     */
    public float getPrefWidth() {
        List<FillPattern> fills = patterns();
        int count = fills.size();
        // Starts at 1, so the result is never below 1 even with no patterns.
        float result = 1f;
        for (int i = 0; i < count; i++) {
            float prefWidth = fills.get(i).getPrefWidth();
            result = Math.max(result, prefWidth);
        }
        return result;
    }

    /**
     * @return prefHeight preferred size
     */
    public float getPrefHeight() {
        List<FillPattern> fills = patterns();
        int count = fills.size();
        float result = 1f;
        for (int i = 0; i < count; i++) {
            float prefHeight = fills.get(i).getPrefHeight();
            result = Math.max(result, prefHeight);
        }
        return result;
    }

    /**
     * @return minWidth minimum size
     */
    public float getMinWidth() {
        List<FillPattern> fills = patterns();
        int count = fills.size();
        float result = 1f;
        for (int i = 0; i < count; i++) {
            float minWidth = fills.get(i).getMinWidth();
            result = Math.max(result, minWidth);
        }
        return result;
    }

    /**
     * @return minHeight minimum size
     */
    public float getMinHeight() {
        List<FillPattern> fills = patterns();
        int count = fills.size();
        float result = 1f;
        for (int i = 0; i < count; i++) {
            float minHeight = fills.get(i).getMinHeight();
            result = Math.max(result, minHeight);
        }
        return result;
    }

    /**
     * @param patterns set of FillPatterns
     */
    public void setPatterns(FillPattern... patterns) {
        if (null == patterns) {
            paint = null;
        } else {
            // The list is copied into a growable list, so a later addPattern call can append to it.
            paint = new ArrayList<FillPattern>(Arrays.asList(patterns));
        }
    }

    /**
     * Set custom shapes of element.
     *
     * @param shapes custom shapes
     */
    public void setShapes(Shape... shapes) {
        if (null == shapes) {
            this.shapes = null;
        } else {
            // The list is fixed-size; shapes are matched to patterns by index.
            this.shapes = Arrays.asList(shapes);
        }
    }

    private void addPattern(FillPattern paint) {
        // Created lazily so a background built without fills keeps paint null and reports empty.
        if (this.paint == null) {
            this.paint = new ArrayList<FillPattern>();
        }
        this.paint.add(paint);
    }

    /**
     * Source instance variable.
     *
     * @return {@link #paint}
     */
    public List<FillPattern> patterns() {
        // Never returns null, so callers can iterate without a check.
        if (isEmpty()) {
            return Collections.emptyList();
        }
        return paint;
    }

    /**
     * Get list of insets.
     *
     * @return list insets
     */
    public List<Insets> getInsets() {
        return insets;
    }

    /**
     * Get insets by index.
     *
     * @param index insets index
     * @return insets.get(index)
     */
    public Insets insets(int index) {
        // Patterns without a matching insets entry get Insets.EMPTY, e.g. two fills and one insets
        // leave the second fill uninset.
        if (!isEmpty() && insets != null && index < insets.size()) {
            return insets.get(index);
        }
        return Insets.EMPTY;
    }

    /**
     * Get shape by index.
     *
     * @param index shape index
     * @return shapes.get(index)
     */
    public Shape shape(int index) {
        // Returns null when there is no shape for this index; fill receives that null.
        if (!isEmpty() && shapes != null && index < shapes.size()) {
            return shapes.get(index);
        }
        return null;
    }

    /**
     * @return if value fills list is empty
     */
    public boolean isEmpty() {
        return null == paint || paint.isEmpty();
    }

    /**
     * @param g graphic to be painted with this instance
     * @param x left-top x-coordinate
     * @param y left-top y-coordinate
     */
    public void paint(G2D g, float x, float y, float width, float height) {
        // Opacity is applied inside a saved state so it does not leak to later drawing; save and
        // restore must stay paired.
        g.save().alpha(getOpacity());
        List<FillPattern> fills = patterns();
        int count = fills.size();
        for (int i = 0; i < count; i++) {
            Insets insets = insets(i);
            FillPattern pattern = fills.get(i);
            // Each pattern is shrunk by its own insets: left and top shift the origin, and the
            // total horizontal and vertical insets reduce the size.
            pattern.fill(g, x + insets.left(), y + insets.top(), width - insets.width(), height - insets.height(), shape(i));
        }
        g.restore();
    }

    /**
     * @return string value of background
     */
    public String toString() {
        return JMM.format(getConfig());
    }

    /**
     * Constants
     */
    public interface CFG {

        /** Constants */
        String FILL = "fill";
        /** Constants */
        String INSETS = "insets";
        /** Constants */
        String RADIUS = "radius";
        /** Constants */
        String OPACITY = "opacity";
    }
}
