package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.Region;

/**
 * {@code PostEffect} applies {@link G2DEffect} to it's children.<br>
 * All child widgets rendered into cache buffer and than buffer passed to
 * {@link G2DEffect} for rendering with applied effect.
 */
public class PostEffect extends Region {

    /**
     * {@code PostEffect} widget configuration properties.
     */
    public interface CFG extends Region.CFG {

        /**
         * Key for effect element.
         */
        String EFFECT = "effect";

        /**
         * Key for effect pivot X point.
         */
        String PIVOT_X = "pivot.x";

        /**
         * Key for effect pivot Y point.
         */
        String PIVOT_Y = "pivot.y";
    }

    public class Task implements DrawTask {

        @Override
        public void paint(G2D g2d) {
            Transform2D t2d;
            G2D cache = getCache();
            // The cache transform is reset to identity on every paint, so the pivot translation
            // below never builds up across frames.
            t2d = cache.getTransform().setIdentity();
            cache.clear();

            // Maps the widget origin into the target surface to find where this widget actually
            // lands.
            g2d.getTransform().transform(0, 0, tmp);

            float x = tmp.x();
            float y = tmp.y();
            float sx = Math.max(0, x);
            float sy = Math.max(0, y);
            // The source rectangle is clamped to the target surface, e.g. with the widget at x=90
            // (width 50) on a 100px surface, sw = min(50, 100-90) = 10.
            float sw = Math.min(width(), g2d.width() - sx);
            float sh = Math.min(height(), g2d.height() - sy);
            float pivotX = pivotX();
            float pivotY = pivotY();
            float dx = pivotX == 0 ? 0 : -pivotX;
            float dy = pivotY == 0 ? 0 : -pivotY;
            // When the widget starts left of the surface, the hidden part is cut off, e.g. x=-20
            // and width 50 give sw=30 and sx=0; the offset then shifts by the clipped amount.
            if (x < 0) {
                sw += x;
                dx = -pivotX - x;
            }
            if (y < 0) {
                sh += y;
                dy = -pivotY - y;
            }
            if (pivotX != 0 || pivotY != 0) {
                t2d.translate(pivotX, pivotY);
            }

            // The same sw/sh pair serves as both the destination and the source size, so the
            // effect draws the visible region at a 1:1 scale.
            getEffect().applyEffect(g2d, cache, dx, dy, sw, sh, sx, sy, sw, sh);
            g2d.drawImage(cache.getImage());
        }

        /**
         * Identity equality keeps each widget's task distinct from others when the G2D compares
         * draw tasks.
         */
        @Override
        public boolean equals(Object obj) {
            return this == obj;
        }
    }

    private G2D cache;

    private RenderMode ctxType = RenderMode.AUTO;
    private DrawTask task = new Task();
    private IPoint2D tmp = new Point2D();

    private G2DEffect effect;
    private UnitValue pivotX, pivotY;

    public PostEffect() {

    }

    public PostEffect(G2DEffect effect) {
        this.effect = effect;
    }


    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.PIVOT_X)) {
            setPivotX(UnitValue.parse(config.getString(CFG.PIVOT_X), Unit.PX));
        }
        if (config.contains(CFG.PIVOT_Y)) {
            setPivotY(UnitValue.parse(config.getString(CFG.PIVOT_Y), Unit.PX));
        }
        if (config.contains(CFG.EFFECT)) {
            setEffect(G2D.createAndSetupEffect(JMM.toObject(config.get(CFG.EFFECT))));
        }
    }

    /**
     * Sets {@link G2DEffect} implementation to apply to children.
     */
    public void setEffect(G2DEffect effect) {
        this.effect = effect;
    }

    /**
     * Gets {@link G2DEffect} implementation to apply to children.
     */
    public G2DEffect getEffect() {
        return effect;
    }

    /**
     * Gets cache buffer instance.
     */
    protected G2D getCache(int width, int height) {
        if (cache == null) {
            cache = G2D.createCache(ctxType, width, height);
        } else if (cache.width() != width || cache.height() != height) {
            cache.resize(width, height);
        }
        return cache;
    }

    /**
     * Gets cache buffer instance.
     */
    protected G2D getCache() {
        // Fractional sizes are truncated, e.g. a width of 99.7 gives a 99px buffer.
        return getCache((int)width(), (int)height());
    }

    /**
     * Sets pivot point.
     */
    public void setPivot(Pos pivot) {
        setPivotX(pivot.getHpos().asUnitValue());
        setPivotY(pivot.getVpos().asUnitValue());
    }

    /**
     * @return pivot X alignment.
     */
    public UnitValue getPivotX() {
        return pivotX;
    }

    /**
     * @param pivot Pivot X alignment
     */
    public void setPivotX(UnitValue pivot) {
        pivotX = pivot;
    }

    /**
     * @return pivot X alignment in pixels.
     */
    public float pivotX() {
        UnitValue pivotX = getPivotX();
        // A missing pivot counts as 0px; otherwise it is resolved against the current width, so
        // percentages follow resizes.
        return pivotX == null ? 0 : pivotX.pixels(width());
    }

    /**
     * @return pivot Y alignment.
     */
    public UnitValue getPivotY() {
        return pivotY;
    }

    /**
     * @param pivot Pivot Y alignment
     */
    public void setPivotY(UnitValue pivot) {
        pivotY = pivot;
    }

    /**
     * @return pivot Y alignment in pixels.
     */
    public float pivotY() {
        UnitValue pivotY = getPivotY();
        // A missing pivot counts as 0px; otherwise it is resolved against the current height.
        return pivotY == null ? 0 : pivotY.pixels(height());
    }

    @Override
    public void paint(G2D g2d) {
        // Children are painted first, then the effect task is queued to draw the cached result.
        super.paint(g2d);
        g2d.draw(task);
    }
}
