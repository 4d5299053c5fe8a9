/*
 * Displays RTFData as a Control by painting its laid-out Box into an offscreen G2D cache and
 * drawing that image at an offset set by the alignment. Changing the content or the size calls
 * requestUpdate, which drops the layout; computePrefHeight and render then call relayout, which
 * rebuilds and reflows the Box at a base size taken from SizeFit and works out the scale factors.
 * render applies those scales while it paints into the cache. paint draws the cache at hOfs and
 * vOfs. contentX, contentY and searchBox map screen points back through those offsets and the
 * scales saved at the last render, then hit-test the layout boxes.
 */
package com.bralevo.ngm.uicore.widget.rtf;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.SizeFit;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RTFText extends Control {

    public RTFText() {
    }

    public RTFText(RTFData content) {
        setContent(content);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // A parser from the parser key is used if given; otherwise the default parser is fetched
        // only when there is content to parse.
        RTFParser parser = null;

        if (cfg.contains(CFG.PARSER)) {
            parser = RTFModule.getParser((JMNode) cfg.get(CFG.PARSER));
        }

        if (cfg.contains(CFG.CONTENT)) {
            if (parser == null) {
                parser = RTFModule.getParser();
            }
            JMNode content = cfg.get(CFG.CONTENT);
            // A scalar content value goes through Resources.getText, with "" if it has no text,
            // and that string is parsed; any other node is given to the parser as structured data.
            if(JMHelper.isValue(content)) {
                setContent(parser.parse(Resources.getText(JMHelper.asValue(content).asText(""))));
            } else {
                setContent(parser.parse(content));
            }
        }

        if (cfg.contains(CFG.ALIGNMENT)) {
            // Pos.TOP_LEFT is passed to Pos.parse as the fallback.
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.TOP_LEFT));
        }

        if (cfg.contains(CFG.SIZE_FIT)) {
            getFit().setup(JMM.toObject(cfg.get(CFG.SIZE_FIT)));
        }
    }

    //*************************
    //* CONTENT
    //*************************
    private RTFData content;

    public void setContent(RTFData content) {
        this.content = content;
        requestUpdate();
    }

    public void setContent(String source, RTFParser parser) {
        setContent(parser.parse(source));
    }

    public void setContent(String source) {
        setContent(RTFData.parse(source));
    }

    public void setContent(String source, String parserType) {
        setContent(RTFData.parse(source, parserType));
    }

    public void setHTML(String source) {
        setContent(source, "html");
    }

    public RTFData getContent() {
        return content;
    }

    //*************************
    //* LAYOUT / UPDATE / RENDER
    //*************************
    private boolean needRender = true;

    public void requestRender() {
        needRender = true;
    }

    public void requestUpdate() {
        // Clearing layout makes the next relayout call content.createLayout again, and resetting
        // layoutWidth to -1 keeps the width check in relayout from skipping the reflow.
        layout = null;
        layoutWidth = -1;
        requestRender();
        requestLayout();
    }

    @Override
    protected void onResize() {
        super.onResize();
        // A resize changes the size that relayout reads, so the whole layout is rebuilt rather
        // than only re-rendered.
        requestUpdate();
    }

    @Override
    public Bias getContentBias() {
        // Height depends on width, which matches computePrefHeight(width).
        return Bias.LANDSCAPE;
    }

    //*************************
    //* ALIGNMENT
    //*************************
    private Pos alignment = Pos.TOP_LEFT;

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
        requestRender();
    }

    //*************************
    //* SIZING
    //*************************
    private final SizeFit fit = new SizeFit() {
        @Override
        protected void invalidate() {
            super.invalidate();
            // A change to the fit settings marks the control for a re-render.
            RTFText.this.requestRender();
        }
    };

    public SizeFit getFit() {
        return fit;
    }

    @Override
    protected float computePrefHeight(float width) {

        if (width == -1) {
            // An unknown width of -1 is treated as 0 so that relayout still runs.
            width = 0;
        }

        if (relayout(width)) {
            float height = MathUtils.iceil(layout.getHeight());
            if (fit.isEnabled()) {
                if (fit.isProportional()) {
                    // This is width × height / baseWidth. For example, width 200, baseWidth 400
                    // and height 100 give 50; that is smaller, so it is used only if shrink is
                    // set. With baseWidth 100 the result is 200, which is used only if grow is
                    // set.
                    float maxHeight = width / (fit.baseWidth(width) / height);
                    if (maxHeight < height ? fit.isShrink() : fit.isGrow()) {
                        height = maxHeight;
                    }
                } else if (fit.isGrow()) {
                    // A non-proportional fit that may grow asks for unlimited height.
                    return Float.MAX_VALUE;
                }
            }
            return height;
        }
        // This is reached when there is no content, or when width equals layoutWidth.
        return 0;
    }

    @Override
    protected float computeMaxHeight(float width) {
        return computePrefHeight(width);
    }
    
    //*************************
    //* LAYOUT
    //*************************

    private Box layout;
    private float layoutWidth = -1;
    /**
     * contentSize is the fitted target size, cacheSize is the pixel size of the offscreen image,
     * and scales is the ratio from layout size to target size.
     */
    private Point2D contentSize = new Point2D();
    private Point2D cacheSize = new Point2D();
    private Point2D scales = new Point2D();

    protected boolean relayout(float width) {

        RTFData content = this.content;

        if (content == null) {
            return false;
        }

        if (layoutWidth == width) {
            return false;
        }

        if (layout == null) {
            layout = content.createLayout();
        }

        // The control's current height is the starting point for the fit, not a computed preferred
        // height.
        float height = height();

        float baseWidth = fit.baseWidth(width);
        float baseHeight = fit.baseHeight(height);

        /*
         * NEW LAYOUT
         */
        layout.reflow(0, 0, baseWidth, baseHeight);

        // These are the layout's natural size at the base width and height, before any scaling.
        float contentWidth = layout.getWidth();
        float contentHeight = layout.getHeight();

        /*
         * SCALE CONTENT
         */
        contentSize.set(width, height);
        // Starting from the control's size, fit.compute sets the target size for the measured
        // content; scales are the ratios, so content of 400×100 fitted to 200×50 gives 0.5 on both
        // axes.
        fit.compute(contentSize, contentWidth, contentHeight);
        scales.set(contentSize.x() / contentWidth, contentSize.y() / contentHeight);

        // The cache is clipped to the control's size and rounded up to whole pixels.
        cacheSize.set(
                MathUtils.iceil(Math.min(contentSize.x(), width)),
                MathUtils.iceil(Math.min(contentSize.y(), height)));
        return true;
    }

    //*************************
    //* RENDERING
    //*************************
    protected void render() {

        if (!needRender) {
            return;
        }

        // If relayout has nothing to do, the existing cache image is kept as it is.
        if (!relayout(width())) {
            return;
        }

        // The scales are copied so that hit testing uses the scales of the image on screen, even
        // after computePrefHeight calls relayout again.
        renderScales.set(scales);	// save

        Pos align = getAlignment();
        hOfs = snapPos(align.getHpos().offset(width(), cacheSize.x()));
        vOfs = snapPos(align.getVpos().offset(height(), cacheSize.y()));

        G2D g2d = getCache((int) cacheSize.x(), (int) cacheSize.y());
        // The state is saved before the scale is set so that restore removes it from the reused
        // cache.
        G2DState state = g2d.save();
        g2d.clear();
        state.transform().setScale(scales.x(), scales.y());

        // The layout paints at the origin in content coordinates; the scale maps that to cache
        // pixels.
        layout.repaint(g2d, 0, 0);

        g2d.restore();

        // The flag is cleared only after a full paint, so any earlier return leaves the render
        // pending.
        needRender = false;
    }

    private float hOfs = 0;
    private float vOfs = 0;

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        render();
        // cache stays null until the first render reaches getCache.
        if (cache != null) {
            g2d.drawImage(cache.getImage(), hOfs, vOfs);
        }
    }

    private G2D cache;
    
    private G2D getCache(int width, int height) {
        // The cache is created once and resized on each later render.
        if(cache == null) {
            cache = G2D.createCache(width, height);
        } else {
            cache.resize(width, height);
        }
        return cache;
    }
    
    public interface CFG extends Region.CFG {

        String PARSER = "parser";
        String CONTENT = "content";
        String ALIGNMENT = "alignment";
        String SIZE_FIT = "size-fit";

        interface Fit extends SizeFit.CFG {

        }
    }

    //*************************
    //* QUERYING CONTENT
    //*************************
    public Box getRTFLayout() {
        return layout;
    }

    private Point2D renderScales = new Point2D();
    
    public float contentX(float screenX) {
        // Undoes the render transform by subtracting the offset and dividing by the saved scale:
        // with hOfs 50 and scale 0.5, a screenX of 150 maps to 200.
        return (screenX - hOfs) / renderScales.x();
    }
    
    public float contentY(float screenY) {
        return (screenY - vOfs) / renderScales.y();
    }

    public List<Box> searchBox(float screenX, float screenY) {
        Box box = getRTFLayout();
        if (box == null) {
            // Returns a shared empty list when there is no layout; otherwise a new list is filled.
            return Collections.emptyList();
        }
        List<Box> result = new ArrayList<>();
        searchBox(screenX, screenY, result);
        return result;
    }

    public final void searchBox(float screenX, float screenY, List<Box> result) {
        searchBox(screenX, screenY, new BoxCollector(result));
    }
    
    public void searchBox(float screenX, float screenY, BoxCollector collector) {
        Box box = getRTFLayout();
        if (box == null) {
            return;
        }
        // The collector is given the point in content coordinates and passed to the layout's
        // lookup.
        box.lookup(collector
                .setX(contentX(screenX))
                .setY(contentY(screenY)));
    }

    /**
     * Collects each visited box whose hitTest accepts the stored point; init clears the wrapped
     * list, including a list supplied by the caller.
     */
    public static class BoxCollector implements Visitor.Collector<Box, List<Box>> {

        private float x;
        private float y;
        private List<Box> list;

        public BoxCollector(List<Box> list) {
            this.list = list;
        }

        public BoxCollector() {
            this(new ArrayList<Box>());
        }

        public float getX() {
            return x;
        }

        public BoxCollector setX(float x) {
            this.x = x;
            return this;
        }

        public float getY() {
            return y;
        }

        public BoxCollector setY(float y) {
            this.y = y;
            return this;
        }

        @Override
        public void init() {
            list.clear();
        }

        @Override
        public Visitor.Result visit(Box box) {
            if (box.hitTest(x, y)) {
                list.add(box);
            }
            // The visit always continues, so every box containing the point is collected, not just
            // the first one.
            return Visitor.Result.CONTINUE;
        }

        @Override
        public List<Box> getResult() {
            return list;
        }
    }
}
