package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import java.util.List;

import playn.core.Image;

/**
 * Paints one widget directly or through an offscreen cache. Any change that affects the painted
 * result must call invalidateCache so the next cached paint redraws.
 */
public class WidgetRenderer {

    private Widget me;

    private PaintDebug debug;

    private PaintProcessor preProcessor;
    private PaintProcessor processor;
    private PaintProcessor postProcessor;

    private G2DEffect cacheEffect;

    private boolean isRegion;

    private RenderCache.Type type = RenderCache.Type.NO;
    private RenderCache.Mode mode = RenderCache.Mode.PERSISTENT;
    private RenderMode renderMode = RenderMode.CPU;

    /**
     * Incremented on every direct paint and reset by invalidateCache. While it stays below
     * cacheLag, repaint bypasses the cache.
     */
    private int noCacheTicks = 0;
    private int cacheLag = 0;
    /**
     * Starts true so the first cached paint always fills the cache.
     */
    boolean cacheInvalid = true;

    /**
     * Size in pixels above which a newly created or resized cache is reported when strict logging
     * is on.
     */
    static int LARGE_CACHE_CTX = 1024;
    private Cache cache;

    public static int DEBUG_CACHE_BRANCH;
    public static int DEBUG_CACHE_ONE;

    public WidgetRenderer(Widget me) {
        this.me = me;
        if (me instanceof Region) {
            isRegion = true;
        }
    }

    /**
     * Setup renderer using values from <code>cfg</code> object
     *
     * @param cfg JMOBject with config values
     */
    @SuppressWarnings("unchecked")
    public void setup(JMObject<JMNode> cfg) {
        // Cache options are read only when the config-level cache flag is active. Processors below
        // are read either way.
        if (Flag.G2D_CACHE.isConfigActive()) {

            if (cfg.contains(CFG.CACHE_RENDER)) {
                setCacheRender(RenderMode.parse(cfg.getString(CFG.CACHE_RENDER), RenderMode.CPU));
            }

            if (cfg.contains(CFG.CACHE)) {
                // An unparsable type or mode only logs a warning and keeps the current value.
                final String cache = cfg.getString(CFG.CACHE, null);
                if (cache != null) {
                    final RenderCache.Type type = RenderCache.Type.parse(cache, null);
                    if (type != null) {
                        setCacheType(type);
                    } else {
                        me.warn("Invalid cache type found '" + cache + "'");
                    }
                }
            }

            if (cfg.contains(CFG.CACHE_MODE)) {
                final String mode = cfg.getString(CFG.CACHE_MODE, null);
                if(mode != null){
                    final RenderCache.Mode cacheMode = RenderCache.Mode.parse(mode, null);
                    if(cacheMode != null) {
                        setCacheMode(cacheMode);
                    } else {
                        me.warn("Invalid cache mode found '" + mode + "'");
                    }
                }
            }

            if (cfg.contains(CFG.CACHE_EFFECT)) {
                // The raw cast is why the unchecked warning is suppressed on this method.
                setCacheEffect(G2D.createAndSetupEffect((JMObject) cfg.get(CFG.CACHE_EFFECT)));
            }

        } else {
            me.warn("Config cache is disabled, skip setup cache options");
        }

        if (cfg.contains(CFG.PRE_PROCESSOR)) {
            setPreProcessor(Widgets.<PaintProcessor>createAndSetupPaintProcessor(JMM.toObject(cfg.get(CFG.PRE_PROCESSOR))));
        }

        if (cfg.contains(CFG.PROCESSOR)) {
            setProcessor(Widgets.<PaintProcessor>createAndSetupPaintProcessor(JMM.toObject(cfg.get(CFG.PROCESSOR))));
        }

        if (cfg.contains(CFG.POST_PROCESSOR)) {
            setPostProcessor(Widgets.<PaintProcessor>createAndSetupPaintProcessor(JMM.toObject(cfg.get(CFG.POST_PROCESSOR))));
        }

    }

    /**
     * @return this WidgetRenderer's widget
     */
    public Widget getWidget() {
        return me;
    }

    /**
     * Is this renderer's widget is a region
     *
     * @return is widget is a region
     */
    public boolean isRegion() {
        return isRegion;
    }

    /**
     * @return current PaintDebug object or null
     */
    public PaintDebug getDebug() {
        return debug;
    }

    /**
     * @return true if current PaintDebug not null
     */
    public boolean isDebug() {
        return getDebug() != null;
    }

    /**
     * @param debug true to create default PaintDebug, false to remove debug
     */
    public void setDebug(boolean debug) {
        setDebug(debug ? new PaintDebug() : null);
    }

