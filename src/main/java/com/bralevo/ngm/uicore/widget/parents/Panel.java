/*
 * A concrete pane that can create its own layout from the config's 'type' before the inherited
 * setup configures it; the constructors chain down to the default one, then set clipping and the
 * layout.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.layouts.Layout;

public class Panel extends Pane {

    /**
     * Default constructor
     */
    public Panel() {
    }

    public Panel(boolean isClipped) {
        this();
        setClipped(isClipped);
    }

    public Panel(Layout layout, boolean isClipped) {
        this(isClipped);
        setLayout(layout);
    }

    public Panel(Layout layout) {
        this(layout, false);
    }

    @Override
    protected void setupLayout(JMObject<JMNode> config) {
        // Without a 'type' the layout already set, if any, is kept and still configured by super.
        if (config.isObject(Pane.CFG.LAYOUT)) {
            String type = ((JMObject) config.get(Pane.CFG.LAYOUT)).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }
        super.setupLayout(config);
    }

    @Override
    public void setLayout(Layout layout) {
        super.setLayout(layout);
    }

    @Override
    public Layout getLayout() {
        return super.getLayout();
    }

}
