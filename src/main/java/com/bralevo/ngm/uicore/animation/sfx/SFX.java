/*
 * Groups tween effects on a widget; each captures start and end values in onInit, writes the
 * blended value in onApply through value with the elapsed time and end flag, and does nothing or
 * tidies up in onFinish. Translation and scale take the widget's current state for a missing start
 * and the start for a missing end; opacity ends at 1 unless told otherwise.
 */
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Ready-made widget effects built in code: fade, move, scale and slide. Each is a tween
 * ({@link Animation.Interped}): from, to, in (ms), using (or linear/easeIn/...).
 */
public final class SFX {

    /**
     * Not instantiable; only a holder for the effect classes.
     */
    private SFX() {
    }

    /** Fades a widget's opacity; without a from value it starts at the widget's opacity. */
    public static class Alpha extends Animation.Interped<Alpha> {
        protected final Widget widget;
        /**
         * Boxed so that null can mean no start was given.
         */
        protected Float from;
        protected float to = 1;
        /**
         * Resolved start, fixed in onInit and used on every apply.
         */
        private float _from;

        public Alpha(Widget widget) {
            this.widget = widget;
        }

        public Alpha from(float from) {
            this.from = from;
            return this;
        }

        public Alpha to(float to) {
            this.to = to;
            return this;
        }

        @Override
        protected void onInit() {
            // Reads the opacity when onInit runs, not when the effect is built.
            _from = from != null ? from : widget.getOpacity();
        }

        @Override
        protected void onApply(float dt, boolean end) {
            widget.setOpacity(value(_from, to, dt, end));
        }

        @Override
        protected void onFinish() {
        }
    }

    /** Moves a widget's translation; without a from point it starts where the widget is. */
    public static class Translate extends Animation.Interped<Translate> {
        protected final Widget widget;
        protected IPoint2D from;
        protected IPoint2D to;
        private float fromX, fromY, toX, toY;

        public Translate(Widget widget) {
            this.widget = widget;
        }

        public Translate from(IPoint2D from) {
            this.from = from;
            return this;
        }

        public Translate to(IPoint2D to) {
            this.to = to;
            return this;
        }

        @Override
        protected void onInit() {
            Transform2D t = widget.transform();
            fromX = from != null ? from.x() : t.tx();
            fromY = from != null ? from.y() : t.ty();
            // Without a target an axis stays where it started, so the tween then only holds the
            // start position.
            toX = to != null ? to.x() : fromX;
            toY = to != null ? to.y() : fromY;
        }

        @Override
        protected void onApply(float dt, boolean end) {
            // Sets the whole translation on each step, so translation changes made elsewhere
            // during the tween are overwritten.
            widget.transform().setTranslation(value(fromX, toX, dt, end), value(fromY, toY, dt, end));
        }

        @Override
        protected void onFinish() {
        }
    }

    /** Scales a widget about a point given as a position in its box (top-left by default). */
    public static class Scale extends Animation.Interped<Scale> {
        protected final Widget widget;
        protected Pos pos = Pos.TOP_LEFT;
        protected IPoint2D from;
        protected IPoint2D to;
        private float fromX, fromY, toX, toY, px, py;

        public Scale(Widget widget) {
            this.widget = widget;
        }

        public Scale pos(Pos pos) {
            this.pos = pos;
            return this;
        }

        public Scale from(IPoint2D from) {
            this.from = from;
            return this;
        }

        public Scale to(IPoint2D to) {
            this.to = to;
            return this;
        }

        @Override
        protected void onInit() {
            Transform2D t = widget.transform();
            fromX = from != null ? from.x() : t.scaleX();
            fromY = from != null ? from.y() : t.scaleY();
            toX = to != null ? to.x() : fromX;
            toY = to != null ? to.y() : fromY;
            // The pivot is resolved in pixels against the box size once in onInit, so resizing
            // during the tween does not move it.
            px = pos.getHpos().asUnitValue().value(0, widget.width(), Unit.PX);
            py = pos.getVpos().asUnitValue().value(0, widget.height(), Unit.PX);
        }

        @Override
        protected void onApply(float dt, boolean end) {
            widget.transform().scaleTo(value(fromX, toX, dt, end), value(fromY, toY, dt, end), px, py);
        }

        @Override
        protected void onFinish() {
        }
    }

    /**
     * Slides a widget in from above its place (show) or out below it (hide), clipped to the
     * place so that it appears and vanishes at its edge.
     */
    public static class Slide extends Animation.Interped<Slide> {
        protected final Widget widget;
        protected final boolean show;
        /**
         * Place and height captured in onInit; each step computes from these, not from the moving
         * widget.
         */
        private float ox, oy, height;

        public Slide(Widget widget, boolean show) {
            this.widget = widget;
            this.show = show;
        }

        @Override
        protected void onInit() {
            ox = widget.transform().tx();
            oy = widget.transform().ty();
            height = widget.height();
        }

        @Override
        protected void onApply(float dt, boolean end) {
            // Example: oy 100 and height 40: showing runs y from 60 to 100, hiding from 100 to
            // 140.
            float y = show ? value(oy - height, oy, dt, end) : value(oy, oy + height, dt, end);
            widget.transform().setTranslation(ox, y);
            // Offsetting the clip by oy - y keeps it over the original place: showing starts with
            // its top at 40, covering none of the 40-high widget, and ends at 0, covering all;
            // hiding ends at -40, covering none.
            widget.setClip(0, oy - y, widget.width(), height);
        }

        @Override
        protected void onFinish() {
            // Only showing removes the clip; a hidden widget keeps a clip that shows nothing.
            if (show) {
                widget.setClip(null);
            }
        }
    }
}
