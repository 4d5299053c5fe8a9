/*
 * Base for widgets that hold child widgets and may size them through a layout. Setup configures an
 * existing layout, clipping, a forced content bias and a list of child configs, each built and
 * added in order. getConfig writes the children's configs back under the same content key, and
 * each min, pref and max size query is recorded with Stats before going to the layout, or to
 * Region when there is none.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.List;

public abstract class Pane extends Region {

    /**
     * Set from config or setContentBias; null means the bias comes from the layout or from Region.
     */
    private Bias bias;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setupLayout(cfg);
        if (cfg.contains(CFG.CLIPPED)) {
            setClipped(cfg.getBoolean(CFG.CLIPPED, false));
        }
        if (cfg.contains(CFG.BIAS)) {
            bias = Bias.parse(cfg.getString(CFG.BIAS), null);
        }
        // Only the array form of content is read here; any other value is ignored. A child that
        // fails to build is logged and skipped, so the rest still load.
        if (cfg.isArray(Pane.CFG.CONTENT)) {
            for (Object item : JMM.toArray(cfg.get(CFG.CONTENT))) {
                JMObject child = (JMObject) item;
                JMObject<JMNode> childCFg = JMM.toObject(child);
                try {
                    addChildren(Widgets.<Widget>createAndSetupWidget(childCFg));
                } catch (Exception e) {
                    error("Can't add child " + childCFg, e);
                }
            }
        }
    }

    /**
     * Setup layout
     *
     * @param cfg JMObject config
     */
    protected void setupLayout(JMObject<JMNode> cfg) {
        // Nothing is configured when no layout is set yet, so a subclass that creates one from
        // config must do so before calling this. A non-object layout value is warned about and the
        // layout gets an empty config instead.
        if (getLayout() != null) {
            if (cfg.isObject(CFG.LAYOUT)) {
                getLayout().setup((JMObject) cfg.get(CFG.LAYOUT), this);
            } else {
                if (cfg.contains(CFG.LAYOUT)) {
                    warn("Layout config provided for pane with id " + getId() + " is not a JMObject");
                }
                getLayout().setup(new JMBasicObject<>(), this);
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        List<? extends Widget> children = getChildren();
        // Children are written only when there is at least one, so an empty pane's config carries
        // no content key.
        if (children != null && !children.isEmpty()) {
            JMBasicArray arr = new JMBasicArray();
            for (Widget widget : children) {
                arr.add(widget.getConfig());
            }
            cfg.put(CFG.CONTENT, arr);
        }
        return cfg;
    }

    @Override
    public boolean isClipped() {
        return super.isClipped();
    }

    @Override
    public void setClipped(boolean clipped) {
        super.setClipped(clipped);
    }

    @Override
    public BooleanProperty clippedProperty() {
        return super.clippedProperty();
    }

    @Override
    public void setPadding(Insets padding) {
        super.setPadding(padding);
    }

    @Override
    public Insets getPadding() {
        return super.getPadding();
    }

    @Override
    public void addChildren(Widget... children) {
        super.addChildren(children);
    }

    @Override
    public void addChildren(Iterable<? extends Widget> children) {
        super.addChildren(children);
    }

    @Override
    public void addChildren(int index, Widget... children) {
        super.addChildren(index, children);
    }

    @Override
    public void addChildren(int index, Iterable<? extends Widget> children) {
        super.addChildren(index, children);
    }

    @Override
    public void removeChildren(Widget... children) {
        super.removeChildren(children);
    }

    @Override
    public void removeChildren() {
        super.removeChildren();
    }

    @Override
    public Float computeAspectRatio() {
        // Uses the preferred sizes with no constraint, for example 200 by 100 gives 2.0; if either
        // is zero or negative a warning is logged and null is returned.
        float w = prefWidth(-1);
        float h = prefHeight(-1);
        if (w > 0 && h > 0) {
            return w / h;
        } else {
            warn("Can't determine auto aspect ratio for size: " + w + "x" + h);
            return null;
        }
    }

    @Override
    public Bias getContentBias() {
        // A bias stored in this pane wins; otherwise the layout supplies one only when its
        // overrideBias is true.
        if (bias != null) {
            return bias;
        } else {
            return getLayout() != null && getLayout().overrideBias() ?
                    getLayout().getContentBias(this) : super.getContentBias();
        }
    }

    public void setContentBias(Bias bias) {
        this.bias = bias;
    }

    @Override
    protected float computeMaxWidth(float height) {
        // Records the query with Stats, then asks the layout or falls back to Region; the other
        // five size methods differ only in the dimension asked for.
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

    /**
     * Config keys read by setup, added to those Region defines; CONTENT is also the key getConfig
     * writes children under.
     */
    public interface CFG extends Region.CFG {

        String CLIPPED = "clipped";
        String CONTENT = "content";
        String LAYOUT = "layout";
        String BIAS = "bias";

    }

}
