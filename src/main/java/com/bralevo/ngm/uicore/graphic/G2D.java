package com.bralevo.ngm.uicore.graphic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.EmptyImage;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.common.G2DStateStack;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.paint.DefaultSlicePainter;
import com.bralevo.ngm.uicore.graphic.paint.SlicePainter;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLayout;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.utils.Tmp;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Image;
import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.PlayN;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.WritableImage;
import playn.core.gl.GL20Context;

/**
 * Main graphics context class. Provides access to the drawing
 * capabilities of PlayN (shapes, image slices, effects, fill styles).
 * <p>Provides some utility methods to create images, drawable surfaces, etc</p>
 */
public abstract class G2D {

    /**
     * Controls how invalid draw dimensions are handled: QUIRKS logs a warning and skips the draw,
     * while STRICT throws IllegalArgumentException.
     */
    public enum MODE {
        STRICT, QUIRKS;

        public boolean isStrict() {
            return this == STRICT;
        }

        public boolean isQuirks() {
            return this == QUIRKS;
        }
    }

    protected static final Log log = Logger.getLogger(G2D.class);

    /**
     * Global for every context. Defaults to QUIRKS, so zero or negative sizes are skipped with a
     * warning instead of failing.
     */
    private static MODE mode = MODE.QUIRKS;
    private static boolean snapToPixel = false;
    
    private static final Image EMPTY_IMAGE = new EmptyImage();
    private static final VideoImage EMPTY_VIDEO_IMAGE = new EmptyImage.Video();

    private static Image ERROR_IMAGE;

    /**
     * Created lazily by root() unless use() sets it first. Once set, the choice between surface
     * and canvas is never re-evaluated.
     */
    private static G2DRoot root;
    
    private static boolean drawImages = true;

    /**
     * These stay null until init() runs and become null again after reset(). The register and
     * create helpers dereference them, so they throw NullPointerException outside that window.
     */
    private static ResourceFactory<G2DEffect> fEffects;
    private static ResourceFactory<FillStyle> fStyles;

    /**
     * Shared by all contexts and built by the first G2D constructed. An override of
     * createSlicePainter() in a later subclass has no effect.
     */
    private static SlicePainter slicePainter;
    
    /**
     * Border insets used to nine-slice the 50x50 error image when a slice has an error.
     */
    protected Insets errorBorder = new Insets(2);

    /**
     * Each context starts with one state that holds an identity transform. dispose() releases that
     * state and nulls the stack, so state calls afterwards throw.
     */
    private G2DStateStack stateStack = new G2DStateStack(G2DState.take(new Transform2D()));



    protected G2D() {
        if (slicePainter == null) {
            slicePainter = createSlicePainter();
        }
    }

    /**
     * Must run before any effect or fill style is registered or created. It registers the
     * factories under the "g2d.effects" and "g2d.fills" keys.
     */
    public static void init() {
        fEffects = Resources.registerFactory(G2DEffect.class, "g2d.effects");
        fStyles = Resources.registerFactory(FillStyle.class, "g2d.fills");
    }

    public static void reset() {
        fEffects = null;
        fStyles = null;
    }

    public static TypeFactory<G2DEffect> getEffectsTypeFactory() {
        return fEffects;
    }

    public static TypeFactory<FillStyle> getFillStyleTypeFactory() {
        return fStyles;
    }

    public static void registerEffect(String type, Class<? extends G2DEffect> clazz) {
        getEffectsTypeFactory().register(type, clazz);
    }

    /**
     * The map must contain "type". A missing type throws instead of returning null, unlike
     * createEffect(null).
     */
    public static <T extends G2DEffect> T createAndSetupEffect(JMObject<JMNode> map) {
        String type = map.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Effect type is undefined\n" + map);
        }

