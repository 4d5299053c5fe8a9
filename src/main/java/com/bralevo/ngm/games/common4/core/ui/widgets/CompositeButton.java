/*
 * An image button that renders its text in a child label, which a relative anchor layout stretches
 * over the button, and that can host extra child widgets listed in its config. Text setters are
 * forwarded to that label. Setup reads the layout, then the label config, then the content list,
 * and on the first call runs init. When updateConfig is on, init and every state change apply the
 * config registered under the current state's lowercased name through ConfigStateManager.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

import java.util.Iterator;

public class CompositeButton extends ImageButton {

    /**
     * Has no initializer, so a label created lazily during construction is kept rather than reset.
     */
    protected Label label;

    protected boolean updateConfig = true;
    protected boolean initialized;

    public CompositeButton() {
        setTextFit(true, true, false);
        AnchorLayout al = new AnchorLayout();
        al.setRelative(true);
        setLayout(al);
        // Every anchor is set to 0, so the label fills the whole button.
        AnchorLayout.setAnchors(getLabel(), 0f);
        addChildren(getLabel());
    }

    /**
     * Lazy creation lets forwarding setters that run during construction, such as the
     * constructor's setTextFit, reach a label before one has been assigned.
     */
    public Labeled getLabel() {
        if (this.label == null) {
            this.label = new Label();
        }
        return this.label;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        setupLayout(config);

        if (config.isObject("label")) {
            getLabel().setup(JMM.toObject(config.get("label")));
        }

        if (config.isArray("content")) {
            for (Iterator<?> children = JMM.toArray(config.get("content")).iterator(); children.hasNext();) {
                // Each content entry is built and added on its own. An entry that fails is logged
                // with its config and skipped, and the remaining entries still load.
                JMObject<JMNode> child_cfg = JMM.toObject((JMObject<JMNode>) children.next());
                try {
                    Widget w = Widgets.createAndSetupWidget(child_cfg);
                    addChildren(w);
                } catch (Exception e) {
                    error("Can't add child " + child_cfg, e);
                }
            }
            // Raised after the content children are added, so the label is drawn above them.
            getLabel().bringToFront();
        }
        if (config.contains("update-config")) {
            setUpdateConfig(config.getBoolean("update-config"));
        }
        // init runs once per instance, on the first setup; later setups only change settings.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        if (isUpdateConfig()) {
            // The state name is lowercased with the root locale, so a constant named ABC always
            // looks up "abc" whatever the device language.
            ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(java.util.Locale.ROOT), this);
        }
    }

    protected void setupLayout(JMObject<JMNode> config) {
        if (config.isObject("layout")) {
            // A layout object without a type keeps the current layout, the constructor's anchor
            // layout at first, and that layout still receives this object in its setup below.
            String type = ((JMObject<JMNode>)config.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }

        if (getLayout() != null) {
            if (config.isObject("layout")) {
                getLayout().setup((JMObject<JMNode>)config.get("layout"), this);
            } else {
                if (config.contains("layout")) {
                    warn("Layout config provided for pane with id " + getId() + " is not a JMObject");
                }
                getLayout().setup(new JMBasicObject<JMNode>(), this);
            }
        }
    }

    public boolean isUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(boolean updateConfig) {
        this.updateConfig = updateConfig;
    }

    @Override
    protected void invalidateState() {
        super.invalidateState();

        if (isUpdateConfig()) {
            ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(java.util.Locale.ROOT), this);
        }
    }

    @Override
    protected void invalidateFormat() {
        // The state's format goes to the label only; the button's own text format is left
        // unchanged here.
        getLabel().setTextFormat(getStateFormat());
    }

    @Override
    public void setTextFormat(TextFormat format) {
        super.setTextFormat(format);
        getLabel().setTextFormat(format);
    }

    @Override
    public void setText(String text) {
        getLabel().setText(text);
    }

    @Override
    public void setTextAlign(Pos align) {
        getLabel().setTextAlign(align);
    }

    @Override
    public void setTextFit(boolean fitWidth, boolean fitHeight, boolean autoScale) {
        super.setTextFit(fitWidth, fitHeight, autoScale);
        getLabel().setTextFit(fitWidth, fitHeight, autoScale);
    }

    @Override
    public void setNowrap(boolean set) {
        super.setNowrap(set);
        getLabel().setNowrap(set);
    }

    @Override
    public void setWrapWidth(float value) {
        super.setWrapWidth(value);
        getLabel().setWrapWidth(value);
    }
}