    /**
     * @param debug instance of PaintDebug (null remove debug)
     */
    public void setDebug(PaintDebug debug) {
        // Identity check: setting the same instance again does not force a cache repaint.
        if (this.debug == debug) {
            return;
        }
        this.debug = debug;
        me.invalidateCache();
    }

    /**
     * Create new PaintDebug with single color
     * @param color color to paint
     */
    public void setDebug(final int color){
        // A fully transparent color removes debug instead of painting an invisible marker.
        if(Color.isTransparent(color)){
            setDebug((PaintDebug) null);
        } else {
            setDebug(new PaintDebug() {
                @Override
                public int getColor(Widget widget) {
                    return color;
                }
            });
        }
    }

    /**
     * @return pre-processor object
     */
    public PaintProcessor getPreProcessor() {
        return preProcessor;
    }

    /**
     * @param preProcessor instance of PaintProcessor
     */
    public void setPreProcessor(PaintProcessor preProcessor) {
        if (this.preProcessor == preProcessor) {
            return;
        }
        this.preProcessor = preProcessor;
        invalidateCache();
    }

    /**
     * @return current processor object
     */
    public PaintProcessor getProcessor() {
        return processor;
    }

    /**
     * @param processor instance of PaintProcessor
     */
    public void setProcessor(PaintProcessor processor) {
        if (this.processor == processor) {
            return;
        }
        this.processor = processor;
        invalidateCache();
    }

    /**
     * @return current post-processor object
     */
    public PaintProcessor getPostProcessor() {
        return postProcessor;
    }

    /**
     * @param postProcessor instance of PaintProcessor
     */
    public void setPostProcessor(PaintProcessor postProcessor) {
        if (this.postProcessor == postProcessor) {
            return;
        }
        this.postProcessor = postProcessor;
        invalidateCache();
    }

    /**
     * @return current cached effect
     */
    public G2DEffect getCacheEffect() {
        return cacheEffect;
    }

    /**
     * @param cacheEffect instance of G2DEffect to use during paint from cache
     */
    public void setCacheEffect(G2DEffect cacheEffect) {
        if (this.cacheEffect == cacheEffect) {
            return;
        }
        this.cacheEffect = cacheEffect;
        invalidateCache();
    }

    /**
     * @return current type of cache
     */
    public RenderCache.Type getCacheType() {
        return type;
    }

    /**
     * @param type of cache
     */
    public void setCacheType(RenderCache.Type type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        invalidateCache();
    }

    /**
     * @return current type of cache mode
     */
    public RenderCache.Mode getCacheMode() {
        return mode;
    }

    /**
     * @param mode of cache
     */
    public void setCacheMode(RenderCache.Mode mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        invalidateCache();
    }

    /**
     * @return current type of cache render
     */
    public RenderMode getCacheRender() {
        return renderMode;
    }

    /**
     * @param mode of cache render
     */
    public void setCacheRender(RenderMode mode) {
        // Changing the render mode drops the cache object, since the existing context was created
        // for the old mode.
        if (this.renderMode == mode) {
            return;
        }
        this.renderMode = mode;
        disposeCache();
    }

    /**
     * Set <code>CacheType.NO</code>
     */
    public void setNoCache() {
        setCacheType(RenderCache.Type.NO);
    }

    /**
     * Set <code>CacheType.ONE</code> with the given render mode
     */
    public void setCacheOne(RenderMode mode) {
        setCacheType(RenderCache.Type.ONE);
        setCacheRender(mode);
    }

    /**
     * Set <code>CacheType.ONE</code> with <code>RenderMode.CPU</code>
     */
    public void setCacheOne() {
        setCacheOne(RenderMode.CPU);
    }

    /**
     * Set <code>CacheType.BRANCH</code> with the given render mode
     */
    public void setCacheBranch(RenderMode mode) {
        setCacheType(RenderCache.Type.BRANCH);
        setCacheRender(mode);
    }

    /**
     * Set <code>CacheType.BRANCH</code> with <code>RenderMode.CPU</code>
     */
    public void setCacheBranch() {
        setCacheBranch(RenderMode.CPU);
    }

    /**
     * Amount of ticks repaint without cache if <code>noCacheTicks < cacheLag</code>.
     *
     * @return current no cache ticks value
     * @see #setNoCacheTicks(int)
     * @see #setCacheLag(int)
     */
    public int getNoCacheTicks() {
        return noCacheTicks;
    }

    /**
     * @param noCacheTicks amount of ticks repaint without cache
     * @see #getNoCacheTicks()
     * @see #setCacheLag(int)
     */
    public void setNoCacheTicks(int noCacheTicks) {
        this.noCacheTicks = noCacheTicks;
    }