        G2DEffect effect = createEffect(type);
        effect.setup(map);
        return (T) effect;
    }

    /**
     * A null type returns null. An unregistered type depends on the factory's create behaviour.
     */
    public static <T extends G2DEffect> T createEffect(String type) {
        if(type == null) {
            return null;
        }
        return (T) getEffectsTypeFactory().create(type);
    }

    /**
     * Warms up the effect by applying it once to 1x1 caches, a CPU source and an AUTO target.
     * Later first uses then avoid the setup cost. The effect instance is thrown away.
     */
    public static void prepareEffect(Class<? extends G2DEffect> clazz) {
        G2DEffect effect = getEffectsTypeFactory().createInstance(clazz);
        G2D source = G2D.createCache(RenderMode.CPU);
        G2D canvas = G2D.createCache(RenderMode.AUTO);
        // The target is started and cleared before the effect is applied, and finished before
        // dispose, to match the normal paint order.
        canvas.start();
        canvas.clear();
        effect.applyEffect(RenderMode.AUTO, source, canvas, 0, 0, 1, 1, 0, 0, 1, 1);
        canvas.finish();
        canvas.dispose();
        source.dispose();
    }

    public static void registerFillStyle(String type, Class<? extends FillStyle> clazz) {
        getFillStyleTypeFactory().register(type, clazz);
    }

    public static <T extends FillStyle> T createAndSetupFillStyle(JMObject<JMNode> map) {
        String type = map.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("FillStyle type is undefined\n" + map);
        }

        FillStyle fillStyle = createFillStyle(type);
        fillStyle.setup(map);
        return (T) fillStyle;
    }

    /**
     * There is no null guard here, unlike createEffect. A null type goes straight to the factory.
     */
    public static <T extends FillStyle> T createFillStyle(String type) {
        return (T) getFillStyleTypeFactory().create(type);
    }

    public static MODE getMode() {
        return mode;
    }

    public static void setMode(MODE m) {
        mode = m;
    }

    /**
     * Disable images drawing. Applies only for {@link Surface} based images.<br>
     * Images with {@link CanvasImage} backend are always drawn.
     * @param disable true to disable
     * @see G2D#isDrawImages()
     */
    public static void disableImages(boolean disable) {
        // Stored inverted: drawImages is true when images are enabled.
        drawImages = !disable;
    }

    /**
     * Check is images need drawing. Applies only for {@link Surface} based images.<br>
     * Images with {@link CanvasImage} backend are always drawn.
     * @return true is images will be drawn
     * @see G2D#disableImages(boolean) 
     */
    public static boolean isDrawImages() {
        return drawImages;
    }

    public static Image emptyImage() {
        return EMPTY_IMAGE;
    }
    
    public static VideoImage emptyVideoImage() {
        return EMPTY_VIDEO_IMAGE;
    }

    /**
     * Built once, on the first call, and snapshotted so it stops depending on the cache canvas it
     * was drawn on.
     */
    public static Image errorImage() {
        if (ERROR_IMAGE == null) {
            ERROR_IMAGE = G2D.snapshot(createErrorImage());
        }
        return ERROR_IMAGE;
    }

    public static boolean isSnapToPixel() {
        return snapToPixel;
    }

    public static void setSnapToPixel(boolean snapToPixel) {
        G2D.snapToPixel = snapToPixel;
    }

    /**
     * When snapping is on, 10.4 becomes 10 and 10.6 becomes 11. Otherwise the value passes through
     * unchanged.
     */
    public static float snapPos(float pos) {
        return isSnapToPixel() ? MathUtils.round(pos) : pos;
    }

    public static float snapSize(float size) {
        return isSnapToPixel() ? MathUtils.round(size) : size;
    }

    /**
     * Customize root context implementation for default use.
     * <p>If never called - {@link G2D#root()} will
     * check {@link G2D#getGLContext()} and return {@link G2DRootSurface}
     * for not null gl-context, {@link G2DRootCanvas} otherwise</p>
     * @param root customized root for use by default.
     * @see G2D#root()
     */
    public static void use(G2DRoot root) {
        G2D.root = root;
    }

    /**
     * Get current root instance.<br>
     * Parent of all graphics contexts
     * @return root instance
     * @see G2DRoot
     */
    public static G2DRoot instance() {
        return root();
    }

    /**
     * Get current root instance.<br>
     * Parent of all graphics contexts
     * @return root instance
     * @see G2DRoot
     */
    public static G2DRoot root() {
        // A GL context selects the surface-backed root, otherwise the canvas root is used. The
        // result is cached in the static field.
        if (root == null) {
            root = hasGLContext() ? new G2DRootSurface() : new G2DRootCanvas();
        }
        return root;
    }

    public static boolean hasGLContext() {
        return getGLContext() != null;
    }

    public static GL20Context getGLContext() {
        return PlayN.graphics().ctx();
    }

    /**
     * Checks whether the root context supports {@link Surface surfaces}.
     * @return {@link Surface surface} support.
     */
    public static boolean isSurfaceSupported() {
        return root().hasSurface();
    }

    /**
     * Creates new default graphics context (see {@link G2DCanvas} or {@link G2DSurface})
     * @return new g2d instance with image attached
     */
    public static G2D createCache(RenderMode mode, int width, int height) {
        // AUTO falls back to a canvas when the root has no surface support. Unknown modes fall
        // through to CPU, which is a canvas.
        switch (mode) {
            case AUTO:
                return isSurfaceSupported() ? createSurface(width, height) : createCanvas(width, height);
            case GPU:
                return createSurface(width, height);
            case CPU:
            default:
                return createCanvas(width, height);
        }
    }

    /**
     * See {@link G2D#createCache(RenderMode, int, int)}
     */
    public static G2D createCache(RenderMode mode) {
        return createCache(mode, 1, 1);
    }

    /**
     * Equivalent of {@link G2D#createCanvas(int, int)}.
     */
    public static G2DCanvas createCache(int width, int height) {
        return createCanvas(width, height);
    }

    /**
     * Equivalent of {@link G2D#createCanvas(int, int)}.
     * Creates context for a 1x1 {@link Canvas}
     */
    public static G2DCanvas createCache() {
        return createCache(1, 1);
    }

    /**
     * Creates context with {@link CanvasImage}.
     * @return new {@link G2DCanvas} instance
     * @see G2DRoot#createG2DCanvas(int, int)
     */
    public static G2DCanvas createCanvas(int width, int height) {
        return root().createG2DCanvas(width, height);
    }

    /**
     * Creates {@link G2DSurface} context.
     * @return {@link G2DSurface} instance
     * @see G2DRoot#createG2DSurface(int, int)
     */
    public static G2DSurface createSurface(int width, int height) {
        return root().createG2DSurface(width, height);
    }

    /**
     * Creates a canvas image of at least 1x1.
     * @return {@link CanvasImage image object}
     */
    public static CanvasImage createCanvasImage(int width, int height) {
        // Clamps to 1 so that sizes of 0 or less never reach PlayN. A request of 0x20 gives a 1x20
        // image.
        return PlayN.graphics().createImage(Math.max(1, width), Math.max(1, height));
    }

    /**
     * Creates a surface image of at least 1x1.
     * @return {@link SurfaceImage image object}
     */
    public static SurfaceImage createSurfaceImage(int width, int height) {
        return PlayN.graphics().createSurface(Math.max(1, width), Math.max(1, height));
    }

    public static Image snapshot(Image image) {
        return root().snapshotImage(image);
    }

    protected SlicePainter createSlicePainter() {
        return new DefaultSlicePainter(log);
    }

    /**
     * Subclasses should override this method for preparing.
     */
    protected void onStart() {
    }

    /**
     * Subclasses should override this method for applying.
     */
    protected void onFinish() {
    }

    /*
     * Calls onStart()
     */
    public final void start() {
        onStart();
    }

    /*
     * Calls onFinish()
     */
    public final void finish() {
        onFinish();
    }

    /**
     * Releases the current state. The context can't be used afterwards.
     */
    public void dispose() {
        G2DState.release(stateStack.get());
        stateStack = null;
    }

    /**
     * Represents the top of state stack.
     * @return currently used state.
     * @see G2DStateStack
     */
    public G2DState getState() {
        return stateStack.get();
    }

    /**
     * Transform of the top of state stack
     * @return currently used transform
     * @see G2DStateStack
     * @see G2DState
     */
    public Transform2D getTransform() {
        return getState().transform();
    }

    /**
     * <p>Save current {@link G2DState}.</p>
     * <p>Restore saved states using {@link G2D#restore()}</p>
     */
    public G2DState save() {
        return stateStack.save();
    }

    /**
     * Restore current state from stack
     * @return restored state
     * @see G2DStateStack
     * @see G2DState
     */
    public G2DState restore() {
        return stateStack.restore();
    }

    /**
     * Checks image state and flags for drawing.
     */
    protected static boolean needPaint(Image image, float x, float y, float w, float h) {
        // An image that is not loaded yet is skipped without logging. The caller is expected to
        // repaint later.
        if (!image.isReady()) {
            return false; //Silent return - image is not ready yet
        }

        // Zero or negative destination size: QUIRKS logs and skips, STRICT throws.
        if (w <= 0 || h <= 0) {
            String quirk = "image:" + image + "\n" +
                    "x:" + x + " y:" + y + " " +
                    "w:" + w + " h:" + h;

            if (mode.isQuirks()) {
                log.warn("Quirk detected: " + quirk);
            } else {
                throw new IllegalArgumentException("[G2D] Invalid dimensions: " + quirk);
            }

            return false;
        }

        // The global image switch only suppresses non-canvas images. CanvasImage is always
        // painted.
        return isDrawImages() || image instanceof CanvasImage;
    }

    /**
     * Checks image state and flags for drawing.
     */
    protected static boolean needPaint(Image image, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
        if (!image.isReady()) {
            return false; //Silent return - image is not ready yet
        }

        // Checked before the sign checks and in every mode. A source rect past the image edge is
        // only logged and skipped, never thrown. For example, with image width 100, sx 90 and sw
        // 20 the rect reaches 110, so it is rejected.
        if (sx + sw > image.width() || sy + sh > image.height()) {
            log.warn("Source out of range image: "
                    + "image:" + image + "\n"
                    + "x:" + x + " y:" + y + " w:" + w + " h:" + h + ", "
                    + "sx:" + sx + " sy:" + sy + " sw:" + sw + " sh:" + sh);
            return false;
        }

        // Negative source origin or non-positive source or destination size: QUIRKS skips, STRICT
        // throws.
        if (w <= 0 || h <= 0 || sx < 0 || sy < 0 || sw <= 0 || sh <= 0) {
            String quirk = "image:" + image + "\n" +
                    "x:" + x + " y:" + y + " w:" + w + " h:" + h + ", " +
                    "sx:" + sx + " sy:" + sy + " sw:" + sw + " sh:" + sh;

            if (mode.isQuirks()) {
                log.warn("Quirk detected: " + quirk);
            } else {
                throw new IllegalArgumentException("[G2D] Invalid dimensions: " + quirk);
            }
            return false;
        }

        return isDrawImages() || image instanceof CanvasImage;
    }

    protected static boolean needPaint(float x, float y, float w, float h) {
        // Only QUIRKS skips empty areas. STRICT returns true here and lets the draw proceed.
        if (mode.isQuirks() && (w <= 0 || h <= 0)) {
            log.warn("Quirk detected: x:" + x + " y:" + y + " w:" + w + " h:" + h);
            return false;
        }
        return true;
    }

    protected static boolean needPaintLine(float x0, float y0, float x1, float y1) {
        //Draw all lines, even if zero dims (for 'quirks' support)
        return true;
    }

    /**
     * Check context is ready for work with data.
     * @return true if ready.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Whether the content needs repainting; always true by default.
     */
    public boolean needRepaint() {
        return true;
    }

    public abstract int width();

    public abstract int height();

    /**
     * Get image with rendered data.
     * @return {@link WritableImage} instance
     */
    public abstract WritableImage getImage();

    public Canvas getCanvas() {
        return null;
    }

    public G2DCanvas toG2DCanvas() {
        return null;
    }

    public boolean hasCanvas() {
        return false;
    }

    /**
     * see {@link Surface}
     */
    public Surface getSurface() {
        return null;
    }

    public G2DSurface toG2DSurface() {
        return null;
    }

    public boolean hasSurface() {
        return false;
    }

    public abstract void clear();

    public abstract void clearRect(float x, float y, float w, float h);

    public abstract void clipStart(Shape shape);

    public abstract void clipStart(float x, float y, float w, float h);

    public abstract void clipEnd();

    public abstract G2D resize(int width, int height);

    public void draw(DrawTask task) {
        task.paint(this);
    }

    /**
     * Equivalent of {@link G2D#drawImage(Image, float, float, float, float)} with image size
     */
    public void drawImage(Image image, float dx, float dy) {
        drawImage(image, dx, dy, image.width(), image.height());
    }

    /**
     * Draw image with source size at 0, 0
     */
    public void drawImage(Image image) {
        drawImage(image, 0, 0);
    }

    /**
     * Draw source image with specified destination size.
     * @param image
     * @param dx destination x
     * @param dy destination y
     * @param dw destination width
     * @param dh destination height
     */
    public abstract void drawImage(Image image, float dx, float dy, float dw, float dh);

    /**
     * Draw source image with specified destination size.
     * Crop (using src parameters) specified region of source image.
     * @param image
     * @param dx destination x
     * @param dy destination y
     * @param dw destination width
     * @param dh destination height
     * @param sx source x
     * @param sy source y
     * @param sw source width
     * @param sh source height
     */
    public abstract void drawImage(Image image, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh);

    /**
     * Similar to {@link G2D#drawLine(float, float, float, float)} but with color and thickness.
     * @see G2D#drawLine(float, float, float, float)
     */
    @Deprecated
    public void drawLine(float x0, float y0, float x1, float y1, int color, float thickness) {
        // Overwrites the stroke on the current state. The change persists after the call unless
        // the caller saves and restores.
        getState().setStroke(color, thickness);
        drawLine(x0, y0, x1, y1);
    }

    /**
     * Draw line using the current stroke.
     * @see G2D#drawLine(float, float, float, float, int, float)
     */
    public abstract void drawLine(float x0, float y0, float x1, float y1);

    /**
     * Sets the stroke and strokes the shape.
     * @see G2D#strokeShape(Shape)
     */
    public void strokeShape(Shape shape, int color, float thickness) {
        getState().setStroke(color, thickness);
        strokeShape(shape);
    }

    /**
     * Strokes the shape using the current stroke style.
     * @see G2D#strokeShape(Shape, int, float)
     */
    public abstract void strokeShape(Shape shape);

    public abstract void strokeRect(float x, float y, float w, float h);

    public abstract void strokeCircle(float x, float y, float d);

    /**
     * Sets the fill color and fills the rectangle.
     * @see G2D#fillRect(float, float, float, float)
     */
    public void fillRect(float x, float y, float w, float h, int color) {
        // Leaves the fill color changed on the current state after the call.
        getState().setFillColor(color);
        fillRect(x, y, w, h);
    }

    /**
     * Fills the rectangle using the current fill style.
     * @see G2D#fillRect(float, float, float, float, int)
     */
    public abstract void fillRect(float x, float y, float w, float h);

    /**
     * Sets the fill color and fills the shape.
     * @see G2D#fillShape(Shape)
     */
    public void fillShape(Shape shape, int color) {
        getState().setFillColor(color);
        fillShape(shape);
    }

    /**
     * Fills the shape using the current fill style.
     * @see G2D#fillShape(Shape, int)
     */
    public abstract void fillShape(Shape shape);

    public abstract void fillCircle(float x, float y, float d);

    public void strokeText(SystemTextLine line, float x, float y) { /* no-impl */ }

    public void fillText(SystemTextLine line, float x, float y) { /* no-impl */ }

    /**
     * Delegates to the slice painter.
     * @see SlicePainter
     * @see G2D#drawImage(G2D, Image, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)
     */
    public void drawImage(Image image, float dx, float dy, float dw, float dh, Insets border, Insets margin,
            Repetition.XY repBits, float sx, float sy, float sw, float sh) {
        slicePainter.paintSlice(this, image, dx, dy, dw, dh, border, margin, repBits, sx, sy, sw, sh);
    }

    /**
     * Delegates to the slice painter, painting into the given context.
     * @see SlicePainter
     * @see G2D#drawImage(Image, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)
     */
    public void drawImage(G2D g, Image image, float dx, float dy, float dw, float dh, Insets border, Insets margin,
            Repetition.XY repBits, float sx, float sy, float sw, float sh) {
        slicePainter.paintSlice(g, image, dx, dy, dw, dh, border, margin, repBits, sx, sy, sw, sh);
    }

    /**
     * Delegates to the slice painter using the whole image as source.
     * @see SlicePainter
     * @see G2D#drawImage(Image, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)
     */
    public void drawImage(Image image, float dx, float dy, float dw, float dh, Insets border, Insets margin, Repetition.XY repBits) {
        drawImage(image, dx, dy, dw, dh, border, margin, repBits, 0, 0, image.width(), image.height());
    }

    /**
     * Draws the slice at 0, 0 using slice size as width and height.
     * @see G2D#drawSlice(Slice, float, float)
     */
    public void drawSlice(Slice slice) {
        drawSlice(slice, slice.width(), slice.height());
    }

    /**
     * Redirects to {@link G2D#drawSlice(Slice, float, float, float, float, Repetition.XY)}
     * using {@link Repetition.XY#STRETCH} as repeat parameter.
     * @see G2D#drawSlice(Slice, float, float, float, float, Repetition.XY)
     */
    public void drawSlice(Slice slice, float width, float height) {
        drawSlice(slice, 0, 0, width, height);
    }

    /**
     * Redirects to {@link G2D#drawSlice(Slice, float, float, float, float, Repetition.XY)}
     * using {@link Repetition.XY#STRETCH} as repeat parameter.
     * @see G2D#drawSlice(Slice, float, float, float, float, Repetition.XY)
     */
    public void drawSlice(Slice slice, float x, float y, float width, float height) {
        drawSlice(slice, x, y, width, height, Repetition.XY.STRETCH);
    }

    /**
     * Retrieve {@link Slice} source parameters and redirect to
     * {@link G2D#drawSlice(Slice, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)}
     * method for drawing.
     * @see G2D#drawSlice(Slice, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)
     */
    public void drawSlice(Slice slice, float x, float y, float width, float height, Repetition.XY repBits) {
        // The source rect is the slice's original size from 0,0. The border is passed only when
        // the slice declares one.
        IPoint2D originSize = slice.getOriginalSize();
        Insets border = slice.isBorder() ? slice.getBorder() : null;
        drawSlice(slice, x, y, width, height, border, slice.getInsets(),
                repBits,  0, 0, originSize.x(), originSize.y());
    }

    /**
     * Checks is slice ready to paint operation or error occurred during slice creation and prepare.<br>
     * Slice is auto-rotated on canvas context according to {@link Slice#getRotation()} and
     * {@link Slice#getFlip()} fields.
     * @see Slice
     * @see G2D#drawImage(Image, float, float, float, float, Insets, Insets, Repetition.XY, float, float, float, float)
     */
    public void drawSlice(Slice slice, float x, float y, float width, float height, Insets border, Insets margin,
            Repetition.XY repBits, float sx, float sy, float sourceW, float sourceH) {
        // Not ready means nothing is drawn. An error is checked only after readiness and is drawn
        // as the nine-sliced error image stretched to the target.
        if (!slice.isReady()) {
            return;
        }

        if (slice.hasError()) {
            drawImage(errorImage(), x, y, width, height, errorBorder, Insets.EMPTY,
                    repBits, 0, 0, errorImage().width(), errorImage().height());
            return;
        }

        IPoint2D size = slice.size();
        IPoint2D offset = slice.getOffset();
        RadialDir rotation = slice.getRotation();
        FlipDir flip = slice.getFlip();

        // Rotation and flip change the transform, so state is saved first and restored at the end.
        // Without the restore, later draws would inherit the transform.
        boolean resetFlag = flip != null || rotation != null;

        float w = size.x(), h = size.y();
        float dw, dh;
        if (resetFlag) {
            save();
            Transform2D transform = getTransform();

            // A quarter turn swaps axes. The slice size and destination width and height are
            // swapped, the origin is shifted by the target's height or width, and the shape is
            // rotated back by the reversed direction around x,y.
            if (rotation != null) {
                RadialDir revertDir = rotation.swap();
                w = size.y();
                h = size.x();
                // rotated slice is drawn with swapped destination sides
                dw = height;
                dh = width;

                if (slice.getRotation() == RadialDir.CLOCKWISE) {
                    transform.translate(0, height);
                } else {
                    transform.translate(width, 0);
                }
                transform.rotate(revertDir.radians(), x, y);
            } else {
                dh = height;
                dw = width;
            }

            // Each flip translates by the drawn extent before mirroring about x or y, so the
            // result lands back in the original box.
            if (flip != null) {
                switch (flip) {
                    case X:
                        transform.translate(dw, 0);
                        transform.scale(-1, +1, x, 0);
                        break;
                    case Y:
                        transform.translate(0, dh);
                        transform.scale(+1, -1, 0, y);
                        break;
                    case XY:
                        transform.translate(dw, dh);
                        transform.scale(-1, -1, x, y);
                        break;
                }
            }
        } else {
            dh = height;
            dw = width;
        }

        // The margin is widened by the trimmed offset on each side. For example, with a 100-wide
        // image, sourceW 80 and offset.x 5, left loses 5 and right loses 15. The temporary insets
        // must be released after the draw.
        Tmp.MutableInsets st = Tmp.MutableInsets.take(margin);
        Insets.Mutable fixedMargin = st.getValue();
        fixedMargin.set(margin.top() - offset.y(),
                margin.right() - (w - sourceW - offset.x()),
                margin.bottom() - (h - sourceH - offset.y()),
                margin.left() - offset.x());
        drawImage(slice.getImage(), x, y, dw, dh, border, fixedMargin, repBits, sx, sy, sourceW, sourceH);
        st.release();

        if (resetFlag) {
            restore();
        }
    }

    /**
     * Draw background within defined border. See {@link Background#paint(G2D, float, float, float, float)}
     *
     * @param background
     * @param width
     * @param height
     */
    @Deprecated
    public void drawBackground(Background background, float x, float y, float width, float height) {
        if (background == null) {
            return;
        }
        background.paint(this, x, y, width, height);
    }

    public static void strokeText(Canvas canvas, SystemTextLayout layout, HPos pos, float x, float y) {
        x += layout.bounds.x();
        y += layout.bounds.y();

        // Lines stack downward by ascent plus descent plus leading. Each line is shifted
        // horizontally by pos within the full text width.
        for (SystemTextLine line : layout.getLines()) {
            canvas.strokeText(line, x + pos.offset(layout.textWidth(), line.width()), y);
            y += line.ascent() + line.descent() + line.leading();
        }
    }

    public static void fillText(Canvas canvas, SystemTextLayout layout, HPos pos, float x, float y) {
        x += layout.bounds.x();
        y += layout.bounds.y();

        for (SystemTextLine line : layout.getLines()) {
            canvas.fillText(line, x + pos.offset(layout.textWidth(), line.width()), y);
            y += line.ascent() + line.descent() + line.leading();
        }
    }

    public static void drawText(Canvas canvas, float x, float y, TextFormat format, SystemTextLayout layout, HPos pos, float scaleX, float scaleY) {
        // The origin moves by half the stroke thickness so the outline does not clip at x,y.
        float strokeBy = format.hasStroke() ? format.getStroke().getThickness() : 0;
        float strokeHalfBy = strokeBy / 2;
        x += strokeHalfBy;
        y += strokeHalfBy;

        // Positions are divided by the scale because the canvas is expected to be pre-scaled. For
        // example, x=10 with scaleX=2 draws at 5.
        float hx = x / scaleX;
        float hy = y / scaleY;

        // Drawn in this order: shadow, then the stroke outline, then the fill on top. The outline
        // is simulated by filling the text eight times, offset by the stroke thickness in the four
        // axis and four diagonal directions.
        if (format.hasShadow()) {
            canvas.setFillColor(format.getShadow().getColor());
            int[] o = format.getShadow().getOffset();
            fillText(canvas, layout, pos, (x + o[0]) / scaleX, (y + o[1]) / scaleY);
        }

        if (format.hasStroke()) {
            float fx1 = (x - strokeBy) / scaleX, fx2 = (x + strokeBy) / scaleX;
            float fy1 = (y - strokeBy) / scaleY, fy2 = (y + strokeBy) / scaleY;
            canvas.setFillColor(format.getStroke().getColor());
            fillText(canvas, layout, pos, fx1, hy);
            fillText(canvas, layout, pos, fx2, hy);
            fillText(canvas, layout, pos, hx, fy1);
            fillText(canvas, layout, pos, hx, fy2);
            fillText(canvas, layout, pos, fx1, fy1);
            fillText(canvas, layout, pos, fx1, fy2);
            fillText(canvas, layout, pos, fx2, fy1);
            fillText(canvas, layout, pos, fx2, fy2);
        }

        if (format.hasFill()) {
            canvas.setFillColor(format.getColor());
            fillText(canvas, layout, pos, hx, hy);
        }
    }

    @Override
    public String toString() {
        return Reflection.simpleName(this);
    }

    public PixelBuffer getPixels(int sx, int sy, int swidth, int sheight) {
        return getImage().getPixels(sx, sy, swidth, sheight);
    }

    public void setPixels(PixelBuffer pixbuf, int dx, int dy) {
        getImage().setPixels(pixbuf, dx, dy);
    }

    public void filterPixels(PixelFilter filter, int x, int y, int width, int height) {
        getImage().filterPixels(filter, x, y, width, height);
    }

    public Image snapshotImage(Image img) {
        // Only a CanvasImage is copied through snapshot(). Other images are returned as is.
        return img instanceof CanvasImage ? ((CanvasImage) img).snapshot() : img;
    }

    private static Image createErrorImage() {
        G2D g2d = G2D.createCache(50, 50);
        g2d.getState().setStrokeColor(0xFFFF0000);
        // The rectangle is inset by 1 so the right and bottom edges stay inside the 50x50 image.
        g2d.strokeRect(0, 0, g2d.width() - 1, g2d.height() - 1);
        TextLayout layout = new TextFormat().setColor(0xFFFF0000).getLayout(" ERROR", 300);
        IPoint2D lBounds = layout.getBounds(null);
        // The text is stretched by the ratio of the image size to the text bounds, so it fills the
        // box. The layout is drawn with the same scale so its positions are divided back.
        float sx = g2d.width() / lBounds.x();
        float sy = g2d.height() / lBounds.y();
        g2d.getTransform().scale(sx, sy);
        layout.drawText(g2d, 0, 0, HPos.CENTER, sx, sy);
        return g2d.getImage();
    }
}
