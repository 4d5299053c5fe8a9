/*
 * Drives one slot reel: spin, stop, quick stop and roll are built as animation sequences whose
 * steps move the Painter through ReelAnimator and, as each step is reached, switch state, blur and
 * fire events, so listeners see START before STOP. The Painter keeps the reel position as a
 * whole-row index plus a pixel offset and paints the rows around it. For each row it asks its
 * Incut which symbol id to show, and Incut tries four sources in priority order: an inserted
 * window, per-position replacements, a fake spin strip for rows that scroll in after the spin
 * begins, and the reel's own sequence. State, shift, direction, replacements and hidden positions
 * are shared between the widget and the Painter.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.core.utils.DrawUtils;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.collections.Loop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import playn.core.Image;

import static com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget.State.*;

/**
 * Reel widget that spins, stops and paints a strip of symbols
 *
 */
public class ReelWidget extends AbstractReel {

    /**
     * IDLE is the only state isSpinning treats as at rest, so START_TILT, END_TILT, SPIN and ROLL
     * all count as spinning.
     */
    public enum State {IDLE, START_TILT, END_TILT, SPIN, ROLL}

    /**
     * setShift keeps it strictly between -1 and 1, and getShift gives it the sign of the
     * direction.
     */
    protected float shift; // shift as a fraction of symbol height

    /**
     * Fake strip copied from fakeSequence at spin start; applySequence sets it to null, which
     * switches off its use in Incut.
     */
    protected List<Integer> spinSequence;
    /**
     * Noop placeholders let cancelAnimation call stop on all three before any real animation
     * exists.
     */
    protected Animation spinAnimation = new Animation.Noop();
    protected Animation stopAnimation = new Animation.Noop();
    protected Animation rollAnimation = new Animation.Noop();

    protected ObjectProperty<State> state = new ObjectProperty<>(IDLE);
    protected Dir dir = Dir.DOWN();
    protected float speed = 1;

    protected int visibles = 3;

    protected Painter painter = new Painter();

    protected ReelAnimator animator = new ReelAnimator(this);

    /**
     * Positions relative to the painter index whose symbols are skipped when painting; 0 is the
     * row at the index, and duplicates are never added.
     */
    protected List<Integer> hidden = new ArrayList();

    /**
     * Symbol ids replacing visible positions counted from Incut.replaceFrom; -1 marks a position
     * with no replacement, and setVisibleCount resizes the array.
     */
    private int[] replacedSymbols = new int[visibles];

    public ReelWidget() {
    }

    @Override
    public void setup(JMObject<JMNode> source) {
        super.setup(source);
        // Falls back to the game's display height when the source gives no height.
        Integer height = source.getInt("height");
        setVisibleCount(height == null ? SlotGame.config().getDisplayHeight() : height);
    }

    @Override
    public void spin(Dir dir, int delay, int startDelay) {
        super.spin(dir, delay, startDelay);
        prepareSpinSequence();

        // START_TILT is set at once, before any step runs, so isSpinning is true through the start
        // tilt and stop can tell that the SPIN steps have not been reached yet.
        setState(START_TILT);
        setDir(dir);
        setSpeed(getRotationConfig().getSpeed());

        ImpatientSequence sequence = new ImpatientSequence();
        // The tilt delay is multiplied by delay, so reels given larger delay values start their
        // backward tilt later; with tilt size 0 no tilt steps are added.
        if (getRotationConfig().getStartTiltSize() > 0) {
            sequence.add(new Animation.Delay(getRotationConfig().getStartTiltDelay() * delay));
            sequence.add(animator.rollback(getRotationConfig().getStartTiltSize(), getRotationConfig().getStartTiltDuration()));
        }
        if (startDelay > 0) {
            sequence.add(new Animation.Delay(startDelay));
        }
        // Blur, SPIN state and the START event run only after the tilt and the start delay are
        // done, followed by the ongoing spin.
        sequence.add(blurAction(true));
        sequence.add(stateAction(SPIN));
        sequence.add(fireEventAction(AnimationEvent.Type.START.getInstance()));
        sequence.add(animator.spin());

        spinAnimation = sequence;
        spinAnimation.start(getAnimator());
    }

