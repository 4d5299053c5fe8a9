/*
 * An image button that also acts as a toggle: selection and group membership are delegated to an
 * ItemLink, which is linked only while the widget is attached to the stage. When selected, the
 * slice and text format for the current state come from per-state maps. They fall back to the
 * ENABLED entry and then to the button's own lookup. A press released inside the widget flips the
 * selection, and each selection change invalidates the widget state so the state-dependent look is
 * recomputed.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ImageToggle extends ImageButton implements Toggle {

    public interface CFG extends Labeled.CFG {
        String FORMAT_SELECTED = "format.selected";
        String SLICE_SELECTED = "slice.selected";
        String TOGGLE_GROUP = "toggle-group";
    }

    /**
     * The link's select invalidation runs its own handling first, then forwards to
     * invalidateToggleSelect.
     */
    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {
        @Override
        public Toggle getOwner() {
            return ImageToggle.this;
        }

        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            ImageToggle.this.invalidateToggleSelect();
        }
    };

    private final Map<State, Slice> onOverlaySlices = new HashMap<State, Slice>();
    /**
     * setSelectedSlice and setOnSlice both write this one map, which getSlice reads while
     * selected.
     */
    private final Map<State, Slice> onSlices = new HashMap<State, Slice>();
    private final Map<State, TextFormat> onTextFormats = new EnumMap<State, TextFormat>(State.class);


    public ImageToggle() {}

    @Override
    public void setup(JMObject<JMNode> node) {
        // The base button setup runs first, and the selected-state entries below are added on top
        // of it.
        super.setup(node);

        if (node.contains(CFG.TOGGLE_GROUP)) {
            // The cast throws ClassCastException if the named bundle is not a ToggleGroup.
            setToggleGroup((ToggleGroup) Resources.widgetBundle(node.getString(CFG.TOGGLE_GROUP)));
        }

        if (node.contains(CFG.SLICE_SELECTED)) {
            String id = node.getString(CFG.SLICE_SELECTED, "");
            if (Resources.hasSlice(id)) {
                // The bare id becomes the ENABLED entry; the loop then looks for state-suffixed
                // ids, and a found "enabled" variant replaces it.
                setSelectedSlice(Resources.slice(id));
                setupSelectedSlices(id, State.PRESSED, State.DISABLED, State.HOVERED, State.ENABLED);
            }
        }

        if (node.contains(CFG.FORMAT_SELECTED)) {
            String id = node.getString(CFG.FORMAT_SELECTED, "");
            if (Resources.hasTextFormat(id)) {
                setupSelectedFormats(id, State.PRESSED, State.DISABLED, State.HOVERED, State.ENABLED);
            }
        }
    }


    protected void setupSelectedSlices(String id, State... states) {
        for (State state : states) {
            // Locale.ROOT keeps the lowercase suffix the same under any default locale, so PRESSED
            // always yields "pressed".
            final String bgName = Resources.stateId(id, state.name().toLowerCase(java.util.Locale.ROOT));
            if (Resources.hasSlice(bgName)) {
                setSelectedSlice(state, Resources.slice(bgName));
            }
        }
    }

    protected void setupSelectedFormats(String id, State... states) {
        for (State state : states) {
            final String selectFormatId;
            // Unlike slices, the ENABLED format uses the bare id with no state suffix.
            if (state == State.ENABLED) {
                selectFormatId = id;
            } else {
                selectFormatId = Resources.stateId(id, state.name().toLowerCase(java.util.Locale.ROOT));
            }

            if (Resources.hasTextFormat(selectFormatId)) {
                final TextFormat format = Resources.textFormat(selectFormatId);
                setSelectedFormat(state, format);
            }
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();

        // The link is active only while on stage; detach unlinks before the parent detach runs.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);

        super.onStageDetach();
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean isSelected) {
        toggle.setSelected(isSelected);
    }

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
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    public void toggle() {
        toggle.toggle();
    }

    protected void invalidateToggleSelect() {
        invalidateState();
    }

    protected void setSelectedSlice(State state, Slice slice) {
        onSlices.put(state, slice);
    }

    protected void setSelectedSlice(Slice slice) {
        setSelectedSlice(State.ENABLED, slice);
    }

    public void setSelectedFormat(State state, TextFormat format) {
        onTextFormats.put(state, format);
    }

    public void setOnOverlaySlice(State state, Slice slice) {
        onOverlaySlices.put(state, slice);
    }

    public void setOnSlice(State state, Slice slice) {
        onSlices.put(state, slice);
    }

    public Slice getOnSlice(State state) {
        return onSlices.get(state);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // Selection flips only when the release hits the widget while it is still PRESSED; this
        // check comes before the parent handler.
        if (hitTest(event) && getState() == State.PRESSED) {
            toggle();
        }

        super.onInteractionEnd(event);
    }

    @Override
    protected Slice getSlice() {
        if (isSelected()) {
            // Disabled wins over interaction state. For example, a selected, disabled toggle with
            // no DISABLED entry uses the ENABLED entry, and with neither it uses the button's
            // unselected slice.
            final State actualState = isDisabled() ? State.DISABLED : getStateDependsOnHover(getState());
            final Slice selected = onSlices.get(actualState);
            if (selected != null) {
                return selected;
            }

            final Slice enabled = onSlices.get(State.ENABLED);
            if (enabled != null) {
                return enabled;
            }
        }
        return super.getSlice();
    }

    @Override
    public TextFormat getStateFormat() {
        Map<State, TextFormat> formatMap;
        // When not selected, the button's own state format map is used with the same fallback: the
        // current state, then ENABLED, then the parent's format.
        if (isSelected()) {
            formatMap = onTextFormats;
        } else {
            formatMap = getStateFormatMap();
        }
        final State actualState = isDisabled() ? State.DISABLED : getStateDependsOnHover(getState());
        final TextFormat selected = formatMap.get(actualState);
        if (selected != null) {
            return selected;
        }

        final TextFormat enabled = formatMap.get(State.ENABLED);
        if (enabled != null) {
            return enabled;
        }

        return super.getStateFormat();
    }

    @Override
    public void destroy() {
        // Leaves any toggle group before the widget is destroyed.
        setToggleGroup(null);
        super.destroy();
    }
}
