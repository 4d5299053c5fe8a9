/*
 * Reel for cascading play: displayed symbols drop out, new ones fall in from the sequence, and
 * winning ones blow up and leave gaps that nextWave refills. displayedSymbols index 0 is the
 * bottom row, while the public position arguments count from the top and pass through
 * adaptPosition. spin starts dropAnimation with a delay, a START event and the animator's
 * drop-out. stop appends steps that apply the pending sequence, take new symbols and append the
 * fall animation plus a STOP event. spinning is set by spin and nextWave and cleared by the STOP
 * action or cancel; applySequence rebuilds the display only while it is false.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration.ReelsAnimationMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Action;
import com.bralevo.ngm.uicore.animation.Animation.Delay;
import com.bralevo.ngm.uicore.animation.Animation.Group;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import playn.core.Image;

/**
 * Works more as a full-featured reelsWidget.
 * Supports individual symbols id setting.
 */
public class CascadeReel extends AbstractReel {

    /**
     * Supplies further symbol ids once reading passes the end of the sequence; getMoreSymbols
     * appends each one to the sequence so later reads index it.
     */
    protected Iterator<Integer> symbolProvider;
    protected boolean spinning;

    protected Sequence dropAnimation;
    protected Animation blowUpAnimation;
    protected Animation fallAnimation;

    protected ReelAnimator animator;
    /**
     * Row count used before setup, which replaces it from "height" or the display height.
     */
    protected int visibleCount = 3;
    protected List<CascadeSymbol> displayedSymbols = new ArrayList<CascadeSymbol>();

    public CascadeReel() {
        // All three fields start as one shared empty Sequence, so cancelAnimation can stop them
        // before any spin has run.
        blowUpAnimation = fallAnimation = dropAnimation = new Sequence();
        this.animator = new CascadeReelAnimator(this);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Runs after super.setup, so setVisibleCount builds the rows from any sequence that
        // reel_id already supplied.
        Integer visibleCount = cfg.getInt("height");
        if (visibleCount == null) {
            visibleCount = SlotGame.config().getDisplayHeight();
        }
        setVisibleCount(visibleCount);
    }

    public void spin() {
        spin(null, 0, 0);
    }

    @Override
    public void spin(Dir dir, final int stopDelay, final int maxBlurIndex) {
        super.spin(dir, stopDelay, maxBlurIndex);

        spinning = true;
        // Start delay is maxBlurIndex times stopDelay, or maxBlurIndex alone in RANDOM mode: e.g.
        // maxBlurIndex 2 and stopDelay 100 give 200, or 2 in RANDOM mode.
        dropAnimation = new Sequence(
                new Delay(maxBlurIndex * (SlotGame.config().getReelsConfig().getAnimationMode() == ReelsAnimationMode.RANDOM ? 1 : stopDelay)),
                startEvent(),
                animator.dropOut(displayedSymbols)
        ) {
            @Override
            public void start() {
                super.start();
                // Forces the ACTIVE state at start so that stop sees the running sequence as
                // active and appends to it instead of replacing it.
                setState(Animation.State.ACTIVE);
            }
        };
        dropAnimation.start();
    }

    public void stop(int stoppingTime) {
        stop(0, stoppingTime, false);
    }

    @Override
    public void stop(int value, final int stopTimeout, boolean tensionOn) {
        // The value and tensionOn arguments are not used. If no drop is running, a fresh sequence
        // is built and started at the end of this method; otherwise the steps join the running
        // one.
        if (!dropAnimation.isActive()) {
            dropAnimation = new Sequence();
        }
        dropAnimation.add(new Delay(stopTimeout));
        dropAnimation.add(new Action() {
            @Override
            public void run() {
                // spinning is still true here, so the overridden applySequence only swaps the list
                // and does not rebuild the rows; getMoreSymbols then fills from the current row
                // count upward.
                applySequence();
                List<CascadeSymbol> newSymbols = getMoreSymbols();
                // Appended while the sequence is already running, so the fall and the STOP event
                // play after this action.
                dropAnimation.add(CascadeReel.this.animator.fallNew(displayedSymbols, newSymbols));
                dropAnimation.add(stopEvent());
            }

        });
        if (!dropAnimation.isActive()) {
            dropAnimation.start();
        }

    }

