/*
 * Paint processor that switches the graphics state's composite mode to a chosen value, SRC_OVER
 * when nothing else sets it.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Sets the composite mode used for widget painting
 */
public class BlendPaintProcessor extends AbstractPaintProcessor{
    protected static final Log logger = Logger.getLogger(BlendPaintProcessor.class);
    private G2DComposite mode = G2DComposite.SRC_OVER;
    
    public BlendPaintProcessor() {
        
    }
    
    public BlendPaintProcessor(G2DComposite mode) {
        setMode(mode);
    }
    
    @Override
    public void setup(JMObject<JMNode> config) {
        if(config.contains(CFG.MODE)){
            // The config string is upper-cased before Enum.valueOf, so lowercase names match; an
            // unknown name throws IllegalArgumentException. Without the key the current mode is
            // kept.
            setMode(G2DComposite.valueOf(config.getString(CFG.MODE).toUpperCase()));
        }else{
            logger.warn("No blend mode specified, SRC_OVER will be used");
        }
        
    }

    public void setMode(G2DComposite mode) {
        this.mode = mode;
    }

    public G2DComposite getMode() {
        return mode;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // Sets the composite on the state without saving or restoring it, so the mode stays in
        // effect for drawing that follows on this G2D.
        g2d.getState().setComposite(mode);
    }
    
    public static interface CFG{
        String MODE = "mode";
    }
}
