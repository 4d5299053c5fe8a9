/*
 * A selectable, draggable chip widget for one coin value, drawn from the "chips.<value>" resource
 * slice. The constructor builds an optional highlight layer, the chip image, and a hidden drag
 * copy that is kept the same size as the chip. The interaction callbacks record the press point,
 * reveal the drag copy once movement passes a configured threshold, and report start, move and
 * drop to the DragDropHandler at an offset point. A press or release without a drag fires a
 * ClickEvent and a SwipeEvent instead.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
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

	/**
	 * Built lazily by getErrorSlice and shared by every chip, so each missing slice reuses one
	 * error image.
	 */
	private static Slice errorSlice;

	protected Widget chipImage;
	protected Widget highlight;
	/**
	 * Never added as a child and unmanaged, so it is not laid out here; callers get it through
	 * getDragDropChip and position it themselves.
	 */
	protected Widget dragDropChip;

	protected boolean selected;
	protected DragDropHandler<Chip> ddHandler;
	protected Animation currentAnimation;
	/**
	 * Set on each interaction start; the drag threshold and the cancel drop both measure from this
	 * point.
	 */
	protected IPoint2D startPosition;

	protected long chipValue;
	protected TableGameConfiguration config;

	public Chip(long chipValue) {
		this.chipValue = chipValue;

		AnchorLayout layout = new AnchorLayout();
		layout.setRelative(true);
		setLayout(layout);

		config = (TableGameConfiguration) GameContext.config();

		Slice chipSlice = getChipSlice();

		// The highlight is optional; when absent, highlight stays null and setSelected only
		// updates the flag.
		Slice highlightSlice = getSlice(HIGHLIGHT_SLICE);
		if (highlightSlice != null) {
			highlight = createImage(highlightSlice);
			highlight.setVisible(false);
			addChildren(highlight);
		}

		chipImage = createImage(chipSlice);
		addChildren(chipImage);

		// The chip takes the image's aspect ratio, and its id becomes the slice id, which is the
		// error slice's id when the value has no slice.
		setAspectRatio(chipImage.getAspectRatio());
		setId(chipSlice.getId());

		dragDropChip = createImage(chipSlice);
		dragDropChip.setVisible(false);
		dragDropChip.setManaged(false);
		dragDropChip.setOpacity(config.getChips().getDraggingChipAlpha());

		// Keeps the unmanaged drag copy the same size as the chip whenever the chip is resized.
		sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
			@Override
			public void invalidated(Point2DProperty observable) {
				dragDropChip.sizeProperty().set(width(), height());
			}
		});

		// Hit testing is limited by the optional mask slice, using opaque black as the key colour
		// with inversion on.
		Slice maskSlice = getSlice(MASK_SLICE);
		if (maskSlice != null) {
			// opaque black ARGB
			HitMask hitMask = new HitMask(maskSlice, 0xFF000000);
			hitMask.setInvert(true);
			setHitMask(hitMask);
		}
	}

	protected Widget createImage(Slice slice) {
		Panel panel = new Panel();

		panel.setBackground(new Background(slice));
		// The ratio comes from the slice size minus its insets; for example, a 110x60 slice with
		// 10x10 insets gives 100/50 = 2.
		panel.setAspectRatio((slice.width() - slice.getInsets().width()) / (slice.height() - slice.getInsets().height()));

		AnchorLayout.setAnchors(panel, 0f);

		return panel;
	}

	public long getValue() {
		return chipValue;
	}

	public void setSelected(boolean selected) {
		// Repeating the same state does nothing, so the highlight fade does not restart.
		if (this.selected == selected) {
			return;
		}
		this.selected = selected;

		if (highlight == null) {
			return;
		}

		// Stops any running fade so a fade-in and a fade-out cannot drive the highlight opacity at
		// the same time.
		if (currentAnimation != null) {
			currentAnimation.stop();
		}
		if (selected) {
			currentAnimation = new SFX.Alpha(highlight)
				.from(0).to(1)
				.in(config.getAnimations().getChipHighlightDuration());

			highlight.setOpacity(0);
			highlight.setVisible(true);
		}
		else {
			// Fades out first and hides the highlight only when the fade ends, so it stays visible
			// while fading.
			currentAnimation = new Animation.Sequence(
				new SFX.Alpha(highlight)
					.from(1).to(0)
					.in(config.getAnimations().getChipHighlightDuration()),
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
	public void onInteractionStart(InteractionEvent e) {
		startPosition = e.point();

		// The selection sound plays only when pressing a chip that is not yet selected.
		if (!selected) {
			TableSound.SelectChip.play();
		}

		fireEvent(new ClickEvent(this));
	}

	@Override
	public void onInteractionMove(InteractionEvent e) {
		if (!dragDropChip.isVisible()) {
			// Dragging starts once either axis moves past the delta; with a delta of 10 and a
			// press at (100,100), a move to (105,112) starts it because of the 12 px change in y.
			if (Math.abs(e.x() - startPosition.x()) > config.getChips().getStartDraggingDelta() ||
					Math.abs(e.y() - startPosition.y()) > config.getChips().getStartDraggingDelta()) {

				dragDropChip.setVisible(true);
				TableSound.ChipDragging.play();

				if (ddHandler != null) ddHandler.startDrag(this, e);
			}
		}
		if (!dragDropChip.isVisible()) {
			return;
		}
		// The reported point is shifted by a fraction of the chip size; a chip 80 px high with an
		// offset y of -0.5 reports 40 px above the pointer.
		IPoint2D chipsDraggingOffset = config.getChips().getDraggingChipOffset();
		float offsetX = width() * chipsDraggingOffset.x();
		float offsetY = height() * chipsDraggingOffset.y();

		InteractionEvent draggingEvent = e.copy(this);
		draggingEvent.point().setX(e.x() + offsetX);
		draggingEvent.point().setY(e.y() + offsetY);

		if (ddHandler != null) ddHandler.move(this, draggingEvent);
	}

	@Override
	public void onInteractionEnd(InteractionEvent e) {
		if (!dragDropChip.isVisible()) {
			// A release with no drag is reported as a SwipeEvent with zero values.
			fireEvent(new SwipeEvent(e.getSource(), 0, 0, Dir.RIGHT(), 0));
			return;
		}
		dragDropChip.setVisible(false);

		IPoint2D chipsDraggingOffset = config.getChips().getDraggingChipOffset();
		float offsetX = width() * chipsDraggingOffset.x();
		float offsetY = height() * chipsDraggingOffset.y();

		InteractionEvent draggingEvent = e.copy(this);
		draggingEvent.point().setX(e.x() + offsetX);
		draggingEvent.point().setY(e.y() + offsetY);

		if (ddHandler != null) ddHandler.drop(this, draggingEvent);
	}

	@Override
	public void onInteractionCancel() {
		if (!dragDropChip.isVisible()) {
			return;
		}
		dragDropChip.setVisible(false);

		if (ddHandler != null) {
			// On cancel, the chip is dropped back at the recorded press point.
			ddHandler.drop(this, new MoveEvent(null, 0.0, null, startPosition.x(), startPosition.y()));
		}
	}

	/**
	 * Looks up "chips.<value>", so a value of 25 uses "chips.25"; a missing slice is logged and
	 * replaced by the shared error slice.
	 */
	public Slice getChipSlice() {
		Slice slice = getSlice(String.valueOf(chipValue));
		if (slice == null) {
			Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
			slice = getErrorSlice();
		}
		return slice;
	}

	public Widget getChipImage() {
		return createImage(getChipSlice());
	}

	@Override
	protected String toStringParams() {
		return "value=" + chipValue + ", " + super.toStringParams();
	}

	protected Slice getSlice(String id) {
		return Resources.slice(CHIP_PREFIX + id);
	}

	public static Slice getSlice(long chipValue) {

		Slice slice = Resources.slice(CHIP_PREFIX + chipValue);
		if (slice == null) {
			Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
			slice = getErrorSlice();
		}
		return slice;
	}

	/**
	 * The error slice covers the whole error image.
	 */
	public static Slice getErrorSlice() {
		if (errorSlice == null) {
			Image img = G2D.errorImage();
			errorSlice = new Slice(img, (int) img.width(), (int) img.height());
		}
		return errorSlice;
	}

	@Override
	protected void onStageAttach() {
		super.onStageAttach();

		// Asks for a new layout after attaching so that size-dependent parts, such as the drag
		// copy size, are refreshed.
		requestLayout();
	}
}
