/*
 * Lays out text, caches an image of it, and draws that image aligned inside a destination
 * rectangle. Setters record invalidation as counters: layoutChanged increments the layout counter
 * and requests a render, and requestRender drops the cached image and increments the redraw
 * counter. Measurements rebuilds the layout lazily on its next access and consumes one layout
 * request per rebuild, while render or renderFit consumes one redraw request each time it stores
 * an image. paint drives the cycle: it checks pending requests and the effect version, re-renders
 * into a reused G2D cache when needed, then draws the region of that cache given by renderedSize.
 */
package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.graphic.text.TextOverflowPolicy;
import com.bralevo.ngm.uicore.graphic.text.UserTextLayout;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import playn.core.Image;

/**
 * Renders text into a cached image and paints that image on a target.
 * <p>
 * Text is either rendered at its natural size (clipped to the target) or, when fitting is enabled,
 * scaled to fit the target size.
 */
public class TextPainter {

    /**
     * When true, render and renderFit stroke outlines and guide lines onto the cache after drawing
     * the text.
     */
    public static boolean DEBUG = false;

    static final String EMPTY_STR = "";

    /**
     * paint draws nothing and returns false when either destination dimension is at or below this
     * value.
     */
    static final int MIN_PAINT_SIZE = 3;

    /**
     * Line height scaled by the ratio of rendered to natural text height, recomputed on each
     * render; a positive requiredFontHeight caps it by shrinking the rendered result.
     */
    private float prefFontHeight = 0;
    private float requiredFontHeight = 0;

    private String text = EMPTY_STR;
    private TextFormat format = TextFormat.DEFAULT;
    private final IPoint2D size = new Point2D(1, 1);
    private HPos hpos = HPos.LEFT;
    private VPos vpos = VPos.TOP;
    private Transform2D transform;
    /**
     * -1 wraps at the painter width, or at the fit base width when fitting is on; Float.MAX_VALUE,
     * set by setNowrap(true), disables wrapping.
     */
    private float wrapWidth = -1;

    //layout requests
    private int layoutRequests = 1;

    //render requests
    private int redrawRequests = 1;
    private G2DEffect effect;

    private G2D cache;
    /**
     * Last effect version seen by needRender; a mismatch queues one extra redraw.
     */
    private int effVersion = -1;
    
    /**
     * A null value means no image is cached, which is what isRendered and the resize shortcut in
     * setSize check.
     */
    private Image result;
    //cache's size
    private final IPoint2D renderedSize = new Point2D();

    private TextOverflowPolicy overflowPolicy = TextOverflowPolicy.IGNORE;

    /**
     * Bit set built from fitGrow, fitShrink and fitUnproportional; 0 renders at natural size.
     */
    private int fit = 0;
    /**
     * Fit bias for scaling.
     */
    private Bias fitBias = Bias.FILLIN;
    /**
     * Fit base size that defines scale.
     */
    private final IPoint2D fitBase = new Point2D(-1, -1);

    /**
     * Used in {@link #render(G2D, float, float)} and {@link #renderFit(G2D, float, float)} to measure effect's bounds.
     */
    private Bounds bounds = new Bounds();

    /**
     * Grow and shrink choose the direction in which renderFit may scale, and unproportional lets
     * width and height scale independently.
     */
    public static final int fitGrow = 0x02, fitShrink = 0x04, fitUnproportional = 0x01;
    private final Measurements measurements = new Measurements();

    public String getText() {
        return text;
    }

    public TextFormat getFormat() {
        return format;
    }

    public G2DEffect getEffect() {
        return effect;
    }

    public float width() {
        return size.x();
    }

    public float height() {
        return size.y();
    }

    public HPos getHPos() {
        return hpos;
    }

    public VPos getVPos() {
        return vpos;
    }

    public Transform2D getTransform() {
        return transform;
    }

    public void setFit(int fit) {
        if (this.fit == fit) {
            return;
        }
        this.fit = fit;
        layoutChanged();
    }

    public void setFitBias(Bias fitBias) {
        if (this.fitBias == fitBias) {
            return;
        }
        this.fitBias = fitBias;
        layoutChanged();
    }

    public void setFitBase(float x, float y) {
        fitBase.set(x, y);
        layoutChanged();
    }

    /**
     * Fitting needs a grow or shrink bit: fitUnproportional alone (1) leaves it off, and
     * fitGrow|fitUnproportional (3) turns it on.
     */
    public boolean isFitEnabled() {
        return fit > fitUnproportional;
    }

