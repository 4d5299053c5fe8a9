/*
 * A deprecated slider control that keeps a float value between min and max and shows it as a
 * roller moved along a line, either horizontally or vertically. setup reads the properties, then
 * ajustPositions derives the line, roller and tick geometry from the widget size; setValue rounds
 * the value and moves the roller. Drag moves and ends pass through calcPos, which snaps the
 * pointer to the nearest step and calls setValue. paint draws optional ticks, then the line and
 * roller through a SliderPainter. Roller positions are only meaningful after ajustPositions has
 * set scale and scaleLenght, so it reapplies the current value at its end.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.FloatProperty;

/**
 * This class implements slider widget.
 * The recalculation of value depending by scaleLenght and scale
 */

@Deprecated
public class SliderOld extends Control {
	private Orientation orientation = Orientation.LANDSCAPE;

	
	public SliderOld() {
		
	}

	/** step in value */
	private float step;

	private final FloatProperty value = new FloatProperty();

	private float min;
	private float max;
	/**
	 * Pixel distance the roller can travel: the widget extent along the slider minus the roller
	 * size.
	 */
	private float scaleLenght;

	// Attributes for painting method
	private float sliceW;
	private float sliceH;
	/**
	 * Pixel distance covered by one step of value, used both for tick spacing and for snapping in
	 * calcPos.
	 */
	private float absstep;
	private float scaleW;
	// end


	private float lineW = 0;
	private float lineH = 0;
	private float lineTx;
	private float lineTy;

	private float rollerW = 0;
	private float rollerH = 0;
	private float rollerTx;
	private float rollerTy;

	private float rollerSize;
	private float scaleX0;
	private float scaleX1;
	private float scaleY0;
	private float scaleY1;

	/**
	 * Value range mapped onto scaleLenght, so one pixel equals scale / scaleLenght units of value.
	 */
	private float scale;

	private Background lineBg;
	private Background rollerBg;


	private Slice slice;
	private boolean division = false;


