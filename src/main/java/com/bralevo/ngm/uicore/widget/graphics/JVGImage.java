/*
 * Builds an icon from configuration. After the base region setup, an optional style is loaded into
 * one shared paint state. Then an optional path string and each entry of an optional data array
 * become vector shapes, appended to the inherited item list. Finally an optional viewport block
 * configures the content viewport. The style step comes first, so the shared state already holds
 * the configured style when each new shape receives it.
 */
package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.graphic.svg.VectorItem;
import com.bralevo.ngm.uicore.graphic.svg.VectorShape;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.layouts.ContentViewPort;
import com.bralevo.ngm.uicore.widget.parents.Region;

/**
 * Component for rendering basic SVG icons
 */
public class JVGImage extends VectorImage {
    /**
     * {@code JVGImage} widget configuration properties.
     */
    public interface CFG extends Region.CFG {

        /**
         * Key for svg-path data element.
         */
        String PATH = "path";
        /**
         * Key for style element.
         */
        String STYLE = "style";
        /**
         * Key for vector data elements.
         */
        String DATA = "data";

        /**
         * Key for {@link ContentViewPort} element.
         */
        String VIEWPORT = "viewport";
    }

    private ContentViewPort viewPort = new ContentViewPort();
    VectorItem.State paintState = new VectorItem.State();


    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // Runs before both shape steps so that the shared state holds the style by the time any
        // shape is created.
        if (config.contains(CFG.STYLE)) {
            getPaintState().setup((JMObject) config.get(CFG.STYLE));
        }
        if (config.contains(CFG.PATH)) {
            Path p = SVG.parsePath(config.getString(CFG.PATH));
            VectorShape shape = new VectorShape(p);
            shape.getState().set(getPaintState());
            // The path shape is appended before any data shapes, and the inherited paint loop
            // walks items in list order, so it is drawn beneath them.
            items.add(shape);
        }
        if (config.contains(CFG.DATA)) {
            for (JMObject<JMNode> data : JMM.<com.bralevo.jmnode.nodes.JMArray<JMObject<JMNode>>>toArray(config.get(CFG.DATA))) {
                VectorShape shape = new VectorShape();
                // The shared state is applied before shape.setup(data), so each entry's own
                // settings are applied after the style.
                shape.getState().set(getPaintState());
                shape.setup(data);
                items.add(shape);
            }
        }
        if (config.contains(CFG.VIEWPORT)) {
            getViewport().setup(JMM.toObject(config.get(CFG.VIEWPORT)));
        }
    }

    /**
     * @return content viewport of this widget.
     */
    public ContentViewPort getViewport() {
        return viewPort;
    }

    /**
     * @return Icon paint state
     */
    public VectorItem.State getPaintState() {
        return paintState;
    }

}
