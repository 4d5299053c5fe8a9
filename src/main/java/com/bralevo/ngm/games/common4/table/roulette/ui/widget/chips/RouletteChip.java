/*
 * A chip widget that shows its highlight and full opacity only while selected, and turns a
 * press-and-release into a click when the pointer moves less than a threshold scaled by the
 * display pixel ratio. The constructor's setSelected call and any later setSelected call go
 * through onSelected, which updates the highlight and the opacity together. The highlight is
 * shifted down by a fraction of the chip height on every layout pass. When a bounds type applies
 * to this widget, getGraphicBounds enlarges the inherited bounds by graphicBoundsScale.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.ngm.games.common4.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

public class RouletteChip extends Chip {

    /**
     * Fraction of the chip height used to shift the highlight down, so a 100-unit-high chip moves
     * its highlight by 8.
     */
    protected static final float DEF_SHADOW_OFFSET = 0.08f;
    protected static final float NOT_SELECTED_OPACITY = 0.7f;
    protected static final float SELECTED_OPACITY = 1f;

    /**
     * The default scale doubles both the width and the height of the graphic bounds.
     */
    protected static final IPoint2D GRAPHIC_BOUNDS_SCALE = new Point2D(2, 2);

    protected float shadowOffsetPercents = DEF_SHADOW_OFFSET;

    protected IPoint2D graphicBoundsScale = GRAPHIC_BOUNDS_SCALE;

    /**
     * The image is brought in front of its siblings so it draws over the highlight; setSelected
     * runs last so the highlight visibility and opacity match the initial state.
     */
    public RouletteChip(long value, boolean selected) {
        super(value);
        if (chipImage != null) {
            chipImage.bringToFront();
        } else {
            Logger.error("There is no image for chipValue " + value);
        }
        setPropagative(true);
        setSelected(selected);
    }

    public RouletteChip(long value) {
        this(value, false);
    }

    public void setShadowOffset(float offset) {
        shadowOffsetPercents = offset;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        layoutHighlight();
    }

    protected void layoutHighlight() {
        if (highlight != null) {
            // The highlight is moved only vertically; it is recomputed from the current height on
            // each layout, so a resize keeps the same proportional offset.
            highlight.transform().setTy(height() * shadowOffsetPercents);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The base implementation is not called; the flag is stored here and the visual state is
        // applied through onSelected.
        this.selected = selected;
        onSelected(selected);
    }

    protected void onSelected(boolean selected) {
        setHighlightVisible(selected);
        setSelectedOpacity(selected);
    }

    protected void setHighlightVisible(boolean visible) {
        if (highlight != null) {
            highlight.setVisible(visible);
        }
    }

    protected void setSelectedOpacity(boolean selected) {
        // An unselected chip is drawn at 70% opacity and a selected one fully opaque.
        setOpacity(selected ? SELECTED_OPACITY : NOT_SELECTED_OPACITY);
    }

    @Override
    public Widget createImage(Slice slice) {
        return super.createImage(slice);
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        // Pressing hides the drag-and-drop chip and records where the press began; because
        // onInteractionMove does nothing, this chip never follows the pointer.
        dragDropChip.setVisible(false);
        startPosition = e.point();
    }

    @Override
    public void onInteractionMove(InteractionEvent e) {
        // intentionally does nothing
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        super.onInteractionEnd(e);
        // Example: with a pixel ratio of 2 and a start-dragging delta of 5, the threshold is 10,
        // so a release 6 units from the start fires a click and one 12 units away does not.
        if (UiUtils.getDistance(startPosition, e.point()) < clickThreshold) {
            // it was click
            fireEvent(new ClickEvent(this, e.point()));
        }
    }

    public void setGraphicBoundsScale(IPoint2D graphicBoundsScale) {
        // Null or non-positive scales are rejected with a warning and the previous scale stays in
        // use.
        if (graphicBoundsScale == null || graphicBoundsScale.x() <= 0 || graphicBoundsScale.y() <= 0) {
            Logger.warn("Invalid scale, keep graphic bounds greater then 0: " + graphicBoundsScale);
            return;
        }

        this.graphicBoundsScale = graphicBoundsScale;
    }

    @Override
    public Bounds getGraphicBounds(GBType gbType) {
        Bounds gb = super.getGraphicBounds(gbType);

        // Bounds types that do not apply to this widget are returned unscaled.
        if (!gbType.isApplicable(this)) {
            return gb;
        }

        return mergeGraphicBounds(gbType, gb);
    }

    protected Bounds mergeGraphicBounds(Widget.GBType gbType, Bounds gb) {
        scaleGraphicBounds(gb, graphicBoundsScale);
        return gb;
    }

    protected void scaleGraphicBounds(Bounds gb, IPoint2D scale) {
        // The bounds are changed in place: 40 by 30 with scale (2, 2) becomes 80 by 60.
        gb.setSize(gb.width() * scale.x(), gb.height() * scale.y());
    }

    /**
     * As an instance field initializer this is computed once per chip, after the superclass
     * constructor has finished.
     */
    protected final float clickThreshold = Device.getDisplay().getPixelRatio() * config.getChips().getStartDraggingDelta();
}
