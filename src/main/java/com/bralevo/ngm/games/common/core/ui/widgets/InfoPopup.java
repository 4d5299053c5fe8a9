package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Information popup which contains close button.
 * Use {@link #show(String, Handler) show} method to display the popup.
 */
public class InfoPopup extends Panel {
	
	/**
	 * Controls ids
	 */
	public enum Control {
		TEXT("text"),
		BUTTON_CLOSE("button.close");
		
		private String id;
		
		Control(String id) {
			this.id = id;
		}
		
		public String getId(){
			return id;
		}
	}
	
	/**
	 * Filled in Control declaration order; get() indexes it by ordinal.
	 */
	private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

	public InfoPopup() {
	}

	@Override
	public void setup(JMObject<JMNode> styleJM) {
		super.setup(styleJM);
		// Click propagation is turned off so clicks do not reach widgets behind the popup.
		setPropagative(false); // prevent clicks passing through the popup
		for (Control control : Control.values()) {
			controls.add((Widget)lookup(control.getId()));
		}
	}
	
	/**
	 * Show the popup widget.
	 * @param text Text message to show or null to keep default one
	 * @param close Handler invoked when the popup is closed.
	 */
	public void show(String text, final Handler<ActionEvent> close) {
		if(text != null) {
			((Label)get(Control.TEXT)).setText(text);
		}
		get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent value) {
				setVisible(false);
				if(close != null) {
					close.handle(value);
				}
			}
		});
		setVisible(true);
	}
	
	/**
	 * Retrieve the control by the type of control.
	 * @param control Id of the control
	 * @return the control or null if there is no one with such name.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Widget> T get(Control control) {
		// Relies on setup() having run; before that the list is empty and this throws.
		return (T)controls.get(control.ordinal());
	}

}
