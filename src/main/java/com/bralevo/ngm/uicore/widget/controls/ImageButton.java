/*
 * A labeled button that picks its background slice and text format from per-state maps and fires a
 * ClickEvent then an ActionEvent when a click is recognized. Pointer callbacks move the state
 * between ENABLED and PRESSED, disabling sets DISABLED, and hover events set a separate flag that
 * turns an ENABLED lookup into HOVERED. Each state change clears the cached slice and reapplies
 * the format; ENABLED to PRESSED or back also starts ChangeStateAnimator, which fades an overlay
 * in or out. Painting draws the resolved slice, the text, then the overlay at the animated alpha.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageButton extends Labeled {

    /**
     * This class itself sets state only to DISABLED, ENABLED or PRESSED; HOVERED is chosen for
     * slice and format lookup by getStateDependsOnHover.
     */
    public enum State {
        DISABLED,
        ENABLED,
        PRESSED,
        HOVERED
    }

    /**
     * True by default, but setup turns it off whenever the config has no "animate" key.
     */
    protected boolean animated = true;
    protected State state = State.ENABLED;
    protected Slice currentSlice;
    /**
     * Drawn over the base slice at overlayAlpha, except during a fade-in when the pressed slice is
     * drawn instead.
     */
    protected Slice overlaySlice;

    /**
     * ENABLED holds the base slice; other entries exist only when set, and a missing entry falls
     * back in getSlice.
     */
    protected final Map<State, Slice> stateSlices = new EnumMap<>(State.class);
    private final Map<State, TextFormat> stateTextFormats = new EnumMap<>(State.class);

    private TextFormat defaultTextFormat = TextFormat.DEFAULT;

    protected State prevState;
    private float overlayAlpha;
    private final ChangeStateAnimator changeStateAnimator = new ChangeStateAnimator();

    /**
     * Changed by hover events only when a HOVERED slice exists, and cleared whenever visibility or
     * the disabled flag changes.
     */
    private boolean hovered = false;

    public ImageButton() {
        setTextAlign(Pos.CENTER);
        setNowrap(true);
        // Fills the ENABLED slot, which is the fallback getSlice uses when a state has no slice of
        // its own.
        setSlice(Slice.EMPTY);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("slice")) {
            String sliceName = cfg.getString("slice", "");
            if (!Resources.hasSlice(sliceName))
                warn("Slice not found: " + sliceName);
            setSlice(Resources.slice(sliceName));
            // Variant ids are built by Resources.stateId from the base name and the lower-case
            // state name; variants that do not exist are skipped and those states fall back to the
            // ENABLED slice.
            setupStateSlice(sliceName, State.PRESSED, State.DISABLED, State.HOVERED);
        }
        if (cfg.contains("format")) {
            // Kept as the default so states without their own format fall back to it in
            // getStateFormat.
            defaultTextFormat = JMM.textFormat(cfg.get("format"));
            setTextFormat(defaultTextFormat);
            setupStateFormat(cfg.getString("format"), State.PRESSED, State.DISABLED, State.HOVERED);
        }

        if (cfg.contains("overlay")) {
            setOverlaySlice(Resources.slice(cfg.getString("overlay")));
        }

        // Only the presence of "animate" is checked; the delay and duration come from the separate
        // animation keys.
        if (cfg.contains("animate")) {
            changeStateAnimator.setDelay(cfg.getInt("animation-delay"));
            changeStateAnimator.setDuration(cfg.getInt("animation-duration"));
        } else {
            setAnimated(false);
        }
        // The first two array entries are passed to setHoldHandler, and each hold callback fires a
        // synthetic click followed by an action.
        if (cfg.contains("repeat") && cfg.isArray("repeat")) {
            JMArray rp = (JMArray) cfg.get("repeat");
            setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    fireAction(null);
                }
            }, rp.getInt(0), rp.getInt(1));
        }
    }

    public void setupStateSlice(String sliceId, State... states) {
        for (State state : states) {
            String stateSliceName = Resources.stateId(sliceId, state.name().toLowerCase(java.util.Locale.ROOT));
            if (Resources.hasSlice(stateSliceName)) {
                setSlice(state, Resources.slice(stateSliceName));
            }
        }
    }

    public void setupStateFormat(String format, State... states) {
        for (State state : states) {
            String stateFormatName = Resources.stateId(format, state.name().toLowerCase(java.util.Locale.ROOT));
            if (Resources.hasTextFormat(stateFormatName)) {
                setTextFormat(state, Resources.textFormat(stateFormatName));
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }

    public State getState() {
        return state;
    }

    public TextFormat getStateFormat() {
        // Example: in ENABLED while hovered the HOVERED format is read; with no HOVERED entry the
        // default format is returned.
        TextFormat format = stateTextFormats.get(getStateDependsOnHover(getState()));
        return format == null ? defaultTextFormat : format;
    }

    public TextFormat getDefaultTextFormat() {
        return defaultTextFormat;
    }

    public void setDefaultTextFormat(TextFormat defaultTextFormat) {
        this.defaultTextFormat = defaultTextFormat;
    }

    public Map<State, TextFormat> getStateFormatMap() {
        return stateTextFormats;
    }

    public Map<State, Slice> getStateSliceMap() {
        return stateSlices;
    }

    /**
     * Interactions are also tracked when a hover slice is set
     */
    @Override
    public boolean isInteractionTrackable() {
        // Tracking lets the pointer produce the hover events that drive the HOVERED slice even
        // when the base class would not track.
        return super.isInteractionTrackable() || hasHoverSprite();
    }

    private boolean hasHoverSprite() {
        return stateSlices.containsKey(State.HOVERED);
    }

    @Override
    public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double timeStamp, float x, float y, boolean isInsideTarget) {
        if (hasHoverSprite()) {
            // ENTER sets the flag and any other hover type clears it; invalidateState then
            // re-resolves slice and format.
            hovered = type == HoverEvent.Type.ENTER;
            invalidateState();
        }
        super.onInteractionHover(type, pointer, timeStamp, x, y, isInsideTarget);
    }

    public void click(boolean fire) {
        // With fire false the action is fired unconditionally; with fire true the button must be
        // interactive, not disabled and visible.
        if ((isInteractive() && !isDisabled(true) && isVisible(true)) || !fire) {
            fireAction(null);
        }
    }

    protected void fireAction(ClickEvent e) {
        // A null event is replaced with a ClickEvent at a new Point2D; the click is fired before
        // the action event in both cases.
        fireEvent((e == null) ? new ClickEvent(this, new Point2D()) : e);
        fireEvent(new ActionEvent(this));
    }


    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        if (hitTest(event)) {
            setState(State.PRESSED);
        }
        super.onInteractionStart(event);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // Dragging out of the hit area returns to ENABLED and dragging back in re-enters PRESSED,
        // so the pressed image follows the pointer.
        if (!hitTest(event)) {
            if (!isDisabled())
                setState(State.ENABLED);
        } else setState(State.PRESSED);
        super.onInteractionMove(event);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // A disabled button keeps DISABLED instead of being reset when a press ends or is
        // cancelled.
        if (!isDisabled())
            setState(State.ENABLED);
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        if (!isDisabled())
            setState(State.ENABLED);
        super.onInteractionCancel();
    }

    @Override
    protected void proceedGesture(List<IPoint2D> trackPoints) {
        // Replaces Control's click-then-swipe recognition: only a click recognized by
        // HitLastGestureRecognizer fires, and nothing fires when it returns null.
        ClickEvent cl = HitLastGestureRecognizer.getInstance().execute(this, trackPoints);
        if (cl != null)
            fireAction(cl);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public final void setOverlaySlice(Slice slice) {
        this.overlaySlice = slice;
    }

    public final void setSlice(State state, Slice slice) {
        stateSlices.put(state, slice);
        // Clearing the cache makes the next getSlice pick up the new entry.
        invalidateSlice();
    }

    public void setSlice(Slice slice) {
        setSlice(State.ENABLED, slice);
    }

    @Override
    public void setTextFormat(TextFormat format) {
        setTextFormat(State.ENABLED, format);
    }

    public void setTextFormat(State state, TextFormat format) {
        stateTextFormats.put(state, format);
        // The format is applied at once only for the state currently shown; example: while ENABLED
        // and hovered the effective state is HOVERED, so a new ENABLED format is stored but not
        // applied until the hover ends.
        if (getStateDependsOnHover(getState()) == state)
            super.setTextFormat(format);
    }

    private void setOverlayAlpha(float alpha) {
        this.overlayAlpha = alpha;
    }

    /**
     * While the fade-in is running, the pressed slice is used as overlay
     */
    protected Slice getOverlaySlice() {
        // animating is true from fadeIn until the alpha reaches 1, so during a fade-in the pressed
        // slice fades in over the base; otherwise, including during a fade-out, the configured
        // overlay is drawn.
        if (changeStateAnimator.animating) {
            return stateSlices.get(State.PRESSED);
        } else {
            return overlaySlice;
        }
    }

    protected Slice getStateSlice(State state) {
        return stateSlices.get(getStateDependsOnHover(state));
    }

    protected State getStateDependsOnHover(State state) {
        // PRESSED and DISABLED pass through unchanged even while hovered.
        if (state == State.ENABLED) {//we can select only between ENABLED and HOVERED
            if (hovered)
                state = State.HOVERED;
            else
                state = State.ENABLED;
        }
        return state;
    }

    protected Slice getSlice() {
        // Resolution order: slice of the effective state, then of the hover-mapped ENABLED state,
        // then Slice.EMPTY with a warning; the result stays cached until invalidateSlice.
        if (currentSlice == null) {
            //try to get slice for current state
            currentSlice = getStateSlice(getState());
            if (currentSlice == null) {
                //get default slice
                currentSlice = getStateSlice(State.ENABLED);
                if (currentSlice == null) {
                    warn("Current slice does not found, an empty slice will be used instead!");
                    currentSlice = Slice.EMPTY;
                }
            }
        }
        return currentSlice;
    }

    /**
     * Called on state and hover changes so the format, slice cache and render cache all follow the
     * new effective state.
     */
    protected void invalidateState() {
        invalidateFormat();
        invalidateSlice();
        invalidateCache();
    }

    protected void invalidateSlice() {
        currentSlice = null;
    }

    protected void invalidateFormat() {
        super.setTextFormat(getStateFormat());
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // invalidateState is also called directly because setState returns early when the state is
        // already the target, and the format and slice must still refresh.
        setState(isDisabled() ? State.DISABLED : State.ENABLED);
        invalidateState();
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        g.drawSlice(getSlice(), width(), height());

        paintText(g);

        Slice overlaySlice = getOverlaySlice();
        if (overlaySlice != null) {
            // save and restore keep the overlay alpha from affecting later drawing.
            g.save().alpha(overlayAlpha);
            g.drawSlice(overlaySlice, width(), height());
            g.restore();
        }
    }

    public void setState(State state) {
        // Same-state calls return before prevState is overwritten, so repeated events such as each
        // move inside the hit area do not restart an animation.
        if (getState() == state) return;
        prevState = this.state;
        this.state = state;
        invalidateState();
        animateStateChange();
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {

        Bounds graphicBounds = super.getGraphicBounds(type);

        if (!type.isApplicable(this))
            return graphicBounds;

        Bounds bounds = new Bounds(0, 0, width(), height());

        Slice slice = getSlice();
        if (slice != null)
            graphicBounds.merge(slice.getGraphicBounds(bounds));
        return graphicBounds;
    }

    private void animateStateChange() {
        if (!animated) return;
        // Only ENABLED to PRESSED and PRESSED to ENABLED animate; any other transition switches
        // the image immediately.
        if (prevState == State.ENABLED && getState() == State.PRESSED) {
            changeStateAnimator.fadeIn();
        } else if (prevState == State.PRESSED && getState() == State.ENABLED) {
            changeStateAnimator.fadeOut();
        }
    }

    /**
     * Releases the slice image
     */
    @Override
    public void destroy() {
        // Resolves the current slice if needed and releases its image before the widget is torn
        // down.
        getSlice().releaseImage();
        super.destroy();
    }

    @Override
    protected float computePrefWidth(float height) {
        // A height of -1 yields the slice's own width; any other height defers to the Labeled
        // computation.
        if (height == -1) {
            return getSlice().width();
        }
        return super.computePrefWidth(height);
    }

    @Override
    protected float computePrefHeight(float width) {
        if (width == -1) {
            return getSlice().height();
        }
        return super.computePrefHeight(width);
    }

    @Override
    protected float computeMinWidth(float height) {
        return getSlice().getMinWidth();
    }

    @Override
    protected float computeMinHeight(float width) {
        return getSlice().getMinHeight();
    }

    @Override
    protected void onBranchVisible(boolean value) {
        // Unchanged values return early so interactions are not cancelled and hover is not reset
        // without a real change.
        if (value == isBranchVisible()) return;
        // Becoming hidden cancels a running press before the parent updates, so the button is not
        // left PRESSED.
        cancelInteractions(!value);
        super.onBranchVisible(value);
        resetHovered(value);
    }

    @Override
    public void setVisible(boolean value) {
        if (value == isVisible()) return;
        cancelInteractions(!value);
        super.setVisible(value);
        resetHovered(value);
    }

    @Override
    public void setDisabled(boolean value) {
        if (value == isDisabled(false)) return;
        cancelInteractions(value);
        super.setDisabled(value);
        resetHovered(!value);
    }

    @Override
    protected void onBranchDisabled(boolean value) {
        if (value == isBranchDisabled()) return;
        cancelInteractions(value);
        super.onBranchDisabled(value);
        resetHovered(!value);
    }

    /**
     * The argument says whether the button is now visible and enabled; in that case on non-mobile
     * devices the last known pointer position is fed back through onInteractionTrack as a mouse
     * track, and the slice cache is cleared either way.
     */
    private void resetHovered(boolean visible) {
        hovered = false;
        if (visible && !Device.isMobile()) {
            IPoint2D eventPoint = Events.getLastEventPoint();
            onInteractionTrack(Pointer.MOUSE, Project.now(), eventPoint.x(), eventPoint.y(), false);
        }
        invalidateSlice();
    }

    private void cancelInteractions(boolean cancel) {
        if (cancel)
            onInteractionCancel();
    }

    /**
     * Drives overlayAlpha: fadeIn waits delay then animates 0 to 1, fadeOut animates 1 to 0 at
     * once, and both cancel whatever ran before. The defaults of 500 for each are replaced from
     * config when "animate" is present.
     */
    class ChangeStateAnimator {
        protected Animation.One alphaAnimation;
        protected Animation.Delay delayAnimation;
        protected int duration = 500;
        protected int delay = 500;

        private boolean animating = false;


        public void fadeIn() {
            setOverlayAlpha(0f);
            cancelPrevious();
            startRoutine();
            delayAnimation = Stage.animator().add(new Animation.Delay(delay));
            alphaAnimation = delayAnimation.then().add(new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    setOverlayAlpha(value);
                    // Reaching full alpha ends the routine, after which getOverlaySlice switches
                    // back to the configured overlay.
                    if (value >= 1f)
                        endRoutine();
                }
            }));
            alphaAnimation.from(0f).to(1f).in(duration).then();
        }

        public void fadeOut() {
            setOverlayAlpha(1f);
            cancelPrevious();
            alphaAnimation = Stage.animator().add(new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    setOverlayAlpha(value);
                }
            }));
            alphaAnimation.from(1f).to(0f).in(duration).then();
        }

        protected void startRoutine() {
            animating = true;
        }

        protected void endRoutine() {
            animating = false;
        }

        private void cancelPrevious() {
            // Ending here means an interrupted fade-in no longer reports animating, so a following
            // fade-out draws the configured overlay rather than the pressed slice.
            endRoutine();
            if (alphaAnimation != null)
                alphaAnimation.handle().cancel();
            if (delayAnimation != null)
                delayAnimation.handle().cancel();
        }

        private void setDuration(int duration) {
            this.duration = duration;
        }

        private void setDelay(int delay) {
            this.delay = delay;
        }

    }
}
