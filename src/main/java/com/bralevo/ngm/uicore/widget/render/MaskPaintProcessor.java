/*
 * Masks what has already been drawn on the target by drawing a slice stretched over the widget's
 * bounds with a chosen composite mode, DST_IN unless configured otherwise. It paints no widget
 * content itself, so it only affects drawing done before it runs.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Widget is masked by slice
 */
public class MaskPaintProcessor extends AbstractPaintProcessor{
    
    protected static final Log logger = Logger.getLogger(MaskPaintProcessor.class);
    private Slice slice;
    private G2DComposite mode;
    
    /**
     * Leaves slice and mode null until setup or the setters provide them.
     */
    public MaskPaintProcessor(){
        
    }
    
    public MaskPaintProcessor(Slice slice){
        this(slice, G2DComposite.DST_IN);
    }
    
    public MaskPaintProcessor(Slice slice, G2DComposite mode){
        this.slice = slice;
        this.mode = mode;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        if(config.contains(CFG.SLICE)){
            setSlice(Resources.slice(config.getString(CFG.SLICE)));
        }else{
            logger.warn("No slice specified");
        }
        if(config.contains(CFG.MODE)){
            // Upper-cased before Enum.valueOf, so an unknown name throws IllegalArgumentException;
            // a missing key falls back to DST_IN, while a missing slice only logs a warning.
            setMode(G2DComposite.valueOf(config.getString(CFG.MODE).toUpperCase()));
        }else{
            setMode(G2DComposite.DST_IN);
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    public G2DComposite getMode() {
        return mode;
    }

    public void setMode(G2DComposite mode) {
        this.mode = mode;
    }

    @Override
    public void paint(G2D g2d, Widget w) {
        // save and restore bracket the drawing so the mask's composite does not carry over to
        // later painting.
        g2d.save().setComposite(mode);
        g2d.drawSlice(slice, 0, 0, w.width(), w.height());
        g2d.restore();
    }
    
    public static interface CFG{
        String SLICE = "slice";
        String MODE = "mode";
    }
    
}