    /**
     * To update cache use the following check: <code>noCacheTicks < cacheLag</code>
     *
     * @return amount ticks to repaint without cache
     * @see #getNoCacheTicks()
     * @see #setNoCacheTicks(int)
     */
    public int getCacheLag() {
        return cacheLag;
    }

    /**
     * @param cacheLag amount ticks to repaint without cache
     * @see #getCacheLag()
     * @see #setNoCacheTicks(int)
     */
    public void setCacheLag(int cacheLag) {
        this.cacheLag = cacheLag;
    }

    /**
     * @return current cache
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * Free cached object
     */
    public void disposeCache() {
        cache = null;
        invalidateCache();
    }

    /**
     * Set widget's cache invalid (direct paint will be called)
     */
    public void invalidateCache() {
        // Resetting the counter restarts the cache lag, so a frequently changing widget keeps
        // painting directly.
        noCacheTicks = 0;
        cacheInvalid = true;
    }

    /**
     * @return true if widget have to be repainted directly
     */
    protected final boolean isCacheInvalid() {
        // Stage-wide forced repaint and transient cache mode also count as invalid, so a transient
        // cache is rebuilt on every paint.
        return cacheInvalid || Stage.isForceRepaint() || isWidgetCacheInvalid();
    }

    /**
     * Method used by external factors to mark cache invalid
     * @return true if cache invalid
     * @see #isCacheInvalid()
     */
    protected boolean isWidgetCacheInvalid(){
        return mode.isTransient();
    }

    /**
     * Create new cache context depending on cacheRenderMode
     *
     * @param width  of cache ctx
     * @param height of cache ctx
     * @return current cache instance
     */
    protected Cache cacheG2D(int width, int height) {
        // The cache context is reused across paints and reallocated or resized only when the pixel
        // size changes.
        boolean resize = false;
        if (cache == null) {
            cache = createCache(width, height);
            resize = true;
        } else {
            if (cache.width() != width || cache.height() != height) {
                cache = cache.resize(width, height);
                resize = true;
            }
        }
        if (resize && Flag.LOG_STRICT.isActive()) {
            if (width > LARGE_CACHE_CTX || height > LARGE_CACHE_CTX) {
                me.warn("Too large cache context created [" + width + "x" + height + "]");
            }
        }
        return cache;
    }

    /**
     * Creates new Cache object
     * @param width of cache
     * @param height of cache
     * @return new Cache instance
     */
    protected Cache createCache(int width, int height) {
        return new Cache(G2D.createCache(getCacheRender(), width, height));
    }

    /**
     * Entry point for UI-Core to draw widget
     * @param g2d for widget
     */
    public void repaint(G2D g2d) {
        PaintDebug tmp = getDebug();
        if(tmp != null){
            tmp.reset();
        }
        repaint(g2d, tmp);
    }

    /**
     * Paints current widget using selected cache type
     * @param g2d to repaint to
     * @param debug current debug marker
     */
    protected void repaint(G2D g2d, PaintDebug debug) {

        RenderCache.Type currentCacheType = getCacheType();
        // The runtime cache flag overrides any configured type.
        RenderCache.Type cacheType = !Flag.G2D_CACHE.isActive() ?
                RenderCache.Type.NO : currentCacheType;

        if (noCacheTicks < getCacheLag()) {
            cacheType = RenderCache.Type.NO;
        }

        switch (cacheType) {
            case NO:
                repaintDirect(g2d, 0, 0, true, debug, true);
                break;
            case ONE:
                repaintOne(g2d, debug);
                break;
            case BRANCH:
                repaintBranch(g2d, debug);
                break;
            default:
        }

    }

