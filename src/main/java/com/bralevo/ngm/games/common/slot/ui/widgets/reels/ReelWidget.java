/*
 * Draws a vertical slot reel and drives its spin and stop as chains of Animation steps built from
 * the rotation config. spin() stores a sequence that tilts, waits, fires START and starts the
 * animator's spin; stop() stores a sequence that waits, takes over from the spin, lands on the
 * stop index, rolls back and fires STOP. State holds the action, direction and speed shared with
 * the animator, and Painter turns its index and offsetY into symbol draws. Replacements and hidden
 * positions are overlays that Painter applies while drawing.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.collections.Loop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.Image;

public class ReelWidget extends AbstractReel {

    /**
     * Fractional part of a symbol height, kept by setShift; Painter.reset() turns it into the
     * resting offset and getTimeToStop adds it to the travel distance.
     */
    protected float shift;

    protected Animation spinAnimation = new Animation.Noop();
    protected Animation stopAnimation = new Animation.Noop();
    protected Animation rollAnimation = new Animation.Noop();

    protected int visibles = 3;

    protected State state = new State();
    protected Painter painter = new Painter();
    protected ReelAnimator animator = new ReelAnimator(this);

    /**
     * Positions relative to the painter index, where 0 is the top visible row and -1 the row above
     * it; duplicates are never added.
     */
    protected List<Integer> hidden = new ArrayList<>();

    //replacements
    private int[] replacedSymbols = new int[visibles];

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        Integer reelHeight = node.getInt("height");
        // A node without "height" falls back to the game's configured display height.
        setVisibleCount(reelHeight == null ? SlotGame.config().getDisplayHeight() : reelHeight);
    }

    @Override
    public void spin(Dir dir, int reelIndex, int delayToStart) {
        super.spin(dir, reelIndex, delayToStart);
        // isSpinning() is true from here on, including during the start tilt, so replaceSymbol is
        // refused from this point.
        state.setAction(Action.START_TILT);
        state.setDir(dir);
        state.setSpeed(getRotationConfig().getSpeed());

        Animation.Sequence spinAnim = new Animation.Sequence();
        // The tilt is staggered by reel: with a 50 ms tilt delay, reel 2 waits 100 ms before
        // rolling back.
        if (getRotationConfig().getStartTiltDuration() > 0) {
            //start tilt
            spinAnim.add(new Animation.Delay(getRotationConfig().getStartTiltDelay() * reelIndex));
            spinAnim.add(animator.rollback(getRotationConfig().getStartTiltSize(), getRotationConfig().getStartTiltDuration()));
        }

        if (delayToStart > 0) {
            spinAnim.add(new Animation.Delay(delayToStart));
        }
        // START fires only after the tilt and start delay; stop() checks for SPIN_START to learn
        // whether it still has to fire it.
        spinAnim.add(startEvent());
        spinAnim.add(animator.spin());

        spinAnimation = spinAnim;
        spinAnim.start();
    }

    public void clearReplacements() {
        Arrays.fill(replacedSymbols, -1);
        painter.incut.replaceFrom = -1;
    }

    @Override
    public void replaceSymbol(int position, int symbolId) {
        if (isSpinning()) {
            return;
        }
        if (position < 0 || position >= getVisibleCount()) {
            return;
        }
        // Replacements are anchored to the current index, so position 0 maps to that index in
        // Incut.apply.
        painter.incut.replaceFrom = painter.getIndex();
        replacedSymbols[position] = symbolId;
    }

    @Override
    public void stop(final int stopIndex, int delayToStop, boolean anticipation) {
        // Estimated time to travel from spinning to the stop symbol; the sequence waits that much
        // less so the landing lines up with delayToStop.
        float acceleratedTime = getTimeToStop(anticipation);

        Animation.Sequence stopAnim = new Animation.Sequence();
        if (anticipation) {
            // Acceleration time is what remains of the anticipation window after the stopping
            // travel, clamped to 0 and to the acceleration limit.
            float ttime = Math.max(0, Math.min(getRotationConfig().getAnticipationTime() - acceleratedTime, getRotationConfig().getAnticipationAccDuration()));
            // Anticipation starts anticipationTime before delayToStop, and the Group lasts
            // anticipationTime - acceleratedTime, so the stopping travel also ends near
            // delayToStop.
            stopAnim.addDelay(delayToStop - getRotationConfig().getAnticipationTime());
            stopAnim.add(new Animation.Group(
                    animator.speedChange(
                            state.getSpeed() * getRotationConfig().getAnticipationStartSpeed(),
                            state.getSpeed() * getRotationConfig().getAnticipationEndSpeed(),
                            ttime
                    ),
                    new Animation.Delay(getRotationConfig().getAnticipationTime() - acceleratedTime)
            ));
        } else {
            // A negative value here, when delayToStop is shorter than the travel, is passed on to
            // addDelay as is.
            stopAnim.addDelay(delayToStop - acceleratedTime);
        }

        // The first action takes over from the spin and fires START if stop came before the spin
        // sequence reached it; applySequence runs only after landing, and the painter is reset to
        // stopIndex before STOP so listeners see the final index.
        stopAnim
                .add(new Animation.Action() {
                    @Override
                    public void run() {
                        spinAnimation.stop();
                        if (state.getAction() != ReelWidget.Action.SPIN_START) {
                            startEvent().run();
                        }
                    }
                })
                .add(animator.spinToClearpos())
                .add(animator.spinToSymbol(stopIndex, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()))
                .add(applySequenceEvent())
                .add(afterSpinEvent())
                .add(beforeRollbackEvent())
                .add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()))
                .add(resetPainterEvent(stopIndex))
                .add(stopEvent());

        stopAnimation = stopAnim;
        stopAnim.start();
    }

    /**
     * Unlike spin and stop, a roll does not change the action, so isSpinning() stays unchanged.
     */
    public void roll(float distance, float speed, int duration) {
        (rollAnimation = animator.roll(distance, speed, duration)).start();
    }

    @Override
    public void cancel() {
        // A roll is stopped even when the reel is idle; everything after the check only applies to
        // an active spin.
        rollAnimation.stop();

        if (!isSpinning()) {
            return;
        }
        clearReplacements();
        cancelAnimation();
        canBlur = false;
        // Puts the offset back to the shift without moving the index, so the reel stays where the
        // cancel caught it.
        painter.reset();
        state.setAction(Action.IDLE);
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    protected void cancelAnimation() {
        spinAnimation.stop();
        stopAnimation.stop();
    }

    @Override
    public void setIndex(int index) {
        painter.reset(index);
    }

    public int getIndex() {
        return painter.getIndex();
    }

    @Override
    public boolean isSpinning() {
        // Every action other than IDLE, START_TILT included, counts as spinning.
        return state.getAction() != Action.IDLE;
    }

    public int getVisibleCount() {
        return visibles;
    }

    public void setVisibleCount(int value) {
        if (visibles != value) {
            this.visibles = value;
        }
        // The array is always reallocated and refilled with -1, even when the count is unchanged,
        // so earlier replacements are dropped.
        replacedSymbols = new int[value];
        clearReplacements();
    }

    public float getShift() {
        // Shift is stored for a downward spin; an upward spin reads it negated.
        return state.getDir().isDown() ? shift : -shift;
    }

    public void setShift(float value) {
        // Java's remainder keeps the sign: 2.75 becomes 0.75 and -1.25 becomes -0.25.
        shift = value % 1;
    }

    @Override
    public int getTimeToStop(boolean anticipation) {
        // Distance is the visible rows plus one row above and below, plus shift and end tilt; for
        // example a duration of 100, speed 1, 3 rows, shift 0 and tilt 0.5 give 550, and an
        // anticipation end speed of 0.5 doubles it to 1100.
        float spinTime = ReelAnimator.getDuration() / getRotationConfig().getSpeed() *
                (getVisibleCount() + 2 + getShift() + getRotationConfig().getEndTiltSize());
        return (int) (anticipation ? spinTime / getRotationConfig().getAnticipationEndSpeed() : spinTime);
    }

    @Override
    public void hideSymbol(int position) {
        if (!hidden.contains(position)) {
            hidden.add(Integer.valueOf(position));
        }
    }

    @Override
    public void showSymbol(int position) {
        hidden.remove(Integer.valueOf(position));
    }

    @Override
    public void showAllSymbols() {
        hidden.clear();
    }

    public State getState() {
        return state;
    }

    protected int getSymbolWidth() {
        Slice symbol = getSymbolSlice(0);
        Insets insets = symbol.getInsets();

        // Size without the insets, taken from symbol 0, so all symbols are sized as symbol 0's
        // inner area.
        return (int) (symbol.width() - (insets != null ? insets.width() : 0));
    }

    protected int getSymbolHeight() {
        Slice symbol = getSymbolSlice(0);
        Insets insets = symbol.getInsets();

        return (int) (symbol.height() - (insets != null ? insets.height() : 0));
    }

    protected Animation.Action startEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                canBlur = true;
                state.setAction(ReelWidget.Action.SPIN_START);
                fireEvent(AnimationEvent.Type.START.getInstance());
            }
        };
    }

    protected Animation.Action stopEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                state.setAction(ReelWidget.Action.IDLE);
                fireEvent(AnimationEvent.Type.STOP.getInstance());
            }
        };
    }

    protected Animation.Action beforeRollbackEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                canBlur = false;
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };
    }
    protected Animation.Action afterSpinEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                fireEvent(new AfterReelSpinEvent(ReelWidget.this));
            }
        };
    }

    protected Animation.Action applySequenceEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                applySequence();
            }
        };
    }

    protected Animation.Action resetPainterEvent(final int symbol) {
        return new Animation.Action() {
            @Override
            public void run() {
                painter.reset(symbol);
            }
        };
    }

    @Override
    protected void paintSymbols(G2D g) {
        painter.paint(g);
    }

    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() == null) {
            // Computed once from symbol 0 and cached: a 200x150 symbol on 3 rows gives 200 / 450 ≈
            // 0.444.
            setAspectRatio(getSymbolWidth() / (float) (getSymbolHeight() * getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // A width of -1 means unconstrained, so the natural height of the visible rows is used.
        if (width == -1) {
            return getSymbolHeight() * getVisibleCount();
        }
        return width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth(float height) {
        if (height == -1) {
            return getSymbolWidth();
        }
        return height * getAspectRatio();
    }

    public class State {

        protected Action action = Action.IDLE;
        protected Dir dir = Dir.DOWN();
        protected float speed = 1;

        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public Dir getDir() {
            return dir;
        }

        public void setDir(Dir dir) {
            // Only vertical directions are accepted, since the painter rolls along Y.
            if (!dir.isVertical()) {
                throw new IllegalArgumentException("Illegal spinning direction [" + dir + "]");
            }
            this.dir = dir;
        }
    }

    public class Painter {

        protected int index;
        protected float offsetY;
        protected IndexComparator cmp = new IndexComparator();

        protected Incut incut = new Incut();
        protected List<Integer> indexes = new ArrayList<>();
        protected List<Integer> symbolIds = new ArrayList<>();

        public int size() {
            return sequence.size();
        }

        public float getOffsetY() {
            return offsetY;
        }

        /**
         * Whole symbol heights contained in the offset are moved into the index,
         * only the remainder is kept as offset.
         */
        public void setOffsetY(float offsetY) {
            if (this.offsetY == offsetY) {
                return;
            }

            // Whole symbol heights are moved into the index; with h = 100, an offset of 250
            // becomes index - 2 and offset 50, and -250 becomes index + 2 and offset -50, since
            // the cast truncates toward zero.
            int h = getSymbolHeight();
            float abs = Math.abs(offsetY);
            if (abs >= h) {
                int passed = (int) (offsetY / h);
                offsetY -= passed * h;
                setIndex(getIndex() - passed);
            }
            this.offsetY = offsetY;
        }

        public int getIndex() {
            return index;
        }

        private void setIndex(int index) {
            this.index = index;

            // Replacements are dropped once the reel has scrolled at least visibles + 1 rows away
            // from where they were anchored, so they cannot come back on a later pass.
            if (incut.replaceFrom >= 0 && Math.abs(index - incut.replaceFrom) >= getVisibleCount() + 1) {
                clearReplacements();
            }
        }

        public void reset(int stopIndex) {
            setIndex(stopIndex);
            reset();
        }

        public void reset() {
            // Resting position is the shift, and any incut window is closed.
            setOffsetY(shift * getSymbolHeight());
            painter.incut.count = 0;
            painter.incut.offset = 0;
        }

        public void roll(float deltaY) {
            // Downward spin grows the offset and upward shrinks it; setOffsetY then moves the
            // index.
            setOffsetY(getOffsetY() + (state.getDir().isUp() ? -deltaY : deltaY));
        }

        public void roll(float speed, float dt) {
            roll(speed * dt);
        }

        public void paint(G2D g) {
            // Cells are sized from the widget height rather than the symbol height; scale converts
            // the stored offset to screen pixels.
            float mainSmbHeight = height() / getVisibleCount();
            float scale = mainSmbHeight / getSymbolHeight();

            float offset = getOffsetY() * scale;
            int fix = 0;

            // By default one row above and one below the visible ones are drawn: with 3 rows and
            // index 10 that is indices 9 to 13 at positions -1 to 3.
            int i = getIndex() - 1;
            int vs = getVisibleCount() + 2;

            // A positive offset exposes a second row above, so the start moves up one row and
            // offset drops by a cell; fix keeps v + fix equal to the symbol index minus the
            // painter index, which is the position hidden uses.
            if (offset > 0) {
                fix = -1;
                i--;
                vs++;
                offset -= mainSmbHeight;
            } else if (offset < 0) {
                vs++;
            }

            // In ordered mode every symbol is collected first and painted in ascending order, so
            // higher-order symbols overlap their neighbours.
            if (ordered) {
                int pos = -1;

                indexes.clear();
                symbolIds.clear();
                for (int ii = i, vv = i + vs; ii < vv; ii++) {
                    // A null placeholder keeps symbolIds aligned with pos + 1 even for hidden
                    // rows.
                    if (isHidden(pos + fix)) {
                        symbolIds.add(null);
                    } else {
                        symbolIds.add(incut.apply(ii));
                        indexes.add(pos);
                    }
                    pos++;
                }
                // Collections.sort is stable, so symbols of equal order keep their top-to-bottom
                // order.
                Collections.sort(indexes, cmp);


                for (int i1 = 0, l = indexes.size(), ii1; i1 < l; i1++) {
                    ii1 = indexes.get(i1);
                    paintSymbol(g, getSymbolSlice(symbolIds.get(ii1 + 1)), ii1, width(), mainSmbHeight, offset, mainSmbHeight);
                }
            } else {
                for (int ii = i, v = -1, vv = ii + vs; ii < vv; ii++) {
                    if (!isHidden(v + fix)) {
                        paintSymbol(g, getSymbolSlice(incut.apply(ii)), v, width(), mainSmbHeight, offset, mainSmbHeight);
                    }
                    v++;
                }
            }
        }

        protected boolean isHidden(int position) {
            return !hidden.isEmpty() && hidden.contains(position);
        }

        protected void paintSymbol(G2D g, Slice s, int vi, float symRawWidth, float symRawHeight, float offset, float mainSmbHeight) {
            Image img = s.getImage();
            if (!img.isReady()) {
                return;
            }

            // The cell rectangle is grown by the scaled insets so that only the inner area of the
            // slice fills the cell.
            float width = symRawWidth,
                    height = symRawHeight,
                    tx = 0,
                    ty = vi * mainSmbHeight + offset;

            Insets insets = s.getInsets();
            if (!insets.isEmpty()) {
                float scaleW = width / (s.width() - insets.width()),
                        scaleH = symRawHeight / (s.height() - insets.height());

                ty -= insets.top() * scaleH;
                tx -= insets.left() * scaleW;
                width += insets.width() * scaleW;
                height += insets.height() * scaleH;
            }

            // Symbols wholly above or below the widget are not drawn.
            if (ty <= -height || ty > height()) {
                return;
            }

            // Top clipping cuts the same share off the source: with height 100, ty -30 and a
            // 200-pixel image, the source starts at 60 and 140 source rows fill 70 screen pixels.
            if (ty < 0) {
                // clipped at the top
                float sy = img.height() * ty / height;
                float sw = img.width();
                float sh = img.height() + sy;
                float dh = height + ty;

                if (dh > 0 && sh > 0) {
                    g.drawImage(img, tx, 0, width, dh, 0, -sy, sw, sh);
                }
            } else {
                float bottom = ty + height;
                // Bottom clipping keeps the top part of the image in proportion to the visible
                // part of the cell.
                if (bottom > height()) {
                    // clipped at the bottom
                    float overlap = bottom - height();
                    float sw = img.width();
                    float sh = img.height() - img.height() * overlap / height;
                    float dh = height - overlap;

                    if (dh > 0 && sh > 0) {
                        g.drawImage(img, tx, ty, width, dh, 0, 0, sw, sh);
                    }
                } else if (symRawHeight > 0) {
                    g.drawImage(img, tx, ty, width, height, 0, 0, img.width(), img.height());
                }
            }
        }

        public class IndexComparator implements Comparator<Integer> {

            @Override
            public int compare(Integer o1, Integer o2) {
                int order1 = symbols.get(symbolIds.get(o1 + 1)).getOrder();
                int order2 = symbols.get(symbolIds.get(o2 + 1)).getOrder();
                // Symbols are compared by the order of their ids in symbols, read through
                // symbolIds at pos + 1.
                return order1 < order2 ? -1 : (order1 == order2 ? 0 : 1);
            }
        }

        public class Incut {

            protected int count;
            protected int offset;
            protected int from;

            protected int replaceFrom = -1;

            protected int apply(int index) {
                // The incut window is checked first: indices from "from" to from + count - 1 read
                // newSequence, or sequence when newSequence is null, shifted by offset.
                if (count > 0 && index >= from && index < from + count) {
                    return Loop.get(index + offset, newSequence != null ? newSequence : sequence);
                }

                // Then replacements: an index inside the replaced window uses its replacement
                // unless that slot still holds -1.
                if (replaceFrom >= 0
                        && index >= replaceFrom
                        && index < replaceFrom + getVisibleCount()
                        && replacedSymbols[index - replaceFrom] >= 0) {
                    return replacedSymbols[index - replaceFrom];
                }

                return Loop.get(index, sequence);
            }
        }
    }

    enum Action {
        IDLE, START_TILT, SPIN_STOP, SPIN_START
    }
}
