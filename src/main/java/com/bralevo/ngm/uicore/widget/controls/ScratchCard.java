/*
 * Implements a scratch-off card: a cover image is painted over the region's own content and erased
 * wherever the user touches or drags. Each interaction start or move goes to handleTouch. It
 * places the brush shape at the touch point in cover pixel space and merges it into the
 * accumulated area. If actionAfter is positive, it measures how much of the cover is gone by
 * triangulating that area. It then re-renders the foreground with the area cut out. paint draws
 * that foreground until clearPercent reaches 100, and setCover must run before any touch or reset
 * because both read the cover and totalArea.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.shapes.Area;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.EarClippingTriangulator;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.ITriangulator;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

import playn.core.Image;

public class ScratchCard extends ImageRegion {


    public interface CFG extends ImageRegion.CFG {
        String COVER = "cover";
        String SHAPE = "shape";
        String HARDNESS = "hardness";
        String AUTO_CLEAR = "auto.clear";
        String ACTION_AFTER = "action.after";
    }

    /**
     * Brush template in cover pixel coordinates, replaced by an SVG path from config; each stamp
     * is shifted by the CENTER offsets of its bounds, so the template's own position only matters
     * through those bounds.
     */
    protected Shape shape = new Ellipse(0, 0, 50, 50);

    protected Slice cover;
    /**
     * Current cover image with scratches punched out; replaced by a new cached image after every
     * touch and restored to the cover's image by reset.
     */
    protected Image foreground;
    /**
     * Union of all stamps since the last reset; null until the first touch.
     */
    protected Area area;

    /**
     * Alpha of the erase fill; because the whole accumulated area is erased again on every touch,
     * a value below 100% keeps thinning earlier strokes as scratching continues.
     */
    protected UnitValue hardness = new UnitValue(100, Unit.PERCENT);

    protected boolean autoClear = true;

    /**
     * Share of the cover that must be cleared before an ActionEvent fires; a value of zero or less
     * skips the area measurement entirely.
     */
    protected UnitValue actionAfter = new UnitValue(70, Unit.PERCENT);

    /**
     * Cleared share of the cover as a whole percent; at 100 the foreground stops being painted and
     * handleTouch does nothing.
     */
    protected IntegerProperty clearPercent = new IntegerProperty(0);
    /**
     * Pixel area of the cover image, set in setCover and used as the denominator for clearPercent.
     */
    protected float totalArea;
    protected ITriangulator triangulator = new EarClippingTriangulator();

    public ScratchCard() {
    }

    /**
     * Only a missing cover logs a warning that it is required; a missing or null shape keeps the
     * default ellipse, hardness and actionAfter strings default to percent units, and autoClear
     * falls back to true.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        if (config.contains(CFG.COVER)) {
            setCover(Resources.slice(config.getString(CFG.COVER)));
        } else {
            warn("Cover slice config param is required");
        }

        if (config.contains(CFG.SHAPE) && config.getString(CFG.SHAPE) != null) {
            shape = SVG.parsePath(config.getString(CFG.SHAPE), new Path());
        } else {
            warn("Default shape will be used");
        }

        if (config.contains(CFG.HARDNESS)) {
            hardness = UnitValue.parse(config.getString(CFG.HARDNESS), Unit.PERCENT);
        }

        if (config.contains(CFG.ACTION_AFTER)) {
            actionAfter = UnitValue.parse(config.getString(CFG.ACTION_AFTER), Unit.PERCENT);
        }

        if (config.contains(CFG.AUTO_CLEAR)) {
            autoClear = config.getBoolean(CFG.AUTO_CLEAR, true);
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The foreground is stretched to the widget size although scratches are stored in cover
        // pixels; once clearPercent hits 100 it is skipped so the region's own image shows in
        // full.
        if (foreground != null && clearPercent.getValue() < 100) {
            g2d.drawImage(foreground, 0, 0, width(), height());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the cover slice's image when the widget is torn down.
        if (cover != null) {
            cover.releaseImage();
        }
    }

    //========== user interaction

    @Override
    protected boolean listenInteractions() {
        // Interaction events reach the card only while it is interactive and visible.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        handleTouch(event.x(), event.y());
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        handleTouch(event.x(), event.y());
    }

    /**
     * Expects a cover to be set, since its size is read straight away; every call adds one stamp,
     * updates clearPercent and rebuilds the foreground.
     */
    protected void handleTouch(float sceneX, float sceneY) {
        if (clearPercent.getValue() < 100) {
            // Cache size is rounded up so a fractional cover size still fits in whole pixels.
            int w = MathUtils.iceil(cover.width());
            int h = MathUtils.iceil(cover.height());

            IPoint2D p = sceneToLocal(sceneX, sceneY);

            IRectangle bounds = shape.bounds();

            // Maps the local point into cover pixels, then subtracts the bounds origin and CENTER
            // offset to place the shape there; e.g. local x 50 on a 200-wide widget over a
            // 400-wide cover maps to 100.
            float dx = p.x() * cover.width() / width() - HPos.CENTER.offset(bounds.width()) - bounds.x();
            float dy = p.y() * cover.height() / height() - VPos.CENTER.offset(bounds.height()) - bounds.y();

            Transform2D transform = new Transform2D();
            transform.translate(dx, dy);

            // This local Area shadows the field; the template in this.shape is copied so moving
            // the stamp leaves the template where it was.
            Area shape = new Area(this.shape);
            shape.transform(transform);

            Bounds localBounds = getGraphicBounds(Widget.GBType.SELF_ACTUAL);
            final Rectangle graphicsRect = new Rectangle(
                    localBounds.minX() * cover.width() / width(),
                    localBounds.minY() * cover.height() / height(),
                    localBounds.width() * cover.width() / width(),
                    localBounds.height() * cover.height() / height()
            );
            // Clips the stroke to the widget's own bounds, mapped into cover pixel space, so
            // scratches outside it add nothing to the cleared area.
            shape.intersect(new Area(graphicsRect));

            if (area == null) {
                // The first clipped stamp becomes the accumulated area; later stamps are unioned
                // into it.
                area = shape;
            } else {
                area.add(shape);
            }


            if (actionAfter.value(0, Unit.PERCENT) > 0) {
                // Area is measured from the whole accumulated outline, so overlapping strokes are
                // not counted twice.
                FloatArray vertices = area.getVertices(null, 1);
                IntArray indices = triangulator.computeTriangles(vertices);

                float total = 0;

                final int size = indices.size;
                // Each run of three indices is one triangle; vertex k sits at x = vertices[k*2], y
                // = vertices[k*2+1].
                for (int i = 0; i < size; i += 3) {
                    final int index1 = indices.get(i);
                    final int index2 = indices.get(i + 1);
                    final int index3 = indices.get(i + 2);

                    float x1 = vertices.get(index1 * 2);
                    float y1 = vertices.get(index1 * 2 + 1);
                    float x2 = vertices.get(index2 * 2);
                    float y2 = vertices.get(index2 * 2 + 1);
                    float x3 = vertices.get(index3 * 2);
                    float y3 = vertices.get(index3 * 2 + 1);

                    // Shoelace formula: for (0,0), (4,0), (0,3) it gives 0.5 * |12| = 6, and abs
                    // makes clockwise and counter-clockwise triangles count alike.
                    float triArea = 0.5f * Math.abs(x1 * y2 + x2 * y3 + x3 * y1 - x1 * y3 - x2 * y1 - x3 * y2); // abs cuz direction also matters
                    total += triArea;
                }


                // E.g. 6000 cleared of 10000 gives 60; the int cast drops any fraction.
                clearPercent.setValue((int) (total / totalArea * 100));
                if (total > totalArea * actionAfter.value(0, Unit.PERCENT)) {
                    fireEvent(new ActionEvent(this));
                    // Forcing 100 hides the foreground at the next paint and turns later touches
                    // into no-ops.
                    if (autoClear) {
                        clearPercent.setValue(100);
                    }
                }
            }

            // Copies the previous foreground into a cover-sized cache, then fills the area with
            // DST_OUT, which removes destination alpha by the fill's alpha (the hardness).
            G2D g = G2D.createCache(w, h);
            g.start();
            g.drawImage(foreground);
            g.save().setComposite(G2DComposite.DST_OUT);
            g.fillShape(area, Color.argbPct(hardness.value(100, Unit.PERCENT), 0, 0, 0));
            g.restore();
            g.finish();

            foreground = g.getImage();
        }
    }

    /**
     * Restores the untouched cover and forgets all strokes; needs a cover to be set.
     */
    public void reset() {
        foreground = cover.getImage();
        area = null;
        clearPercent.setValue(0);
    }

    //========== getters and setters

    public Shape getShape() {
        return shape;
    }

    public ScratchCard setShape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public Slice getCover() {
        return cover;
    }

    public ScratchCard setCover(Slice cover) {
        this.cover = cover;
        foreground = cover.getImage();
        // E.g. a 400 x 300 cover gives 120000.
        totalArea = foreground.width() * foreground.height();
        return this;
    }

    public UnitValue getHardness() {
        return hardness;
    }

    public ScratchCard setHardness(UnitValue hardness) {
        this.hardness = hardness;
        return this;
    }

    public ScratchCard setHardness(int hardness) {
        this.hardness = new UnitValue(hardness, Unit.PERCENT);
        return this;
    }

    public ScratchCard setHardness(float hardness) {
        // The float form takes a fraction, so 0.5f becomes 50%, while the int form takes percent
        // directly.
        this.hardness = new UnitValue(hardness * 100, Unit.PERCENT);
        return this;
    }

    public boolean isAutoClear() {
        return autoClear;
    }

    public ScratchCard setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }

    public UnitValue getActionAfter() {
        return actionAfter;
    }

    public ScratchCard setActionAfter(UnitValue actionAfter) {
        this.actionAfter = actionAfter;
        return this;
    }

    public ScratchCard setActionAfter(int actionAfter) {
        this.actionAfter = new UnitValue(actionAfter, Unit.PERCENT);
        return this;
    }

    public ScratchCard setActionAfter(float actionAfter) {
        // As with hardness, the float form is a fraction (0.7f becomes 70%) and the int form is
        // percent.
        this.actionAfter = new UnitValue(actionAfter * 100, Unit.PERCENT);
        return this;
    }

    /**
     * Observable, so listeners can follow scratch progress.
     */
    public IntegerProperty clearPercentProperty() {
        return clearPercent;
    }
}
