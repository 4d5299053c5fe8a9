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
 * Yes/No confirm popup.
 * Use {@link #show(String, Handler, Handler) show} method to display the popup.
 */
public class ConfirmPopup extends Panel {
	
	/**
	 * Controls ids
	 */
	public enum Control {
		TEXT("text"),
		BUTTON_NO("button.no"),
		BUTTON_YES("button.yes"),
		LABEL_NO("label.no"),
		LABEL_YES("label.yes");
		
		private String id;
		
		Control(String id) {
			this.id = id;
		}
		
		public String getId(){
			return id;
		}
	}
	
	/**
	 * Filled in Control declaration order, so get() can index it by ordinal.
	 */
	private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

	public ConfirmPopup() {
	}

	@Override
	public void setup(JMObject<JMNode> styleJM) {
		super.setup(styleJM);
		// Click propagation is turned off so clicks do not reach widgets behind the popup.
		setPropagative(false); // prevent clicks passing through the popup
		// Order must match the enum, because get() reads by ordinal; an id with no widget stores
		// null at its slot.
		for (Control control : Control.values()) {
			controls.add((Widget)lookup(control.getId()));
		}
	}
	
	/**
	 * Show the popup widget.
	 * @param text Text message to show or null to keep default one
	 * @param ok Handler invoked when 'Yes' button clicked
	 * @param cancel Handler invoked when 'No' button clicked
	 */
	public void show(String text, final Handler<ActionEvent> ok, final Handler<ActionEvent> cancel) {
		if(text != null) {
			((Label)get(Control.TEXT)).setText(text);
		}
		get(Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent value) {
				// Hidden before the callback runs, so a handler that calls show() again leaves the
				// popup visible.
				setVisible(false);
				if(ok != null) {
					ok.handle(value);
				}
			}
		});
		get(Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent value) {
				setVisible(false);
				if(cancel != null) {
					cancel.handle(value);
				}
			}
		});
		setVisible(true);
	}
	
	/**
	 * Retrieve the control by the id.
	 * @param control Id of the control
	 * @return the control or null if there is no one with such id.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Widget> T get(Control control) {
		// Relies on setup() having run; before that the list is empty and this throws
		// IndexOutOfBoundsException.
		return (T)controls.get(control.ordinal());
	}

}