    public boolean isFitShrink() {
        return (fit & fitShrink) != 0;
    }

    public boolean isFitGrow() {
        return (fit & fitGrow) != 0;
    }

    public boolean isFitProportional() {
        return (fit & fitUnproportional) == 0;
    }

    public Bias getFitBias() {
        return fitBias;
    }

    public IPoint2D getFitBase() {
        return fitBase;
    }

    public void setFormat(TextFormat format) {
        // A null format counts as TextFormat.DEFAULT, so setting null while the format is already
        // the default does nothing.
        if (this.format.equals(format == null ? TextFormat.DEFAULT : format)) {
            return;
        }
        this.format = format == null ? TextFormat.DEFAULT : format;
        layoutChanged();
    }

    public void setEffect(G2DEffect effect) {
        if (this.effect == effect) {
            return;
        }
        this.effect = effect;
        // Resetting the version makes the next needRender see a mismatch with the new effect's
        // version and queue a redraw.
        effVersion = -1;
        layoutChanged();
    }

    public void setText(String text) {
        // Null is stored as the empty string, for which paint returns false without drawing.
        if (this.text.equals(text == null ? EMPTY_STR : text)) {
            return;
        }
        this.text = text == null ? EMPTY_STR : text;
        layoutChanged();
    }

    /**
     * The format is applied first, so each call can queue up to two layout requests, one per
     * changed value.
     */
    public void setTextData(String text, TextFormat format) {
        setFormat(format);
        setText(text);
    }

    public float getRequiredFontHeight() {
        return requiredFontHeight;
    }

    public void setRequiredFontHeight(float requiredFontHeight) {
        if (this.requiredFontHeight == requiredFontHeight) {
            return;
        }
        // Example: with prefFontHeight 20, raising the requirement from 0 to 30 keeps the layout,
        // because 20 < 30 and the old value was 0; lowering it from 30 to 15 relayouts because 20
        // >= 15.
        float oldRequired = this.requiredFontHeight;
        this.requiredFontHeight = requiredFontHeight;
        // The layout is invalidated only when the last preferred height reaches the new required
        // height, or exceeded the old one, because only then can the cap change the result.
        if (prefFontHeight >= requiredFontHeight || (oldRequired > 0 && prefFontHeight > oldRequired)) {
            layoutChanged();
        }
    }

    public float getPrefFontHeight() {
        return prefFontHeight;
    }

    public void setSize(float width, float height) {
        // Both dimensions are kept at least 1, which also keeps the later division by size safe in
        // paint.
        width = Math.max(1, width);
        height = Math.max(1, height);
        if (size.equals(width, height)) {
            return;
        }
        size.set(width, height);
        // Only a wrap width of -1 wraps at the painter width, and an active overflow policy depends
        // on the height, so only then does resizing force a new layout; otherwise a render request
        // is enough.
        if (getWrapWidth() != -1 && overflowPolicy == TextOverflowPolicy.IGNORE) {
            // A single-line, unfitted text already rendered needs no new render when its rounded
            // bounds fit the new size and the cached image still covers those bounds.
            if (isRendered()) {
                if (!isFitEnabled()
                        && getLayout().linesCount() <= 1) {
                    IPoint2D txtBounds = getMeasurements().getTextBounds();
                    float bw = MathUtils.round(txtBounds.x());
                    float bh = MathUtils.round(txtBounds.y());
                    if (bw <= width && bh <= height) {
                        Image rendered = getRendered();
                        if (rendered != null && rendered.width() >= bw && rendered.height() >= bh) {
                            return;
                        }
                    }
                }
            }
            requestRender();
            return;
        }
        layoutChanged();
    }

    public void setAlignment(Pos alignment) {
        // No equality check is made, so every call queues a layout and a render.
        hpos = alignment.getHpos();
        vpos = alignment.getVpos();
        layoutChanged();
    }

    public void setTransform(Transform2D transform) {
        // A transform change only requests a render, because it does not alter the layout.
        if (hasTransform(transform)) {
            return;
        }
        this.transform = transform;
        requestRender();
    }

    /**
     * Null matches only null; otherwise equalsStrict decides.
     */
    protected boolean hasTransform(Transform2D transform) {
        if (this.transform == null) {
            return transform == null;
        }
        return this.transform.equalsStrict(transform);
    }

