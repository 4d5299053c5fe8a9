/*
 * An ImageToggle with a child Icon toggle, configured and state-synced like IconButton, plus
 * selection sync. Setup applies the toggle's own config, then the "icon" object, then the "layout"
 * object, whose "type" may replace the default AnchorLayout. State changes, selection and
 * toggle-select invalidation on the parent are each forwarded to the icon. Icon.toggle is
 * overridden to do nothing, so the icon flips only through iconToggle, which the parent's toggle
 * calls after flipping itself.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class IconToggle extends ImageToggle {

    private final Icon icon = new Icon();

    public IconToggle() {
        setLayout(new AnchorLayout());
        addChildren(icon);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("icon"))
            icon.setup((JMObject<JMNode>) cfg.get("icon"));
        setupLayout(cfg);
    }

    protected void setupLayout(JMObject<JMNode> cfg) {
        if (cfg.isObject("layout")) {
            String type = ((JMObject<JMNode>) cfg.get("layout")).getString("type");
            if (type != null)
                setLayout(Widgets.createLayout(type));
            getLayout().setup((JMObject<JMNode>) cfg.get("layout"), this);
        }
    }

    @Override
    public void setState(State state) {
        super.setState(state);
        // ENABLED becomes HOVERED while the parent is hovered; the icon keeps a HOVERED state as
        // given because its own hover mapping only rewrites ENABLED.
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override
    protected void invalidateState() {
        super.invalidateState();
        // Hover changes reach this path without setState, so the icon is resynced here as well.
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override
    protected void invalidateToggleSelect() {
        super.invalidateToggleSelect();
        icon.invalidateToggleSelect();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
    }

    @Override
    public void toggle() {
        super.toggle();
        // Calls iconToggle because the icon's toggle() is a no-op; this way the icon flips exactly
        // once for each parent toggle.
        icon.iconToggle();
    }

    @SuppressWarnings("unused")
    @Override
    public void setLayout(Layout layout) {
        super.setLayout(layout);
    }

    @Override
    @SuppressWarnings("unchecked, unused")
    public <T extends Layout> T getLayout() {
        return (T)super.getLayout();
    }

    public Icon getIcon() {
        return icon;
    }


    public static class Icon extends ImageToggle {

        @Deprecated public void setWidth(float width) { }

        @Deprecated public float getWidth() { return 0; }

        @Deprecated public void setHeight(float height) { }

        @Deprecated public float getHeight() { return 0; }

        @Deprecated public float getOffsetX() { return 0; }

        @Deprecated public void setOffsetX(float offsetX) { }

        @Deprecated public float getOffsetY() { return 0; }

        @Deprecated public void setOffsetY(float offsetY) { }

        public float getRotation() { return 0; }

        @Deprecated public void setRotation(float rotation) { }

        @Override public Slice getSlice() { return super.getSlice(); }

        /**
         * Disabled so toggling the icon directly has no effect; iconToggle reaches
         * ImageToggle.toggle through super.
         */
        @Override public void toggle() { }

        public void iconToggle() {
            super.toggle();
        }
    }
}
