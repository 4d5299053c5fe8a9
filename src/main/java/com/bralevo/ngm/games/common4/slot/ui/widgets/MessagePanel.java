/*
 * Multistate panel whose state names are message keys, each mapped to a child panel. Setting a
 * message formats that panel's label and then switches state. A temporary message overrides which
 * child is shown without changing the state, and hideTemp goes back to the state's panel.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.List;

public class MessagePanel extends MultistatePanel implements IInfoArea {

	protected String temp;

	public void setMessage(Message message) {
		setMessage(message.toString());
	}

	public void setMessage(Message message, String... args) {
		setMessage(message.toString(), args);
	}

	@Override
	public void setMessage(String message, String... args) {
		// Text is written before the state switch so the panel never appears with stale text.
		updateText(message, args);
		setMessage(message);
	}

	public void updateText(String message, String ...args) {
		Widget panel = getPanel(message);
		Labeled lbl = getLabel(panel);
		if (lbl != null) {
			// The message is both the state key used to find the panel and the key TextMap.format
			// fills with the args.
			lbl.setText(TextMap.format(message, args));
		}
	}

	@Override
	protected void invalidateState() {
		// A pending temporary message takes precedence over the stored state.
		Widget current = getPanel((temp == null) ? getMessage() : temp);
		List<Widget> children = children();
		for (int i = 0; i < children.size(); i++) {
			Widget widget = children.get(i);
			boolean visible = (widget == current);
			widget.setVisible(visible);
			// Hidden children are also unmanaged, so they take no space in layout.
			widget.setManaged(visible);
		}
	}

	public void showTemp(Message message) {
		showTemp(message.toString());
	}

	@Override
	public void showTemp(String message) {
		temp = message;
		invalidateState();
	}

	@Override
	public void hideTemp() {
		if (temp != null) temp = null;
		invalidateState();
	}

	@Override
	public String getTemp() {
		return temp;
	}

	@Override
	public Widget getCurrent() {
		// Reflects the state only, so it ignores any temporary message on show.
		return getPanel(getState());
	}

	public Widget getPanel(String name) {
		return getStateContent().get(name);
	}

	public Labeled getCurrentLabel() {
		Widget panel = getPanel(getMessage());
		return getLabel(panel);
	}

	/**
	 * Resolves a label from the panel itself when it is Labeled, or from a child with id "txt";
	 * otherwise it returns null.
	 */
	protected Labeled getLabel(Widget panel) {
		Labeled lbl = null;
		if (panel instanceof Labeled) {
			lbl = (Labeled) panel;
		} else if (panel instanceof ParentWidget) {
			Object o = ((ParentWidget) panel).lookup("txt");
			if (o instanceof Labeled) {
				lbl = (Labeled) o;
			}
		}
		return lbl;
	}

	public StringProperty messageProperty() {
		return stateProperty();
	}

	@Override
	public void setMessage(String message) {
		setState(message);
	}

	public String getMessage() {
		return getState();
	}

}