    public void setWrapWidth(float wrapWidth) {
        if (this.wrapWidth == wrapWidth) {
            return;
        }
        this.wrapWidth = wrapWidth;
        layoutChanged();
    }

    public void setNowrap(boolean nowrap) {
        setWrapWidth(nowrap ? Float.MAX_VALUE : -1);
    }

    /**
     * Only the nowrap sentinel turns wrapping off; both -1 and explicit widths wrap.
     */
    public boolean shouldWrap() {
        return wrapWidth != Float.MAX_VALUE;
    }

    public float getWrapWidth() {
        return wrapWidth;
    }

    /**
     * Example: with wrapWidth -1 and width 200 the result is 200, or 150 when fitting is on with a
     * fit base width of 150; an explicit wrapWidth of 80 is returned unchanged.
     */
    public float wrapWidth() {
        float tmpWrapWidth = wrapWidth;
        if (wrapWidth == -1) {
            tmpWrapWidth = width();
            if (isFitEnabled()) {
                IPoint2D fitBase = getFitBase();
                if (fitBase.x() != -1) {
                    tmpWrapWidth = fitBase.x();
                }
            }
        }
        return tmpWrapWidth;
    }

    public TextOverflowPolicy getOverflowPolicy() {
        return overflowPolicy;
    }

    public void setOverflowPolicy(TextOverflowPolicy overflowPolicy) {
        // No layout is requested here, so a new policy applies only when the layout is next
        // rebuilt for another reason.
        this.overflowPolicy = overflowPolicy;
    }

    protected void requestRender() {
        result = null;
        redrawRequests++;
    }

    public void layoutChanged() {
        // Each call adds one layout request, and Measurements.update consumes one per rebuild, so
        // several queued requests cause several rebuilds.
        layoutRequests++;
        requestRender();
    }

    protected TextLayout getLayout() {
        return getMeasurements().getLayout();
    }

    protected boolean isRendered() {
        return result != null;
    }

    /*
     *  Checks the effect's version and whether redraw requests are pending.
     */
    protected boolean needRender() {
        // The effect version is polled on each paint, so a changed effect re-renders without any
        // setter being called.
        if (effect != null) {
            final int effectVer = effect.getVersion();
            if (effVersion != effectVer) {
                redrawRequests++;
                effVersion = effectVer;
            }
        }
        return redrawRequests > 0;
    }

    protected Image getRendered() {
        return result;
    }

    protected void setRendered(Image rendered) {
        result = rendered;
        // Only one request is consumed per stored image, so with N pending requests needRender
        // stays true for N renders.
        redrawRequests--;
    }

    /*
     *   Draws the layout into the cache.
     */
    protected void render(G2D g, float targetWidth, float targetHeight) {
        //prepare text
        TextLayout layout = getLayout();
        IPoint2D bounds = getMeasurements().getTextBounds();
        float textWidth = bounds.x();
        float textHeight = bounds.y();

        //measure bounds with effect
        if (effect != null) {
            // The frame starts at the text size, the effect widens it through calcBounds, and its
            // minimum corner is reset to zero before the size is read.
            this.bounds.setFrame(0, 0, textWidth, textHeight);
            effect.calcBounds(this.bounds);
            this.bounds.setMinX(0);
            this.bounds.setMinY(0);
            textWidth = this.bounds.width();
            textHeight = this.bounds.height();
        }

        // Natural-size rendering never scales the text; it only clips the result box to the
        // target.
        float resultWidth = Math.min(targetWidth, textWidth);
        float resultHeight = Math.min(targetHeight, textHeight);
        // Example: line height 16, text height 40 and target height 30 give resultHeight 30 and
        // prefFontHeight 12; with requiredFontHeight 9 the scale is 0.75 and the box shrinks to
        // 22.5 high.
        this.prefFontHeight = layout.lineHeight() * (resultHeight / textHeight);
        if (requiredFontHeight > 0 && this.prefFontHeight > requiredFontHeight) {
            float scale = requiredFontHeight / this.prefFontHeight;
            resultHeight *= scale;
            resultWidth *= scale;
        }

        // A box under one pixel stores the empty image, which still consumes a redraw request.
        if (resultWidth < 1 || resultHeight < 1) {
            setRendered(G2D.emptyImage());
            return;
        }
        float textX = hpos.offset(resultWidth, textWidth);
        float textY = vpos.offset(resultHeight, textHeight);

        //create cache, sizes should be ceil
        float stroke = strokeSize(format);
        // The stroke thickness is added so an outlined glyph is not cut at the cache edge, and
        // sizes are rounded up.
        float cacheWidth = MathUtils.iceil(resultWidth + stroke);
        float cacheHeight = MathUtils.iceil(resultHeight + stroke);

        G2D cache = getCache(cacheWidth, cacheHeight);
        cache.start();

        layout.drawText(cache, textX, textY, getHPos(), 1f, 1f);

        if (DEBUG) {
            cache.getState().setStrokeColor(0x6600EE00).setStrokeWidth(1);
            cache.strokeRect(0.0f, 0.0f, cacheWidth - 1, cacheHeight - 1);
        }

        // The effect runs in place on the finished text, with the cache as both source and
        // destination.
        if (effect != null) {
            //apply effect
            effect.paintCPU(cache,
                    cache,
                    0f, 0f, cacheWidth, cacheHeight,
                    0f, 0f, cache.width(), cache.height());
        }

        setRendered(cache.getImage());
    }

