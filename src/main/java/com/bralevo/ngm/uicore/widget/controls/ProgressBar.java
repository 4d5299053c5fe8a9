package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import playn.core.Image;

/**
 * The ProgressBar is used for showing the progress of some activity, such as
 * for downloads.<br>
 * By default, the ProgressBar shows a horizontal bar containing an inner bar
 * that grows and shrinks as the value changes, but can be changed to a vertical
 * bar.<br>
 * The value in ProgressBar is calculated based on the minimum and maximum
 * values that are supplied.
 *
 * @see Control
 */
public class ProgressBar extends Control {

	/**
	 * Progress property.
	 */
	private final FloatProperty progress = new FloatProperty(this, "progress", 0f);
	
	/**
	 * The orientation decides whether fill, indicator and graphic bounds run along the width or up
	 * from the bottom.
	 */
	private final Property<Orientation> orientation = new ObjectProperty<Orientation>(Orientation.LANDSCAPE);
	
	private float min = 0;

	private float max = 100;
	
	private Slice bar;

	private Slice glow;

	private Background barBackground;
	
	private Region indicator;
	
	private Image.Region region;

	@Override
	public void paint(G2D g) {
		super.paint(g);
		drawBackground(g, barBackground, getProgress());
		drawSlices(g, getProgress());
		updateIndicator(getProgress());
	}

	private void updateIndicator(float progress) {
		if (indicator != null) {
			// Progress is measured across the span from min to max, so min maps to an empty bar.
			float delta = ((progress - getMin()) / (getMax() - getMin()));
			if (getOrientation().isHorizontal()) {
				// The indicator is centred on the fill edge, so at zero or full progress half of
				// it lies outside the widget.
				indicator.transform().setTx(delta * width() - indicator.width() * 0.5f);
				indicator.transform().setTy((height() - indicator.height()) * 0.5f);
			} else {
				// In vertical orientation the fill grows upward, so the indicator y is measured
				// from the bottom edge.
				indicator.transform().setTy(height() - delta * height() - indicator.height() * 0.5f);
				indicator.transform().setTx((width() - indicator.width()) * 0.5f);
			}
		}
	}

	private void drawBackground(G2D g, Background background, float value) {
		if (background != null && value > getMin()) {
			float delta = ((value - getMin()) / (getMax() - getMin()));
			if (getOrientation().isHorizontal()) {
				float bw = width() * delta;
				if (bw > 0) {
					background.paint(g, 0, 0, bw, height());
				}
			} else {
				float bh = height() * delta;
				if (bh > 0) { 
					// The vertical fill is anchored to the bottom: at 25 of 100 on a 200-pixel
					// height it spans y 150 to 200.
					background.paint(g, 0, height() - bh, width(), bh);
				}
			}
		}
	}

	private void drawSlices(G2D g, float value) {
		if (bar != null && value > getMin()) {
			// Reads the progress property, not the value argument; paint passes the same value, so
			// they agree there.
			float p = (getProgress() - getMin()) / (getMax() - getMin());
			// Both widths are at least one pixel, so a tiny nonzero progress still shows a sliver
			// instead of an empty region.
			float dx = Math.max(1, width() * p);
			float bx = Math.max(1, bar.width() * p);
			
			// The region shows the left part of the slice in proportion to progress and is then
			// stretched across the filled screen width.
			region.setBounds(bar.x(), bar.y(), bx, bar.height());
			
			if (glow != null) {
				// The glow is centred on the right edge of the fill.
				g.drawSlice(glow, dx - glow.width() / 2f, 0);
			}
			g.drawImage(region, 0, 0, dx, height());
		}
	}

