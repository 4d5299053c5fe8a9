/*
 * Gives the illusion of a widget sliding in or out along a direction by moving its translation and
 * clipping it. onInit records the current translation, measures bounds, computes start and end
 * offsets and starts listening for size changes. Each onApply then interpolates between those
 * offsets and moves the clip the opposite way, so the clip window stays put while the content
 * slides. onFinish stops listening and clears the clip only when clip reset is enabled.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.PaintDebug;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * Makes an illusion of showing or hiding object in specified direction using clip.<br/>
 * <p>
 * Further instance transformations after tween is possible only if
 * {@link TweenSlide#setResetClip(boolean)} is specified in config.
 * </p>
 * <p>
 * XML sample:<br>
 * <code><br>
 * {label: 'slideDown', content: [
 *      {label: 'anim.slide', dur: 0.3, ease: 'expooot', dir: 'down', id: 'slide'}
 * ]}
 * </code>
 * </p>
 */
public class TweenSlide extends TweenAnimation.One {

    public interface CFG extends TweenAnimation.One.CFG {

        String DIR = "dir";
        String MODE = "mode";
        String CLIP_RESET = "clip.reset";
    }

    public static enum Mode {SHOW, HIDE}

    private Dir dir = Dir.S;
    private Mode mode = Mode.HIDE;

    private boolean resetClip = false;

    /**
     * Translation in effect when onInit ran; onApply uses it as the reference point for the clip.
     */
    private float ox, oy;
    private float startTx, endTx, startTy, endTy;
    /**
     * Clip bounds: the widget's potential graphic bounds, enlarged to at least the widget size.
     */
    private Bounds gb;
    private float width = 0;
    private float height = 0;

    /**
     * Clip rectangle last passed to setClip, kept so the debug painter can draw it.
     */
    private float cx, cy, cw, ch;

    @Override
    public TweenSlide copy() {
        return new TweenSlide().setProto(this);
    }

    /**
     * Copies only the configured mode, direction and clip-reset flag, since all offsets and bounds
     * are recomputed in onInit.
     */
    protected <T extends TweenSlide> T setProto(TweenSlide proto) {
        super.setProto(proto);
        setMode(proto.getMode());
        setDir(proto.getDir());
        setResetClip(proto.isResetClip());
        return (T) this;
    }

    /**
     * An unparsable direction falls back to Dir.S, and the current mode is passed as the fallback
     * for an unrecognized mode value.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.DIR)) {
            setDir(Dir.parse(cfg.getString(CFG.DIR), Dir.S));
        }
        if (cfg.contains(CFG.MODE)) {
            setMode(JMM.enumVal(cfg.getValue(CFG.MODE), Mode.class, mode));
        }
        if (cfg.contains(CFG.CLIP_RESET)) {
            setResetClip(cfg.getBoolean(CFG.CLIP_RESET));
        }
    }

    public boolean isResetClip() {
        return resetClip;
    }

    public void setResetClip(boolean resetClip) {
        this.resetClip = resetClip;
    }

    public Dir getDir() {
        return dir;
    }

    public void setDir(Dir dir) {
        this.dir = dir;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    protected boolean isShow() {
        return mode == Mode.SHOW;
    }

    @Override
    protected void onInit(Animation.One anim, float duration) {
        updateBounds();
        getWidget().sizeProperty().addListener(widgetSizeListener);
        oy = transform().ty();
        ox = transform().tx();

        endTx = startTx = ox;
        endTy = startTy = oy;

        // Example with dir down and height 100: diffY is -100, so SHOW starts 100 above the origin
        // and ends there, while HIDE starts at the origin and ends 100 below it.
        float diffY = dir.hasDown() ? -height : (dir.hasUp() ? height : 0);
        float diffX = dir.hasRight() ? -width : (dir.hasLeft() ? width : 0);

        if (isShow()) {
            startTx += diffX;
            startTy += diffY;
        } else {
            endTx -= diffX;
            endTy -= diffY;
        }
    }

    /**
     * Called from onInit and from the size listener, so width, height and clip bounds follow
     * resizes during the tween.
     */
    private void updateBounds() {
        widget = getWidget();
        gb = widget.getGraphicBounds(Widget.GBType.POTENTIAL);
        width = widget.width();
        height = widget.height();
        gb.setSize(
                Math.max(gb.width(), width),
                Math.max(gb.height(), height)
        );
    }

    @Override
    protected void onApply(float value) {
        float x = startTx + (endTx - startTx) * value;
        float y = startTy + (endTy - startTy) * value;
        // Shifting the clip by ox - x cancels the current displacement: when x is ox + 30, cx is
        // gb.minX() - 30.
        cx = ox - x + gb.minX();
        cy = oy - y + gb.minY();
        cw = (float) gb.width();
        ch = (float) gb.height();
        transform().setTranslation(x, y);
        getWidget().setClip(cx, cy, cw, ch);
    }

    /**
     * Without clip reset the last clip stays on the widget after the tween ends.
     */
    @Override
    protected void onFinish(Animation.One anim, float duration) {
        Widget w = getWidget();
        w.sizeProperty().removeListener(widgetSizeListener);
        if (isResetClip()) {
            w.setClip(null);
        }
    }

    /**
     * Debug painter that draws a cross over the stored clip rectangle.
     */
    class PD extends PaintDebug{
        @Override
        public void paint(G2D g, Widget w) {
            super.paint(g, w);
            MarkerPainter.cross(g, cx, cy, cw, ch, 0xff00ff00, 2f);
        }
    }

/**
 * Re-measures bounds on each size change while the tween runs; it is removed in onFinish.
 */
InvalidationListener widgetSizeListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable value) {
            updateBounds();
        }
    };

    @Override
    protected float multiplier() {
        return 0;
    }
}