    protected static float strokeSize(TextFormat format) {
        TextFormat.Stroke stroke = format.getStroke();
        return stroke == null ? 0 : stroke.getThickness();
    }

    protected void renderFit(G2D g, float targetWidth, float targetHeight) {
        //prepare text
        TextLayout layout = getLayout();

        //measure bounds
        IPoint2D bounds = getMeasurements().getTextBounds();
        float textWidth = bounds.x();
        float textHeight = bounds.y();

        if (effect != null) {
            this.bounds.setFrame(0, 0, textWidth, textHeight);
            effect.calcBounds(this.bounds);
            this.bounds.setMinX(0);
            this.bounds.setMinY(0);
            textWidth = this.bounds.width();
            textHeight = this.bounds.height();
        }

        float resultWidth;
        float resultHeight;

        // Example with text 100x20 and target 50x10: shrink alone keeps 50x10; grow alone first
        // takes the larger of each pair, 100x20; without grow each result is then capped at the
        // text size.
        if (!isFitShrink()) {
            resultWidth = Math.max(targetWidth, textWidth);
            resultHeight = Math.max(targetHeight, textHeight);
        } else {
            resultWidth = targetWidth;
            resultHeight = targetHeight;
        }
        if (!isFitGrow()) {
            resultWidth = Math.min(resultWidth, textWidth);   //can be reduced or equals
            resultHeight = Math.min(resultHeight, textHeight);   //can be reduced or equals
        }
        // The bias reduces the two axis scales to one, and both dimensions use it; e.g. text
        // 100x20 into 50x20 gives scales 0.5 and 1, and the chosen one sizes both sides.
        if (isFitProportional()) {
            float bw = textWidth;
            float bh = textHeight;

            float scaleX = resultWidth / bw;
            float scaleY = resultHeight / bh;
            float tscale = getFitBias().compute(scaleX, scaleY);
            resultHeight = bh * tscale;
            resultWidth = bw * tscale;
        }
        // With no lines the previous prefFontHeight is kept and still feeds the cap below.
        if (layout.linesCount() > 0) {
            this.prefFontHeight = layout.lineHeight() * (resultHeight / textHeight);
        }
        if (requiredFontHeight > 0 && this.prefFontHeight > requiredFontHeight) {
            float scale = requiredFontHeight / this.prefFontHeight;
            resultHeight *= scale;
            // Without proportional fitting only the height is capped, so the width scale stays
            // unchanged.
            if (isFitProportional()) {
                resultWidth *= scale;
            }
        }
        float scaleX = resultWidth / textWidth;
        float scaleY = resultHeight / textHeight;

        float stroke = strokeSize(format);
        // The cache is the result clipped to the target plus stroke plus the scale factor; e.g.
        // result 50, target 50, stroke 2 and scale 0.5 give 52.5, rounded up to 53.
        float fixedWidth = Math.min(resultWidth, targetWidth) + stroke + scaleX;
        float fixedHeight = Math.min(resultHeight, targetHeight) + stroke + scaleY;
        if (fixedWidth < 1 || fixedHeight < 1) {
            setRendered(G2D.emptyImage());
            return;
        }
        //find text origins
        float textX = hpos.offset(fixedWidth, resultWidth);
        float textY = vpos.offset(fixedHeight, resultHeight);

        //create cache
        G2D cache = getCache(MathUtils.iceil(fixedWidth), MathUtils.iceil(fixedHeight));

        //prepare for painting by clearing it with a transparent color
        cache.clearRect(0, 0, cache.width(), cache.height());
        // The scale is pushed on a saved state so the text and the effect pass share it, and the
        // restore below keeps it out of the debug drawing and later renders.
        cache.save().transform().scale(scaleX, scaleY);

        //paint text
        layout.drawText(cache, textX, textY, getHPos(), scaleX, scaleY);

        if (effect != null) {
            //apply effect
            effect.paintCPU(cache,
                    cache,
                    0f, 0f, fixedWidth, fixedHeight,
                    0f, 0f, cache.width(), cache.height());
        }
        cache.restore();

        if (DEBUG) {
            G2DState state = cache.save();
            state.setStrokeColor(0x6600EE00).setStrokeWidth(1);
            cache.strokeRect(0.0f, 0.0f, cache.width() - 1, cache.height() - 1);
            cache.drawLine(0, 0, fixedWidth, fixedHeight);
            state.setStrokeColor(0x66EE0000).setStrokeWidth(1);
            final float y = prefFontHeight;
            cache.drawLine(textX, textY, textX + 2, textY);
            cache.drawLine(textX, textY, textX, textY + 2);
            cache.drawLine(textX, y, fixedWidth, y);
            cache.restore();
        }

        setRendered(this.cache.getImage());
    }
    /*
     *   This stage is used for painting cache on target
     */
    public boolean paint(G2D g,
            float dx, float dy,
            float destWidth, float destHeight) {
        // The return value is true only when this call re-rendered the image; empty text and tiny
        // destinations return false before any rendering.
        if (getText().isEmpty() || (destWidth <= MIN_PAINT_SIZE || destHeight <= MIN_PAINT_SIZE)) {
            return false;
        }
        float clampW = Math.max(destWidth, 1);
        float clampH = Math.max(destHeight, 1);
        boolean rerendered = false;

        if (needRender()) {
            if (isFitEnabled()) {
                float width, height;
                IPoint2D bounds = getMeasurements().getTextBounds();
                IPoint2D fitBase = getFitBase();
                // With a fit base the target grows with the ratio of destination to base; e.g.
                // bounds width 120, base width 100 and destination 200 give a target width of 240.
                if (fitBase.x() != -1) {
                    width = bounds.x() * (clampW / fitBase.x());
                } else {
                    width = clampW;
                }
                if (fitBase.y() != -1) {
                    height = bounds.y() * (clampH / fitBase.y());
                } else {
                    height = clampH;
                }
                renderFit(g, width, height);
            } else {
                render(g, clampW, clampH);
            }
            rerendered = true;
        }

        Image rendered = getRendered();
        if (rendered == null) {
            return false;
        }
        // renderedSize holds the size requested from getCache, so only that top-left part of a
        // possibly larger reused cache is drawn, aligned in the destination and snapped to whole
        // pixels.
        float destX = getHPos().offset(clampW, getRenderedSize().x());
        float destY = getVPos().offset(clampH, getRenderedSize().y());

        float width = getRenderedSize().x();
        float height = getRenderedSize().y();
        g.drawImage(rendered,
                MathUtils.round(destX + dx),
                MathUtils.round(destY + dy),
                width, height,
                0f, 0f, width, height);
        return rerendered;
    }

