/*
 * A vertical cascade reel: it drops its symbols out, blows chosen ones up, and lets new symbols
 * fall from above to fill the column. displayedSymbols holds the cells, with list index 0 at the
 * bottom; callers give top-based positions, which adaptPosition converts. spin queues a drop-out,
 * and stop appends steps to that same sequence: apply the sequence, then let the missing symbols
 * fall. blowUp and nextWave remove entries from the sequence and then refill it, topping it up
 * from symbolProvider. A ReelAnimator builds these animations, and paintSymbols draws the stack
 * row by row, clipped against an optional clip-area widget.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import playn.core.Image;

/**
 * Symbols stack reel.
 */
public class CascadeReel extends AbstractReel {

    /**
     * ArrayList that raises a dirty flag on each add, remove, clear, retain and trim call
     * overridden here. paintSymbols uses the flag to re-sort displayedIndexes only after the list
     * has changed.
     */
    public class TrackableList<E> extends ArrayList<E> {
        private boolean modified;
        protected TrackableList() {}
        /**
         * Reading the flag also clears it. A second call with no change in between returns false,
         * so only the first caller sees each change.
         */
        public boolean isModified() {
            boolean modified = this.modified;
            if (modified) this.modified = false;
            return modified;
        }
        @Override public boolean add(E object) {
            modified = true;
            return super.add(object);
        }
        @Override public void add(int index, E object) {
            modified = true;
            super.add(index, object);
        }
        @Override public boolean addAll(Collection<? extends E> collection) {
            modified = true;
            return super.addAll(collection);
        }
        @Override public boolean addAll(int index, Collection<? extends E> collection) {
            modified = true;
            return super.addAll(index, collection);
        }
        @Override public void clear() {
            modified = true;
            super.clear();
        }
        @Override public boolean remove(Object object) {
            modified = true;
            return super.remove(object);
        }
        @Override public E remove(int index) {
            modified = true;
            return super.remove(index);
        }
        @Override public boolean removeAll(Collection<?> collection) {
            modified = true;
            return super.removeAll(collection);
        }
        @Override public boolean retainAll(Collection<?> collection) {
            modified = true;
            return super.retainAll(collection);
        }
        @Override public void trimToSize() {
            modified = true;
            super.trimToSize();
        }
    }

    /**
     * spin and stop set SPIN. The first step stop queues sets STOP unless a quick stop already set
     * QUICK_STOP. quickStop sets QUICK_STOP when its speed is positive, and cancel and stopEvent
     * return to IDLE. quickStop compares against LAST_SYMBOL to decide whether to fire its event.
     */
    public enum AnimationState {
        IDLE, SPIN, STOP, QUICK_STOP, LAST_SYMBOL
    }

    /** Pool of symbols to replace fallen */
    protected Iterator<Integer> symbolProvider;

    /**
     * Builds the drop-out, fall and blow-up animations. The constructor creates a
     * CascadeReelAnimator for this reel, and setAnimator can swap it.
     */
    protected ReelAnimator animator;
    protected AnimationState animationState;

    /** Number of symbols to display in the reel */
    protected int visibleCount;

    /** List of symbols displayed on the reel */
    protected TrackableList<CascadeSymbol> displayedSymbols;

    /** Collection of symbols indexes according symbols order */
    protected List<Integer> displayedIndexes;

    /**
     * Stored by spin and exposed through its getter and setter; painting here does not read it.
     */
    protected int animatedIndex;

    protected AnimatedTickHandler tickHandler;
    /**
     * These three fields start out sharing one empty Sequence, so cancelAnimation and stop's
     * isActive check never meet null before the first spin.
     */
    protected Animation.Sequence dropAnimation;
    protected Animation blowUpAnimation;
    protected Animation fallAnimation;

    /**
     * Recomputed on every paint by calcClipInsets. paintSymbol uses the top and bottom values to
     * let symbols draw that far beyond the reel's own bounds.
     */
    protected Insets.Mutable _clipInsets;

    protected boolean spinning, anticipation;
    protected String clipAreaPath;
    protected Widget clipArea;

