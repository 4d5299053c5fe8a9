/*
 * Draws one chip for a value from an image slice looked up by that value, with an optional
 * highlight layer that fades in and out on selection and an optional hit mask. Touch handling runs
 * in order: a press records the start point, plays a sound and fires a click. Moving past a
 * threshold shows a translucent copy of the chip and forwards shifted points to the drag-drop
 * handler. Release either drops the chip or, if no drag began, fires a zero-length swipe. Static
 * helpers resolve slices by value and fall back to a shared error image.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.log.Logger;

import playn.core.Image;

public class Chip extends Panel {

    private static final String CHIP_PREFIX = "chips.";
    private static final String HIGHLIGHT_SLICE = "highlight";
    private static final String MASK_SLICE = "mask";

    protected long chipValue;
    protected boolean selected;

    protected Widget chipImage;
    protected Widget highlight;
    protected Widget dragDropChip;
    protected TableGameConfiguration config;

    /**
     * Set on every interaction start; it is the origin for the drag threshold and the point
     * reported when a drag is cancelled.
     */
    protected IPoint2D startPosition;
    /**
     * Highlight fade currently running; it is stopped before a new one starts so a fade-in and a
     * fade-out never run together.
     */
    protected Animation currentAnimation;

    protected DragDropHandler<Chip> ddHandler;

    /**
     * Shared by every chip and built lazily on first need, so a missing chip image costs one error
     * image for the whole program.
     */
    private static Slice errorSlice;

    public Chip(long value) {
        chipValue = value;
        AnchorLayout chipLayout = new AnchorLayout();
        chipLayout.setRelative(true);
        setLayout(chipLayout);
        config = GameContext.config();
        Slice chipSlice = getChipSlice();
        // getSlice is overridable, so during this constructor a subclass's slice prefix already
        // applies to the highlight, chip and mask lookups.
        Slice highlightSlice = getSlice(HIGHLIGHT_SLICE);
        if (highlightSlice != null) {
            highlight = createImage(highlightSlice);
            highlight.setVisible(false);
            
            // The highlight is added before the chip image, so it comes first in child order.
            addChildren(highlight);
        }
        chipImage = createImage(chipSlice);
        
        addChildren(chipImage);
        // The panel takes the image's proportions so the anchored children fill it without
        // stretching.
        setAspectRatio(chipImage.getAspectRatio());
        setId(chipSlice.getId());
        // A second copy of the chip image that is not added to this panel here; it is reached
        // through getDragDropChip. It is unmanaged, so the listener below copies this chip's size
        // onto it on every size change.
        dragDropChip = createImage(chipSlice);
        dragDropChip.setVisible(false);
        dragDropChip.setManaged(false);
        dragDropChip.setOpacity(config.getChips().getDraggingChipAlpha());
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty src) {
                dragDropChip.sizeProperty().set(width(), height());
            }
        });

        // When a mask slice exists it sets which parts of the chip react to hits; without one the
        // default hit area applies.
        Slice mask = getSlice(MASK_SLICE);
        if (mask != null) {
            HitMask hitMask = new HitMask(mask, 0xFF000000);
            hitMask.setInvert(true);
            setHitMask(hitMask);
        }
    }
    
    /**
     * The image panel is anchored at 0 on all sides so it fills the chip. Its aspect ratio leaves
     * out the slice insets: a 120x100 slice with insets 20 wide and 0 high gives 100/100 = 1.
     */
    protected Widget createImage(Slice slice) {
        Panel image = new Panel();
        image.setBackground(new Background(slice));
        image.setAspectRatio((slice.width() - slice.getInsets().width()) / (slice.height() - slice.getInsets().height()));
        AnchorLayout.setAnchors(image, 0f);
        return image;
    }
    
    public long getValue() {
        return chipValue;
    }

    /**
     * Returns early on an unchanged value, so repeated calls do not restart the fade. The flag is
     * still stored when there is no highlight layer.
     */
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        if (highlight == null) {
            return;
        }
        
        if (currentAnimation != null) {
            currentAnimation.stop();
        }
        if (selected) {
            currentAnimation = new SFX.Alpha(highlight).from(0f).to(1f).in(config.getAnimations().getChipHighlightDuration());
            // Opacity is set to 0 before the layer is shown, so it never appears at full strength
            // before the fade starts.
            highlight.setOpacity(0f);
            highlight.setVisible(true);
        } else {
            // The hide action runs only after the fade-out ends, so the highlight stays visible
            // while it fades.
            currentAnimation = new Animation.Sequence(
                new SFX.Alpha(highlight).from(1f).to(0f).in(config.getAnimations().getChipHighlightDuration()),
                new Animation.Action() {
                    @Override
                    public void run() {
                        highlight.setVisible(false);
                    }
                }
            );
        }
        currentAnimation.start();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDragDropHandler(DragDropHandler<Chip> ddHandler) {
        this.ddHandler = ddHandler;
    }

    public Widget getDragDropChip() {
        return dragDropChip;
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        startPosition = event.point();
        // The select sound plays only when the chip was not already selected.
        if (!selected) {
            TableSound.SelectChip.play();
        }
        fireEvent(new ClickEvent(this));
    }

    /**
     * The drag starts when either axis passes the delta. For example, with a delta of 10 and a
     * press at (100,100), a move to (105,112) starts it because 12 > 10. Each later point is
     * shifted by the configured offset, which is a fraction of chip size: an 80x80 chip with
     * offset (0,-0.5) reports points 40 units higher.
     */
    @Override
    public void onInteractionMove(InteractionEvent event) {
        if (!dragDropChip.isVisible()) {
            // Start dragging once the pointer moved more than the configured dragging delta
            if (Math.abs(event.x() - startPosition.x()) > config.getChips().getStartDraggingDelta() ||
                    Math.abs(event.y() - startPosition.y()) > config.getChips().getStartDraggingDelta()) {
                dragDropChip.setVisible(true);
                TableSound.ChipDragging.play();
                if (ddHandler != null) {
                    ddHandler.startDrag(this, event);
                }
            }
        }
        if (!dragDropChip.isVisible()) {
            return;
        }
        IPoint2D draggingOffset = config.getChips().getDraggingChipOffset();
        float draggingChipOffsetX = width() * draggingOffset.x();
        float draggingChipOffsetY = height() * draggingOffset.y();
        // The event is copied so the shift does not change the caller's event.
        InteractionEvent dragEvent = event.copy(this);
        dragEvent.point().setX(event.x() + draggingChipOffsetX);
        dragEvent.point().setY(event.y() + draggingChipOffsetY);
        if (ddHandler != null) {
            ddHandler.move(this, dragEvent);
        }        
    }

    /**
     * The drop point gets the same offset as moves, so the drop lands where the dragged copy was
     * last shown.
     */
    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if (!dragDropChip.isVisible()) {
            // Emulate swipe event
            fireEvent(new SwipeEvent(event.getSource(), 0, 0, Dir.RIGHT(), 0));
            return;
        }
        dragDropChip.setVisible(false);
        IPoint2D draggingOffset = config.getChips().getDraggingChipOffset();
        float draggingChipOffsetX = width() * draggingOffset.x();
        float draggingChipOffsetY = height() * draggingOffset.y();
        InteractionEvent dragEvent = event.copy(this);
        dragEvent.point().setX(event.x() + draggingChipOffsetX);
        dragEvent.point().setY(event.y() + draggingChipOffsetY);
        if (ddHandler != null) {
            ddHandler.drop(this, dragEvent);
        }
    }

    /**
     * If a drag was in progress, the copy is hidden and a drop is reported at the recorded press
     * point. Otherwise nothing happens.
     */
    @Override
    public void onInteractionCancel() {
        if (!dragDropChip.isVisible()) {
            return;
        }
        dragDropChip.setVisible(false);
        if (ddHandler != null) {
            ddHandler.drop(this, new MoveEvent(null, 0, null, startPosition.x(), startPosition.y()));
        }
    }

    /**
     * Never returns null. A value with no slice is logged and drawn with the error image.
     */
    public Slice getChipSlice() {
        Slice slice = getSlice(String.valueOf(chipValue));
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }
    
    /**
     * Builds a new image widget on every call; the chip's own child image is not shared.
     */
    public Widget getChipImage() {
        return createImage(getChipSlice());
    }

    @Override
    protected String toStringParams() {
        return "value=" + chipValue + ", " + super.toStringParams();
    }

    /**
     * Overridden by subclasses to change the prefix. It is used for the value, highlight and mask
     * names alike.
     */
    protected Slice getSlice(String sliceName) {
        return Resources.slice(CHIP_PREFIX + sliceName);
    }

    /**
     * This static lookup always uses the regular chip prefix and is not polymorphic; GoldenChip
     * declares its own static version.
     */
    public static Slice getSlice(long chipValue) {
        Slice slice = Resources.slice(CHIP_PREFIX + String.valueOf(chipValue));
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }

    public static Slice getErrorSlice() {
        if (errorSlice == null) {
            Image image = G2D.errorImage();
            errorSlice = new Slice(image, (int) image.width(), (int) image.height());
        }
        return errorSlice;
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // Layout is requested again once attached, so the relative anchor layout is computed
        // against the real parent.
        requestLayout();
    }

}
