package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.shapes.IShape;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Configurable;

/**
 * The class describes a mask for a graphic node which defines how hit testing of coordinates is checked.<br>
 * The class processes a mask in the way described here:
 * <ul>
 *     <li>If a shape {@link #getShape()} is specified, it checks if its internal area contains the coordinate to
 *         test</li>
 *     <li>If a slice {@link #getSlice()} is set, it checks if its pixel of the coordinate has the color
 *         {@link #getHitColor()}</li>
 *     <li>If both the shape and the slice are used, both checks above are sequentially executed</li>
 *     <li>If the invert flag {@link #isInvert()} is false and one of the checks above returns false, the hit
 *         test returns false. If both checks return true, the hit test returns true.</li>
 *     <li>If the invert flag {@link #isInvert()} is true, each check is inverted: the hit test returns true only
 *         if the shape doesn't contain the coordinate and the pixel doesn't have the hit color.
 *         A coordinate outside the slice bounds never hits.</li>
 * </ul>
 *
 */
public class HitMask implements Configurable<JMNode> {

    private Slice slice;
    /**
     * The default is opaque black, including the alpha byte, because hitTest compares the full
     * int.
     */
    private int hitColor = 0xff000000;
    private boolean invert = false;
    private IShape shape;

    // constructors ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs an instance from the configuration json.
     * <p><b>Configuration example:</b></p>
     * <pre><code>{
     *      "slice": "slice_id",
     *      "hitcolor": "#00FF00",
     *      "invert": true
     *  }</code></pre>
     *
     * @param config
     */
    public HitMask(JMNode config) {
        setup(config);
    }

    /**
     * Constructs the mask controlled by the specified shape.
     *
     * @param shape the shape used to test a coordinate
     * @param invert invert the result returned {@link #hitTest(float, float)}
     */
    public HitMask(IShape shape, boolean invert) {
        setShape(shape);
        setInvert(invert);
    }

    /**
     * Constructs the mask controlled by the specified slice.
     *
     * @param slice used to test coordinates
     * @param hitColor the required color of a pixel of the tested coordinate to return true in {@link #hitTest(float, float)}
     */
    public HitMask(Slice slice, int hitColor) {
        this.slice = slice;
        this.hitColor = hitColor;
    }

    /**
     * This calls {@link #HitMask(IShape, boolean)} with <code>invert = false</code>.
     *
     * @param shape
     */
    public HitMask(IShape shape) {
        this(shape, false);
    }

    /**
     * This calls {@link #HitMask(Slice, int)} with default <code>hitColor = 0xff000000</code>
     *
     * @param slice
     */
    public HitMask(Slice slice) {
        this(slice, 0xff000000);
    }

    // Configurable implementation ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setup(JMNode config) {
        JMObject<JMNode> json = JMM.toObject(config);
        // Only keys that are present are applied, so setup keeps whatever was set earlier for keys
        // the config leaves out.
        if (json.isValue("slice")) setSlice(Resources.slice(json.getString("slice")));
        if (json.isValue("hitcolor")) setHitColor(WebColor.parse(json.getString("hitcolor")));
        if (json.isValue("invert")) setInvert(json.getBoolean("invert", false));
    }

    // properties ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the slice used to test the coordinates
     *
     * @return the slice or null
     */
    public Slice getSlice() {
        return slice;
    }

    /**
     * Sets the slice used to test coordinates
     *
     * @param slice the controller slice
     */
    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    /**
     * Gets the RGB value of pixels of the slice which count as a hit.
     *
     * @return RGB value of pixels which hit
     */
    public int getHitColor() {
        return hitColor;
    }

    /**
     * Sets the RGB value of pixels of the slice which count as a hit.
     *
     * @param hitColor RGB value of pixels which hit
     */
    public void setHitColor(int hitColor) {
        this.hitColor = hitColor;
    }

    /**
     * This flag defines how to process the hit test result by the mask.
     * If the flag is true, the result of hit test opposites results returned by a shape or a slice.
     * If the flag is false, the hit test returned returned by a shape or a slice are not modified.
     * If no a shape or a slice are set for this (no mask), it doesn't matter if it is true or false.
     * A shape or a slice used together with invert might be useful if the mask has a complex shape.
     *
     * @return true if the hit test returned by the mask must be the opposite to the result returned by
     * a shape or a slice, otherwise false.
     */
    public boolean isInvert() {
        return invert;
    }

    /**
     * This flag defines if the hit test result returned by the mask by the rule of inversion.
     *
     * @param invert sets if the result of hit test is inverted, comparing a shape and/or a slise
     */
    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    /**
     * Gets the shape used to check hit of a coordinate.
     *
     * @return an instance of {@link IShape} of null
     */
    public IShape getShape() {
        return shape;
    }

    /**
     * Sets the shape to check coordinates. The shape can be combined with a slice.
     *
     * @param shape used to check hit test of coordinates
     */
    public void setShape(IShape shape) {
        this.shape = shape;
    }

    // public methods ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Checks if the coordinate is hit of the mask.
     *
     * @param x the X coordinate to check
     * @param y the Y coordinate to check
     *
     * @return true if the mask has no a shape and a slice or if the point is hit of the shape and
     * the slice pixel at the point has the hit color. The result depends
     * also on {@link #isInvert()}.
     */
    public boolean hitTest(float x, float y) {
        // Without invert, a point outside the shape fails here. With invert, a point inside the
        // shape fails. Either way the slice test is skipped.
        if (shape != null && shape.contains(x, y) == invert) {
            return false;
        }
        if (slice != null) {
            // Points outside the slice bounds fail no matter what invert says, because getRgb is
            // never asked about pixels beyond the image.
            if (x < 0 || y < 0 || x >= slice.width() || y >= slice.height()) {
                return false;
            }
            // The coordinates are truncated toward zero. Since negatives are rejected above, (3.9,
            // 0.2) reads pixel (3, 0).
            Integer pixel = slice.getRgb((int)x, (int)y);
            // A null pixel always fails, even with invert. Otherwise an exact match with hitColor
            // (alpha included) counts, and invert flips the result. The pixel is unboxed to int
            // before the == compare.
            return pixel != null && (pixel == hitColor) != invert;
        } else {
            // With no slice, the result is whatever survived the shape check. A mask with neither
            // a shape nor a slice hits everywhere.
            return true;
        }
    }

}
