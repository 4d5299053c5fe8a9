/*
 * An ImageButton that carries a child Icon, itself an ImageButton, placed by an AnchorLayout
 * unless configuration supplies another layout. Setup configures the button first, then the icon
 * from the "icon" object, then the layout from the "layout" object. Each state change or state
 * invalidation on the button is pushed to the icon, with ENABLED turned into HOVERED while the
 * button is hovered, so both images follow the same pointer state. The Icon's size, offset and
 * rotation getters return 0 and its setters do nothing.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class IconButton extends ImageButton {

    private final Icon icon = new Icon();

    public IconButton() {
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
            // With no "type" key the current layout, the AnchorLayout from the constructor unless
            // replaced, is configured instead of a new one.
            getLayout().setup((JMObject<JMNode>) cfg.get("layout"), this);
        }
    }

    @Override
    public void setState(State state) {
        super.setState(state);
        // The hover mapping is done on the parent side because the icon's own hovered flag changes
        // only on its own hover events; a HOVERED state passed in is kept unchanged by the icon's
        // getStateDependsOnHover.
        icon.setState(getStateDependsOnHover(getState()));
    }

    @Override
    protected void invalidateState() {
        super.invalidateState();
        // Hover changes call invalidateState without setState, so this keeps the icon in step when
        // only the hover flag changed.
        icon.setState(getStateDependsOnHover(getState()));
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


    public static class Icon extends ImageButton {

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
    }
}
