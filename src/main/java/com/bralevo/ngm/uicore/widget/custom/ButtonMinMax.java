/*
 * Shows a number between a decrement and an increment button, with an optional title above it. The
 * constructor creates the children and wires the button handlers. setup reads value, step, min and
 * max, configures each child from its own sub-node, and only then builds the row, so the title's
 * text decides whether the title appears. A press changes the value only when the stepped value
 * passes the bounds check in that button's handler.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class ButtonMinMax extends Control {
	
	public Button bInc, bDec;
	public Label lTitle, lValue;
	public VBox vb;
	/**
	 * Held in a property so other code can bind to it. lValue is refreshed only by setValue, so
	 * writes made directly through valueProperty() do not update the label.
	 */
	private FloatProperty value = new FloatProperty(0.0f);
	private float step = 5f;
	private float min;
	private float max;
	
	
	public ButtonMinMax() {
		setLayout(new HBoxLayout());
		createElements();
		listen();
	}
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		// These four setters only store their values and do no clamping, so a configured value
		// outside min and max is kept as given. Step falls back to 1 here, not to the field's
		// initial 5.
		setValue(node.getFloat("value", 0f));
		setStep(node.getFloat("step", 1f));
		setMin(node.getFloat("min", 0f));
		setMax(node.getFloat("max", 100f));
		if(node.contains("lTitle")) {
			lTitle.setup((JMObject<JMNode>) node.get("lTitle"));
		}
		if(node.contains("lValue")) {
			lValue.setup((JMObject<JMNode>) node.get("lValue"));
		}
		if(node.contains("bInc")) {
			bInc.setup((JMObject<JMNode>) node.get("bInc"));
		}
		if(node.contains("bDec")) {
			bDec.setup((JMObject<JMNode>) node.get("bDec"));
		}
		// Written again after the child setups so the label shows the current value, whatever
		// those setups applied.
		lValue.setText(Float.toString(getValue()));
		createVBox();
		
	}
	protected void createVBox() {		
		VBox.setMargin(lValue, new Insets(0, 0, 0, 0));
		vb = new VBox(Pos.CENTER);
		if (lTitle.getText().length() > 0) {
			Logger.warn("else");
			vb.addChildren(lTitle, lValue);
		} else {
			Logger.warn("If");
			vb.addChildren(lValue);
		}
		addChildren(bDec, vb, bInc);
	}
	protected void createElements() {
		bDec = new Button();
		lValue = new Label(Pos.TOP_CENTER);
		lTitle = new Label(Pos.TOP_CENTER);
		bInc = new Button();
	}
	
	public void listen () {
		bInc.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle (final ActionEvent event) {
				if(getValue() + step <= max && getValue() + step > min) {
					setValue(getValue() < 0.0f? step : getValue() + step);
				}
			}
		});
		bDec.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle (final ActionEvent event) {
				// Example: with value 10, step 5, min 0 and max 100, nextValue is 5, which is in
				// range, so the value becomes 5. At value 0, nextValue is -5 and the press is
				// ignored.
				float nextValue = getValue() - step;
				if(nextValue <= max && nextValue >= min) {
					setValue(nextValue < 0.0f? -1.0f : nextValue);
				}
			}
		});
	}
	
	public FloatProperty valueProperty() {
		return this.value;
	}

	public void setValue(float value) {
		this.value.setValue(value);
		lValue.setText(Float.toString(getValue()));
	}

	public float getValue() {
		return this.value.getValue();
	}
	
	public void setStep(float step) {
		this.step = step;
	}

	public float getStep() {
		return this.step;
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

}
