/*
 * Paints a widget through an effect: the widget is drawn into one offscreen cache, the effect
 * writes its result into a second cache, and that image is drawn onto the target. Both caches are
 * fields created lazily and reused across calls, resized whenever the rounded-up widget size
 * changes. With no effect set, paint returns without drawing anything, not even the widget.
 */
package com.bralevo.ngm.uicore.widget.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

/**
 * paints widget to temp cache with applying effect
 */
public class EffectPaintProcessor extends AbstractPaintProcessor{
    /**
     * Read only when a cache is first created; changing it later does not recreate existing
     * caches.
     */
    private RenderMode ctxType = RenderMode.AUTO;
    private G2DEffect effect;
    
    private G2D cache;
    private G2D cache2;
    
    public EffectPaintProcessor(){
        
    }
    
    public EffectPaintProcessor(G2DEffect eff) {
        this.effect = eff;
    }
    
    public EffectPaintProcessor(G2DEffect eff, RenderMode ctxType) {
        this.effect = eff;
        setRenderMode(ctxType);
    }
    
    public G2DEffect getEffect() {
        return effect;
    }

    public void setEffect(G2DEffect effect) {
        this.effect = effect;
    }

    public RenderMode getRenderMode() {
        return ctxType;
    }

    protected void setRenderMode(RenderMode ctxType) {
        this.ctxType = ctxType;
    }
    
    protected G2D getCache(int width, int height){
        // Created on first use at the requested size; afterwards resized only when either
        // dimension differs, e.g. a widget going from 100x50 to 100x51 triggers one resize.
        if(cache == null){
            cache = G2D.createCache(ctxType, width , height);
        }else if(cache.width() != width || cache.height() != height){
            cache.resize(width, height);
        }
        return cache;
    }
    
    protected G2D getCache2(int width, int height){
        if(cache2 == null){
            cache2 = G2D.createCache(ctxType, width , height);
        }else if(cache2.width() != width || cache2.height() != height){
            cache2.resize(width, height);
        }
        return cache2;
    }
    
    @Override
    public void setup(JMObject<JMNode> config) {
        // Without the effect key the current effect is kept, so a processor built without one
        // still draws nothing.
        if(config.contains(CFG.EFFECT)){
            setEffect(G2D.createAndSetupEffect(JMM.toObject(config.get(CFG.EFFECT))));
        }
        
    }



    @Override
    public void paint(G2D g2d, Widget w) {
        G2DEffect eff = getEffect();
        if(eff == null) return;
        float width = w.width();
        float height = w.height();
        // Widget size is fractional; rounding up, e.g. 10.2 to 11, keeps the cache large enough
        // for the whole widget.
        int iwidth = MathUtils.iceil(width);
        int iheight = MathUtils.iceil(height);
        
        // @todo fix effects apply/use and use only one cache here
        G2D cache = getCache(iwidth, iheight);
        // Both caches are cleared every call because they are reused; otherwise pixels from the
        // previous paint would remain under transparent areas.
        cache.clear();
        G2D cache2 = getCache2(iwidth, iheight);
        cache2.clear();
        
        w.paint(cache2);
        eff.applyEffect(cache2, cache, 0,0, width,height, 0, 0, iwidth,iheight);
        
        g2d.drawImage(cache.getImage());
    }
    
    /**
     * Applies the effect to the current content of g2d instead of repainting the widget
     */
    public void paint1(G2D g2d, Widget w){
        G2DEffect eff = getEffect();
        if(eff == null) return;
        float width = w.width();
        float height = w.height();
        int iwidth = MathUtils.iceil(width);
        int iheight = MathUtils.iceil(height);
        
        // @todo fix effects apply/use and use only one cache here
        G2D cache = getCache(iwidth, iheight);
        cache.clear();
        
        // Reads the current g2d content as the effect source and uses only the first cache,
        // leaving cache2 untouched.
        eff.applyEffect(g2d, cache, 0,0, width,height, 0, 0, iwidth,iheight);
        
        g2d.drawImage(cache.getImage());
               
    }
    
    public static interface CFG{
        String EFFECT = "effect";
    }
}
