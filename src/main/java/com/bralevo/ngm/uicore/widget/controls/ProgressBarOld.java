package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.binding.properties.FloatProperty;

import playn.core.Image;

/**
 * The ProgressBar is used for showing the progress of some activity, such as
 * for downloads.<br>
 * The ProgressBar shows a horizontal bar containing an inner bar
 * that grows and shrinks as the value changes.<br>
 * The value in ProgressBar is calculated based on the minimum and maximum
 * values that are supplied.
 *
 * @see Control
 */
@Deprecated
public class ProgressBarOld extends Control {

	private float min = 0;
	private float max = 100;
	private Slice bar;
	private Slice glow;
	private Image.Region region;

	/**
	 * Value property.
	 */
	private final FloatProperty progress = new FloatProperty(this, "progress", 0f);
	
	/**
	 * Setups the progress bar.<br>
	 * <b>JSON Properties:</b>
	 * <table summary="JSON Properties" border="1">
	 * <tr><td><i>min</i></td><td>progress bar min value, default 0</td></tr>
	 * <tr><td><i>max</i></td><td>progress bar max value, default 100</td></tr>
	 * <tr><td><i>slice</i></td><td>progress bar background slice, default null</td></tr>
	 * <tr><td><i>glow</i></td><td>progress bar animation slice, default null</td></tr>
	 * <tr><td><i>value</i></td><td>progress bar slice value, default 0</td></tr>
	 * </table>
	 * 
	 * @param properties properties
	 */
	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		// min and max are set before value so the clamp in setValue uses them.
		if (properties.isValue("min")) {
			setMin(properties.getFloat("min", 0f));
		}
		if (properties.isValue("max")) {
			setMax(properties.getFloat("max", 100f));
		}
		if (properties.isValue("value")) {
			setValue(properties.getFloat("value", 0f));
		}
		if (properties.isValue("slice")) {
			bar = Resources.slice(properties.getString("slice"));
			// The region is made here and again in setBarSlice; paint needs it.
			region = bar.getImage().subImage(0, 0, bar.width(), bar.height());
		}
		if (properties.isValue("glow")) {
			glow = Resources.slice(properties.getString("glow"));
		}
	}

	/**
	 * Sets the slice to be used in bar building.
	 *
	 * @param slice the bar slice to set
	 */
	public void setBarSlice(Slice slice) {
		// Swaps the slice and rebuilds the region from its image, so paint sizes it by the new slice.
		bar = slice;
		region = slice == null ? null : slice.getImage().subImage(0, 0, slice.width(), slice.height());
	}

	/**
	 * Sets the flashing slice to be used.
	 *
	 * @param slice the animation slice to set
	 */
	public void setGlowSlice(Slice slice) {
		glow = slice;
	}

	/**
	 * Value property.
	 * 
	 * @return progress property
	 */
	public FloatProperty valueProperty() {
		return progress;
	}

	/**
	 * Returns the value represented by this ProgressBar as a value between the
	 * minimum and maximum.
	 *
	 * @return the current value of this ProgressBar
	 */
	public float getValue() {
		return valueProperty().getValue();
	}

	/**
	 * Sets the current value of this ProgressBar, limited to the minimum and
	 * maximum.
	 *
	 * @param value the new value
	 */
	public void setValue(float value) {
		valueProperty().setValue(limit(value));
	}

	/**
	 * Returns the minimum value of this ProgressBar.
	 *
	 * @return the minimum value of this ProgressBar
	 */
	public float getMin() {
		return min;
	}

	/**
	 * Sets the minimum value of this ProgressBar.
	 *
	 * @param min the new minimum value
	 */
	public void setMin(float min) {
		this.min = min;
	}

	/**
	 * Returns the maximum value of this ProgressBar.
	 *
	 * @return the maximum value of this ProgressBar
	 */
	public float getMax() {
		return max;
	}

	/**
	 * Sets the maximum value of this ProgressBar.
	 *
	 * @param max the new maximum value
	 */
	public void setMax(float max) {
		this.max = max;
	}

	private float limit(float value){
		if (value > getMax()) {
			value = getMax();
		} else if (value < getMin()) {
			value = getMin();
		}
		return value;
	}
	
	@Override
	public void paint(G2D g) {
		super.paint(g);
		// paint draws the bar only when a bar slice is present, and it
		// always draws at least one pixel wide, even at zero.
		float p = (getValue() - getMin()) / (getMax() - getMin());
		float dx = Math.max(1, width() * p);
		if (bar != null) {
			float bx = Math.max(1, bar.width() * p);

			// As in ProgressBar, the region is cut at the slice position in its image.
			region.setBounds(bar.x(), bar.y(), bx, bar.height());
		}

		if (glow != null) {
			g.drawSlice(glow, dx - glow.width() / 2f, 0);
		}
		if (bar != null) {
			g.drawImage(region, 0, 0, dx, height());
		}
	}

	@Override
	public void destroy() {
		if (bar != null) {
			bar.releaseImage();
		}
		if (glow != null) {
			glow.releaseImage();
		}
		super.destroy();
	}

}
