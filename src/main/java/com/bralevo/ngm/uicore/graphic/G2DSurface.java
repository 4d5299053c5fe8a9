/*
 * Draws G2D operations onto a PlayN SurfaceImage through its Surface. Every draw call first goes
 * through prepare, which copies the current G2D transform, opacity and composite mode onto the
 * surface. The call then sets a fill color, fill pattern or stroke tint and forwards the geometry
 * to the surface. Lines are built as eight-vertex textured triangle strips whose texture
 * coordinates make each end sample the outer halves of the fill pattern. Clipping is limited to
 * the axis-aligned bounds of transformed rectangles, and a stack keeps clipStart and clipEnd calls
 * paired. A painting pass clears the surface in onStart and flushes it in onFinish.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shaders.MaskedTrisShader;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.EarClippingTriangulator;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.ITriangulator;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;
import com.bralevo.utils.collections.TinyStack;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.PlayN;
import playn.core.ResizeableImage;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.Tint;
import playn.core.gl.GLShader;
import playn.core.gl.IndexedTrisShader;

public class G2DSurface extends G2D implements G2DCache {

    /**
     * Indices for two triangles over the four corners written into sliceVtx. (0,1,2) is
     * bottom-right, bottom-left, top-left, and (2,3,0) is top-left, top-right, bottom-right, so
     * the quad is split along its top-left to bottom-right diagonal.
     */
    private static final int[] sliceIdx = new int[]{0, 1, 2, 2, 3, 0};

    //Texture coordinates for a horizontal line strip
    private final static float[] sLineVtx = new float[]{
            0, 0,
            0, 1,
            .5f, 0,
            .5f, 1,
            .5f, 0,
            .5f, 1,
            1, 0,
            1, 1
    };

    /**
     * Builds strip indices: step i yields triangle (i, i+1, i+2), giving (0,1,2), (1,2,3) …
     * (5,6,7). Each triangle shares two vertices with the one before, and 6 triangles is exactly
     * what an 8-vertex strip needs (8 - 2).
     */
    private static int[] sLineCalcIdx() {
        int[] idx = new int[6 * 3];   //6 triangles * 3 vtx in each
        //consecutive triangles of a strip over 8 vertices
        for (int i = 0; i < 6; i++) {
            idx[3 * i + 0] = i;
            idx[3 * i + 1] = i + 1;
            idx[3 * i + 2] = i + 2;
        }
        return idx;
    }

    /**
     * Computed once when the class loads and shared by every line drawn through drawSmoothLine.
     */
    private static final int[] sLineIdx = sLineCalcIdx();

    /**
     * Owned by this object: setImage and dispose destroy it before it is replaced or dropped.
     */
    private SurfaceImage buffer;
    /**
     * Cached as ints; setImage truncates the image's float size, and the resizable branch of
     * resize stores the requested values directly.
     */
    private int width, height;

    /**
     * pRect is the fill pattern for drawLine and strokeRect. pCircle is the fill pattern for the
     * triangle-strip lines in drawSmoothLine and strokeShape.
     */
    private Pattern pCircle, pRect;

    /**
     * Null until getMaskedShader first creates it.
     */
    private IndexedTrisShader maskedShader;

    /**
     * One triangulator per surface, shared by fillShapeInternal and debugFillPath.
     */
    private ITriangulator triangulator = new EarClippingTriangulator();

    /**
     * Scratch quad for the fast path of drawSlice, overwritten on every call.
     */
    private float[] sliceVtx = new float[8];

    /**
     * The buffer field is still null here, so destroyBuffer inside setImage does nothing on this
     * first call.
     */
    protected G2DSurface(SurfaceImage buffer, Pattern rect, Pattern circle) {
        this.pCircle = circle;
        this.pRect = rect;
        setImage(buffer);
    }

    @Override
    public SurfaceImage getImage() {
        return buffer;
    }

    /**
     * The previous buffer is destroyed before the new one is stored, so callers must not keep
     * using an image they passed in earlier.
     */
    protected void setImage(SurfaceImage buffer) {
        destroyBuffer();
        this.buffer = buffer;
        width = (int) buffer.width();
        height = (int) buffer.height();
    }

    /**
     * Setting the field to null lets getImage report no buffer, which resize treats as a request
     * to create a new image.
     */
    protected void destroyBuffer() {
        if (buffer != null) {
            buffer.clearCallbacks();
            buffer.destroy();
        }
        buffer = null;
    }

    @Override
    public Surface getSurface() {
        return getImage().surface();
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    /**
     * Four cases. With no image, one is created. When the size is unchanged, the call returns at
     * once. A ResizeableImage is resized in place and keeps its identity. Any other image is
     * replaced, and setImage destroys the old one.
     */
    @Override
    public G2DSurface resize(int width, int height) {
        SurfaceImage image = getImage();
        if (image == null) {
            setImage(createSurfaceImage(width, height));
            return this;
        }

        if (width() == width && height() == height) {
            return this;
        }

        // The cached width and height are set before setSize, because this path does not go
        // through setImage.
        if (image instanceof ResizeableImage) {
            this.width = width;
            this.height = height;
            ResizeableImage rim = (ResizeableImage) image;
            rim.setSize(width, height);
        } else {
            setImage(createSurfaceImage(width, height));
        }
        return this;
    }

    /**
     * Each painting pass starts from a cleared surface, and onFinish submits its pending drawing
     * with flush.
     */
    @Override
    protected void onStart() {
        clear();
    }

    @Override
    protected void onFinish() {
        flush();
    }

    @Override
    public void dispose() {
        destroyBuffer();
        super.dispose();
    }


    ///////////////////////////////////////////////////
    ///      implementation of G2D
    /// ///////////////////////////////////////////////

    private TinyStack<GLShader> shaderStack = new TinyStack<GLShader>() {
        @Override
        protected GLShader[] createBuffer(int size) {
            return new GLShader[size];
        }
    };

    public void setShader(GLShader shader) {
        getSurface().setShader(shader);
    }

    /**
     * Saves the surface's current shader, not a G2D-level value, so popShader restores whatever
     * was active before, including one set directly with setShader.
     */
    public void pushShader(GLShader shader) {
        shaderStack.push(getSurface().getShader());
        setShader(shader);
    }

    /**
     * An unmatched pop only logs; the current shader stays in place.
     */
    public void popShader() {
        if (!shaderStack.isEmpty()) {
            setShader(shaderStack.pop());
        } else {
            log.error("popShader() call on empty shader stack");
        }
    }

    /**
     * Every drawing method calls this first, so changes to transform, opacity or composite made
     * between draws take effect on the next one.
     */
    public Surface prepare() {
        return applyState(getSurface());
    }

    public void flush() {
        getSurface().flush();
    }

    /**
     * Writes the state onto the given surface and returns the same surface, so calls can chain as
     * prepare().fillRect(...).
     */
    protected Surface applyState(Surface surface) {

        G2DState state = getState();
        Transform2D tr = getTransform();

        surface.setTransform(tr.m00(), tr.m01(), tr.m10(), tr.m11(), tr.tx(), tr.ty());

        surface.setAlpha(state.getOpacity());

        applyBlending(surface, state.getComposite());

        return surface;
    }

    /**
     * Starts from the pair GL_DST_ALPHA / GL_ONE_MINUS_SRC_ALPHA. Each case overrides only the
     * factors it changes, so SRC_ATOP keeps both starting values and SRC_IN keeps the starting
     * source factor.
     */
    protected void applyBlending(Surface surface, G2DComposite composite) {

        // GL blend factors
        int src = 772; // GL_DST_ALPHA
        int dst = 771; // GL_ONE_MINUS_SRC_ALPHA

        switch (composite) {
            case SRC:
                src = 1; // GL_ONE
                dst = 0; // GL_ZERO
                break;
            case DST_OVER:
                src = 773; // GL_ONE_MINUS_DST_ALPHA
                dst = 1; // GL_ONE
                break;
            case SRC_IN:
                dst = 0; // GL_ZERO
                break;
            case DST_IN:
                src = 0; // GL_ZERO
                dst = 770; // GL_SRC_ALPHA
                break;
            case SRC_OUT:
                src = 773; // GL_ONE_MINUS_DST_ALPHA
                dst = 0; // GL_ZERO
                break;
            case DST_OUT:
                src = 0; // GL_ZERO
                break;
            case SRC_ATOP:
                break;
            case DST_ATOP:
                src = 773; // GL_ONE_MINUS_DST_ALPHA
                dst = 772; // GL_DST_ALPHA
                break;
            case XOR:
                src = 773; // GL_ONE_MINUS_DST_ALPHA
                break;
            case LIGHTER:
                src = 1; // GL_ONE
                dst = 1; // GL_ONE
                break;
            case MULTIPLY:
                src = 774; // GL_DST_COLOR
                break;
            case SCREEN:
                src = 1; // GL_ONE
                dst = 769; // GL_ONE_MINUS_SRC_COLOR
                break;
            // Any composite not listed above, including the default, ends up as GL_ONE with the
            // starting GL_ONE_MINUS_SRC_ALPHA destination.
            default:
                src = 1; // GL_ONE


        }

        surface.setBlendFunc(src, dst);
    }

    @Override
    public void clear() {
        getSurface().clear();
    }

    /**
     * Flushed at once, so the cleared area is submitted before later drawing is batched.
     */
    @Override
    public void clearRect(float x, float y, float width, float height) {
        prepare().clearRect(x, y, width, height);
        flush();
    }


    /**
     * Scratch arrays reused by clipStart and clipBounds so clipping allocates nothing;
     * tmpClipBounds holds four corners as x,y pairs.
     */
    private float[] tmpBounds = new float[4];
    private float[] tmpClipBounds = new float[8];
    /**
     * Counts open GL clips; clipEnd only ends one while this is above zero.
     */
    private int clipCnt = 0;

    /**
     * One entry per clipStart call: true when it opened a GL clip, false when it opened none.
     */
    private TinyStack<Boolean> clipStack = new TinyStack<Boolean>() {
        @Override
        protected Boolean[] createBuffer(int size) {
            return new Boolean[size];
        }
    };

    /**
     * Returns the screen-space box as x, y, w, h. It transforms all four corners and takes their
     * min and max, so rotated rectangles get their enclosing box. For example, with scale 2 and
     * translation (5,5), rectangle (1,1,3,2) maps to corners (7,7), (13,7), (7,11) and (13,11),
     * giving out = (7,7,6,4).
     */
    public float[] clipBounds(float[] out, float x, float y, float w, float h) {
        float x2 = x + w;
        float y2 = y + h;

        tmpClipBounds[0] = x;
        tmpClipBounds[1] = y;
        tmpClipBounds[2] = x2;
        tmpClipBounds[3] = y;
        tmpClipBounds[4] = x;
        tmpClipBounds[5] = y2;
        tmpClipBounds[6] = x2;
        tmpClipBounds[7] = y2;

        getTransform().transform(tmpClipBounds, 0, tmpClipBounds, 0, 4);

        out[0] = out[2] = tmpClipBounds[0];
        out[1] = out[3] = tmpClipBounds[1];

        for (int i = 2; i < 8; i += 2) {
            out[0] = Math.min(out[0], tmpClipBounds[i]);
            out[1] = Math.min(out[1], tmpClipBounds[i + 1]);
            out[2] = Math.max(out[2], tmpClipBounds[i]);
            out[3] = Math.max(out[3], tmpClipBounds[i + 1]);
        }

        out[2] -= out[0];
        out[3] -= out[1];

        return out;
    }

    @Override
    public void clipStart(float x, float y, float width, float height) {

        clipBounds(tmpBounds, x, y, width, height);

        // The origin is truncated to int and the size rounded up. For example, bounds (2.7, 3.2,
        // 10.1, 4.0) become a clip of (2, 3, 11, 4).
        getGLContext().startClipped((int) tmpBounds[0], (int) tmpBounds[1],
                MathUtils.iceil(tmpBounds[2]), MathUtils.iceil(tmpBounds[3]));

        clipCnt++;
        // The true entry tells clipEnd that this call opened a GL clip that must be ended.
        clipStack.push(true);
    }

    @Override
    public void clipStart(Shape shape) {
        // Only IRectangle shapes clip; other shapes draw unclipped.
        if (shape instanceof IRectangle) {
            IRectangle r = (IRectangle) shape;
            clipStart(r.x(), r.y(), r.width(), r.height());
        } else {
            log.warn("G2DSurface can't use non-rectangular shapes as clip now");
            // Pushing false still records the call, so the matching clipEnd pops this entry
            // instead of closing an outer rectangular clip.
            clipStack.push(false);
        }
    }

    @Override
    public void clipEnd() {
        // Pops one entry per call and ends GL clipping only for entries pushed as true, keeping
        // nested rectangular and non-rectangular clips balanced.
        if (!clipStack.isEmpty() && clipStack.pop() && clipCnt > 0) {
            getGLContext().endClipped();
            clipCnt--;
        }
    }

    @Override
    public void drawImage(Image image, float dx, float dy, float dw, float dh) {
        // Position and size are snapped before the visibility test, so needPaint sees the same
        // rectangle that is drawn.
        dx = snapPos(dx);
        dy = snapPos(dy);
        dw = snapSize(dw);
        dh = snapSize(dh);

        if (!needPaint(image, dx, dy, dw, dh)) return;

        // Read once so paintStart and paintStop stay paired even if statistics switch on or off
        // during the draw.
        boolean statOn = Stats.isActive();

        if (statOn) {
            Stats.paintStart(image);
        }

        prepare().drawImage(image, dx, dy, dw, dh);

        if (statOn) {
            Stats.paintStop(image);
        }
    }

    @Override
    public void drawImage(Image img, float dx, float dy, float dw, float dh,
                          float sx, float sy, float sw, float sh) {
        dx = snapPos(dx);
        dy = snapPos(dy);
        dw = snapSize(dw);
        dh = snapSize(dh);
        sx = snapPos(sx);
        sy = snapPos(sy);
        sw = snapSize(sw);
        sh = snapSize(sh);

        // Both the source and destination rectangles are snapped before the test and before
        // drawing.
        if (!needPaint(img, dx, dy, dw, dh, sx, sy, sw, sh)) return;

        boolean statOn = Stats.isActive();

        if (statOn) {
            Stats.paintStart(img);
        }

        prepare().drawImage(img, dx, dy, dw, dh, sx, sy, sw, sh);

        if (statOn) {
            Stats.paintStop(img);
        }
    }


    /**
     * True when the slice needs anything beyond a plain stretched quad: a non-zero offset, a size
     * differing from its original, a border, insets other than the shared Insets.EMPTY instance
     * (compared by reference), or a flip on the slice or its image. Such slices go through the
     * inherited drawSlice.
     */
    protected boolean defaultSliceDraw(Slice slice) {
        return !slice.getOffset().equals(0f, 0f) ||
                !slice.getOriginalSize().equals(slice.size()) ||
                slice.isBorder() ||
                slice.getInsets() != Insets.EMPTY ||
                slice.getFlip() != null ||
                slice.getImage().flipDir() != null;
    }

    @Override
    public void drawSlice(Slice slice, float x, float y, float w, float h) {
        if (!slice.isReady()) {
            return;
        }
        // Only plain slices reach the fast path below, which draws the original image through the
        // slice's UV map.
        if (defaultSliceDraw(slice)) {
            super.drawSlice(slice, x, y, w, h);
            return;
        }

        Image image = slice.getOriginalImage();

        if (!image.isReady()) {
            return;
        }

        //check if we can use fillTriangles
        Pattern pat = image.toPattern();
        // If the image gives no pattern, nothing is drawn for this slice.
        if (pat != null) {

            // Corners in the order bottom-right, bottom-left, top-left, top-right, matching
            // sliceIdx.
            sliceVtx[0] = x + w;
            sliceVtx[1] = y + h;
            sliceVtx[2] = x;
            sliceVtx[3] = y + h;
            sliceVtx[4] = x;
            sliceVtx[5] = y;
            sliceVtx[6] = x + w;
            sliceVtx[7] = y;

            Surface surface = prepare();
            surface.setFillPattern(pat);
            // The UV map supplies one texture coordinate pair per corner, in the order above.
            surface.fillTriangles(sliceVtx, slice.getUvMap(), sliceIdx);
        }
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2) {
        if (!needPaintLine(x1, y1, x2, y2)) return;

        Surface surface = prepare();

        G2DState state = getState();

        int rgb = state.getStrokeColor();
        float width = state.getStrokeWidth();

        // Stroke color is multiplied into the existing tint and the old tint restored afterwards,
        // so later fills are not colored by the stroke.
        int oldTint = surface.getTint();
        surface.setTint(Tint.combine(rgb, oldTint));
        surface.setFillPattern(pRect);

        surface.drawLine(x1, y1, x2, y2, width);

        surface.setTint(oldTint);

    }


    @Override
    public void fillRect(float x, float y, float width, float height) {
        // Only fillRect and the fill methods use setFillColor; the stroke methods tint a pattern
        // instead.
        if (!needPaint(x, y, width, height)) return;

        Surface surface = prepare();
        surface.setFillColor(getState().getFillColor());
        surface.fillRect(x, y, width, height);
    }

    @Override
    public void strokeRect(float x, float y, float width, float height) {
        if (!needPaint(x, y, width, height)) return;

        Surface surface = prepare();

        G2DState state = getState();

        int rgb = state.getStrokeColor();
        float lineWidth = state.getStrokeWidth();

        int oldTint = surface.getTint();
        surface.setTint(Tint.combine(rgb, oldTint));
        surface.setFillPattern(pRect);

        float x2 = x + width;
        float y2 = y + height;

        // Four separate lines along top, right, bottom and left. Each is drawn with the full
        // lineWidth centered on the rectangle's edge.
        surface.drawLine(x, y, x2, y, lineWidth);
        surface.drawLine(x2, y, x2, y2, lineWidth);
        surface.drawLine(x2, y2, x, y2, lineWidth);
        surface.drawLine(x, y2, x, y, lineWidth);

        surface.setTint(oldTint);
    }

    @Override
    public void fillShape(Shape shape) {
        Surface surface = prepare();
        surface.setFillColor(getState().getFillColor());
        fillShapeInternal(surface, shape);
    }

    @Override
    public void strokeShape(
            Shape shape) {
        Surface surface = prepare();
        int rgb = getState().getStrokeColor();
        float lw = getState().getStrokeWidth();

        // The stroke is tinted like drawLine, but each segment is drawn as a smooth line using
        // whatever shader the surface has. Only the public drawSmoothLine switches to the masked
        // shader.
        int oldTint = surface.getTint();
        surface.setTint(Tint.combine(rgb, oldTint));

        surface.setFillPattern(pCircle);

        // Each LINETO draws from the last point (pX, pY) to the new one. MOVETO only moves that
        // point, and any other segment type is ignored.
        PathIterator path = shape.pathIterator(null, 1);

        float pointXY[] = new float[6];
        float pX = 0;
        float pY = 0;

        int segType;
        while (!path.isDone()) {
            segType = path.currentSegment(pointXY);
            switch (segType) {
                case PathIterator.SEG_MOVETO: //new start point of segment
                    pX = pointXY[0];
                    pY = pointXY[1];
                    break;
                case PathIterator.SEG_LINETO:
                    drawSmoothLine(surface, pX, pY, pointXY[0], pointXY[1], lw);
                    pX = pointXY[0];
                    pY = pointXY[1];
                    break;
                case PathIterator.SEG_CLOSE:
                    // A closing segment is drawn only when its reported point differs from the
                    // current one, avoiding a zero-length line.
                    if (pointXY[0] != pX || pointXY[1] != pY) {
                        drawSmoothLine(surface, pX, pY, pointXY[0], pointXY[1], lw);
                        pX = pointXY[0];
                        pY = pointXY[1];
                    }
                    break;
            }
            path.next();
        }

        surface.setTint(oldTint);
    }

    /**
     * The shape's vertices are flattened to x,y pairs, and the triangulator returns indices into
     * those pairs that the surface fills with the color set by the caller.
     */
    protected void fillShapeInternal(Surface surface, Shape shape) {
        FloatArray vtx = shape.getVertices(null, 1);

        float[] aVtx = vtx.toArray();
        int[] aIdx = triangulator.computeTriangles(aVtx).toArray();

        surface.fillTriangles(aVtx, aIdx);
    }

    /**
     * Fills the triangulation with a tint derived from the hue of rgb, restoring the previous tint
     * after each triangle.
     */
    private void debugFillPath(Shape shape, int rgb) {
        Surface surface = getSurface();
        FloatArray vtx = shape.getVertices(null, 1);
        IntArray idx = triangulator.computeTriangles(vtx);

        float[] aVtx = vtx.toArray();

        if (idx.size % 3 != 0) {
            log.warn("Result of triangulation is not a multiple of 3");
        }

        idx.toArray();

        int nTris = idx.size / 3;
        int[] triVtx = new int[3];

        if (nTris > 0) {
            // The varying value starts at .3 and rises by .7 / nTris per triangle. With 7
            // triangles it runs .3, .4 … .9 and never reaches 1.
            float delta = .7f / (nTris);
            float h = Color.hue(rgb);

            for (int i = 0; i < nTris; i++) {
                float alpha = .3f + i * delta;
                int oldTint = surface.getTint();
                int newTint = Color.ahsb(.8f, h, 1f, alpha);
                newTint = Tint.combine(oldTint, newTint);
                surface.setTint(newTint);

                surface.fillTriangles(aVtx, triVtx);

                surface.setTint(oldTint);
            }

        }

    }

    public void setFillPattern(Image img) {
        prepare().setFillPattern(img.toPattern());
    }

    public void fillTriangles(float[] aVtx, int[] aIdx) {
        prepare().fillTriangles(aVtx, aIdx);
    }

    public void fillTriangles(float[] aVtx, float[] aUV, int[] aIdx) {
        prepare().fillTriangles(aVtx, aUV, aIdx);
    }

    /**
     * Unlike the Surface variant, this one applies the G2D state itself, switches to the masked
     * shader, and tints pCircle with rgb, leaving the caller's surface setup unchanged.
     */
    public void drawSmoothLine(
            float x1, float y1, float x2, float y2,
            int rgb,
            float lw, boolean uniformScale) {

        IndexedTrisShader shader = getMaskedShader();
        Surface surface = getSurface();

        // save and restore bracket the transform, alpha and blend changes made by applyState. The
        // shader and tint are reset by hand before restore.
        surface.save();

        applyState(surface);

        surface.setShader(shader);

        int oldTint = surface.getTint();
        surface.setTint(Tint.combine(rgb, oldTint));
        surface.setFillPattern(pCircle);

        drawSmoothLine(surface, x1, y1, x2, y2, lw);

        surface.setShader(null);
        surface.setTint(oldTint);

        surface.restore();
    }

    /**
     * Builds the eight strip vertices: dir points along the line with length width/2, and orth is
     * dir turned 90 degrees. Both ends are pushed out by dir, so caps extend half the width past
     * each endpoint. For example, from (0,0) to (10,0) with width 4: dir = (2,0) and orth = (0,2).
     * The vertices are (-2,-2), (-2,2), (0,-2), (0,2), (10,-2), (10,2), (12,-2), (12,2).
     */
    private float[] verticesForSingleLine(float x1, float y1, float x2, float y2, float width) {
        Point2D start = new Point2D(x1, y1);
        Point2D end = new Point2D(x2, y2);

        //order the points from left to right
        if(x2 < x1){
            // With the points ordered by x, a line and its reverse give the same vertices, and dir
            // has a non-negative x.
            PointUtils.swap(start, end);
        }

        //create a direction vector
        IPoint2D dir = PointUtils.sub(end, start, new Point2D());

        //normalize it, then scale to half of the line width
        PointUtils.mul(PointUtils.normalize(dir), width/2.0f, dir);

        //create a perpendicular vector of the same size
        Point2D orth = new Point2D(-dir.y(), dir.x());

        //offsets to add to the start and end points
        IPoint2D start_neg_orth = PointUtils.negate(orth, new Point2D());
        IPoint2D start_orth_dir = PointUtils.add(orth, dir, new Point2D());
        IPoint2D start_orth_neg_dir = PointUtils.sub(orth, dir, new Point2D());

        IPoint2D[] vertices = {
                PointUtils.add(start, PointUtils.negate(start_orth_dir, new Point2D()), new Point2D()),
                PointUtils.add(start, start_orth_neg_dir, new Point2D()),
                PointUtils.add(start, start_neg_orth, new Point2D()),
                PointUtils.add(start, orth, new Point2D()),
                PointUtils.add(end, start_neg_orth, new Point2D()),
                PointUtils.add(end, orth, new Point2D()),
                PointUtils.add(end, PointUtils.negate(start_orth_neg_dir, new Point2D()), new Point2D()),
                PointUtils.add(end, start_orth_dir, new Point2D())
        };


        // Flattened in the same order as the texture coordinates in sLineVtx: even vertices lie on
        // the -orth side (v = 0) and odd ones on the +orth side (v = 1).
        float[] verticesArray = new float[16];
        for(int i = 0; i < 8; i++) {
            verticesArray[(i * 2) + 0] = vertices[i].x();
            verticesArray[(i * 2) + 1] = vertices[i].y();
        }
        return verticesArray;
    }

    /**
     * Vertices 0–3 map the pattern's left half (u 0 to .5) onto the start cap, vertices 2–5 all
     * sit at u = .5 so the body stretches one column, and vertices 4–7 map the right half onto the
     * end cap.
     */
    public void drawSmoothLine(Surface surface,
                               float x1, float y1, float x2, float y2,
                               float lw) {
        surface.fillTriangles(verticesForSingleLine(x1, y1, x2, y2, lw), sLineVtx, sLineIdx);
    }


    /**
     * Created on first use from PlayN's graphics context and reused for every later smooth line.
     */
    private IndexedTrisShader getMaskedShader() {
        if (maskedShader == null) {
            maskedShader = new MaskedTrisShader(PlayN.graphics().ctx());
        }
        return maskedShader;
    }


    @Override
    public G2D ctx() {
        return this;
    }

    @Override
    public boolean hasSurface() {
        return true;
    }

    @Override
    public G2DSurface toG2DSurface() {
        return this;
    }

    @Override
    public void fillCircle(float cx, float cy, float r) {

    }

    @Override
    public void strokeCircle(float cx, float cy, float r) {

    }
}
