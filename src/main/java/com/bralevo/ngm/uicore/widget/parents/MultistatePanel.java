/*
 * Shows one content widget and one optional overlay out of sets keyed by state name, with every
 * other child hidden and left out of layout. Setup builds both sets from config objects, adds each
 * widget as a hidden, unmanaged child, then applies an initial state. Setting either the state or
 * the modifier recomputes visibility, trying the state plus modifier key before the plain state.
 * Size queries go to the layout when one is set.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultistatePanel extends Pane {

    /**
     * Keyed by the field id each widget had in the content config object; the overlay map below is
     * keyed the same way.
     */
    private final Map<Object, Widget> stateContent = new HashMap<>();
    private final Map<Object, Widget> stateOverlays = new HashMap<>();
    /**
     * Each property recomputes the visible children when invalidated, so setting either one is
     * enough to switch the displayed widgets.
     */
    private StringProperty curState = new StringProperty("") {
        @Override
        protected void invalidate() {
            super.invalidate();
            MultistatePanel.this.invalidateState();
        }
    };
    private StringProperty curMod = new StringProperty("") {
        @Override
        protected void invalidate() {
            super.invalidate();
            MultistatePanel.this.invalidateState();
        }
    };
    /**
     * Result of the last lookup in invalidateState; null when no entry matches the key.
     */
    private Widget current;
    private Widget overlay;
    private Bias bias;

    public MultistatePanel() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // super.setup already handles clipping, bias and array-form content; object-form content
        // and overlays are read below.
        super.setup(cfg);
        if (cfg.isObject(CFG.LAYOUT)) {
            JMObject layoutCfg = (JMObject) cfg.get(CFG.LAYOUT);
            String type = layoutCfg.getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
            // Configures the layout even when no type was given, as long as one is already set.
            if (getLayout() != null) {
                getLayout().setup(layoutCfg, this);
            }
        }
        if (cfg.contains(CFG.CLIPPED)) {
            setClipped(cfg.getBoolean(CFG.CLIPPED, false));
        }
        if (cfg.contains(CFG.BIAS)) {
            bias = Bias.parse(cfg.getString(CFG.BIAS), null);
        }
        if (cfg.isObject(CFG.CONTENT)) {
            setupContent(JMM.toObject(cfg.get(CFG.CONTENT)), stateContent);
        }
        if (cfg.isObject("overlays")) {
            setupContent(JMM.toObject(cfg.get("overlays")), stateOverlays);
        }
        // Applied last so both maps are filled before invalidateState looks up widgets.
        if (cfg.isValue("state")) {
            setState(cfg.getString("state"));
        }
    }

    /**
     * Every field id in the given object becomes one entry in the given map, so the same method
     * fills both content and overlays.
     */
    protected void setupContent(JMObject<JMNode> content, Map<Object, Widget> stateMap) {
        for (String id : content.fields()) {
            JMObject<JMNode> childCFg = JMM.toObject(content.get(id));
            // A widget that fails to build is logged and skipped, leaving no entry under its id
            // while the other states still load.
            try {
                Widget widget = Widgets.createAndSetupWidget(childCFg);
                widget.setManaged(false);
                widget.setVisible(false);
                stateMap.put(id, widget);
                addChildren(widget);
            } catch (Exception e) {
                error("Can't add state " + childCFg, e);
            }
        }
    }


    @Override
    protected void layoutNestedParents() {
        // After invalidateState only the current and overlay widgets are managed, so widgets of
        // hidden states are not laid out.
        List<Widget> children = getManagedChildren();
        for (int i = 0, n = children.size(); i < n; i++) {
            Widget child = children.get(i);
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).layout();
            }
        }
    }

    public StringProperty stateProperty() {
        return curState;
    }

    public String getState() {
        return curState.getValue();
    }

    public void setState(String state) {
        curState.setValue(state);
    }

    public StringProperty modProperty() {
        return curMod;
    }

    public String getMod() {
        return curMod.getValue();
    }

    public void setMod(String mod) {
        curMod.setValue(mod);
    }

    protected void invalidateState() {
        String state = curState.getValue();
        // Example: state 'normal' with mod ':disabled' tries the key 'normal:disabled' and falls
        // back to 'normal' when nothing is stored there.
        String key = state + curMod.getValue();
        // state with modifier first, then the plain state
        if ((current = stateContent.get(key)) == null) {
            current = stateContent.get(state);
        }
        if ((overlay = stateOverlays.get(key)) == null) {
            overlay = stateOverlays.get(state);
        }
        // Every child, including ones not held in either map, stays visible and managed only if it
        // is the chosen content or overlay.
        List<Widget> children = children();
        for (int i = 0, n = children.size(); i < n; i++) {
            Widget child = children.get(i);
            boolean visible = child == current || child == overlay;
            child.setVisible(visible);
            child.setManaged(visible);
        }
    }

    public Widget getCurrent() {
        return current;
    }

    public Widget getOverlay() {
        return overlay;
    }

    protected Map<Object, Widget> getStateContent() {
        return stateContent;
    }

    protected Map<Object, Widget> getStateOverlays() {
        return stateOverlays;
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Disabling sets ':disabled', so each state's disabled variant is preferred; enabling
        // clears the modifier again.
        setMod(isDisabled() ? ":disabled" : "");
    }

    @Override
    public Bias getContentBias() {
        // This class's own bias wins; then the layout's, only when it overrides; then Pane's,
        // which first reads a bias Pane stored from the same config.
        if (bias != null) {
            return bias;
        } else {
            return getLayout() != null && getLayout().overrideBias() ?
                    getLayout().getContentBias(this) : super.getContentBias();
        }
    }

    @Override
    protected float computeMaxWidth(float height) {
        // Each size query is recorded with Stats, then answered by the layout or by Pane; the
        // other five compute methods follow this pattern.
        Stats.computeSize(this, SizeType.WMAX);
        return getLayout() == null ? super.computeMaxWidth(height) : getLayout().computeMaxWidth(this, height);
    }

    @Override
    protected float computeMaxHeight(float width) {
        Stats.computeSize(this, SizeType.HMAX);
        return getLayout() == null ? super.computeMaxHeight(width) : getLayout().computeMaxHeight(this, width);
    }

    @Override
    protected float computeMinWidth(float height) {
        Stats.computeSize(this, SizeType.WMIN);
        return getLayout() == null ? super.computeMinWidth(height) : getLayout().computeMinWidth(this, height);
    }

    @Override
    protected float computeMinHeight(float width) {
        Stats.computeSize(this, SizeType.HMIN);
        return getLayout() == null ? super.computeMinHeight(width) : getLayout().computeMinHeight(this, width);
    }

    @Override
    protected float computePrefWidth(float height) {
        Stats.computeSize(this, SizeType.WPREF);
        return getLayout() == null ? super.computePrefWidth(height) : getLayout().computePrefWidth(this, height);
    }

    @Override
    protected float computePrefHeight(float width) {
        Stats.computeSize(this, SizeType.HPREF);
        return getLayout() == null ? super.computePrefHeight(width) : getLayout().computePrefHeight(this, width);
    }

}