    public void blowUp(List<Integer> wonPositions) {
        // Null or empty lists are ignored, and no event is fired for them.
        if (wonPositions != null && !wonPositions.isEmpty()) {
            List<Integer> displayedWinPositions = new ArrayList<Integer>(wonPositions.size());
            for (Integer position : wonPositions) {
                displayedWinPositions.add(adaptPosition(position));
            }
            blowUpAnimation = new Group(
                    event(new BlowUpEvent()),
                    animator.blowUp(displayedSymbols, displayedWinPositions)
            );
            blowUpAnimation.start();
            // The sequence is trimmed right away, not when the animation ends, so a following
            // nextWave reads the shortened sequence.
            removeFromSequence(displayedWinPositions);
        }
    }

    public void nextWave() {
        List<CascadeSymbol> newSymbols = getMoreSymbols();
        spinning = true;
        fallAnimation = new Sequence(
                startEvent(),
                animator.fallNew(displayedSymbols, newSymbols),
                stopEvent()
        );
        fallAnimation.start();
    }

    /**
     * Reads ids from the current row count up to visibleCount, pulling from symbolProvider when
     * the sequence runs out. For example, with 3 rows, 1 row displayed and seq [a], index 1 equals
     * seq.size(), so a provider id is appended and used; without a provider the loop stops early.
     * More displayed rows than sequence entries is treated as an error and yields an empty list.
     */
    protected List<CascadeSymbol> getMoreSymbols() {
        List<CascadeSymbol> newSymbols = new ArrayList<CascadeSymbol>();
        List<Integer> seq = getSequence();
        if (seq != null) {
            if (displayedSymbols.size() > seq.size()) {
                Logger.error("[CascadeReel] Invalid sequence state");
            } else {
                for (int i = displayedSymbols.size(); i < getVisibleCount(); i++) {
                    if (i == seq.size()) {
                        if (symbolProvider != null && symbolProvider.hasNext()) {
                            seq.add(symbolProvider.next());
                        } else {
                            break;
                        }
                    }
                    int symbolId = seq.get(i);
                    CascadeSymbol e = new CascadeSymbol(symbolId);
                    newSymbols.add(e);
                }
            }
        }

        return newSymbols;
    }

    /**
     * Positions are displayed indices, bottom-up like the sequence. They are sorted ascending, and
     * each index is shifted down by the number already removed: for positions [1,2] on [a,b,c], b
     * is removed at 1 and c at 2-1=1, which leaves [a]. Positions out of range are skipped and not
     * counted.
     */
    protected void removeFromSequence(List<Integer> winPositions) {
        if (sequence != null && !sequence.isEmpty()) {
            Collections.sort(winPositions);
            int removed = 0;
            for (int dislocation : winPositions) {
                int index = dislocation - removed;
                if (index >= 0 && index < sequence.size()) {
                    sequence.remove(index);
                    removed++;
                }
            }
        }
    }

    @Override
    public void applySequence() {
        super.applySequence();
        // While spinning, rows are supplied by the fall animation scheduled in stop, so they are
        // rebuilt here only when idle.
        if (!isSpinning()) {
            displayedSymbols.clear();
            displayedSymbols.addAll(getMoreSymbols());
        }
    }