    /**
     * Paints widget without cache
     * @param g2d to repaint to
     * @param offsetX snap offset X
     * @param offsetY snap offset Y
     * @param processOpacity to apply widget opacity
     * @param debug current debug marker
     * @param paintChildren if true paint called for children tree
     */
    protected void repaintDirect(G2D g2d, float offsetX, float offsetY, boolean processOpacity, PaintDebug debug, boolean paintChildren) {

        final Widget widget = this.me;

        if (!widget.isGraphicVisible()) {
            return;
        }

        // statistic
        noCacheTicks++;
        boolean trackStats = Stats.isActive();

        if (trackStats) {
            Stats.paintStart(widget);
        }

        // Everything below runs inside a saved state, so translation, transform and alpha do not
        // leak to siblings.
        G2DState state = g2d.save();

        state.transform().translate(widget.x() + offsetX, widget.y() + offsetY);
        widget.applyTransform(g2d);

        // Cached renders pass false so opacity is not baked into the image; paintCached applies it
        // when drawing.
        if (processOpacity) {
            state.alpha(widget.getOpacity());
        } else {
            state.setOpacity(1);
        }

        if (preProcessor != null) {
            preProcessor.paint(g2d, widget);
        }

        // [ Paint widget
        widget.beforePaint(g2d);

        // ONE cache passes false here and paints children outside the cached image, so only this
        // widget's own pixels are cached.
        boolean paintHasChildren = paintChildren && hasChildren();

        if (debug != null) {

            // With debug on, the debug object handles the processor or the widget's own paint.
            debug.paint(g2d, widget, processor);

            if (paintHasChildren) {
                debug.levelDown();
                paintChildren(g2d, widget, debug);
                debug.levelUp();
            }

        } else {

            if (processor != null) {
                processor.paint(g2d, widget);
            } else {
                widget.paint(g2d);
            }

            if (paintHasChildren) {
                paintChildren(g2d, widget, null);
            }

        }

        widget.afterPaint(g2d);
        // ]

        if (postProcessor != null) {
            postProcessor.paint(g2d, widget);
        }

        g2d.restore();

        if (trackStats) {
            Stats.paintStop(widget);
        }
    }

    /**
     * Paints with cache all widget subtree (regions too)
     * @param g2d to repaint to
     * @param debug current debug marker
     */
    protected void repaintOne(G2D g2d, PaintDebug debug) {

        if (!me.isGraphicVisible()) {
            return;
        }

        // The cache is rebuilt only when invalid. Otherwise the last image is redrawn as is.
        if (isCacheInvalid()) {

            Bounds bounds = me.getGraphicBounds(Widget.GBType.ACTUAL);
            // Bounds are taken after the widget's transform so rotated or scaled content fits in
            // the image.
            bounds.transform(me.transform());

            // Rounding up keeps partial pixels. For example, a width of 10.2 gives an 11-pixel
            // cache.
            int width = MathUtils.iceil(bounds.width());
            int height = MathUtils.iceil(bounds.height());

            // An empty area skips painting completely, including children, and leaves cacheInvalid
            // set, so it is checked again next frame.
            if (width <= 0 || height <= 0) {
                return;
            }

            Cache cache = cacheG2D(width, height);
            cache.setBounds(bounds);

            G2D ctx = cache.ctx();
            ctx.start();
            ctx.save();

            // This offset moves the widget's content so the bounds' min corner lands at 0,0 in the
            // cache. It cancels the translation that repaintDirect adds for widget.x/y.
            repaintDirect(ctx, -bounds.minX() - me.x(), -bounds.minY() - me.y(), false, debug, false);

            ctx.restore();

            if (DEBUG_CACHE_ONE != 0) {
                G2DState state = ctx.getState();
                state.setStroke(DEBUG_CACHE_ONE, 1);
                ctx.strokeRect(0, 0, width - 1, height - 1);
            }
            ctx.finish();
            cacheInvalid = false;
        }

        boolean trackStats = Stats.isActive();
        if (trackStats) {
            Stats.paintStart(me);
        }

        g2d.save();

        // Children are painted after the cached image within this translation, so their positions
        // stay relative to the widget.
        g2d.getTransform().translate(me.x(), me.y());

        paintCached(g2d, me, cache);
        me.applyTransform(g2d);

        // Children are not cached under ONE, so each child uses its own renderer and cache type.
        if (hasChildren()) {
            if (debug != null) {
                debug.levelDown();
                paintChildren(g2d, me, debug);
                debug.levelUp();
            } else {
                paintChildren(g2d, me, null);
            }
        }

        g2d.restore();

        if (trackStats) {
            Stats.paintStop(me);
        }

    }

