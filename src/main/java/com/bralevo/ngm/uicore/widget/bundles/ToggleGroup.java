/*
 * Enforces a single selection among the Toggles added to it, publishing the choice through the
 * selectedToggle property. A selection goes from selectToggle to selectedToggle.setValue and on to
 * invalidateSelected. There canSelect vets the toggle, and selectOne then sets the selected flag
 * of every member while deaf is true. The flag makes selectToggle ignore the calls that those
 * members' own selection changes route back into the group. ItemLink is a base toggle that reports
 * its changes to its group: selecting calls selectToggle, and deselecting calls clearSelected.
 */
package com.bralevo.ngm.uicore.widget.bundles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.utils.binding.JMCollections;
import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * Class is able to be assigned to a {@link Toggle}.
 *
 * All toggles assigned to a group will be controlled by
 * this bundle.
 *
 */
public class ToggleGroup implements Toggle.Group, WidgetBundle<Toggle> {

    /**
     * True only while selectOne runs; selectToggle ignores calls then, so the setSelected calls
     * that selectOne makes on members do not re-enter setValue.
     */
    private boolean deaf;

    private ObservableList<Toggle> toggles = JMCollections.observableArrayList();

    /**
     * Every assignment goes through invalidateSelected; if the new toggle is rejected, the old
     * toggle is stored again.
     */
    private ObjectProperty<Toggle> selectedToggle = new ObjectProperty<Toggle>() {
        @Override
        public void setValue(Toggle value) {
            if (isBound())
                throw new IllegalStateException("A bound value cannot be set.");
            super.setValue(invalidateSelected((Toggle) getValue(), value));
        }
    };

    @Override
    public void setup(JMObject<JMNode> src) {
        // for override
    }

    @Override
    public boolean contains(Toggle element) {
        return toggles.contains(element);
    }

    @Override
    public void addItem(Toggle element) {
        toggles.add(element);
        // A toggle that is already selected when added takes over the selection, which deselects
        // the other members. It must already report this group from getToggleGroup, or canSelect
        // rejects it.
        if (element.isSelected()) {
            selectToggle(element);
        }
    }

    @Override
    public void removeItem(Toggle element) {
        // The selectedToggle value is left unchanged, even when the removed toggle was the
        // selected one.
        toggles.remove(element);
    }

    @Override
    public void removeAll() {
        toggles.clear();
    }

    @Override
    public int size() {
        return toggles.size();
    }

    public final ObservableList<Toggle> getToggles() {
        return toggles;
    }

    @Override
    public final void selectToggle(Toggle toggle) {
        // Ignored while selectOne is running, see deaf.
        if (!deaf) {
            selectedToggle.setValue(toggle);
        }
    }

    @Override
    public final Toggle getSelectedToggle() {
        return selectedToggle.getValue();
    }

    @Override
    public final void clearSelected(Toggle toggle) {
        // The selection is cleared only when the deselected toggle is the current one and really
        // is off, so turning off some other member keeps the selection.
        if (getSelectedToggle() == toggle && !toggle.isSelected()) {
            selectToggle(null);
        }
    }

    public final ObjectProperty<Toggle> selectedToggleProperty() {
        return selectedToggle;
    }

    /**
     * Checks if toggle group will accept the toggle.
     * @param toggle Toggle to select
     * @return True if toggle is valid
     */
    protected boolean canSelect(Toggle toggle) {
        // Because && binds tighter than ||, null always passes and clears the selection. Any other
        // toggle must belong to this group and have an unbound selected property, since selectOne
        // calls setSelected on it.
        return toggle == null || toggle.getToggleGroup() == this && !toggle.selectedProperty().isBound();
    }

    /**
     * Invalidates selected toggle.
     * @param oldValue Old selected toggle
     * @param newValue New selected toggle
     * @return Finally selected toggle
     */
    protected Toggle invalidateSelected(Toggle oldValue, Toggle newValue) {
        if (canSelect(newValue)) {
            deaf = true;
            selectOne(newValue);
            deaf = false;
            return newValue;
        }
        return oldValue;
    }

    /**
     * Selects only one toggle from the toggle list.
     * @param toggle Toggle to select
     */
    protected final void selectOne(Toggle toggle) {
        ObservableList<Toggle> list = getToggles();
        for (int i = 0, len = list.size(); i < len; i++) {
            Toggle current = list.get(i);
            // The target becomes true and every other member false; a null target deselects all of
            // them.
            current.setSelected(current == toggle);
        }
    }

    /**
     * Basic implementation of off/on toggle.
     */
    public static abstract class ItemLink extends WidgetBundle.ItemLink<Toggle>
            implements Toggle {

        /**
         * Backing value, used directly until selectedProperty creates the property, which then
         * keeps it in sync.
         */
        private boolean _selected;

        private BooleanProperty selected;

        @Override
        public ToggleGroup getToggleGroup() {
            return (ToggleGroup) getBundle();
        }

        @Override
        public void setToggleGroup(Toggle.Group toggleGroup) {
            setBundle((WidgetBundle) toggleGroup);
        }

        @Override
        public Property<? extends Toggle.Group> toggleGroupProperty() {
            return (Property<? extends Toggle.Group>) (Property) bundleProperty();
        }

        @Override
        public BooleanProperty selectedProperty() {
            if (selected == null) {
                // The property is created lazily and starts from the current _selected value.
                selected = new BooleanProperty(_selected) {
                    @Override
                    public Object getBean() {
                        return getOwner();
                    }

                    @Override
                    protected void invalidate() {
                        // Copied before the group is notified, so isSelected, read by
                        // invalidateGroupSelect, already returns the new value.
                        _selected = getValue();
                        super.invalidate();
                        invalidateSelect();
                    }
                };
            }
            return selected;
        }

        @Override
        public boolean isSelected() {
            return _selected;
        }

        @Override
        public void setSelected(boolean selected) {
            // Without a property the field changes directly. With one, setValue goes through
            // invalidate, which updates _selected and notifies the group.
            if (this.selected == null) {
                if (selected != _selected) {        // invalidate when different values only
                    this._selected = selected;
                    invalidateSelect();
                }
            } else {
                this.selected.setValue(selected);
            }
        }

        public void toggle() {
            setSelected(!isSelected());
        }

        protected void invalidateSelect() {
            invalidateGroupSelect();
        }

        /**
         * A selected owner becomes the group's selection, which deselects the others; a deselected
         * one asks the group to clear its selection if the owner held it.
         */
        protected void invalidateGroupSelect() {
            ToggleGroup toggleGroup = getToggleGroup();
            if (toggleGroup != null) {
                if (isSelected()) {
                    toggleGroup.selectToggle(getOwner());
                } else {
                    toggleGroup.clearSelected(getOwner());
                }
            }
        }

    }

}