    @Override
    public void cancel() {
        cancelAnimation();
        // Drops any pending sequence and rebuilds the rows from the applied one, then fires STOP
        // so listeners waiting for the end of the spin are released.
        newSequence = null;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
        spinning = false;
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    protected void cancelAnimation() {
        dropAnimation.stop();
        blowUpAnimation.stop();
        fallAnimation.stop();
    }

    @Override
    protected void paintSymbols(G2D g) {
        // Each row is height/visibleCount tall; with height 300 and 3 rows, index 0 is shifted
        // down by 200 and index 2 sits at 0.
        float symbolHeight = height() / getVisibleCount();

        final int width = MathUtils.round(width());
        final int height = MathUtils.round(symbolHeight);
        final int totalVisible = getVisibleCount();

        for (int index = 0; index < displayedSymbols.size(); index++) {
            CascadeSymbol symbol = displayedSymbols.get(index);
            if (symbol.isVisible()) {
                float translateY = (totalVisible - 1 - index) * symbolHeight;

                // y adds the symbol's animated vertical offset so paintSymbol can clip against the
                // reel's top and bottom.
                float y = MathUtils.round(symbol.transform().ty() + translateY);

                G2DState s = g.save();
                s.transform().translate(0, translateY);

                s.alpha(symbol.getOpacity());

                if (!symbol.transform().isIdentity()) {
                    s.transform(symbol.transform());
                }
                paintSymbol(g, getSymbolSlice(symbol), 0, y, width, height, symbol.transform());
                g.restore();
            }
        }
    }

    /**
     * Scales the slice so its content area, without insets, fills w by h, then grows the target by
     * the scaled insets so padding spills outside the cell. For example, a 120-tall slice with top
     * and bottom insets of 10 and h 100 gives scaleY 1, iy 10, h 120 and dy y-10 when tsy is 1.
     * Nothing is drawn while the image is not ready or the size is not positive.
     */
    protected void paintSymbol(G2D g, Slice s, float x, float y, float w, float h, Transform2D transform) {
        Image image = s.getImage();
        if (image.isReady() && !(w <= 0) && !(h <= 0)) {
            Insets insets = s.getInsets();
            float tsy = transform.scaleY(); // vertical scale of the symbol transform

            float scaleX = w / (s.width() - insets.width());
            float scaleY = h / (s.height() - insets.height());

            float iy = insets.top() * scaleY;
            float dy = y;

            if (!insets.isEmpty()) {
                dy = y - iy * tsy;
                x -= insets.left() * scaleX;
                w += insets.width() * scaleX;
                h += insets.height() * scaleY;
            }

            // Skips symbols that lie wholly above the top edge or start below the reel's height.
            if (dy <= -h * tsy || dy > height()) {
                return;
            }

            // Cut at the top: pct is the number of source rows hidden above the edge, and the
            // drawn height shrinks to match the rows that remain.
            if (dy < 0) {
                float pct;
                if (y > 0) {
                    pct = (iy * tsy - y) / tsy / scaleY;
                } else {
                    pct = insets.top() - y / tsy / scaleY;
                }
                final float sw = image.width();
                final float sh = MathUtils.ifloor(image.height() - pct);
                float dh = scaleY * sh;
                if (dh > 0 && sh > 0) {
                    g.drawImage(image,
                            x, -y / tsy, w, dh,
                            0f, pct, sw, sh);
                }
            } else if (dy + h * tsy > height()) {
                float pct = h - (height() - dy) / tsy;
                final float sw = image.width();
                final float sh = image.height() - (image.height() * pct / h);
                float dh = h - pct;
                if (dh > 0 && sh > 0) {
                    g.drawImage(image,
                            x, -iy, w, dh,
                            0f, 0f, sw, sh);
                }
            } else {
                g.drawImage(image,
                        x, -iy, w, h,
                        0f, 0f, image.width(), image.height());
            }
        }
    }

    public void setSymbolProvider(Iterator<Integer> symbolProvider) {
        this.symbolProvider = symbolProvider;
    }

    public void setAnimator(CascadeReelAnimator animator) {
        this.animator = animator;
    }

    public List<CascadeSymbol> getDisplayedSymbols() {
        return displayedSymbols;
    }

    /**
     * Position counts from the top; returns null when it falls outside the displayed rows, e.g.
     * after a blow-up.
     */
    public CascadeSymbol getSymbol(int position) {
        position = adaptPosition(position);
        if (position >= 0 && position < displayedSymbols.size()) {
            return displayedSymbols.get(position);
        }
        return null;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * Rebuilds the rows from scratch out of the current sequence.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
    }

    protected Action event(final Event event) {
        return new Action() {
            @Override
            public void run() {
                CascadeReel.this.fireEvent(event);
            }
        };
    }

    protected Action startEvent() {
        return new Action() {
            @Override
            public void run() {
                CascadeReel.this.fireEvent(AnimationEvent.Type.START.getInstance());
            }
        };
    }

    /**
     * Clears spinning before firing STOP, so listeners already see the reel as idle and
     * applySequence rebuilds the rows again.
     */
    protected Action stopEvent() {
        return new Action() {
            @Override
            public void run() {
                spinning = false;
                CascadeReel.this.fireEvent(AnimationEvent.Type.STOP.getInstance());
            }
        };
    }

    /**
     * Maps a top-based position to a bottom-based list index, e.g. with 3 rows 0 becomes 2 and 2
     * becomes 0.
     */
    public int adaptPosition(int position) {
        return getVisibleCount() - 1 - position;
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public CascadeReelsRotationConfig getRotationConfig() {
        return (CascadeReelsRotationConfig) super.getRotationConfig();
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public void hideSymbol(int position) {
        position = adaptPosition(position);
        if (position >= 0 && position < displayedSymbols.size()) {
            displayedSymbols.get(position).setVisible(false);
        }
    }

    @Override
    public void showSymbol(int position) {
        position = adaptPosition(position);
        if (position >= 0 && position < displayedSymbols.size()) {
            displayedSymbols.get(position).setVisible(true);
        }
    }

    @Override
    public void showAllSymbols() {
        for (CascadeSymbol symbol : displayedSymbols) {
            symbol.setVisible(true);
        }
    }

    @Override
    public void replaceSymbol(int position, int symbolId) {
        position = adaptPosition(position);
        if (position >= 0 && position < displayedSymbols.size()) {
            displayedSymbols.get(position).setSymbolId(symbolId);
        }
    }

    /**
     * Uses the per-symbol blur flag rather than the reel-wide canBlur.
     */
    protected Slice getSymbolSlice(CascadeSymbol symbol) {
        Symbol symbolConfig = getSymbols().get(symbol.getSymbolId());
        if (symbol.isCanBlur()) {
            return symbolConfig.getSlice(rotationConfig.getBlurringLevel());
        } else {
            return symbolConfig.getSlice();
        }
    }

    /**
     * Symbol id 0's slice is the reference size, with null insets counted as 0, so id 0 must be
     * configured.
     */
    protected int getSymbolWidth() {
        Slice slice = getSymbolSlice(0);
        Insets i = slice.getInsets();
        return (int) (slice.width() - (i != null ? i.width() : 0f));
    }

    protected int getSymbolHeight() {
        Slice slice = getSymbolSlice(0);
        Insets i = slice.getInsets();
        return (int) (slice.height() - (i != null ? i.height() : 0f));
    }

    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() == null) {
            // Computed once when none is set: one symbol's width over the full column height, e.g.
            // 200 / (150 × 3) ≈ 0.44.
            setAspectRatio(getSymbolWidth() / ((float) getSymbolHeight() * getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // -1 means no width constraint, so the natural column height is used; otherwise the height
        // follows from the aspect ratio.
        if (width == -1f) {
            return getSymbolHeight() * getVisibleCount();
        } else {
            return width / getAspectRatio();
        }
    }

    @Override
    protected float computePrefWidth(float height) {
        if (height == -1f) {
            return getSymbolWidth();
        } else {
            return height * getAspectRatio();
        }
    }

    /**
     * Holds the id, visibility, opacity and transform that the animator changes; it paints nothing
     * itself, since the reel draws it, and it measures as one row of the reel.
     */
    public class CascadeSymbol extends Widget {
        private int symbolId;
        private boolean canBlur;

        public CascadeSymbol(int symbolId) {
            this.symbolId = symbolId;
        }

        @Override
        public void paint(G2D g) {
        }

        public int getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(int symbolId) {
            this.symbolId = symbolId;
        }

        public void setCanBlur(boolean canBlur) {
            this.canBlur = canBlur;
        }

        public boolean isCanBlur() {
            return canBlur;
        }

        @Override
        public float width() {
            return CascadeReel.this.width();
        }

        @Override
        public float height() {
            return CascadeReel.this.height() / CascadeReel.this.getVisibleCount();
        }

        @Override
        protected String toStringParams() {
            return "symbolId = " + symbolId + ", " + super.toStringParams();
        }



    }

    /**
     * Builds the drop-out, fall and blow-up animations over the rows; a CascadeReelAnimator is
     * installed by the constructor and can be replaced through setAnimator.
     */
    public static abstract class ReelAnimator {
        protected CascadeReel reel;

        public ReelAnimator(CascadeReel reel) {
            this.reel = reel;
        }

        protected void fireEvent(Event event) {
            reel.fireEvent(event);
        }

        public abstract Animation dropOut(List<CascadeSymbol> items);

        public abstract Animation fallNew(List<CascadeSymbol> oldItems, List<CascadeSymbol> newItems);

        public abstract Animation blowUp(List<CascadeSymbol> items, List<Integer> wonPositions);
    }

    public static class BlowUpEvent extends Event {

    }

    public static class SymbolBumpEvent extends Event {
        protected int position;

        public SymbolBumpEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
