/*
 * Builds the 2D transform a widget is drawn with, from an origin and a pivot given in units plus
 * translation, skew, rotation and scale. setup and the setters only store values and raise one of
 * two dirty flags; nothing is computed until getFinalTransform. That call resolves origin and
 * pivot to pixels against the owner's current size and rebuilds the local matrix if either is
 * stale. It then combines the result with the owner's own transform and the pivot and origin
 * shifts, and apply concatenates the result onto a graphics-state or caller transform.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;

import static com.bralevo.ngm.uicore.common.Unit.DEG;
import static com.bralevo.ngm.uicore.common.Unit.PX;
import static com.bralevo.ngm.uicore.common.Unit.RAD;
import static com.bralevo.ngm.uicore.common.UnitValue.PX_ZERO;

public class WidgetTransformer {

    /**
     * matrixDirty means translation, skew, rotation or scale changed since the matrix was built;
     * pivotDirty means origin or pivot changed since they were resolved to pixels. Both start
     * false.
     */
    private boolean matrixDirty, pivotDirty;

    private final UnitPoint origin = new UnitPoint(PX_ZERO, PX_ZERO);
    /**
     * Origin in pixels, filled by invalidatePivot; a zero pair adds no shift in getFinalTransform.
     */
    private float ox = 0, oy = 0;

    private final UnitPoint pivot = new UnitPoint(PX_ZERO, PX_ZERO);
    /**
     * Pivot in pixels; getFinalTransform shifts by its negation, so a zero pair adds nothing.
     */
    private float px = 0, py = 0;

    private final IPoint2D translation = new Point2D(0, 0);

    private final IPoint2D scale = new Point2D(1, 1);

    private final IPoint2D skew = new Point2D(0, 0);

    /**
     * Held in radians: the unit-taking setters and uv2angle convert to RAD before storing.
     */
    private float rotation = 0;

    private Transform2D matrix = new Transform2D();

    /**
     * Reused by every getFinalTransform call and returned as is, so a caller that keeps it sees it
     * overwritten by the next call.
     */
    private Transform2D finalTransform = new Transform2D();

    private Widget owner;

    public WidgetTransformer(Widget owner) {
        this.owner = owner;
    }

    public interface CFG {
        String ORIGIN = "origin";
        String PIVOT = "pivot";
        String TRANSLATE = "translate";
        String SKEW = "skew";
        String ROTATE = "rotate";
        String SCALE = "scale";
    }

    /**
     * Only keys present in cfg are applied; the rest keep their current values. translate and
     * scale are written straight into the fields by JMM.point2D, bypassing the setters, so the
     * matrix flag must be raised by hand after each.
     */
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ORIGIN)) setOrigin(UnitPoint.parse(cfg.getString(CFG.ORIGIN), true));
        if (cfg.contains(CFG.PIVOT)) setPivot(UnitPoint.parse(cfg.getString(CFG.PIVOT), true));
        if (cfg.contains(CFG.TRANSLATE)) {
            JMM.point2D(cfg.get(CFG.TRANSLATE), translation);
            setMatrixDirty();
        }
        if (cfg.contains(CFG.SKEW)) setSkew(UnitPoint.parse(cfg.getString(CFG.SKEW), false));
        if (cfg.contains(CFG.ROTATE)) setRotation(uv2angle(UnitValue.parse(cfg.getString(CFG.ROTATE))));
        if (cfg.contains(CFG.SCALE)) {
            JMM.point2D(cfg.get(CFG.SCALE), scale);
            setMatrixDirty();
        }
    }

    /**
     * Appends translate, skew, rotate and scale in this fixed order to a fresh identity, so
     * changing the order changes how the parts combine.
     */
    protected void invalidateMatrix() {
        IPoint2D tr = getTranslation();
        IPoint2D sk = getSkew();
        IPoint2D sc = getScale();
        matrix.setIdentity().
                translate(tr.x(), tr.y()).
                skew(sk.x(), sk.y()).
                rotate(getRotation()).
                scale(sc.x(), sc.y());
        matrixDirty = false;
    }

    /**
     * Each axis resolves against its own dimension: x against the owner's width, y against its
     * height.
     */
    protected void invalidatePivot() {
        float w = owner.width();
        float h = owner.height();
        UnitPoint o = getOrigin();
        ox = o.x().value(0, w, PX);
        oy = o.y().value(0, h, PX);
        UnitPoint p = getPivot();
        px = p.x().value(0, w, PX);
        py = p.y().value(0, h, PX);
        pivotDirty = false;
    }

    /**
     * Recomputes right away instead of raising pivotDirty, since no flag tracks size changes and
     * unit values resolved against the old size would stay stale.
     */
    public void boundsChanged() {
        invalidatePivot();
    }

    public Transform2D getFinalTransform() {
        if (isPivotDirty()) invalidatePivot();
        if (isMatrixDirty()) invalidateMatrix();
        final Transform2D transform = owner.transform();
        finalTransform.set(matrix);
        // The owner's transform is concatenated only when it is not identity.
        if (!transform.isIdentity()) {
            finalTransform.concatenate(
                    transform.m00(),
                    transform.m01(),
                    transform.m10(),
                    transform.m11(),
                    transform.tx(),
                    transform.ty());
        }
        // The pivot shift is appended after the matrix and owner transform, while the origin shift
        // is pre-concatenated. For example, a pivot resolved to (100, 50) adds translate(-100,
        // -50), and an origin of (0, 0) adds nothing.
        if (px != 0 || py != 0) finalTransform.translate(-px, -py);
        if (ox != 0 || oy != 0) finalTransform.preConcatenate(1, 0, 0, 1, ox, oy);

        return finalTransform;
    }

    public void apply(G2D g) {
        apply(g.getState().transform());
    }

    /**
     * Alters the given transform in place; an identity result leaves it untouched.
     */
    public void apply(Transform2D transform) {
        final Transform2D finalTransform = getFinalTransform();

        if (!finalTransform.isIdentity()) {
            transform.concatenate(
                    finalTransform.m00(),
                    finalTransform.m01(),
                    finalTransform.m10(),
                    finalTransform.m11(),
                    finalTransform.tx(),
                    finalTransform.ty());
        }
    }

    public UnitPoint getOrigin() {
        return origin;
    }

    public void setOrigin(UnitPoint origin) {
        // Raises only pivotDirty, so pixel values are recomputed on the next getFinalTransform.
        this.origin.set(origin);
        setPivotDirty();
    }

    public UnitPoint getPivot() {
        return pivot;
    }

    public void setPivot(UnitPoint pivot) {
        this.pivot.set(pivot);
        setPivotDirty();
    }

    /**
     * Returns the live point; editing it directly would not raise matrixDirty, so changes must go
     * through setTranslation.
     */
    protected IPoint2D getTranslation() {
        return translation;
    }

    public float getTx() {
        return getTranslation().x();
    }

    public float getTy() {
        return getTranslation().y();
    }

    public void setTranslation(float tx, float ty) {
        translation.set(tx, ty);
        setMatrixDirty();
    }

    public void setTranslation(IPoint2D value) {
        setTranslation(value.x(), value.y());
    }

    public void setTx(float tx) {
        setTranslation(tx, getTy());
    }

    public void setTy(float ty) {
        setTranslation(getTx(), ty);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        setMatrixDirty();
    }

    /**
     * Converts from the given angle unit to radians before storing.
     */
    public void setRotation(float rotation, Unit.Angle angle) {
        setRotation(angle.convert(RAD, rotation, 1));
    }

    protected IPoint2D getSkew() {
        return skew;
    }

    public float getSkewX() {
        return getSkew().x();
    }

    public float getSkewY() {
        return getSkew().y();
    }

    public void setSkew(float sx, float sy) {
        skew.set(sx, sy);
        setMatrixDirty();
    }

    public void setSkew(float sx, float sy, Unit.Angle angle) {
        setSkew(angle.convert(RAD, sx, 1), angle.convert(RAD, sy, 1));
    }

    /**
     * Each axis goes through uv2angle, so a null component gives zero skew on that axis.
     */
    public void setSkew(UnitPoint value) {
        setSkew(uv2angle(value.x()), uv2angle(value.y()));
    }

    public void setSkewX(float x) {
        setSkew(x, getSkewY());
    }

    public void setSkewY(float y) {
        setSkew(getSkewX(), y);
    }

    protected IPoint2D getScale() {
        return scale;
    }

    public float getScaleX() {
        return getScale().x();
    }

    public float getScaleY() {
        return getScale().y();
    }

    public void setScale(float sx, float sy) {
        scale.set(sx, sy);
        setMatrixDirty();
    }

    public void setScale(IPoint2D value) {
        setScale(value.x(), value.y());
    }

    public void setScaleX(float sx) {
        setScale(sx, getScaleY());
    }

    public void setScaleY(float sy) {
        setScale(getScaleX(), sy);
    }

    /**
     * Null maps to 0, so a missing rotate or skew component means no rotation or skew.
     */
    protected static float uv2angle(UnitValue up) {
        return up != null ? up.value(0, 0, RAD, DEG) : 0;
    }

    protected void setMatrixDirty() {
        matrixDirty = true;
    }

    public boolean isMatrixDirty() {
        return matrixDirty;
    }

    protected void setPivotDirty() {
        pivotDirty = true;
    }

    public boolean isPivotDirty() {
        return pivotDirty;
    }
}
