/*
 * Clips and hosts a single content widget that a SwipeController moves. setup applies the config,
 * requires exactly one child and builds the controller for it. Interaction events are handed
 * straight to the controller, and layoutChildren moves the content to the controller's current
 * offset. Orientation lives in a plain field or a lazily created property, and each change is
 * pushed to the controller once it exists. Without set sizes, the panel measures 30 minimum and 50
 * preferred on each axis.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Pane that handles the interaction for swipe only.
 */
public class SwipePanel extends Pane {
	
	public static final float DEFAULT_MIN_SIZE = 30;
	public static final float DEFAULT_PREF_SIZE = 50;
	
	private SwipeController swipeController;
	private Widget content;
	
	private Property<Orientation> orientation;
	private Orientation _orientation = Orientation.LANDSCAPE;
	
	public SwipePanel() {
		// Clipping makes Region clip painting to the panel bounds and reject hits outside them, so
		// content pushed off its rest position by a swipe stays confined.
		setClipped(true);
	}
	
	public SwipePanel(Orientation orientation) {
		this();
		setOrientation(orientation);
	}
	
	public SwipeController getSwipeController() {
		return swipeController;
	}

	@Override
	public void setup(JMObject<JMNode> config) {
		// A layout named in the config is installed before the base setup runs.
		if(config.isObject("layout")) {
			String layout = ((JMObject<JMNode>) config.get("layout")).getString("type");
			if(layout!=null)
				setLayout(Widgets.createLayout(layout));
		}
		
		super.setup(config);
		
		final List<? extends Widget> children = getChildren();
		// Zero children or more than one child is rejected; the one child becomes the content
		// without being added a second time.
		if(children.isEmpty() || children.size()>1)
			throw new IllegalArgumentException("Swipe panel must have an one child that will be a content!");
		setContent(children.get(0), false);
		// Orientation is applied after the controller exists, so invalidateOrientation can forward
		// it.
		if(config.contains(CFG.ORIENTATION))
			setOrientation(Orientation.parse(config.getString(CFG.ORIENTATION), Orientation.LANDSCAPE));
	}
	
	public Property<Orientation> orientationProperty() {
		if(orientation==null)
			orientation = new ObjectProperty<Orientation>(_orientation) {
				@Override
				protected void invalidate() {
					_orientation = getValue();
					super.invalidate();
					invalidateOrientation(_orientation);
				}
			};
		return orientation;
	}
	
	public Orientation getOrientation() {
		return _orientation;
	}
	
	/**
	 * Before a controller exists, the value is only stored and later handed to the controller's
	 * constructor.
	 */
	public void setOrientation(Orientation value) {
		if(orientation!=null)
			orientationProperty().setValue(value);
		else {
			_orientation = value;
			invalidateOrientation(value);
		}
	}

	protected void invalidateOrientation(Orientation value) {
		if(swipeController != null) {
			swipeController.setOrientation(value);
		}
	}
	
	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}
	
	/**
	 * Each interaction handler forwards directly to the controller created by setContent.
	 */
	@Override
	public void onInteractionCustomEvent(InteractionEvent event) {
		swipeController.onInteractionCustomEvent(event);
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		swipeController.onInteractionStart(event);
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		swipeController.onInteractionMove(event);
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		swipeController.onInteractionEnd(event);
	}

	@Override
	public void onInteractionCancel() {
		swipeController.onInteractionCancel();
	}

	private void setContent(Widget child, boolean addAsChild) {
		content = child;
		if(addAsChild) {
			// With addAsChild, any existing child makes this throw, so content can only be set on
			// an empty panel.
			if(getChildren().size()>=1)
				throw new IllegalArgumentException("Swipe panel already has a content!");
			addChildren(child);
		}
		// A new controller is built on every call, starting from the current orientation.
		swipeController = new SwipeController(this, content, getOrientation());
	}
	
	/** Set swipe content */
	public void setContent(Widget child) {
		setContent(child, true);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Runs after the base layout has placed the children, so the swipe offset takes the place
		// of the layout's position for the content.
		if(content!=null)
			content.relocate(swipeController.getCurrentX(), swipeController.getCurrentY());
	}

	@Override
	protected float computeMinHeight(float width) {
		// These fixed defaults ignore padding and children, unlike Region, which adds padding to
		// its computed sizes.
		return DEFAULT_MIN_SIZE;
	}
	
	@Override
	protected float computeMinWidth(float height) {
		return DEFAULT_MIN_SIZE;
	}
	
	@Override
	protected float computePrefHeight(float width) {
		return DEFAULT_PREF_SIZE;
	}
	
	@Override
	protected float computePrefWidth(float height) {
		return DEFAULT_PREF_SIZE;
	}

	public interface CFG extends Pane.CFG {
		/** {@value} notation for {@link #setOrientation(Orientation)} */
		String ORIENTATION = "orientation";
	}
}
