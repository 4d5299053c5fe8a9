/*
 * Animates a widget's anchor insets from a start set to an end set, keeping separate landscape and
 * portrait insets and picking between them by the stage orientation on every frame. setup reads
 * the insets, per-axis interpolators and the abs flags from config. createAnimation builds a
 * two-axis animation that runs each axis fraction from 0 to 1. onInit resolves any missing insets
 * to the widget's current anchors and looks up the layout root. apply then blends top and bottom
 * by the y fraction and left and right by the x fraction, converting the start insets between
 * parent-relative and root-relative percentages when the two abs flags differ.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;

public class TweenAnchorOrientable extends TweenAnimation.Interped {

    /**
     * The L and P fields hold configured landscape and portrait insets and may be null; the
     * underscored copies are filled in onInit and are the only ones apply reads.
     */
    protected Insets fromL, fromP, _fromL, _fromP;
    protected Insets toL, toP, _toL, _toP;
    /**
     * Mark whether the start and end insets are percentages of the root rather than of the parent;
     * they matter only when a root was found.
     */
    protected boolean fromAbs, toAbs;
    protected Interpolator interpX, interpY;

    /**
     * Shared output point for localToWidget in both conversion methods; each call overwrites it.
     */
    private IPoint2D _tmpPoint = new Point2D();

    /**
     * Set in onInit; _root is assigned only when the parent's layout is an AnchorExLayout.
     */
    protected Widget _parent, _root;


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.FROM_L)) {
            fromL = new Insets(cfg.get(CFG.FROM_L));
        }
        if (cfg.contains(CFG.FROM_P)) {
            fromP = new Insets(cfg.get(CFG.FROM_P));
        }
        // Checked after the per-orientation keys, so "from" overrides both, and both fields then
        // share one Insets instance.
        if (cfg.contains(CFG.FROM)) {
            fromL = fromP = new Insets(cfg.get(CFG.FROM));
        }

        if (cfg.contains(CFG.TO_L)) {
            toL = new Insets(cfg.get(CFG.TO_L));
        }
        if (cfg.contains(CFG.TO_P)) {
            toP = new Insets(cfg.get(CFG.TO_P));
        }
        // Same override rule as "from": "to" wins over "to.l" and "to.p" and sets both to one
        // instance.
        if (cfg.contains(CFG.TO)) {
            toL = toP = new Insets(cfg.get(CFG.TO));
        }

        // Interpolators left null here are filled from the base interpolator in init.
        if (cfg.contains(CFG.INTERP_X)) {
            interpX = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_X));
        }
        if (cfg.contains(CFG.INTERP_Y)) {
            interpY = Animations.getInterpolator((JMNode) cfg.get(CFG.INTERP_Y));
        }
        if (cfg.contains(CFG.FROM_ABS)) {
            fromAbs = cfg.getBoolean(CFG.FROM_ABS);
        }
        if (cfg.contains(CFG.TO_ABS)) {
            toAbs = cfg.getBoolean(CFG.TO_ABS);
        }
    }


    @Override
    protected Animation createAnimation() {
        // init runs first so interpX and interpY are not null when handed to using.
        init();
        // The animation drives plain 0..1 fractions rather than inset values; apply turns them
        // into insets, so the orientation is still free to change mid-animation. Example: an x
        // fraction of 0.5 with left going from 10 to 30 gives 20.
        return new Animation.Two(createValue())
                .using(interpX, interpY)
                .in(duration())
                .from(0, 0).to(1, 1);
    }


    @Override
    public void init() {
        super.init();
        if (interpX == null) {
            interpX = interpolator;
        }
        if (interpY == null) {
            interpY = interpolator;
        }
    }


    protected Animation.Target<IPoint2D> createValue() {
        // Routes the animation's init callback to onInit and its per-frame set callback to apply.
        return new Animation.ValueXY() {
            @Override
            public void init(Animation animation, float duration) {
                TweenAnchorOrientable.this.onInit(animation, duration);
            }

            @Override
            public void set(IPoint2D xy) {
                TweenAnchorOrientable.this.apply(xy);
            }
        };
    }


    /**
     * Runs when the animation initialises, so default insets reflect the widget's anchors at that
     * moment, not at setup.
     */
    protected void onInit(Animation anim, float dt) {
        _fromL = fromL == null ? getDefaultInsets() : fromL;
        _fromP = fromP == null ? getDefaultInsets() : fromP;
        _toL = toL == null ? getDefaultInsets() : toL;
        _toP = toP == null ? getDefaultInsets() : toP;

        _parent = getWidget().getParent();
        Layout layout = getLayout(_parent);
        if (layout instanceof AnchorExLayout) {
            _root = WidgetUtils.lookupWidget(_parent, ((AnchorExLayout) layout).getRootPath());
            // Sets the widget's absolute flag to toAbs, matching the space of the end insets.
            AnchorExLayout.setAbsolute(getWidget(), toAbs);
        }
    }


    /**
     * A parent that is neither panel type, or null, gives null, and onInit then skips the root
     * lookup.
     */
    protected Layout getLayout(Widget parent) {
        return parent instanceof AnchorExPanel
                ? ((AnchorExPanel) parent).getLayout()
                : parent instanceof Panel
                ? ((Panel) parent).getLayout()
                : null;
    }


    /**
     * Turns root-relative percentage insets into parent-relative ones: each edge becomes a point
     * in root space, is mapped into the parent with localToWidget, and is divided by the parent's
     * size. Right and bottom count from the far edge, hence 100 minus. Example: root 200 wide,
     * parent 100 wide starting at root x 50, left 50% is root x 100, parent x 50, so 50%.
     */
    protected Insets absToLocal(Insets insets, Widget parent, Widget root) {
        float t, r, b, l;
        root.localToWidget(parent, 0, root.height() / 100f * insets.top(), _tmpPoint);
        t = _tmpPoint.y() / parent.height() * 100f;
        root.localToWidget(parent, root.width() - root.width() / 100f * insets.right(), 0, _tmpPoint);
        r = 100f - _tmpPoint.x() / parent.width() * 100f;
        root.localToWidget(parent, 0, root.height() - root.height() / 100f * insets.bottom(), _tmpPoint);
        b = 100f - _tmpPoint.y() / parent.height() * 100f;
        root.localToWidget(parent, root.width() / 100f * insets.left(), 0, _tmpPoint);
        l = _tmpPoint.x() / parent.width() * 100f;
        return new Insets(t, r, b, l);
    }


    /**
     * Inverse of absToLocal: maps points from the parent into the root and divides by the root's
     * size.
     */
    protected Insets localToAbs(Insets insets, Widget parent, Widget root) {
        float t, r, b, l;
        parent.localToWidget(root, 0, parent.height() / 100f * insets.top(), _tmpPoint);
        t = _tmpPoint.y() / root.height() * 100f;
        parent.localToWidget(root, parent.width() - parent.width() / 100f * insets.right(), 0, _tmpPoint);
        r = 100f - _tmpPoint.x() / root.width() * 100f;
        parent.localToWidget(root, 0, parent.height() - parent.height() / 100f * insets.bottom(), _tmpPoint);
        b = 100f - _tmpPoint.y() / root.height() * 100f;
        parent.localToWidget(root, parent.width() / 100f * insets.left(), 0, _tmpPoint);
        l = _tmpPoint.x() / root.width() * 100f;
        return new Insets(t, r, b, l);
    }


    /**
     * Reads the widget's current anchors; an anchor that is absent or has no value counts as 0.
     */
    protected Insets getDefaultInsets() {
        UnitValue t = AnchorLayout.getTopAnchor(getWidget());
        UnitValue r = AnchorLayout.getRightAnchor(getWidget());
        UnitValue b = AnchorLayout.getBottomAnchor(getWidget());
        UnitValue l = AnchorLayout.getLeftAnchor(getWidget());
        return new Insets(
                t != null && t.getValue() != null ? t.getValue() : 0,
                r != null && r.getValue() != null ? r.getValue() : 0,
                b != null && b.getValue() != null ? b.getValue() : 0,
                l != null && l.getValue() != null ? l.getValue() : 0);
    }


    protected void apply(IPoint2D a) {
        Insets from = from();
        Insets to = to();

        // Only the start insets are converted, into the space of the end insets; with no root, or
        // with equal flags, both are used as given.
        if (_root != null && toAbs != fromAbs) {
            // The conversion is redone on every frame from the current positions of parent and
            // root.
            from = fromAbs
                    ? absToLocal(from, _parent, _root)
                    : localToAbs(from, _parent, _root);
        }

        // Vertical edges follow a.y and horizontal edges a.x, so interpY shapes top and bottom.
        // Example: top from 0 to 40 at a.y 0.25 gives 10.
        float t = from.top() + (to.top() - from.top()) * a.y();
        float r = from.right() + (to.right() - from.right()) * a.x();
        float b = from.bottom() + (to.bottom() - from.bottom()) * a.y();
        float l = from.left() + (to.left() - from.left()) * a.x();

        AnchorLayout.setAnchors(getWidget(), t, r, b, l);
    }


    /**
     * Writes the insets straight to the anchors, with no interpolation.
     */
    protected void apply(Insets insets) {
        AnchorLayout.setAnchors(getWidget(), insets.top(), insets.right(), insets.bottom(), insets.left());
    }


    @Override
    public TweenAnimation copy() {
        return new TweenAnchorOrientable().setProto(this);
    }


    /**
     * Copies only configured fields; the underscored insets, parent and root are rebuilt by
     * onInit. Insets objects are shared by reference with the prototype.
     */
    protected TweenAnchorOrientable setProto(TweenAnchorOrientable tween) {
        super.setProto(tween);
        setFromAbs(tween.isFromAbs());
        setToAbs(tween.isToAbs());
        setFromL(tween.getFromL());
        setFromP(tween.getFromP());
        setToL(tween.getToL());
        setToP(tween.getToP());
        setInterpX(tween.getInterpX());
        setInterpY(tween.getInterpY());
        return this;
    }


    /**
     * Read on every call; any orientation other than LANDSCAPE selects the portrait set.
     */
    protected Insets from() {
        return Stage.orientation() == Orientation.LANDSCAPE ? _fromL : _fromP;
    }


    protected Insets to() {
        return Stage.orientation() == Orientation.LANDSCAPE ? _toL : _toP;
    }


    public Insets getFromL() {
        return fromL;
    }


    public TweenAnchorOrientable setFromL(Insets fromL) {
        this.fromL = fromL;
        return this;
    }


    public Insets getFromP() {
        return fromP;
    }


    public TweenAnchorOrientable setFromP(Insets fromP) {
        this.fromP = fromP;
        return this;
    }


    public Insets getToL() {
        return toL;
    }


    public TweenAnchorOrientable setToL(Insets toL) {
        this.toL = toL;
        return this;
    }


    public Insets getToP() {
        return toP;
    }


    public TweenAnchorOrientable setToP(Insets toP) {
        this.toP = toP;
        return this;
    }


    public boolean isFromAbs() {
        return fromAbs;
    }


    public TweenAnchorOrientable setFromAbs(boolean fromAbs) {
        this.fromAbs = fromAbs;
        return this;
    }


    public boolean isToAbs() {
        return toAbs;
    }


    public TweenAnchorOrientable setToAbs(boolean toAbs) {
        this.toAbs = toAbs;
        return this;
    }


    public Interpolator getInterpX() {
        return interpX;
    }


    public TweenAnchorOrientable setInterpX(Interpolator interpX) {
        this.interpX = interpX;
        return this;
    }


    public Interpolator getInterpY() {
        return interpY;
    }


    public TweenAnchorOrientable setInterpY(Interpolator interpY) {
        this.interpY = interpY;
        return this;
    }


    /**
     * Config keys read by setup; "from" and "to" fill both orientations at once.
     */
    public interface CFG extends TweenAnimation.Interped.CFG {
        String FROM_L = "from.l";
        String FROM_P = "from.p";
        String FROM = "from";

        String TO_L = "to.l";
        String TO_P = "to.p";
        String TO = "to";

        String FROM_ABS = "from-abs";
        String TO_ABS = "to-abs";

        String INTERP_X = "interpolator.x";
        String INTERP_Y = "interpolator.y";
    }

}
