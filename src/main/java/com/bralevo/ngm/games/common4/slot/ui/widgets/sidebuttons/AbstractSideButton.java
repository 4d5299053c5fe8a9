/*
 * Base for a side button that shows one child widget per visual state, looked up by the state's
 * key, with an optional disabled variant of each. getStateWidget prefers the disabled variant
 * while the button is disabled and falls back to the plain one, while hiding clears both variants.
 * The button also reads its line number from config and keeps an active flag in a bindable
 * property.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.binding.properties.BooleanProperty;

public abstract class AbstractSideButton extends StackPanel {

	public enum State {
		ON, OFF, WIN, HOVER;

		public String key() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}

	protected static final String DISABLED = "disabled";

	protected int line;
	protected BooleanProperty activeProperty = new BooleanProperty(true);

	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);
		line = config.getInt("line");
	}

	public Widget getStateWidget(State state) {
		Widget w1 = isDisabled()
				? (Widget) lookup(Resources.stateId(state.key(), DISABLED))
				: null;
		return w1 != null ? w1 : (Widget) lookup(state.key());
	}

	public boolean isStateVisible(State state) {
		Widget w1 = (Widget) lookup(state.key());
		// True if either variant is visible, whatever the current disabled state.
		Widget w2 = (Widget) lookup(Resources.stateId(state.key(), DISABLED));
		return w1 != null && w1.isVisible() || w2 != null && w2.isVisible();
	}

	public void showState(State state) {
		Widget w = getStateWidget(state);
		if (w != null) {
			w.setVisible(true);
		}
	}

	public void hideState(State state) {
		Widget w1 = (Widget) lookup(state.key());
		// Both variants are hidden so nothing stays visible after the disabled state flips.
		Widget w2 = (Widget) lookup(Resources.stateId(state.key(), DISABLED));
		if (w1 != null) {
			w1.setVisible(false);
		}
		if (w2 != null) {
			w2.setVisible(false);
		}
	}

	public int getLineNumber() {
		return line;
	}

	public BooleanProperty getActiveProperty() {
		return activeProperty;
	}

	public void setActive(boolean value) {
		getActiveProperty().setValue(value);
	}

	public boolean isActive() {
		return getActiveProperty().getValue();
	}

}