    /**
     * Paints with cache the whole region subtree
     * @param g2d to repaint to
     * @param debug current debug marker
     */
    protected void repaintBranch(G2D g2d, PaintDebug debug) {

        Widget me = this.me;

        if (!me.isGraphicVisible()) {
            return;
        }

        boolean trackStats = Stats.isActive();
        if (trackStats) {
            Stats.paintStart(me);
        }

        if (isCacheInvalid()) {

            Bounds bounds = me.getGraphicBounds(Widget.GBType.ACTUAL);
            bounds.transform(me.transform());

            int width = MathUtils.iceil(bounds.width());
            int height = MathUtils.iceil(bounds.height());

            // This early return must end the stats interval that was started above.
            if (width <= 0 || height <= 0) {
                if (trackStats) {
                    Stats.paintStop(me);
                }
                return;
            }

            Cache cache = cacheG2D(width, height);
            cache.setBounds(bounds);

            G2D ctx = cache.ctx();
            ctx.start();
            ctx.save();

            // BRANCH bakes the whole subtree into one image, so changes in children show only
            // after this renderer is invalidated.
            repaintDirect(ctx, -bounds.minX() - me.x(), -bounds.minY() - me.y(), false, debug, true);

            ctx.restore();

            if (DEBUG_CACHE_BRANCH != 0) {
                G2DState state = ctx.getState();
                state.setStroke(DEBUG_CACHE_BRANCH, 1);
                ctx.strokeRect(0, 0, width - 1, height - 1);
            }

            if (Flag.DEV.isShowCached()) {
                MarkerPainter.cross(ctx, 0, 0, width - 1, height - 1, 0xCCFFFF00, 1);
            }

            ctx.finish();
            cacheInvalid = false;
        }

        g2d.save();

        g2d.getTransform().translate(me.x(), me.y());

        paintCached(g2d, me, cache);

        g2d.restore();

        if (trackStats) {
            Stats.paintStop(me);
        }

    }

    /**
     * Check that widget has children to paint
     * @return true is has children (is a region?)
     */
    private boolean hasChildren() {
        return isRegion();
    }

    /**
     * Paints widget's cache with widget's opacity (with cache-effect if defined)
     * @param g2d to draw image to
     * @param widget to paint
     * @param cache to paint
     * @see com.bralevo.ngm.uicore.widget.WidgetRenderer.CFG#CACHE_EFFECT
     */
    private void paintCached(G2D g2d, Widget widget, Cache cache) {

        // Nothing is drawn if the context has produced no image yet.
        Image image = cache.getImage();
        if (image == null) {
            return;
        }

        g2d.getState().alpha(widget.getOpacity());

        Bounds bounds = cache.getBounds();

        G2DEffect cacheEffect = getCacheEffect();
        if (cacheEffect != null) {
            // The effect draws from the cache context itself, at the cached bounds' offset and
            // size.
            cacheEffect.applyEffect(cache.ctx(), g2d, bounds.minX(), bounds.minY(), cache.width(), cache.height());
        } else {
            g2d.drawImage(image, bounds.minX(), bounds.minY());
        }

    }

    /**
     * Paint children (delegate to WidgetRenderer's)
     * @param g2d to draw to
     * @param widget as instance of Region
     * @param debug current debug object or null
     */
    private void paintChildren(G2D g2d, Widget widget, PaintDebug debug) {

        G2DState state = g2d.getState();
        // Alpha is saved once and restored before each child, so one child's opacity change cannot
        // affect later siblings.
        float alpha = state.getOpacity(); // keep alpha to notice region or item modifies this property

        if (debug == null) {
            debug = PaintDebug.STUB;
        }

        boolean propagative = debug.isPropagative();
        List<? extends Widget> children = ((Region) widget).getChildren();
        // Iteration holds the children list's monitor, so code changing the list while holding the
        // same lock waits for the paint to finish.
        synchronized (children) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Widget child = children.get(i);
                state.setOpacity(alpha);
                // A propagative debug applies to the whole subtree. Otherwise each child uses its
                // own debug setting, which may be null.
                PaintDebug childDebug = propagative ? debug : child.getDebug();
                child.getRenderer().repaint(g2d, childDebug);
            }
        }

    }

    /**
     * Bounds cache holder
     */
    public static class Cache {

        private G2D ctx;
        private Bounds bounds;

        public Cache(G2D ctx) {
            this.ctx = ctx;
        }

        public G2D ctx() {
            return ctx;
        }

        public Image getImage() {
            return ctx().getImage();
        }

        public int width() {
            return ctx().width();
        }

        public int height() {
            return ctx().height();
        }

        /**
         * Resizes the existing context in place and returns the same holder.
         */
        public Cache resize(int width, int height) {
            ctx.resize(width, height);
            return this;
        }

        public Bounds getBounds() {
            return bounds;
        }

        public void setBounds(Bounds bounds) {
            this.bounds = bounds;
        }

    }

    /**
     * Configuration keys for WidgetRenderer
     */
    public interface CFG {

        String CACHE_RENDER = "cache.render";

        String CACHE = "cache";
        String CACHE_MODE = "cache.mode";
        String CACHE_EFFECT = "cache.effect";

        String PRE_PROCESSOR = "pre-processor";
        String PROCESSOR = "processor";
        String POST_PROCESSOR = "post-processor";

    }
}