    /**
     * Compares two indexes into displayedSymbols by the getOrder of their symbols. The painter
     * draws in sorted order, so a higher order is painted later and ends up on top. For example,
     * orders 5 and 2 return 1, which places the first one after the second. A negative id on the
     * first argument returns -1; a valid first id against a negative second returns 1.
     */
    protected Comparator<Integer> indexComparator;

    /**
     * Constructs Reel instance
     */
    public CascadeReel() {
        // A single inactive sequence serves as the placeholder for all three animation fields.
        Animation.Sequence sequence = new Animation.Sequence();
        dropAnimation = sequence;
        blowUpAnimation = sequence;
        fallAnimation = sequence;
        animator = new CascadeReelAnimator(this);
        animationState = AnimationState.IDLE;
        // Default row count until setup or setVisibleCount replaces it.
        visibleCount = 3;
        displayedSymbols = new TrackableList<CascadeSymbol>();
        displayedIndexes = new ArrayList<Integer>();
        _clipInsets = new Insets.Mutable(0);
        indexComparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer first, Integer second) {
                int fId = displayedSymbols.get(first).getSymbolId();
                int sId = displayedSymbols.get(second).getSymbolId();
                if (fId >= 0 && fId <= symbols.size()) {
                    if (sId >= 0 && sId <= symbols.size()) {
                        int fValue = symbols.get(fId).getOrder();
                        int sValue = symbols.get(sId).getOrder();
                        return fValue >= sValue ? fValue == sValue ? 0 : 1 : -1;
                    }
                    return 1;
                } else {
                    return -1;
                }
            }
        };
    }

    @Override
    public void setup(JMObject<JMNode> jmo) {
        super.setup(jmo);
        Integer height = jmo.getInt("height");
        setVisibleCount(height == null ? SlotGame.config().getDisplayHeight() : height);
        if (jmo.contains("clip-area")) setClipAreaPath(jmo.getString("clip-area"));
        if (tickHandler == null && SlotGame.config().getReelsConfig().isExtendedAnimator()) {
            initCustomAnimator();
        }
    }

    /**
     * Starts spinning by dropping out displayed symbols.
     */
    public void spin() {
        spin(null, 0, 0);
    }

    /** Spins with delay. Delay is used for the purpose of spins reel at same time. */
    @Override
    public void spin(Dir sign, int animatedIndex, int delay) {
        super.spin(sign, animatedIndex, delay);
        this.animatedIndex = animatedIndex;
        spinning = true;
        setAnimationState(AnimationState.SPIN);
        dropAnimation = new ImpatientSequence(
                new Animation.Delay(delay),
                startEvent(),
                animator.dropOut(displayedSymbols));
        dropAnimation.start(getAnimator());
    }

    /**
     * Stops the Reel. The server sequence will be displayed on the Reel and new random symbols will fall on top.
     */
    public void stop(int delay) {
        stop(0, delay, false);
    }

    /**
     * Stops the Reel. The server sequence will be displayed on the Reel and new random symbols will fall on top.
     */
    @Override
    public void stop(int stopIndex, int delay, boolean anticipation) {
        spinning = true;
        setAnimationState(AnimationState.SPIN);
        this.anticipation = anticipation;

        // An active sequence is extended rather than replaced, so a stop issued mid-drop waits for
        // the drop-out to finish.
        if (!dropAnimation.isActive()) dropAnimation = new ImpatientSequence();

        dropAnimation.add(new Animation.Action() {
            @Override
            public void run() {
                if (getAnimationState() != AnimationState.QUICK_STOP) {
                    setAnimationState(AnimationState.STOP);
                }
            }
        });
        dropAnimation.add(new Animation.Delay(delay));
        dropAnimation.add(new Animation.Action() {
            @Override
            public void run() {

                // The fall and stop steps are appended to the same sequence from inside its
                // running action. This way they use the sequence as it stands after the delay, not
                // as it stood when stop was called.
                applySequence();
                // Builds one new symbol for each position from the current displayedSymbols size
                // up to the visible count.
                List<CascadeSymbol> beFall = getMoreSymbols();

                dropAnimation.add(CascadeReel.this.animator.fallNew(displayedSymbols, beFall));

                dropAnimation.add(stopEvent());
            }
        });
        // A sequence that is already running must not be started twice.
        if (!dropAnimation.isActive())dropAnimation.start(getAnimator());
    }

    /**
     * Stops the Reel. The server sequence will be displayed on the Reel and new random symbols will fall on top.
     */
    @Override
    public void stop(int stopIndex, int delay, int totalIndexes) {
        stop(stopIndex, delay, false);
    }

    /**
     * Restarts the stop-fall animation with the given delay.
     */
    public void resetStopDelay(int delay) {
        super.applySequence();
        cancelAnimation();
        displayedSymbols.clear();
        stop(0, delay, anticipation);
    }

    /**
     * Breaks symbols in reel. Symbol to blow up is taken by index (position) in Reel.
     *
     * @param delay Time in milliseconds to delay before blow up.
     */
    public void blowUp(List<Integer> indexes, int delay) {
        if (indexes != null && !indexes.isEmpty()) {
            List<Integer> displayedIndexes = new ArrayList<Integer>(indexes.size());
            for (int index : indexes) {
                displayedIndexes.add(adaptPosition(index));
            }
            blowUpAnimation = new Animation.Sequence(
                    new Animation.Delay(delay),
                    event(new BlowUpEvent()),
                    animator.blowUp(displayedSymbols, displayedIndexes)
            );
            blowUpAnimation.start(getAnimator());
            removeFromSequence(displayedIndexes);
        }
    }

    /**
     * Makes symbols fall over rubbish symbols (or empty place)
     *
     * @return true if reel requires next wave of fell
     */
    public boolean nextWave() {
        return nextWave(0, false);
    }

    /**
     * Makes symbols fall over rubbish symbols (or empty place)
     *
     * @param delay Time in milliseconds to delay falling.
     * @return true if reel requires next wave of fell
     */
    public boolean nextWave(int delay, boolean anticipation) {
        this.anticipation = anticipation;
        List<CascadeSymbol> toFall = getMoreSymbols();
        spinning = true;
        fallAnimation = new Animation.Sequence(new Animation.Delay(toFall.isEmpty() ? 0f : delay),
                startEvent(),
                animator.fallNew(displayedSymbols, toFall),
                stopEvent());
        fallAnimation.start(getAnimator());
        return toFall.size() > 0;
    }

    /**
     * Collects the symbols that have to fall to fill the reel according to the sequence
     * @return symbols to fall, empty if the reel is full
     */
    protected List<CascadeSymbol> getMoreSymbols() {
        List<CascadeSymbol> toFall = new ArrayList<CascadeSymbol>();
        List<Integer> seq = getSequence();
        if (seq != null) {
            if (displayedSymbols.size() > seq.size()) {
                Logger.error("[CascadeReel] Invalid sequence state");
            } else {
                for (int i = displayedSymbols.size(); i < getVisibleCount(); ++i) {
                    if (i == seq.size()) {
                        if (symbolProvider == null || !symbolProvider.hasNext()) return toFall;
                        seq.add(symbolProvider.next());
                    }
                    toFall.add(new CascadeSymbol(seq.get(i)));
                }
            }
        }
        return toFall;
    }

    /**
     * Indexes are sorted ascending and shifted down by the number of entries already removed,
     * because each removal moves later entries down by one. Example: [1, 3] removes entry 1, then
     * index 3 - 1 = 2, which is the original entry 3. Out-of-range indexes are skipped and do not
     * count toward the shift.
     */
    protected void removeFromSequence(List<Integer> indexes) {
        if (sequence == null || sequence.isEmpty()) return;
        Collections.sort(indexes);
        int offset = 0;
        for (int index : indexes) {
            index = index - offset;
            if (index < 0 || index >= sequence.size()) {
                continue;
            }
            sequence.remove(index);
            offset++;
        }
    }

    @Override
    public void applySequence() {
        super.applySequence();
        if (!isSpinning()) {
            displayedSymbols.clear();
            displayedSymbols.addAll(getMoreSymbols());
        }
    }

    /**
     * Cancels all animations running in reel and restores symbols sequence
     */
    @Override
    public void cancel() {
        cancelAnimation();
        newSequence = null;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
        anticipation = false;
        spinning = false;
        setAnimationState(AnimationState.IDLE);
        fireEvent(AnimationEvent.Type.STOP.getInstance());
    }

    /**
     * Quickly stops the reel.
     */
    @Override
    public void quickStop(int stopIndex) {
        if (getRotationConfig().getQuickStopSpeed() > 0) {
            this.setAnimationState(AnimationState.QUICK_STOP);
            this.setAnimationSpeed(getRotationConfig().getQuickStopSpeed());
        } else {
            applySequence();
            cancel(stopIndex);
            if (getAnimationState() != AnimationState.LAST_SYMBOL) {
                fireEvent(ReelQuickStopEvent.getInstance());
            }
        }
    }

    protected void cancelAnimation() {
        dropAnimation.stop();
        blowUpAnimation.stop();
        fallAnimation.stop();
    }

    @Override
    protected void paintSymbols(G2D g) {
        // Re-sorts the drawing order only when the configuration asks for ordered symbols and the
        // list changed since the last paint.
        if (SlotGame.config().isSymbolsOrdered() && displayedSymbols.isModified()) updateIndexes();
        calcClipInsets();

        // Row height. For example, a height of 300 with 3 rows gives 100 per row.
        float height = height() / getVisibleCount();
        float width = width();
        float symbolHeight = height;

        boolean snap = isSnapToPixel();
        if (snap) {
            width = MathUtils.round(width);
            symbolHeight = MathUtils.round(height);
        }

        for (int i = 0; i < displayedSymbols.size(); ++i) {
            // In ordered mode, the sorted index list decides the paint order, so later entries
            // draw over earlier ones.
            int index = SlotGame.config().isSymbolsOrdered() ? displayedIndexes.get(i) : i;
            CascadeSymbol symbol = displayedSymbols.get(index);
            if (isHidden(symbol)) {
                continue;
            }
            // Index 0 is the bottom row. With 3 rows of 100, index 0 sits at y 200 and index 2 at
            // y 0.
            float y = (getVisibleCount() - 1 - index) * height;
            // Row offset plus the symbol's own vertical translation, which animations use to move
            // it. paintSymbol uses this value only for its clip tests; the drawing itself is
            // placed by the translated state.
            float symbolY = symbol.transform().ty() + y;
            if (snap) symbolY = MathUtils.round(symbolY);

            G2DState state = g.save();
            state.transform().translate(0, y);
            state.alpha(symbol.getOpacity());
            if (!symbol.transform().isIdentity()) {
                state.transform(symbol.transform());
            }

            paintSymbol(g, symbol, 0, symbolY, width, symbolHeight);
            g.restore();
        }
    }

    /**
     * Draws nothing for a symbol without a slice, which means a negative id. If the symbol
     * definition has a layer for this reel, it draws into that layer's cache between prepare and
     * restore; otherwise it draws straight to g.
     */
    protected void paintSymbol(G2D g, CascadeSymbol symbol, float symbolX, float symbolY, float symbolWidth, float symbolHeight) {
        Slice slice = getSymbolSlice(symbol);
        if (slice == null) {
            return;
        }
        CanvasPanel layer = getSymbols().get(symbol.getSymbolId()).getLayer(this);
        if (layer != null) {
            layer.prepare(g);
            paintSymbol(layer.getCache(), slice, symbolX, symbolY, symbolWidth, symbolHeight, symbol.transform());
            layer.restore();
        } else {
            paintSymbol(g, slice, symbolX, symbolY, symbolWidth, symbolHeight, symbol.transform());
        }
    }

    /**
     * Skips textures that are not yet loaded and cells with no size.
     */
    protected void paintSymbol(G2D g, Slice slice, float symbolX, float symbolY, float symbolWidth, float symbolHeight, Transform2D transform) {
        Image texture = slice.getImage();
        if (!texture.isReady() || symbolWidth <= 0 || symbolHeight <= 0) {
            return;
        }
        Insets insets = slice.getInsets();
        float dstX = symbolX;
        float dstY = symbolY;
        float dstWidth = symbolWidth;
        float dstHeight = symbolHeight;
        float sx1 = 0;
        float sy1 = 0;
        float sx2 = texture.width();
        float sy2 = texture.height();

        float scaleY = transform.scaleY();
        // Destination pixels per slice pixel, with the insets left out. The insets are padding
        // that spills outside the row. Example: a slice 120 tall with insets of 10 top and 10
        // bottom in a 100 px row gives adaptY1 = 1, offsetY1 = 10 and a drawn height of 120.
        float adaptX1 = dstWidth / (slice.width() - insets.width());
        float adaptY1 = dstHeight / (slice.height() - insets.height());
        float offsetY1 = insets.top() * adaptY1;
        if (!insets.isEmpty()) {
            dstX -= insets.left() * adaptX1;
            dstY -= offsetY1 * scaleY;
            dstWidth += insets.width() * adaptX1;
            dstHeight += insets.height() * adaptY1;
        }
        // The visible band in reel coordinates, widened by the clip-area insets. A symbol that
        // lies wholly outside it is skipped.
        float minY = -_clipInsets.top();
        float maxY = height() + _clipInsets.bottom();
        if (dstY <= minY - dstHeight * scaleY || dstY > maxY) {
            return;
        }
        if (dstY < minY) {
            // clipped at the top
            float sy = insets.top();
            if (symbolY > minY) {
                // Number of source rows to skip at the top. Example: minY 0, symbolY -30, top
                // inset 10, scale 1 and adapt 1 give sy = 10 + 30 = 40, and sy2 is the texture
                // height minus 40.
                sy = (offsetY1 * scaleY - symbolY + minY) / scaleY / adaptY1;
            } else {
                sy += (minY - symbolY) / scaleY / adaptY1;
            }
            sx2 = texture.width();
            sy2 = MathUtils.ifloor(texture.height() - sy);
            dstHeight = sy2 * adaptY1;
            if (dstHeight > 0 && sy2 > 0) {
                g.drawImage(texture, dstX, minY - symbolY / scaleY, dstWidth, dstHeight, sx1, sy, sx2, sy2);
            }
        } else if (dstY + dstHeight * scaleY > maxY) {
            // clipped at the bottom
            float sy = dstHeight - (maxY - dstY) / scaleY;
            sx2 = texture.width();
            sy2 = texture.height() - texture.height() * sy / dstHeight;
            dstHeight = dstHeight - sy;
            if (dstHeight > 0 && sy2 > 0) {
                g.drawImage(texture, dstX, -offsetY1, dstWidth, dstHeight, sx1, sy1, sx2, sy2);
            }
        } else {
            g.drawImage(texture, dstX, -offsetY1, dstWidth, dstHeight, sx1, sy1, texture.width(), texture.height());
        }
    }

    /**
     * Maps the reel's corners into the clip area and takes how far the clip area reaches past the
     * reel on each side. Example: a clip area 400 tall with the reel spanning 50 to 350 gives 50
     * at the top and 50 at the bottom. Without a clip area, all insets are 0, so symbols are
     * clipped at the reel's own bounds.
     */
    protected void calcClipInsets() {
        Widget clipArea = getClipArea();
        if (clipArea != null) {
            IPoint2D tl = localToWidget(clipArea, 0, 0, new Point2D());
            IPoint2D br = localToWidget(clipArea, width(), height(), new Point2D());
            _clipInsets.set(
                    tl.y(),
                    clipArea.width() - br.x(),
                    clipArea.height() - br.y(),
                    tl.x()
            );
        } else {
            _clipInsets.set(0);
        }
    }

    /**
     * Hook that lets subclasses skip painting a cell; by default it follows the symbol's
     * visibility.
     */
    protected boolean isHidden(CascadeSymbol symbol) {
        return !symbol.isVisible();
    }

    /**
     * The identity list is rebuilt only when the sizes differ. Otherwise the previous order is the
     * starting point, and Collections.sort is stable, so ties keep their earlier relative order.
     */
    protected void updateIndexes() {
        if (displayedIndexes.size() != displayedSymbols.size()) {
            // init list
            displayedIndexes.clear();
            for (int i = 0; i < displayedSymbols.size(); i++) {
                displayedIndexes.add(i);
            }
        }
        Collections.sort(displayedIndexes, indexComparator);
    }

    /**
     * Source of ids once the sequence runs short. If it is null, getMoreSymbols stops at the end
     * of the sequence.
     */
    public void setSymbolProvider(Iterator<Integer> symbolProvider) {
        this.symbolProvider = symbolProvider;
    }

    /**
     * Sets instance of reel animation handler. There is several animations available in {@link com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReelAnimator}.
     *
     * @param animator reel animator instance
     */
    public void setAnimator(CascadeReelAnimator animator) {
        this.animator = animator;
    }

    /**
     * Returns list symbols displayed on the reel. <strong>Note:</strong> Position on reel in Y layout is different with symbol index in list.
     * Symbol index calculated by equation: {@code reel.getVisibleCount() - 1 - symbolYPos / symbolHeight}
     *
     * @return active symbols on reel.
     */
    public List<CascadeSymbol> getDisplayedSymbols() {
        return displayedSymbols;
    }

    /**
     * Returns CascadeSymbol by its position on the reel
     */
    public CascadeSymbol getSymbol(int index) {
        int sIndex = adaptPosition(index);
        if (sIndex >= 0 && sIndex < displayedSymbols.size()) {
            return displayedSymbols.get(sIndex);
        }
        return null;
    }

    /**
     * Number of symbols visible in the reel
     */
    @Override
    public int getVisibleCount() {
        return visibleCount;
    }

    @Override
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        displayedSymbols.clear();
        displayedSymbols.addAll(getMoreSymbols());
    }

    public String getClipAreaPath() {
        return clipAreaPath;
    }

    /**
     * Clearing the cached widget makes the next getClipArea look the new path up again.
     */
    public void setClipAreaPath(String clipAreaPath) {
        this.clipAreaPath = clipAreaPath;
        clipArea = null;
    }

    /**
     * Looked up lazily on first use and cached. If the lookup returns null, it is retried on every
     * call.
     */
    public Widget getClipArea() {
        if (clipArea == null && clipAreaPath != null) {
            clipArea = WidgetUtils.lookupWidget(this, clipAreaPath);
        }
        return clipArea;
    }

    public void setClipArea(Widget clipArea) {
        this.clipArea = clipArea;
    }

    protected Animation.Action event(final Event event) {
        return new Animation.Action() {
            @Override
            public void run() {
                fireEvent(event);
            }
        };
    }

    protected Animation.Action startEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                fireEvent(AnimationEvent.Type.START.getInstance());
            }
        };
    }

    /**
     * The flags and the IDLE state are reset before STOP fires, so listeners already see the reel
     * at rest.
     */
    protected Animation.Action stopEvent() {
        return new Animation.Action() {
            @Override
            public void run() {
                anticipation = false;
                spinning = false;
                setAnimationState(AnimationState.IDLE);
                fireEvent(AnimationEvent.Type.STOP.getInstance());
            }
        };
    }

    /**
     * Converts between a top-based position and a bottom-based list index; applying it twice gives
     * the original value. With 3 rows, 0 maps to 2 and 1 maps to 1. Positions at or above the
     * visible count give negative indexes, which the callers here reject.
     */
    public int adaptPosition(int index) {
        return getVisibleCount() - 1 - index;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    protected void setAnimationState(AnimationState animationState) {
        this.animationState = animationState;
    }

    public boolean hasAnticipation() {
        return anticipation;
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public CascadeReelsRotationConfig getRotationConfig() {
        return (CascadeReelsRotationConfig) super.getRotationConfig();
    }

    /**
     * Out-of-range positions are ignored, as in showSymbol and replaceSymbol.
     */
    @Override
    public void hideSymbol(int index) {
        int sIndex = adaptPosition(index);
        if (sIndex >= 0 && sIndex < displayedSymbols.size()) {
            displayedSymbols.get(sIndex).setVisible(false);
        }
    }

    @Override
    public void showSymbol(int index) {
        int sIndex = adaptPosition(index);
        if (sIndex >= 0 && sIndex < displayedSymbols.size()) {
            displayedSymbols.get(sIndex).setVisible(true);
        }
    }

    @Override
    public void showAllSymbols() {
        for (CascadeSymbol symbol : displayedSymbols) {
            symbol.setVisible(true);
        }
    }

    @Override
    public void replaceSymbol(int index, int symbolId) {
        int sIndex = adaptPosition(index);
        if (sIndex >= 0 && sIndex < displayedSymbols.size()) {
            displayedSymbols.get(sIndex).setSymbolId(symbolId);
        }
    }

    /**
     * A negative id means an empty cell and has no slice. A blurred slice is used when the cell
     * allows blur, and the cell's own level takes precedence over the rotation config's level.
     */
    protected Slice getSymbolSlice(CascadeSymbol symbol) {
        if (symbol.getSymbolId() < 0) {
            return null;
        }
        Symbol s = getSymbols().get(symbol.getSymbolId());
        return symbol.isCanBlur() ? s.getSlice(symbol.getBlurringLevel() != null ? symbol.getBlurringLevel() : rotationConfig.getBlurringLevel()) : s.getSlice();
    }

    public int getAnimatedIndex() {
        return animatedIndex;
    }

    public void setAnimatedIndex(int animatedIndex) {
        this.animatedIndex = animatedIndex;
    }

    public void setAnimationSpeed(float speed) {
        if (tickHandler != null) {
            tickHandler.setSpeed(speed);
        }
    }

    /**
     * Registers a per-reel tick handler with the project and hands its animator to setAnimator;
     * its speed is what quickStop changes. On GameResetEvent, the handler's animator is reset and
     * the handler is unregistered. tickHandler stays non-null afterwards, so setup's check does
     * not create another one.
     */
    public void initCustomAnimator() {
        tickHandler = new AnimatedTickHandler();
        Project.addTickHandler(tickHandler);
        setAnimator(tickHandler.getAnimator());

        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                CascadeReel.this.tickHandler.getAnimator().reset();
                Project.removeTickHandler(CascadeReel.this.tickHandler);
            }
        });
    }

    /**
     * Width of the slice from getSymbolSlice(0), minus its insets, truncated to an int. Null
     * insets count as 0.
     */
    protected int getSymbolWidth() {
        Slice slice = getSymbolSlice(0);
        Insets i = slice.getInsets();
        float insetsWidth = i != null ? i.width() : 0;
        return (int) (slice.width() - insetsWidth);
    }

    protected int getSymbolHeight() {
        Slice slice = getSymbolSlice(0);
        Insets i = slice.getInsets();
        float insetsHeight = i != null ? i.height() : 0;
        return (int) (slice.height() - insetsHeight);
    }

    /**
     * Computed once and then cached through setAspectRatio, so later row-count changes keep the
     * old ratio. Example: symbols 100 wide and 80 tall with 3 rows give 100 / 240, about 0.417.
     */
    @Override
    public Float getAspectRatio() {
        if (super.getAspectRatio() == null) {
            setAspectRatio(getSymbolWidth() / (getSymbolHeight() * (float) getVisibleCount()));
        }
        return super.getAspectRatio();
    }

    @Override
    protected float computePrefHeight(float width) {
        // A width of -1 means unconstrained, so the natural stack height is used. Otherwise the
        // height follows the ratio; for example, a width of 200 at 0.417 gives about 480.
        return width == -1 ? getSymbolHeight() * getVisibleCount() : width / getAspectRatio();
    }

    @Override
    protected float computePrefWidth(float height) {
        return height == -1 ? getSymbolWidth() : height * getAspectRatio();
    }


    /**
     * Strategy that builds the reel's three animations. It keeps the reel so that events it fires
     * come from the reel.
     */
    public static abstract class ReelAnimator {
        protected CascadeReel reel;
        public ReelAnimator(CascadeReel reel) {
            this.reel = reel;
        }
        protected void fireEvent(Event event) {
            reel.fireEvent(event);
        }
        public abstract Animation dropOut(List<CascadeSymbol> symbols);
        public abstract Animation fallNew(List<CascadeSymbol> oldSymbols, List<CascadeSymbol> newSymbols);
        public abstract Animation blowUp(List<CascadeSymbol> symbols, List<Integer> indexes);
    }

    /**
     * Event fired when blowing up sequence is started.
     */
    public static class BlowUpEvent extends Event {
        public BlowUpEvent() {
            super();
        }
    }

    /**
     * Event fired when last symbol falls on reel.
     */
    public static class LastSymbolFellEvent extends Event {
        /**
         * One shared instance, created on first request.
         */
        private static LastSymbolFellEvent instance;
        private LastSymbolFellEvent() { }
        public static LastSymbolFellEvent getInstance() {
            if (instance == null) instance = new LastSymbolFellEvent();
            return instance;
        }
    }

    /**
     * Event that carries a single reel position.
     */
    public static class SymbolBumpEvent extends Event {
        protected int position;

        public SymbolBumpEvent(int position) {
            super();
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class BlowUpSymbolBumpEvent extends SymbolBumpEvent {

        public BlowUpSymbolBumpEvent(int position) {
            super(position);
        }
    }

    @Override
    public void setIndex(int index) {
        //just to override default behaviour
    }

    /**
     * Cell widget for one row. Its y is derived from its current index in displayedSymbols, so it
     * follows shifts in the list. A cell not in the list has an index of -1; with rows of 100 and
     * 3 rows, that puts y at 300, just below the reel. Its paint is empty because the reel draws
     * it in paintSymbols.
     */
    public class CascadeSymbol extends Widget {

        private int symbolId;
        private boolean canBlur;

        private Integer blurringLevel;

        private Timer.Handle blurOffTimer;

        public CascadeSymbol(int symbolId) {
            this.symbolId = symbolId;
        }

        public int getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(int symbolId) {
            this.symbolId = symbolId;
        }

        public void setCanBlur(boolean canBlur) {
            cancelBlurTimer();

            this.canBlur = canBlur;
        }

        /**
         * A delay of 0 applies the value now. Otherwise any pending change is cancelled and a new
         * one is scheduled. The immediate setter also cancels pending timers, so the latest call
         * always wins.
         */
        public void setCanBlur(final boolean canBlur, int delay) {
            if (delay == 0) {
                setCanBlur(canBlur);
            } else {
                cancelBlurTimer();
                blurOffTimer = Project.runAfter(delay, new Runnable() {
                    @Override
                    public void run() {
                        setCanBlur(canBlur);
                    }
                });
            }
        }

        public boolean isCanBlur() {
            return canBlur;
        }

        public Integer getBlurringLevel() {
            return blurringLevel;
        }

        public void setBlurringLevel(Integer blurringLevel) {
            this.blurringLevel = blurringLevel;
        }

        protected void cancelBlurTimer() {
            if (blurOffTimer != null) {
                blurOffTimer.cancel();
                blurOffTimer = null;
            }
        }

        @Override
        public float x() {
            return 0;
        }

        @Override
        public float y() {
            return height() * (getVisibleCount() - 1 - displayedSymbols.indexOf(this));
        }

        @Override
        public float width() {
            return CascadeReel.this.width();
        }

        @Override
        public float height() {
            return CascadeReel.this.height() / getVisibleCount();
        }

        @Override
        public void paint(G2D g) {

        }

        /**
         * Widens the widget's bounds by the slice's graphic bounds around the cell rectangle,
         * which include any inset overflow. If the bounds type does not apply to this widget, the
         * bounds are returned unchanged.
         */
        @Override
        public Bounds getGraphicBounds(GBType graphicBounds) {
            Bounds bounds = super.getGraphicBounds(graphicBounds);
            if (!graphicBounds.isApplicable(this)) {
                return bounds;
            }
            Bounds localGBs = new Bounds(0, 0, width(), height());
            Slice slice = getSymbolSlice(this);
            if (slice != null) {
                bounds.merge(slice.getGraphicBounds(localGBs));
            }

            return bounds;
        }

        @Override
        protected String toStringParams() {
            return "symbolId = " + symbolId + ", " + super.toStringParams();
        }
    }
}