    /**
     * Example: a 100x40 cache asked for 90x40 has area delta 400 against perimeter 280 and is
     * resized, while 98x40 gives delta 80 and is reused; any larger request always resizes.
     */
    protected G2D getCache(float clampW, float clampH) {
        int w = MathUtils.round(clampW);
        int h = MathUtils.round(clampH);
        // The requested size is recorded before any reuse so paint draws the requested area, not
        // the whole cache.
        getRenderedSize().set(w, h);
        if (cache == null) {
            cache = G2D.createCache(w, h);
        } else {
            int cw = cache.width();
            int ch = cache.height();
            if (cw != w || ch != h) {
                int size = cw * ch;
                int newSize = w * h;
                int delta = size - newSize;
                int perimeter = (cw + ch) * 2;
                //reuse the cache unless it is too small or wastes too much space
                if (cw < w || ch < h || delta >= perimeter) {
                    return cache.resize(w, h);
                }
            }
        }
        return cache;
    }

    public void destroy() {
        disposeCache();
    }

    protected IPoint2D getRenderedSize() {
        return renderedSize;
    }

    public Measurements getMeasurements() {
        return measurements;
    }

    /**
     * Setting the field to null makes the next getCache create a fresh cache.
     */
    public void disposeCache() {
        if (cache != null) {
            cache.dispose();
            cache = null;
        }
    }