	@Override
	protected void onResize() {
		super.onResize();
		ajustPositions();
	}

	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);

		setStep(properties.getFloat("step", 1f));

		setOrientation(Orientation.parse(properties.getString("orientation"), Orientation.LANDSCAPE));
		setMin(properties.getFloat("min", 0f));
		setMax(properties.getFloat("max", 100f));
		// setValue checks against min and max, so it runs after they are read.
		setValue(properties.getFloat("value", 0f));

		setDivision(properties.getBoolean("division", false));
		// Size used for the roller, and for line thickness, when no explicit size was given;
		// defaults to 24.
		rollerSize = properties.getFloat("rollerSize", 24f);
		setDivisionSlice(Resources.slice(properties.getString("divisionSlice")));

		setLineBackground(new Background((JMNode) properties.get("line")));
		setRollerBackground(new Background((JMNode) properties.get("roller")));

		ajustPositions();
	}

	private void ajustPositions() {
		// For example, min 0 and max 50 give scale 50, while min equal to or above max falls back
		// to 100.
		scale = max > min ? (max - min) : 100f;

		// Zero means setRollerSize was never called, so rollerSize is used; once assigned, the
		// size persists across later resizes.
		rollerH = rollerH == 0 ? rollerSize : rollerH;
		rollerW = rollerW == 0 ? rollerSize : rollerW;

		sliceW = slice == null ? 0 : slice.width();
		sliceH = slice == null ? 0 : slice.height();

		if (getOrientation().isHorizontal()) {
			rollerTx = 0;
			scaleX1 = scaleX0 = 0;
			lineTx = 0;
			lineW = lineW == 0 ? width() : lineW;
			// The line is a third of the roller size thick and centred vertically, and the roller
			// is centred on it; with rollerSize 24 the line is 8 high.
			lineH = rollerSize / 3;
			lineTy = (height() - lineH) / 2;
			rollerTy = lineTy - (rollerH - lineH) / 2;
			scaleY0 = slice == null ? rollerTy : lineTy - (sliceH - lineH) / 2;
			scaleY1 = rollerTy + rollerH;
			// For example, width 224 and roller width 24 give scaleLenght 200; with scale 100 and
			// step 1, absstep is 2 pixels.
			scaleLenght = width() - rollerW;
			absstep = ((scaleLenght / scale) * step);
		} else {
			// A vertical line keeps any size set by setLineSize, otherwise it is a third of the
			// roller width and centred horizontally.
			lineW = lineW == 0 ? rollerW / 3 : lineW;
			lineTx = (width() - lineW) / 2;
			lineH = lineH == 0 ? height() : lineH;
			lineTy = 0;
			scaleY1 = scaleY0 = 0;
			rollerTy = 0;
			rollerTx = lineTx - (rollerW - lineW) / 2;
			scaleX0 = slice == null ? rollerTx : lineTx - (sliceW - lineW) / 2;
			scaleX1 = scaleX0 + rollerW;
			scaleLenght = height() - rollerW;
			absstep = ((scaleLenght / scale) * step);
		}

		scaleW = 2.0f;
		// Places the roller for the current value in the new layout.
		setValue(getValue());

	}

	@Override
	public Bias getContentBias() {
		// Only LANDSCAPE yields a landscape bias; every other orientation reports portrait.
		return (getOrientation() == Orientation.LANDSCAPE) ? Bias.LANDSCAPE : Bias.PORTRAIT;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		super.onInteractionMove(event);
		// Converting into the parent's space matches calcPos, which compares against x() and y(),
		// the widget's position in its parent.
		calcPos(getParent().sceneToLocal(event.point()));
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		super.onInteractionEnd(event);
		calcPos(getParent().sceneToLocal(event.point()));
	}

	@Override
	public boolean hitTest(InteractionEvent event) {
 		IPoint2D focusPoint = sceneToLocal(event.point());
		// The point must pass the base test and also lie inside the roller or the line rectangle,
		// both in local coordinates.
		return super.hitTest(event) && (checkSlider(focusPoint) || checkLine(focusPoint));
	}


	@Override
	public void paint(G2D g) {
		super.paint(g);
		paintTicks(g);
		 
		getSliderPainter().paint(g, lineBg, lineTx, lineTy, lineW, lineH);
		getSliderPainter().paint(g, rollerBg, rollerTx, rollerTy, rollerW, rollerH);

	}

	protected void paintTicks(G2D g) {
		if (!getDivision())
			return; // if division isn't being shown

		g.save();

		g.getState().setStrokeColor(0xff000000).setStrokeWidth(scaleW);
		
		if (getOrientation().isHorizontal()) {
			// The loop counter is the scaleX1 field itself, and scaleX0 follows it, so after
			// painting both hold the last tick position; ticks start half a roller plus one step
			// in.
			for (this.scaleX1 = this.absstep + rollerW / 2 - sliceW; this.scaleX1 <= scaleLenght + this.absstep; this.scaleX1 += this.absstep) {
				this.scaleX0 = this.scaleX1;
				if (this.slice == null) {
					g.drawLine(this.scaleX1, this.scaleY0, this.scaleX1, this.scaleY1);
				} else {
					g.drawSlice(this.slice, this.scaleX1, this.scaleY0, this.sliceW, this.sliceH);
				}
			}
		} else {
			// As in the horizontal case, the loop writes the scaleY0 and scaleY1 fields, while
			// scaleX0 and scaleX1 fix the tick's horizontal extent.
			for (this.scaleY1 = this.absstep + rollerW / 2; this.scaleY1 <= scaleLenght + this.absstep; this.scaleY1 += this.absstep) {
				this.scaleY0 = this.scaleY1;
				if (this.slice == null) {
					g.drawLine(this.scaleX0, this.scaleY1, this.scaleX1, this.scaleY1);
				} else {
					g.drawSlice(this.slice, this.scaleX0, this.scaleY1, this.sliceH, this.sliceW);
				}
			}
		}
		g.restore();
	}

	private boolean checkSlider(IPoint2D focusPoint) {
		return (focusPoint.x() >= rollerTx && focusPoint.x() <= rollerTx + rollerW && focusPoint.y() >= rollerTy && focusPoint.y() <= rollerTy + rollerH);
	}

	private boolean checkLine(IPoint2D focusPoint) {
		return (focusPoint.x() >= lineTx && focusPoint.x() <= lineTx + lineW && focusPoint.y() >= lineTy && focusPoint.y() <= lineTy + lineH);
	}

	public FloatProperty valueProperty() {
		return value;
	}

	public float getValue() {
		return value.getValue();
	}

	public void setValue(float value) {
		// Values outside min..max are ignored entirely, neither stored nor clamped, and the roller
		// stays where it was.
		if (value <= max && value >= min) {
			// Rounds to two decimals, for example 3.14159 becomes 3.14.
			value = (float) (Math.round(value * Math.pow(10, 2)) / Math.pow(10, 2));
			this.value.setValue(value);
			// calc coord for Roller
			if (orientation.isHorizontal()) {
				// The roller offset is value times scaleLenght / scale, measured from min.
				rollerTx = (float) ((value - min) / (scale / scaleLenght));
			} else {
				// For example, value 25, min 0, scale 100 and scaleLenght 200 place the roller 50
				// pixels from the start.
				rollerTy = (float) ((value - min) / (scale / scaleLenght));
			}
		}
	}

	public float getStep() {
		return step;
	}

	public void setStep(float step) {
		this.step = step;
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


	public void setLineBackground(Background bg) {
		// A null background is replaced by a solid fallback colour, so paint always has a
		// background to draw.
		this.lineBg = bg == null ? new Background(0xFFCC0000) : bg;
	}

	public void setRollerBackground(Background rbg) {
		this.rollerBg = rbg == null ? new Background(0xFFCC00FF) : rbg;
	}
	

	public void setDivisionSlice(Slice slice) {
		this.slice = slice;
	}

	public void setDivision(boolean division) {
		this.division = division;
	}

	public boolean getDivision() {
		return this.division;
	}

	public float getRollerSize() {
		return rollerSize;
	}
  
	public void setRollerSize(float w, float h) {
		this.rollerH = h;
		this.rollerW = w;
	}

	public void setLineSize(float w, float h) {
		this.lineH = h;
		this.lineW = w;
	}
 
	/** keeps a painting for this widget */
	private SliderPainter sliderPainter;

	static final SliderPainter defaultSP = new DefaultSliderPainter();

	public SliderPainter getSliderPainter() {
		// Widgets without their own painter share one static DefaultSliderPainter.
		return sliderPainter == null ? defaultSP : sliderPainter;
	}

	public void setLinePainter(SliderPainter painter) {
		this.sliderPainter = painter;
	}

	private void calcPos(IPoint2D pos) {
		if (orientation.isHorizontal()) {

			// Only positions from the widget start up to the last full roller position are
			// accepted; others leave the value unchanged.
			if (pos.x() >= x() && x() + width() - rollerW >= pos.x()) {
				// snap to the nearest step
				float snappedX;
				// The remainder r of the offset by absstep decides the rounding: twice r below
				// absstep rounds down, otherwise up to the next step; with absstep 2 and offset
				// 7.3, r is 1.3, so the offset snaps to 8.
				if ((pos.x() - x()) % absstep * 2 < absstep)
					snappedX = pos.x() - (pos.x() - x()) % absstep;
				else {
					int l = (int) ((pos.x() - x()) / absstep);
					snappedX = x() + absstep * (l + 1);
				}
				// Continuing the example, offset 8 with scale 100 and scaleLenght 200 gives value
				// min + 4.
				setValue(min + (snappedX - x()) * (scale / scaleLenght));
			}
		} else {

			if (pos.y() >= y() && y() + height() - rollerH >= pos.y()) {
				// snap to the nearest step
				float snappedY;
				if ((pos.y() - y()) % absstep * 2 < absstep)
					snappedY = pos.y() - (pos.y() - y()) % absstep;
				else {
					int l = (int) ((pos.y() - y()) / absstep);
					snappedY = y() + absstep * (l + 1);
				}
				setValue(min + (snappedY - y()) * (scale / scaleLenght));
			}
		}
	}
 
	public static class DefaultSliderPainter implements SliderPainter {
		@Override
		public void paint(G2D g, Background bg, Float x, Float y, Float w, Float h) {
			// Delegates the whole drawing to the background's own paint.
			bg.paint(g, x, y, w, h);
		}
	}

	public interface SliderPainter {
		/**
		 * Paints the specified background into specified graphics.
		 * 
		 * @param g
		 */
		void paint(G2D g, Background bg, Float x, Float y, Float w, Float h);
	}

}