	/**
	 * Setups the progress bar.<br>
	 * <b>JSON Properties:</b>
	 * <table summary="JSON Properties" border="1">
	 * <tr><td><i>min</i></td><td>progress bar min value, default 0</td></tr>
	 * <tr><td><i>max</i></td><td>progress bar max value, default 100</td></tr>
	 * <tr><td><i>slice</i></td><td>progress bar background slice, default null</td></tr>
	 * <tr><td><i>glow</i></td><td>progress bar animation slice, default null</td></tr>
	 * <tr><td><i>value</i></td><td>progress bar slice value, default 0</td></tr>
	 * <tr><td><i>indicator</i></td><td>progress bar indicator, default null</td></tr>
	 * </table>
	 * 
	 * @param properties properties
	 */
	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		// min and max are read before value, so the value from the same properties is clamped
		// against the configured range.
		if (properties.isValue("min")) {
			setMin(properties.getFloat("min", 0f));
		}
		if (properties.isValue("max")) {
			setMax(properties.getFloat("max", 100f));
		}
		if (properties.contains("bar-background")) {
			barBackground = new Background((JMNode) properties.get("bar-background"));
		}
		if (properties.isValue("slice")) {
			setBarSlice(Resources.slice(properties.getString("slice")));
		}
		if (properties.isValue("glow")) {
			setGlowSlice(Resources.slice(properties.getString("glow")));
		}
		if (properties.isValue("value")) {
			setProgress(properties.getFloat("value", 0f));
		}
		if (properties.contains("indicator")) {
			JMObject<JMNode> wProperties = JMM.toObject(properties.get("indicator"));
			try {
				// A failure here is logged and setup carries on, so the bar works without an
				// indicator.
				indicator = (Region) Widgets.createAndSetupWidget(wProperties);
				setIndicator(indicator);
			} catch (Exception e) {
				error("Can't setup progress indicator " + wProperties, e);
			}
		}
	}

	/**
	 * Sets the slice to be used in bar building.
	 *
	 * @param slice the bar slice to set
	 */
	public void setBarSlice(Slice slice) {
		bar = slice;
		// The region must be rebuilt with each slice, because drawSlices reads it whenever a bar
		// slice is set.
		region = bar.getImage().subImage(0, 0, bar.width(), bar.height());
		invalidateCache();
	}

	/**
	 * Returns the slice used in bar building.
	 *
	 * @return the slice used in bar building
	 */
	public Slice getBarSlice() {
		return bar;
	}

	/**
	 * Sets the flashing slice to be used.
	 *
	 * @param slice the animation slice to set
	 */
	public void setGlowSlice(Slice slice) {
		glow = slice;
		invalidateCache();
	}

	/**
	 * Returns the flashing slice used.
	 *
	 * @return the flashing slice used
	 */
	public Slice getGlowSlice() {
		return glow;
	}

	public Property<Orientation> orientationProperty() {
		return orientation;
	}

	public Orientation getOrientation() {
		return orientation.getValue();
	}

	public void setOrientation(Orientation orientation) {
		this.orientation.setValue(orientation);
		invalidateCache();
	}
	
	/**
	 * The progress to indicate, between the minimum and maximum values.
	 * 
	 * @return progress property
	 */
	public FloatProperty progressProperty() {
		return progress;
	}

	/**
	 * Alternative progress property whose value is the current progress divided
	 * by the given multiplier.
	 * 
	 * @param multiplier the multiplier between this property and the progress
	 * @return progress property
	 */
	public FloatProperty progressPropertyConverted(float multiplier) {
		return new PropertyConverted(progressProperty(), multiplier);
	}
	
	/**
	 * Returns the value represented by this ProgressBar as a value between the
	 * minimum and maximum.
	 *
	 * @return the current value of this ProgressBar
	 */
	public float getProgress() {
		return progressProperty().getValue();
	}

	/**
	 * Sets the current value of this ProgressBar, limited to the minimum and
	 * maximum.
	 *
	 * @param progress the new value
	 */
	public void setProgress(float progress) {
		// Clamping uses the limits in force now; changing min or max later does not re-clamp the
		// stored progress.
		progressProperty().setValue(limit(progress));
		invalidateCache();
	}

	/**
	 * Value property.
	 * 
	 * @return progress property
	 */
	@Deprecated
	public FloatProperty valueProperty() {
		return progressProperty();
	}

	/**
	 * Returns the value represented by this ProgressBar as a value between the
	 * minimum and maximum.
	 *
	 * @return the current value of this ProgressBar
	 */
	@Deprecated
	public float getValue() {
		return getProgress();
	}

	/**
	 * Sets the current value of this ProgressBar, limited to the minimum and
	 * maximum.
	 *
	 * @param value the new value
	 */
	@Deprecated
	public void setValue(float value) {
		setProgress(value);
	}
	
	public Background getBarBackground() {
		return barBackground;
	}
	
	public void setBarBackground(Background barBackground) {
		this.barBackground = barBackground;
		invalidateCache();
	}

	public Region getIndicator() {
		return indicator;
	}

	/**
	 * Each call adds the indicator as a child; a replaced indicator is not removed here.
	 */
	public void setIndicator(final Region indicator) {
		this.indicator = indicator;
		addChildren(indicator);
		invalidateCache();
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * Keeps a value inside [min, max], testing max first, so if min is above max, larger values
	 * become max.
	 */
	private float limit(float value){
		if (value > getMax()) {
			value = getMax();
		} else if (value < getMin()) {
			value = getMin();
		}
		return value;
	}
	
	@Override
	public void destroy() {
		// The slice images are released before super.destroy, while the slices are still held.
		if (bar != null) {
			bar.releaseImage();
		}
		if (glow != null) {
			glow.releaseImage();
		}
		super.destroy();
	}

	@Override
	public Bounds getGraphicBounds(Widget.GBType type) {
		// With an indicator, the bounds widen by half its size on both ends of the fill axis, so
		// its overhang is covered.
		Bounds gBounds = super.getGraphicBounds(type);
		if (indicator != null) {
			float x, y, w, h;
			if (getOrientation().isHorizontal()) {
				x = -indicator.width() * 0.5f;
				// When the indicator is taller than the bar it is centred, so y turns negative by
				// half the difference.
				y = height() > indicator.height() ? 0 : (height() - indicator.height()) * 0.5f;
				w = width() + indicator.width();
				h = Math.max(height(), indicator.height());
			} else {
				x = width() > indicator.width() ? 0 : (width() - indicator.width()) * 0.5f;
				y = -indicator.height() * 0.5f;
				w = Math.max(width(), indicator.width());
				h = height() + indicator.height();
			}
			gBounds = new Bounds(x, y, w, h);
		}
		return gBounds;
	}


	/**
	 * Alternative float property representation for Progress Bar: parent value divided by specified number.
	 * Invalidation of the parent property invalidates this property.
	 */
	private static class PropertyConverted extends FloatProperty {
		
		FloatProperty parent;
		
		float multiplier;

		public PropertyConverted(FloatProperty parent, float multiplier) {
			this.parent = parent;
			this.multiplier = multiplier;
			// The parent keeps a listener that holds this wrapper, so each wrapper lives as long
			// as its parent.
			parent.addListener(new InvalidationListener() {

				@Override
				public void invalidated(Observable observable) {
					invalidate();
				}
			});
		}

		@Override
		public void setValue(Number newValue) {
			parent.setValue(newValue.floatValue() * multiplier);
		}

		@Override
		public Float getValue() {
			return parent.getValue() / multiplier;
		}

	}

}