    @Override
    public void stop(int index, int startDelay, boolean anticipation) {
        stop(index, startDelay, anticipation ? getRotationConfig().getAnticipationTime() : 0);
    }

    @Override
    public void stop(int index, int startDelay, int anticipationTime) {
        float timeToStop = getTimeToStop(anticipationTime > 0);

        Animation.Sequence sequence = new Animation.Sequence();
        if (anticipationTime > 0) {
            // Example: anticipationTime 2000 and timeToStop 500 give 1500; with an acceleration
            // duration of 800 the speed change lasts 800, and it is clamped to 0 if this delay is
            // negative.
            final float delayBeforeLastStop = anticipationTime - timeToStop; // delay before last symbols stop
            float duration = Math.max(0, Math.min(delayBeforeLastStop, getRotationConfig().getAnticipationAccDuration()));
            // The lead-in ends anticipationTime before startDelay, never below zero.
            sequence.addDelay(Math.max(0, startDelay - anticipationTime));
            sequence.add(new Animation.Group(
                    animator.speedChange(getSpeed() * getRotationConfig().getAnticipationStartSpeed(), getSpeed() * getRotationConfig().getAnticipationEndSpeed(), duration),
                    new Animation.Delay(delayBeforeLastStop)
            ));
        } else {
            // Without anticipation the stopping motion, which takes about timeToStop, starts that
            // much before startDelay; e.g. startDelay 700 and timeToStop 500 wait 200.
            sequence.addDelay(Math.max(0, startDelay - timeToStop));
        }
        sequence.add(new Animation.Action() {
            @Override
            public void run() {
                spinAnimation.stop();
                // If the stop arrives while the start tilt is still running, the blur, SPIN state
                // and START event that the stopped spin sequence would have produced are done
                // here, so START still precedes STOP.
                if (ReelWidget.this.getState() == START_TILT) {
                    setCanBlur(true);
                    ReelWidget.this.setState(SPIN);
                    fireEvent(AnimationEvent.Type.START.getInstance());
                }
            }
        });
        // The reel reaches index before applySequence runs and clears spinSequence; END_TILT is
        // set only after landing, followed by the rollback and the painter reset to index.
        sequence.add(animator.spinToClearpos());
        sequence.add(animator.spinToSymbol(index, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()));

        sequence.add(applySequenceAction());
        sequence.add(blurAction(false));
        sequence.add(stateAction(END_TILT));
        sequence.add(fireEventAction(ReelRollBackEvent.getInstance()));
        sequence.add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()));
        sequence.add(resetPainterAction(index));
        sequence.add(stateAction(IDLE));
        sequence.add(fireEventAction(AnimationEvent.Type.STOP.getInstance()));

        // A stop already in progress is stopped before being replaced, so calling stop again
        // restarts the stopping.
        stopAnimation.stop();
        stopAnimation = sequence;
        stopAnimation.start(getAnimator());
    }

    public void roll(float offset, float duration, int symbolId) {
        // Rolling is refused in any non-IDLE state; ROLL itself counts as spinning, so a second
        // roll is ignored until the first ends.
        if (isSpinning()) {
            return;
        }

        rollAnimation = new Animation.Sequence(
                stateAction(ROLL),
                animator.roll(offset, duration, symbolId),
                stateAction(IDLE)
        );
        rollAnimation.start(getAnimator());
    }

    @Override
    public void cancel() {
        // Nothing happens at rest, so no extra STOP event is fired.
        if (isSpinning() == false) {
            return;
        }
        // Stops all three animations, drops replacements and blur, and resets the painter offset
        // at its current index, leaving the reel where it is.
        cancelAnimation();
        clearReplacements();
        setCanBlur(false);
        painter.reset();
        setState(IDLE);
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    @Override
    public void quickStop(int index) {
        // isForceEndTilt picks an animated landing with end tilt; otherwise the reel jumps
        // straight to its result.
        if (getRotationConfig().isForceEndTilt()) {
            stopWithTilt(index);
        } else {
            forceStop(index);
        }
    }

    protected void stopWithTilt(int index) {
        if (!isSpinning()) {
            return;
        }
        // A repeated quick stop is ignored; unlike stop, END_TILT is set before the landing, so
        // later calls also return here.
        if (getState() == END_TILT) {
            return;
        }
        // Same compensation as in stop: START is fired if the spin steps were never reached.
        if (getState() == START_TILT) {
            setCanBlur(true);
            fireEvent(AnimationEvent.Type.START.getInstance());
        }

        setState(END_TILT);

        cancelAnimation();

        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(animator.spinToClearpos());
        sequence.add(animator.spinToSymbol(index, getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltSpeed()));

        sequence.add(applySequenceAction());
        sequence.add(blurAction(false));
        // Fires ReelQuickStopEvent where stop fires ReelRollBackEvent, and has no separate
        // END_TILT step.
        sequence.add(fireEventAction(ReelQuickStopEvent.getInstance()));
        sequence.add(animator.rollback(getRotationConfig().getEndTiltSize(), getRotationConfig().getEndTiltDuration()));
        sequence.add(resetPainterAction(index));
        sequence.add(stateAction(IDLE));
        sequence.add(fireEventAction(AnimationEvent.Type.STOP.getInstance()));

        stopAnimation = sequence;
        stopAnimation.start(getAnimator());
    }

    protected void forceStop(int index) {
        // The target sequence is applied before the cancel with the index.
        applySequence();
        cancel(index);
    }

    protected void cancelAnimation() {
        rollAnimation.stop();
        spinAnimation.stop();
        stopAnimation.stop();
    }

    @Override
    public void replaceSymbol(int pos, int id) {
        // Positions outside the visible window are ignored. Example: painter index 10 and
        // replaceSymbol(1, 7) set replaceFrom to 10, so Incut.apply(11) returns 7. Each call moves
        // replaceFrom to the current index.
        if (pos >= 0 && pos < getVisibleCount()) {
            painter.incut.replaceFrom = painter.getIndex();
            replacedSymbols[pos] = id;
        }
    }

    public void clearReplacements() {
        Arrays.fill(replacedSymbols, -1);
        painter.incut.replaceFrom = -1;
    }

    @Override
    public void hideSymbol(int index) {
        if (!hidden.contains(index)) {
            hidden.add(index);
        }
    }

    @Override
    public void showSymbol(int index) {
        // The cast selects remove(Object), which removes the value rather than the element at that
        // list position.
        hidden.remove((Integer) index);
    }

    @Override
    public void showAllSymbols() {
        hidden.clear();
    }

    @Override
    public void setIndex(int value) {
        painter.reset(value);
    }

    public int getIndex() {
        return painter.getIndex();
    }

    @Override
    public boolean isSpinning() {
        return getState() != IDLE;
    }

    @Override
    public int getVisibleCount() {
        return visibles;
    }

    @Override
    public void setVisibleCount(final int value) {
        if (visibles != value) {
            visibles = value;
        }
        // The array is reallocated and cleared even when the count is unchanged.
        replacedSymbols = new int[value];
        clearReplacements();
    }

    public float getShift() {
        // Example: shift 0.25 reads 0.25 moving down and -0.25 moving up.
        return getDir().isDown() ? shift : -shift;
    }

    public void setShift(float value) {
        // Drops whole symbols: 2.25 becomes 0.25; Java's remainder keeps the sign, so -1.25
        // becomes -0.25.
        shift = value % 1;
    }

    protected void prepareSpinSequence() {
        spinSequence = fakeSequence;
        if (spinSequence != null) {
            // fakeFrom records the index at spin start, so Incut leaves the rows on screen at that
            // moment unchanged and uses the fake strip only for rows scrolling in beyond them.
            painter.incut.fakeFrom = painter.index;
        }
    }

    @Override
    public void applySequence() {
        super.applySequence();
        spinSequence = null;
    }

    @Override
    public int getTimeToStop(boolean anticipation, boolean endTilt) {
        final ReelsRotationConfig rcfg = getRotationConfig();
        // Time to pass the visible rows plus two and the shift at rotation speed. Example:
        // duration 100, speed 2, three visible rows and shift 0 give 100/2*5 = 250; anticipation
        // end speed 0.5 makes it 500; end tilt size 0.3 at tilt speed 1 adds 30, giving 530,
        // truncated to int.
        float durationTime = ReelAnimator.getDuration() / rcfg.getSpeed() * (getVisibleCount() + 2 + getShift());

        if (anticipation) {
            durationTime /= rcfg.getAnticipationEndSpeed();
        }
        if (endTilt && rcfg.getEndTiltSize() > 0) {
            durationTime += ReelAnimator.getDuration() / rcfg.getEndTiltSpeed() * rcfg.getEndTiltSize();
        }

        return (int) durationTime;
    }

    protected int getSymbolWidth() {
        // Size of the first symbol's slice less its insets, so padding around the image is not
        // counted.
        Slice s = getSymbolSlice(0);
        Insets i = s.getInsets();
        return (int) (s.width() - (i != null ? i.width() : 0));
    }

    protected int getSymbolHeight() {
        Slice s = getSymbolSlice(0);
        Insets i = s.getInsets();
        return (int) (s.height() - (i != null ? i.height() : 0));
    }

    public ObjectProperty<State> getStateProperty() {
        return state;
    }

    public State getState() {
        return state.getValue();
    }

    protected void setState(State value) {
        state.setValue(value);
    }

    public float getSpeed() {
        return speed;
    }

    protected void setSpeed(float value) {
        speed = value;
    }

    public Dir getDir() {
        return dir;
    }

    protected void setDir(Dir value) {
        // Only vertical directions are accepted, since the painter moves along y.
        if (!value.isVertical()) {
            throw new IllegalArgumentException("Illegal spinning direction [" + value + "]");
        }
        dir = value;
    }

    /**
     * Keeps the reel position as a whole-row index plus a pixel offset below one symbol height,
     * and paints the rows around it.
     */
    public class Painter {
        protected List<Integer> indexes;
        protected List<Integer> symbolIds;
        protected IndexComparator cmp = new IndexComparator();
        protected int index;
        protected Incut incut = new Incut();
        protected float offsetY;
        protected List<Integer> oldSymbols = new ArrayList<>();
        protected List<Integer> newSymbols = new ArrayList<>();
        /**
         * Starts at 0, the default of index, and is the point from which the next move is measured
         * when tracking symbols.
         */
        protected int oldIndex = index;

        public Painter() {
            indexes = new ArrayList<Integer>();
            symbolIds = new ArrayList<Integer>();
        }

        public int size() {
            return sequence.size();
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float value) {
            // Unchanged values return early, so no index change or symbol tracking happens.
            if (offsetY == value) {
                return;
            }

            int height = getSymbolHeight();
            // Whole heights move the index against the offset. Example: height 100 and value 250
            // give amount 2, index minus 2, offset 50; value -130 gives amount -1 (truncated
            // toward zero), index plus 1, offset -30.
            if (Math.abs(value) >= height) {
                int amount = (int) (value / height);
                setIndex(getIndex() - amount);
                value -= amount * height;
            }
            offsetY = value;
        }

        public int getIndex() {
            return index;
        }

        protected void setIndex(int value) {
            index = value;
            // Replacements are dropped once the index is visible count plus one or more rows away
            // from replaceFrom; with three visible rows and replaceFrom 10, reaching 14 or 6
            // clears them.
            if (incut.replaceFrom >= 0 && Math.abs(value - incut.replaceFrom) >= getVisibleCount() + 1) {
                clearReplacements();
            }
            if (SlotGame.config().getReelsConfig().isTrackSymbols()) {
                // Snapshots the visible ids before and after the move, then reports the number of
                // rows passed since the previous index.
                oldSymbols.clear();
                oldSymbols.addAll(newSymbols);

                newSymbols.clear();
                for (int i = 0; i < getVisibleCount(); i++) {
                    newSymbols.add(incut.apply(value + i));
                }

                int amount = Math.abs(oldIndex - value);
                trackSymbols(amount);
                oldIndex = value;
            }
        }

        public void reset(int value) {
            setIndex(value);
            reset();
        }

        public void reset() {
            // The offset returns to the shift in pixels, and the inserted window is emptied by
            // zeroing its count and offset.
            setOffsetY(shift * getSymbolHeight());
            painter.incut.count = 0;
            painter.incut.offset = 0;
            clearReplacements();
        }

        public void roll(float value) {
            // Moving up subtracts, so positive values advance the reel in its own direction.
            setOffsetY(getOffsetY() + (getDir().isUp() ? -value : value));
        }

        public void roll(float value, float scale) {
            roll(value * scale);
        }

        /**
         * high level method of symbols slice painting
         */
        public void paint(G2D g) {
            // Symbols are scaled so that visible count rows fill the widget height.
            float slotSize = height() / getVisibleCount();
            float scale = slotSize / getSymbolHeight();
            float offsetY_ = getOffsetY() * scale;
            int symbolCount = getVisibleCount();
            int ofs = 0;
            // Rows from one above the index to one below the window are painted, visible count
            // plus two. A positive offset needs one more row above: the start moves up, the offset
            // drops by a slot, and ofs keeps hidden positions aligned. Example: three visible
            // rows, index 10, offset 20 and slot 100 paint rows 8 to 13 at offset -80, and row 10
            // lands at y 20 as hidden position 0.
            int i = getIndex() - 1;
            int size = symbolCount + 2;
            if (offsetY_ > 0) {
                --i;
                size++;
                --ofs;
                offsetY_ -= slotSize;
            } else if (offsetY_ < 0) {
                size++;
            }

            int n, end;
            // Ordered mode collects all rows first and paints them sorted by symbol order, so
            // higher orders are drawn later, over lower ones.
            if (SlotGame.config().isSymbolsOrdered()) {
                indexes.clear();
                symbolIds.clear();

                n = -1;
                for (end = size + i; i < end; i++, n++) {
                    if (isHidden(n + ofs)) {
                        // Hidden rows keep a null so symbolIds stays aligned with n + 1, while
                        // their n is left out of indexes.
                        symbolIds.add(null);
                    } else {
                        symbolIds.add(incut.apply(i));
                        indexes.add(n);
                    }
                }

                Collections.sort(indexes, cmp);
                n = 0;
                int pos;
                for (end = indexes.size(); n < end; n++) {
                    pos = indexes.get(n);
                    // n starts at -1, hence the + 1 when reading symbolIds.
                    paintSymbol(g, getSymbolSlice(symbolIds.get(pos + 1)), pos, width(), slotSize, offsetY_, slotSize);
                }
            } else {
                n = -1;
                for (end = i + size; i < end; ++i, ++n) {
                    if (isHidden(n + ofs)) {
                        continue;
                    }
                    int symbolId = incut.apply(i);
                    Symbol symbol = getSymbols().get(symbolId);
                    Slice slice = getSymbolSlice(symbolId);
                    final CanvasPanel layer = symbol.getLayer(ReelWidget.this);
                    // Symbols with their own layer are drawn into that layer's cache between
                    // prepare and restore instead of onto g.
                    if (layer != null) {
                        layer.prepare(ReelWidget.this);
                        paintSymbol(layer.getCache(), slice, n, width(), slotSize, offsetY_, slotSize);
                        layer.restore();
                    } else {
                        paintSymbol(g, slice, n, width(), slotSize, offsetY_, slotSize);
                    }
                }
            }

        }

        protected void trackSymbols(int amount) {
            // Events are fired only in SPIN, not during tilts, rolls or at rest.
            if (state.getValue() != State.SPIN) return;

            // A move of a whole window or more replaces every row: all old ids are hidden and all
            // new ids shown.
            if (amount >= visibles) {
                for (Integer symbolId : oldSymbols) {
                    fireEvent(new SymbolHiddenEvent(symbolId));
                }
                for (Integer symbolId : newSymbols) {
                    fireEvent(new SymbolShownEvent(symbolId));
                }
            } else {
                int newSymbolsIndex, oldSymbolsIndex;
                for (int i = 0; i < amount; i++) {
                    // Moving down, new rows enter at the top and old rows leave at the bottom;
                    // moving up, the reverse. Example: down by 1 with three rows shows
                    // newSymbols[0] and hides oldSymbols[2].
                    if (dir == Dir.DOWN()) {
                        newSymbolsIndex = amount - 1 - i;
                    } else {
                        newSymbolsIndex = newSymbols.size() - amount + i;
                    }
                    if (dir == Dir.DOWN()) {
                        oldSymbolsIndex = oldSymbols.size() - i - 1;
                    } else {
                        oldSymbolsIndex = i;
                    }

                    if (!SlotGame.config().isCombinedSymbolsSupported()) {
                        fireEvent(new SymbolShownEvent(newSymbols.get(newSymbolsIndex)));
                        fireEvent(new SymbolHiddenEvent(oldSymbols.get(oldSymbolsIndex)));
                    } else {
                        Symbol newSymbol = getSymbols().get(newSymbols.get(newSymbolsIndex));
                        Symbol oldSymbol = getSymbols().get(oldSymbols.get(oldSymbolsIndex));
                        Symbol newNeighborSymbol = getSymbols().get(newSymbols.get(dir == Dir.DOWN() ? newSymbolsIndex + 1 : newSymbolsIndex - 1));
                        Symbol oldNeighborSymbol = getSymbols().get(oldSymbols.get(dir == Dir.DOWN() ? oldSymbolsIndex - 1 : oldSymbolsIndex + 1));
                        // With combined symbols an event fires only if the neighbour has the same
                        // id or a different payout id, so a neighbour with another id but the same
                        // payout id suppresses it.
                        if (newSymbol.getId() == newNeighborSymbol.getId() || newSymbol.getPayoutId() != newNeighborSymbol.getPayoutId())
                            fireEvent(new SymbolShownEvent(newSymbol.getId()));
                        if (oldSymbol.getId() == oldNeighborSymbol.getId() || oldSymbol.getPayoutId() != oldNeighborSymbol.getPayoutId())
                            fireEvent(new SymbolHiddenEvent(oldSymbol.getId()));
                    }
                }
            }
        }

        protected boolean isHidden(int index) {
            // The empty check skips the list search when nothing is hidden.
            return !ReelWidget.this.hidden.isEmpty() && hidden.contains(index);
        }

        /**
         * low level method of symbol slice painting
         */
        protected void paintSymbol(G2D g, Slice slice, int index, float width, float height, float offsetY_, float slotHeight) {

            Image image = slice.getImage();
            if (!image.isReady()) return;

            float y = index * slotHeight + offsetY_;
            final float baseHeight = height;
            float ofsx = 0;
            Insets insets = slice.getInsets();
            // Insets mark padding in the slice; the image is scaled so the inner area fills the
            // slot, then grown and shifted by the scaled padding. Example: slice height 120 with
            // 10 at top and bottom and slot 50 give sy 0.5, drawn height 60, and y moved up by 5.
            if (!insets.isEmpty()) {
                final float extX = slice.width() - insets.width();
                final float sx = width / extX;
                final float extY = slice.height() - insets.height();
                final float sy = height / extY;
                width += insets.width() * sx;
                y -= insets.top() * sy;
                height += insets.height() * sy;
                ofsx -= insets.left() * sx;
            }

            // over top or below bottom edges
            if (y <= -height || y > height()) {
                // Entirely above or below the widget: nothing is drawn.
                return;
            }

            // on top edge
            if (y < 0) {
                // partly visible
                final float srcY = image.height() * y / height;
                // Top clip example: drawn height 100, y -30 and an image 200 high give srcY -60,
                // so the source starts at 60 with height 140 and fills 70 pixels from the top.
                final float srcWidth = image.width();
                final float srcHeight = image.height() + srcY;
                final float dstHeight = height + y;
                if (dstHeight > 0 && srcHeight > 0) {
                    DrawUtils.drawImageSnapToPixel(g, image, ofsx, 0, width, dstHeight, 0, -srcY, srcWidth, srcHeight);
                }
            }
            // on bottom edge
            else if (y + height > height()) {
                // partly visible
                final float outY = y + height - height();
                // outY is the part hanging below the widget; the same fraction is cut from the
                // bottom of the source.
                final float srcWidth = image.width();
                final float srcHeight = image.height() - image.height() * (outY / height);
                final float dstHeight = height - outY;
                if (dstHeight > 0 && srcHeight > 0) {
                    DrawUtils.drawImageSnapToPixel(g, image, ofsx, y, width, dstHeight, 0, 0, srcWidth, srcHeight);
                }
            } else if (baseHeight > 0) {
                // fully visible
                DrawUtils.drawImageSnapToPixel(g, image, ofsx, y, width, height, 0, 0, image.width(), image.height());
            }
        }

        public class Incut {
            protected int replaceFrom = -1;
            protected int from, count, offset, fakeFrom;

            public int apply(int index) {
                // Sources are tried in order: inserted window, replacement, fake strip, then the
                // reel sequence; the inserted window reads newSequence when set, shifted by
                // offset.
                if (count > 0 && index >= from && index < from + count) {
                    return Loop.get(index + offset, newSequence != null ? newSequence : sequence);
                }
                // Replacements apply only to rows within visible count of replaceFrom whose stored
                // id is not -1.
                if (replaceFrom >= 0 && index >= replaceFrom && index < replaceFrom + getVisibleCount() && replacedSymbols[index - replaceFrom] >= 0) {
                    return replacedSymbols[index - replaceFrom];
                }
                // Moving down, rows above fakeFrom - 1 come from the fake strip; moving up, rows
                // below fakeFrom + visibles. The rows painted at spin start, fakeFrom - 1 to
                // fakeFrom + visibles, keep the real sequence.
                if (spinSequence != null && (dir.isDown() ? index < fakeFrom - 1 : index > fakeFrom + visibles)) {
                    return Loop.get(index, spinSequence);
                }
                return Loop.get(index, sequence);
            }
        }

        public class IndexComparator implements Comparator<Integer> {
            @Override
            public int compare(Integer x, Integer y) {
                // Positions are compared by the order of their symbols, ascending; the + 1 matches
                // the -1 start of n in paint.
                int xOrder = symbols.get(symbolIds.get(x + 1)).getOrder();
                int yOrder = symbols.get(symbolIds.get(y + 1)).getOrder();

                return xOrder < yOrder ? -1 : (
                        xOrder == yOrder ? 0 : 1
                );
            }
        }
    }

    /**
     * These builders defer work until the sequence reaches them, keeping state, blur and events in
     * step with the motion.
     */
    protected Animation.Action stateAction(final State state) {
        return new Animation.Action() {
            @Override
            public void run() {
                ReelWidget.this.setState(state);
            }
        };
    }

    protected Animation.Action blurAction(final boolean value) {
        return new Animation.Action() {
            @Override
            public void run() {
                setCanBlur(value);
            }
        };
    }

    protected Animation.Action fireEventAction(final Event event) {
        return new Animation.Action() {
            @Override
            public void run() {
                fireEvent(event);
            }
        };
    }

    protected Animation.Action applySequenceAction() {
        return new Animation.Action() {
            @Override
            public void run() {
                applySequence();
            }
        };
    }

    protected Animation.Action resetPainterAction(final int index) {
        return new Animation.Action() {
            @Override
            public void run() {
                painter.reset(index);
            }
        };
    }

    /**
     * high level method of symbols painting
     */
    @Override
    protected void paintSymbols(G2D g) {
        painter.paint(g);
    }

    @Override
    public Float getAspectRatio() {
        // Computed once from symbol size and visible count, then kept. Example: symbols 200 by 150
        // with three rows give 200 / 450.
        if (super.getAspectRatio() == null) {
            float width = getSymbolWidth();
            float height = getSymbolHeight();
            setAspectRatio(width / (height * getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // -1 means no width constraint, giving the natural height of all visible rows.
        if (width == -1) {
            return getSymbolHeight() * getVisibleCount();
        } else {
            return width / getAspectRatio();
        }
    }

    @Override
    protected float computePrefWidth(float height) {
        // -1 means no height constraint, giving one symbol's width.
        if (height == -1) {
            return getSymbolWidth();
        } else {
            return height * getAspectRatio();
        }
    }

}
