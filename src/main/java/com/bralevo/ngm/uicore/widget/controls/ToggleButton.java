/*
 * Makes a button act as a toggle by delegating selection and group membership to a
 * ToggleGroup.ItemLink it owns. Its group may come from config as a named widget bundle. The link
 * is active only while the button is attached to the stage, and every selection change clears the
 * render cache so the button repaints.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

public class ToggleButton extends ButtonBase implements Toggle {

	/**
	 * The link's selection callback is the hook by which selection changes reach
	 * invalidateToggleSelect.
	 */
	private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {
		@Override
		public Toggle getOwner() {
			return ToggleButton.this;
		}

		@Override
		protected void invalidateSelect() {
			super.invalidateSelect();
			ToggleButton.this.invalidateToggleSelect();
		}
	};

	private BooleanProperty selected;

	public interface CFG extends Labeled.CFG {
		String TOGGLE_GROUP = "toggle-group";
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(CFG.TOGGLE_GROUP)) {
			// The configured name is looked up as a widget bundle and cast, so it must name a
			// ToggleGroup.
			setToggleGroup((ToggleGroup) Resources.widgetBundle(cfg.getString(CFG.TOGGLE_GROUP)));
		}
	}

	@Override
	protected void onStageAttach() {
		super.onStageAttach();
		// Linking happens after the base attach, and unlinking before the base detach.
		toggle.setLinked(true);
	}

	@Override
	protected void onStageDetach() {
		toggle.setLinked(false);
		super.onStageDetach();
	}

	//**** Toggle implementation ****

	@Override
	public ToggleGroup getToggleGroup() {
		return toggle.getToggleGroup();
	}

	@Override
	public void setToggleGroup(Toggle.Group toggleGroup) {
		toggle.setToggleGroup(toggleGroup);
	}

	@Override
	public Property<? extends Toggle.Group> toggleGroupProperty() {
		return toggle.toggleGroupProperty();
	}

	@Override
	public boolean isSelected() {
		return toggle.isSelected();
	}

	@Override
	public void setSelected(boolean selected) {
		toggle.setSelected(selected);
	}

	@Override
	public BooleanProperty selectedProperty() {
		return toggle.selectedProperty();
	}

	protected void invalidateToggleSelect() {
		// The cached rendering is dropped so the new selected state is drawn.
		invalidateCache();
	}
}