    /**
     * Reads the painter's text, format, size and overflow policy and shares its layout request
     * counter.
     */
    public class Measurements {

        /**
         * Text layout.
         */
        private TextLayout textLayout;
        /**
         * Text's bounds.
         */
        private IPoint2D boundsText = new Point2D(0, 0);
        /**
         * Bounds of first character.
         */
        private IPoint2D firstCharBounds = new Point2D(0, 0);
        /**
         * Bounds of the text layout.
         */
        private final IPoint2D textBounds = new Point2D(0, 0);

        /**
         * First character and format of the last first-character measurement, used to skip
         * measuring it again.
         */
        private String firstChar = null;

        private TextFormat firstCharFormat = null;

        protected void update() {
            // A rebuild happens while requests remain or before the first layout, and each rebuild
            // consumes exactly one request.
            if (layoutRequests == 0 && textLayout != null) {
                //layout is valid
                return;
            }
            //obtain text data
            final String text = getText();
            final TextFormat format = getFormat();
            //create new layout
            TextLayout tmp = format.getLayout(text, wrapWidth());
            // The overflow check uses the painter height, so it needs the current size to be set
            // before layout.
            this.textLayout = checkOverflow(tmp, overflowPolicy);
            //consume one layout's request
            layoutRequests--;

            // Empty text produces zero bounds and clears the remembered first character, forcing a
            // new measurement later.
            if (!text.equals(EMPTY_STR)) {
                //update bounds
                textLayout.getBounds(textBounds);

                //create bounds of first character
                final String currentFirstChar = text.substring(0, 1);
                // First-character bounds are measured again only when the first character or the
                // format changes, and without wrapping.
                if (!currentFirstChar.equals(firstChar) || !format.equals(firstCharFormat)) {
                    setFirstCharBounds(format.getBounds(currentFirstChar, Float.MAX_VALUE));
                    firstChar = currentFirstChar;
                    firstCharFormat = format;
                }
            } else {
                textBounds.set(Point2D.ZERO);
                boundsText.set(Point2D.ZERO);
                setFirstCharBounds(Point2D.ZERO);
                firstChar = null;
            }
        }

        /**
         * Example: height 50 and line height 16 allow 3 lines, so a 5-line layout is rebuilt from
         * its first 3 lines joined by newlines and wrapped again at wrapWidth().
         */
        protected TextLayout checkOverflow(TextLayout result, TextOverflowPolicy overflowPolicy) {
            if (overflowPolicy != TextOverflowPolicy.IGNORE) {
                // user text layouts skip overflow checking
                if (result instanceof UserTextLayout) {
                    return result;
                }
                float textHeight = height();
                int maxLines = MathUtils.ifloor(textHeight / result.lineHeight());

                if (maxLines >= result.linesCount()) {
                    return result;
                }

                StringBuilder builder = new StringBuilder();
                TextLine[] lines = result.getLines();
                int len = 0;
                for (int i = 0; i < maxLines; i++) {
                    builder.append(i != 0 ? "\n" : EMPTY_STR).append(lines[i].getText());
                    len = Math.max(len, lines[i].getText().length());
                    // The last kept line is trimmed so that with the dots it is no longer than the
                    // longest kept line; e.g. lengths 10, 8 and 12 remove 3 characters before
                    // adding "...", while a last line of 8 after a 12 removes none.
                    boolean clipEliipsed = i == maxLines - 1
                                           && overflowPolicy == TextOverflowPolicy.CLIP_ELAPSED
                                           && builder.length() > 3;
                    if (clipEliipsed) {
                        int ellipsedNumChar = Math.max(0, lines[i].getText().length() + 3 - len);
                        builder.delete(builder.length() - ellipsedNumChar, builder.length());
                        builder.append("...");
                    }
                }
                return format.getLayout(builder.toString(), wrapWidth());
            }
            return result;
        }

        protected void setFirstCharBounds(IPoint2D measured) {
            firstCharBounds.set(measured);
        }

        public IPoint2D getFirstCharBounds() {
            update();
            return firstCharBounds;
        }

        public IPoint2D getTextBounds() {
            update();
            return textBounds;
        }

        public TextLayout getLayout() {
            update();
            return textLayout;
        }

    }
}
