/*
 * Places an older slider between a decrement and an increment button in a horizontal box, and each
 * button press moves the slider by the slider's own step. setup passes the sub-nodes named sld,
 * inc and dec to the matching children. Any child without a sub-node keeps its defaults.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.SliderOld;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;

public class SliderButton extends HBox {
	public Button dec, inc;
	public SliderOld sld;
	
	public SliderButton() {
		createElements();
		listen();
	}
	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		if(node.contains("sld")) {
			sld.setup((JMObject<JMNode>) node.get("sld"));
		}
		if(node.contains("inc")) {
			inc.setup((JMObject<JMNode>) node.get("inc"));
		}
		if(node.contains("dec")) {
			dec.setup((JMObject<JMNode>) node.get("dec"));
		}
	}
	protected void createElements() {
		dec = new Button();
		inc = new Button();
		sld = new SliderOld();
		addChildren(dec, sld, inc);
	}
	public void listen() {
		inc.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				SliderOld sld = getSlider();
				// The slider is fetched through getSlider when the button is pressed. No bounds
				// are checked here; the sum is handed straight to the slider.
				sld.setValue(sld.getValue() + sld.getStep());
			}
		});
		dec.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				SliderOld sld = getSlider();
				sld.setValue(sld.getValue() - sld.getStep());
			}
		});
	}
	
	public SliderOld getSlider() {
		return sld;
	}
}
