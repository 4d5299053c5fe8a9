/*
 * Draws a sprite slice as a textured ribbon that follows a path. The path is flattened into a
 * polyline of nodes, each node is pushed out to both sides by half the outline width, and each
 * pair of consecutive nodes is joined by two triangles. Setters, property listeners, resizing and
 * viewport changes only set a dirty flag, and invalidatePath() rebuilds the mesh lazily at the
 * start of each paint, mapping path points through the viewport's origin and scale. The rebuild
 * fills the shared arrays nodes, distances, uv, sxys and indices, which the draw tasks pass to
 * fillTriangles and the debug overlay reads. Texture x runs along the ribbon by cumulative path
 * length, from 0 at the first node to 1 at the last, and texture y runs across it from 0 to 1.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.shapes.FlatteningPathIterator;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.layouts.ContentViewPort;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Path-dependent sprite specialization.
 * Provides implementation for filling arbitrary path with rectangular slice and viewport
 */
public class SpriteMesh extends Sprite {

    /**
     * Index pattern for one quad of the ribbon: vertices 0 and 1 are the offset pair of one node
     * and 2 and 3 the pair of the next, so triangles 0-1-2 and 1-3-2 cover the strip between them.
     * invalidatePath() repeats the pattern with every index shifted by 2 per quad.
     */
    private static final int[] BASE_TRIANGLES = new int[]{
        0, 1, 2,
        1, 3, 2};

    /**
     * Set only when a rebuild finishes and cleared when one starts, so a path rejected for having
     * no move-to leaves the sprite not ready.
     */
    private boolean ready;
    /**
     * Records that the path, outline, flatness, size or viewport changed since the last rebuild;
     * invalidatePath(Transform2D) does nothing while it is false.
     */
    private boolean dirty;

    /**
     * Triangle indices into uv and sxys, three per triangle and six per pair of consecutive nodes.
     */
    private int[] indices;
    /**
     * Vertex positions as x,y pairs, two vertices per node: the node moved by its outline offset,
     * then the node moved by the opposite offset.
     */
    private float[] uv;
    /**
     * Texture coordinates as x,y pairs, matched to uv vertex by vertex: x is the node's share of
     * the total path length, y is 0 for the first vertex of a pair and 1 for the second.
     */
    private float[] sxys;

    private Path path;
    /**
     * Flattened path points in mesh coordinates; each rebuild assigns a new list, so a list
     * obtained earlier from getNodes() keeps the old points.
     */
    private List<IPoint2D> nodes = new ArrayList<>();
    /**
     * Grown by a 1x1 box at each node during the rebuild.
     */
    private Bounds pathBounds = new Bounds();
    /**
     * Length of the segment that ends at each node, starting with a 0 for the first node, so there
     * is one entry per node.
     */
    private FloatArray distances = new FloatArray();
    /**
     * Sum of all segment lengths; invalidateVertices divides the running length by it to get
     * texture x.
     */
    private float totalDistance = 0f;

    private Point2D tmpPoint = new Point2D();
    private Transform2D tmpTransform = new Transform2D();

    /**
     * -1 means no explicit outline, in which case computeOutline() falls back to the frame height.
     */
    private float _outline = -1f;
    /**
     * Created lazily by outlineProperty(); once it exists setOutline writes through it, and its
     * invalidate keeps _outline in step.
     */
    private FloatProperty outline;
    private BooleanProperty outlineScalable;
    private boolean _outlineScalable;

    /**
     * Tolerance handed both to the flattening iterator and to the transformed path iterator in
     * invalidatePath.
     */
    private float _flatness = 1f;
    private FloatProperty flatness;

    /**
     * Viewport subclass that marks the mesh dirty whenever the base viewport invalidates.
     */
    private ContentViewPort viewPort = new SMContentViewPort();

    private RenderDebug renderDebug = new RenderDebug();

    public SpriteMesh() {
    }

    @Override
    public void setup(JMObject<JMNode> object) {
        super.setup(object);
        // Each key is optional and an absent key keeps the current value; the path, outline and
        // flatness setters only mark the mesh dirty, so nothing is rebuilt here.
        if (object.contains(CFG.VIEWPORT)) getViewport().setup(JMM.toObject(object.get(CFG.VIEWPORT)));
        if (object.contains(CFG.OUTLINE)) setOutline(object.getFloat(CFG.OUTLINE));
        if (object.contains(CFG.OUTLINE_SCALABLE)) setOutlineScalable(object.getBoolean(CFG.OUTLINE_SCALABLE));
        if (object.contains(CFG.PATH)) setPath(object.getString(CFG.PATH));
        if (object.contains(CFG.FLATNESS)) setFlatness(object.getFloat(CFG.FLATNESS));
        if (object.contains(CFG.RENDER_DEBUG)) renderDebug.setup((JMObject) object.get(CFG.RENDER_DEBUG));
    }

    @Override
    protected void onResize() {
        super.onResize();
        // The widget size becomes the viewport's container size, and the mesh is marked dirty so
        // the next paint rebuilds it against the new size.
        getViewport().setContainerSize(width(), height());
        setDirty();
    }

    public Path getPath() {
        return path;
    }

    /**
     * Builds a Path from its string form; because a new object never equals the current reference,
     * this marks the mesh dirty every time.
     */
    public void setPath(String path) {
        setPath(new Path(path));
    }

    public void setPath(Path path) {
        // Compared by reference, so editing the Path object that is already set does not mark the
        // mesh dirty by itself.
        if (this.path != path) {
            this.path = path;
            setDirty();
        }
    }

    /**
     * Sizes the viewport to the path's extent and, with moveOrigin, moves the viewport origin to
     * the extent's minimum corner. With uvCorrection the extent is that of the built vertices at
     * identity transform, so it includes the outline on both sides; otherwise it is the bounds of
     * the flattened path without outline. The uvCorrection branch builds the mesh immediately and
     * so needs a path to be set.
     */
    public void fitViewportToPath(boolean moveOrigin, boolean uvCorrection) {
        float minX, minY, maxX, maxY;
        ContentViewPort view = getViewport();
        if (uvCorrection) {
            // Forces a rebuild in untransformed path coordinates so that uv holds raw vertex
            // positions; the mesh is marked dirty again afterwards so the next paint rebuilds it
            // through the viewport transform.
            setDirty();
            invalidatePath(Transform2D.IDENTITY);
            minX = minY = maxX = maxY = 0;
            for (int i = 0; i < uv.length; i += 2) {
                float x = uv[i], y = uv[i + 1];
                // The first vertex seeds min and max, so the zero starting values cannot widen the
                // box.
                if (i == 0) {
                    minX = maxX = x;
                    minY = maxY = y;
                } else {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
            setDirty();
        } else {
            // Bounds come from the path flattened at the current flatness, matching the polyline
            // the mesh is built from.
            IRectangle bounds = new Path(getPath().pathIterator(Transform2D.IDENTITY, getFlatness())).bounds();
            minX = bounds.minX();
            minY = bounds.minY();
            maxX = bounds.maxX();
            maxY = bounds.maxY();
        }
        float w = maxX - minX, h = maxY - minY;

        // avoid a zero-sized viewport
        if (w == 0) w = 1;
        if (h == 0) h = 1;

        // Example: without uvCorrection, a horizontal line from (0,5) to (10,5) gives w=10 and
        // h=0, so the viewport becomes 10 by 1.
        view.setSize(w, h);
        if (moveOrigin) view.setOrigin(minX, minY);
    }

    protected void setDirty() {
        dirty = true;
    }

    public float getOutline() {
        return _outline;
    }

    /**
     * Until outlineProperty() has been called the value is stored directly and marks the mesh
     * dirty only when it changes; after that it is routed through the property, whose invalidate
     * does the same.
     */
    public void setOutline(float outline) {
        if (this.outline == null) {
            if (_outline != outline) {
                _outline = outline;
                setDirty();
            }
        } else {
            this.outline.setValue(outline);
        }
    }

    public FloatProperty outlineProperty() {
        if (outline == null) {
            // The override copies the property's value back into _outline, so getOutline() and the
            // rebuild read the field rather than the property.
            outline = new FloatProperty(_outline) {
                @Override
                protected void invalidate() {
                    float newValue = getValue();
                    if (_outline != newValue) {
                        _outline = newValue;
                        setDirty();
                    }
                    super.invalidate();
                }
            };
        }
        return outline;
    }

    public boolean isOutlineScalable() {
        return _outlineScalable;
    }

    public void setOutlineScalable(boolean outlineScalable) {
        if (this.outlineScalable == null) {
            if (_outlineScalable != outlineScalable) {
                _outlineScalable = outlineScalable;
                setDirty();
            }
        } else {
            this.outlineScalable.setValue(outlineScalable);
        }
    }

    public BooleanProperty outlineScalableProperty() {
        if (outlineScalable == null) {
            outlineScalable = new BooleanProperty(_outlineScalable) {
                @Override
                protected void invalidate() {
                    boolean newValue = getValue();
                    if (_outlineScalable != newValue) {
                        _outlineScalable = newValue;
                        setDirty();
                    }
                    super.invalidate();
                }
            };
        }
        return outlineScalable;
    }

    /**
     * Uses the first frame of the frameset when there is one, otherwise the current frame.
     * Example: with outline left at -1 and a frame 24 units tall, the ribbon is 24 wide, 12 on
     * each side of the path.
     */
    public float computeOutline() {
        float outlineValue = getOutline();
        if (outlineValue != -1f) {
            return outlineValue;
        }
        // default outline is the frame height
        return (hasFrameset() ? getFrameset().get(0) : getFrame()).getSize().y();
    }

    public float getFlatness() {
        return _flatness;
    }

    /**
     * Same direct-or-property routing as setOutline.
     */
    public void setFlatness(float flatness) {
        if (this.flatness == null) {
            if (_flatness != flatness) {
                _flatness = flatness;
                setDirty();
            }
        } else {
            this.flatness.setValue(flatness);
        }
    }

    public FloatProperty flatnessProperty() {
        if (flatness == null) {
            flatness = new FloatProperty(_flatness) {
                @Override
                protected void invalidate() {
                    float newValue = getValue();
                    if (_flatness != newValue) {
                        _flatness = newValue;
                        setDirty();
                    }
                    super.invalidate();
                }
            };
        }
        return flatness;
    }

    public ContentViewPort getViewport() {
        return viewPort;
    }

    /**
     * Returns the live list from the last rebuild; the next rebuild replaces it rather than
     * clearing it.
     */
    protected List<IPoint2D> getNodes() {
        return nodes;
    }

    protected FloatArray getDistances() {
        return distances;
    }

    protected float getTotalDistance() {
        return totalDistance;
    }

    protected Bounds getPathBounds() {
        return pathBounds;
    }

    public RenderDebug getRenderDebug() {
        return renderDebug;
    }

    /**
     * Maps each path point p to (p - origin) * scale of the viewport, then rebuilds with that
     * transform. Example: origin (10,20) and scale (2,2) place path point (15,25) at (10,10).
     * tmpTransform is scratch space shared with SMDrawTask.paint and drawBack, which overwrite it
     * only after this call has returned.
     */
    protected void invalidatePath() {
        ContentViewPort viewPort = getViewport();
        IPoint2D scale = viewPort.computeScale();
        float scaleX = scale.x(), scaleY = scale.y();
        tmpTransform.setTransform(
            scaleX, 0, 0, scaleY,
            0 - viewPort.originX() * scaleX, 0 - viewPort.originY() * scaleY);
        invalidatePath(tmpTransform);
    }

    protected void invalidatePath(Transform2D transform) {
        // Returns at once when nothing changed or no path is set, leaving the previous mesh and
        // ready flag as they were.
        if (!dirty || path == null) return;

        ready = false;

        Point2D position = new Point2D();
        Point2D start = null, previous = new Point2D();
        float[] coords = new float[6];
        float flatness = getFlatness();

        // Curves are flattened first in untransformed space and the resulting polyline is then
        // iterated through transform, so the loop below only needs move, line and close cases;
        // other segment types fall through the switch.
        FlatteningPathIterator flatIterator = new FlatteningPathIterator(this.path.pathIterator(null), flatness);
        Path pathWithoutCurves = new Path(flatIterator);

        boolean oneSegment = false;
        pathBounds.setFrame(0, 0, 0, 0);

        // Fresh collections rather than cleared ones, so references handed out by the getters keep
        // the previous data.
        nodes = new ArrayList<>();
        totalDistance = 0f;
        distances = new FloatArray();
        // This leading 0 pairs with the first node, which has no incoming segment.
        distances.add(0f);

        for (PathIterator it = pathWithoutCurves.pathIterator(transform, flatness); !it.isDone(); it.next()) {
            int segment = it.currentSegment(coords);
            switch (segment) {
                // A close appends the starting point as another node, with the length of the
                // closing segment, unless the last point already equals it; a closed triangle path
                // therefore yields four nodes.
                case 4: // close
                    if (start != null && !start.equals(position)) {
                        nodes.add(start);
                        float distance = PointUtils.distance(position, start);
                        totalDistance += distance;
                        distances.add(distance);
                    }
                    break;
                case 0: // move to
                case 1: // line to
                    // A second move-to only triggers a warning: since start is already set, its
                    // point is joined to the previous node by a straight segment, so all subpaths
                    // become one polyline.
                    if (segment == 0) {
                        if (oneSegment) warn("Multi-segment paths was converted to single-segment");
                        oneSegment = true;
                    }
                    position = new Point2D(coords[0], coords[1]);
                    if (start == null) {
                        start = new Point2D(position);
                    } else {
                        float distance = PointUtils.distance(position, previous);
                        totalDistance += distance;
                        distances.add(distance);
                    }
                    nodes.add(position);
                    pathBounds.merge(position.x(), position.y(), 1, 1);
                    previous.set(position);
                    break;
            }
        }

        // A path with no move-to yields no nodes; the error is reported and the method returns
        // with ready false and dirty still set, so each later paint tries the rebuild again.
        if (!oneSegment) {
            error(new IllegalArgumentException("Invalid path " + SVG.encodePath(path)));
            return;
        }

        // only single-segment paths are supported
        invalidateVertices();
        // Vertices are created first because applyOutline offsets the uv copies in place. With a
        // scalable outline the width follows the smaller of the transform's two scale factors, so
        // a viewport scaled by (2,3) doubles it; otherwise the outline keeps its size at any
        // viewport scale.
        applyOutline(isOutlineScalable() ? Math.min(transform.scaleX(), transform.scaleY()) : 1f);

        int vertexCount = nodes.size() * 2;
        // Each pair of consecutive nodes is one quad of two triangles. Example: 3 nodes give 6
        // vertices and 12 indices, namely 0,1,2, 1,3,2, 2,3,4 and 3,5,4.
        indices = new int[BASE_TRIANGLES.length * (vertexCount - 2) / 2];
        for (int offset = 2, base = 0, quad = 0; offset < vertexCount; offset += 2, quad++) {
            for (int v : BASE_TRIANGLES) {
                indices[base] = v + 2 * quad;
                base++;
            }
        }

        // Both flags change only when the whole rebuild has succeeded.
        ready = true;
        dirty = false;
    }

    /**
     * Fills sxys with along-path texture positions taken from the running sum of distances, and uv
     * with two copies of each node that applyOutline later pushes apart. Example: nodes (0,0),
     * (3,0) and (3,4) have distances 0, 3 and 4 with a total of 7, so their texture x values are
     * 0, 3/7 and 1.
     */
    private void invalidateVertices() {
        int count = nodes.size();

        sxys = new float[count * 4];
        float distance = 0f;
        for (int i = 0, k = 0; i < count; i++) {
            distance += distances.get(i);
            float textureCoordX = distance / totalDistance;
            sxys[k++] = textureCoordX;
            sxys[k++] = 0;
            sxys[k++] = textureCoordX;
            sxys[k++] = 1;
        }

        uv = new float[count * 4];
        IPoint2D point;
        for (int i = 0, k = 0; i < count; i++) {
            point = nodes.get(i);
            uv[k++] = point.x();
            uv[k++] = point.y();
            uv[k++] = point.x();
            uv[k++] = point.y();
        }
    }

    /**
     * Computes a miter offset for each node, adds it to the node's first uv copy and subtracts it
     * from the second. The offset is half the outline times scale along the bisector of the
     * normals of the incoming and outgoing segments, lengthened by 2 over the length of the
     * normals' sum so both edges stay half an outline from each segment. Example: on a straight
     * run the sum has length 2 and the offset is exactly half the outline; at a right angle the
     * sum has length √2 and the offset grows by √2. Needs at least two nodes, since the first node
     * reads the second.
     */
    private void applyOutline(float scale) {
        List<IPoint2D> transforms = new ArrayList<>();

        IPoint2D current = new Point2D();
        IPoint2D previous = new Point2D();
        IPoint2D next = new Point2D();

        float halfOutline = computeOutline() * 0.5f;

        int i = 0;
        while (i < nodes.size()) {
            current.set(nodes.get(i));
            // The first node has no predecessor, so a virtual previous point is made by reflecting
            // the next node through it.
            if (i == 0) {
                next.set(nodes.get(i + 1));
                // reflect next relative to current
                PointUtils.add(PointUtils.sub(current, next, previous), current, previous);
            } else if (i + 1 == nodes.size()) {
                // The last node has no successor, so the previous node is reflected through it;
                // this gives a straight continuation and a plain perpendicular offset.
                PointUtils.add(PointUtils.sub(current, previous, next), current, next);
            } else {
                next.set(nodes.get(i + 1));
            }

            IPoint2D prev = PointUtils.normalize(PointUtils.sub(current, previous, new Point2D()));
            IPoint2D next1 = PointUtils.normalize(PointUtils.sub(next, current, new Point2D()));
            // Turning (x,y) into (y,-x) gives each direction's normal; a path running toward +x
            // has direction (1,0) and normal (0,-1), so its first vertex copy moves toward smaller
            // y.
            prev.set(prev.y(), -prev.x());
            next1.set(next1.y(), -next1.x());

            IPoint2D sum = PointUtils.add(next1, prev);
            float mod = 2f / PointUtils.distance(Point2D.ZERO, sum);
            // normalize works in place here, because its result is read through sum.
            PointUtils.normalize(sum);

            IPoint2D transformed = PointUtils.mul(halfOutline * scale * mod, sum);
            transforms.add(transformed);
            // Becomes the incoming point for the next node; the last-node branch above relies on
            // it.
            previous.set(current);

            i++;
        }

        IPoint2D uvPoint = new Point2D();
        IPoint2D uvPoint2 = new Point2D();

        int nodeIndex = 0;
        i = 0;
        // Walks uv four floats per node. Example: with half an outline of 5 on a horizontal path
        // at y=10 running toward +x, the offset is (0,-5), so the pair lands at y=5 and y=15.
        while (i < uv.length) {
            IPoint2D trans = transforms.get(nodeIndex);
            uvPoint.set(uv[i], uv[i + 1]);
            // add stores its result in its second argument, which is why uvPoint is read back
            // afterwards.
            PointUtils.add(trans, uvPoint);
            nodeIndex++;
            uv[i++] = uvPoint.x();
            uv[i++] = uvPoint.y();

            uvPoint2.set(uv[i], uv[i + 1]);
            PointUtils.add(PointUtils.negate(trans), uvPoint2);
            uv[i++] = uvPoint2.x();
            uv[i++] = uvPoint2.y();
        }
    }

    @Override
    public boolean isReady() {
        // Requires a finished mesh as well as whatever the base sprite needs.
        return ready && super.isReady();
    }

    public Sprite.Frame createFrame() {
        return new Frame();
    }

    @Override
    public Sprite.Frame createFrame(Slice slice, IPoint2D position, IPoint2D size, Insets insets, Insets radius) {
        return new Frame(slice, position, size, insets, radius);
    }

    /**
     * Frame variant that fills the path mesh with its slice instead of drawing a rectangle; one
     * SMDrawTask is kept per frame and reused for every draw.
     */
    protected class Frame extends Sprite.Frame {

        private SMDrawTask task = new SMDrawTask();

        public Frame() {
        }

        public Frame(Slice slice, IPoint2D position, IPoint2D size, Insets insets, Insets border) {
            super(slice, position, size, insets, border);
        }

        /**
         * Rebuilds the mesh if needed, then fills it with the slice image, clipping to the
         * viewport rectangle under the current transform when the viewport is clipped. The debug
         * overlay is drawn before restore, so its stroke changes are discarded as well.
         */
        protected DrawTask createDrawTask() {
            return new DrawTask() {
                @Override
                public void paint(G2D g) {
                    invalidatePath();
                    // The rebuild may have failed, for example for a path without a move-to, so
                    // nothing is drawn then.
                    if (!SpriteMesh.this.isReady()) return;
                    g.save();
                    ContentViewPort viewPort = getViewport();
                    boolean clip = viewPort.isClipped();
                    if (clip) {
                        IPoint2D viewportOrigin = viewPort.getOrigin();
                        viewPort.computeScale();
                        g.clipStart(
                            -viewportOrigin.x(),
                            -viewportOrigin.y(),
                            viewPort.getSize().x(),
                            viewPort.getSize().y());
                    }
                    Slice slice = getSlice();
                    G2DSurface g2DSurface = g.toG2DSurface();
                    g2DSurface.setFillPattern(slice.getImage());
                    g2DSurface.fillTriangles(uv, sxys, indices);
                    if (clip) g.clipEnd();
                    if (renderDebug.isActive()) renderDebug.draw(g);
                    g.restore();
                }
            };
        }

        @Override
        public void paint(G2D g, float x, float y, float w, float h, Repetition.XY repeat) {
            Slice slice = getSlice();
            if (slice == null || !slice.isReady()) return;
            task.draw(g, slice, x, y, w, h, null, Insets.EMPTY, repeat, slice.x(), slice.y(), slice.width(), slice.height());
        }

        public void drawCurrentSlice(G2D g, Slice slice, float x, float y, float w, float h, Insets insets, Insets border, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
            task.draw(g, slice, x, y, w, h, insets, border, repeat, sx, sy, sw, sh);
        }
    }

    /**
     * Reusable draw task: draw() stores the call's arguments in fields and hands the task to the
     * G2D, whose call to paint uses the stored slice's image as fill. The fields hold the values
     * of the most recent draw call.
     */
    class SMDrawTask implements DrawTask {
        Slice slice;
        float x, y, w, h, sx, sy, sw, sh;
        Insets insets, border;
        Repetition.XY repeat;

        public void draw(G2D g, Slice s, float x, float y, float w, float h, Insets insets, Insets border, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
            this.slice = s;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            g.draw(this);
        }

        @Override
        public void paint(G2D g) {
            // The mesh is brought up to date before the ready check, so a dirty mesh is rebuilt on
            // the first paint after a change.
            invalidatePath();
            if (!isReady() || !g.hasSurface()) return;
            // The viewport backdrop is painted before the mesh so it sits underneath.
            if (renderDebug.isActive()) renderDebug.drawBack(g);
            g.save().transform();
            ContentViewPort viewPort = getViewport();
            boolean clip = viewPort.isClipped();
            if (clip) {
                // The clip is set in viewport space: the current transform is copied into
                // tmpTransform, replaced by the viewport transform, and the copy is concatenated
                // after it. The state is restored straight after clipping, so the mesh, whose
                // vertices already include the viewport mapping, is filled under the outer
                // transform.
                Transform2D transform = g.save().transform();
                tmpTransform.set(transform);
                transform.set(Transform2D.IDENTITY);
                viewPort.applyToTransform(transform);
                transform.preConcatenate(tmpTransform);
                viewPort.computeScale();

                g.clipStart(
                    -viewPort.originX(),
                    -viewPort.originY(),
                    viewPort.width(),
                    viewPort.height());
                g.restore();
            }
            G2DSurface g2DSurface = g.toG2DSurface();
            g2DSurface.setFillPattern(slice.getImage());
            g2DSurface.fillTriangles(uv, sxys, indices);
            if (clip) g.clipEnd();
            if (renderDebug.isActive()) renderDebug.draw(g);
            // Pops the state saved at the start, which also undoes the debug overlay's stroke
            // settings.
            g.restore();
        }

    }

    class SMContentViewPort extends ContentViewPort {

        @Override
        protected void invalidate() {
            super.invalidate();
            setDirty();
        }
    }

    /**
     * Debug overlay settings: a color that turns the overlay on, plus flags for drawing nodes, the
     * path polyline, mesh edges and a viewport backdrop. Unlike the mesh settings these setters do
     * not mark the mesh dirty, because the overlay reads the current nodes, uv and indices on
     * every paint.
     */
    public class RenderDebug {
        private BooleanProperty showNodes;
        private boolean _showNodes;

        private int color;

        private BooleanProperty showPath;
        private boolean _showPath;

        private BooleanProperty showMesh;
        private boolean _showMesh;
        private BooleanProperty showViewport;
        private boolean _showViewport;

        private Point2D p1 = new Point2D();

        {
            // Nodes and path are shown by default, mesh and viewport are not. The overlay is
            // active only when color is not transparent, and color changes only in setup.
            color = 0;
            _showNodes = true;
            _showPath = true;
        }

        public void setup(JMObject<JMNode> object) {
            if (object.contains(CFG.RenderDebug.COLOR)) color = WebColor.parse(object.getString(CFG.RenderDebug.COLOR));
            if (object.contains(CFG.RenderDebug.NODES)) setShowNodes(object.getBoolean(CFG.RenderDebug.NODES));
            if (object.contains(CFG.RenderDebug.MESH)) setShowMesh(object.getBoolean(CFG.RenderDebug.MESH));
            if (object.contains(CFG.RenderDebug.PATH)) setShowPath(object.getBoolean(CFG.RenderDebug.PATH));
            if (object.contains(CFG.RenderDebug.VIEWPORT)) setShowViewport(object.getBoolean(CFG.RenderDebug.VIEWPORT));
        }

        public boolean isShowNodes() {
            return _showNodes;
        }

        /**
         * Same direct-or-property routing as the mesh setters, but without marking anything dirty.
         */
        public void setShowNodes(boolean showNodes) {
            if (this.showNodes == null) {
                if (_showNodes != showNodes) {
                    _showNodes = showNodes;
                }
            } else {
                this.showNodes.setValue(showNodes);
            }
        }

        public BooleanProperty showNodesProperty() {
            if (showNodes == null) {
                showNodes = new BooleanProperty(_showNodes) {
                    @Override
                    protected void invalidate() {
                        boolean newValue = getValue();
                        if (_showNodes != newValue) {
                            _showNodes = newValue;
                        }
                        super.invalidate();
                    }
                };
            }
            return showNodes;
        }

        public boolean isShowPath() {
            return _showPath;
        }

        public void setShowPath(boolean showPath) {
            if (this.showPath == null) {
                if (_showPath != showPath) {
                    _showPath = showPath;
                }
            } else {
                this.showPath.setValue(showPath);
            }
        }

        public BooleanProperty showPathProperty() {
            if (showPath == null) {
                showPath = new BooleanProperty(_showPath) {
                    @Override
                    protected void invalidate() {
                        boolean newValue = getValue();
                        if (_showPath != newValue) {
                            _showPath = newValue;
                        }
                        super.invalidate();
                    }
                };
            }
            return showPath;
        }

        public boolean isShowMesh() {
            return _showMesh;
        }

        public void setShowMesh(boolean showMesh) {
            if (this.showMesh == null) {
                if (_showMesh != showMesh) {
                    _showMesh = showMesh;
                }
            } else {
                this.showMesh.setValue(showMesh);
            }
        }

        public BooleanProperty showMeshProperty() {
            if (showMesh == null) {
                showMesh = new BooleanProperty(_showMesh) {
                    @Override
                    protected void invalidate() {
                        boolean newValue = getValue();
                        if (_showMesh != newValue) {
                            _showMesh = newValue;
                        }
                        super.invalidate();
                    }
                };
            }
            return showMesh;
        }

        public boolean isShowViewport() {
            return _showViewport;
        }

        public void setShowViewport(boolean showViewport) {
            if (this.showViewport == null) {
                if (_showViewport != showViewport) {
                    _showViewport = showViewport;
                }
            } else {
                this.showViewport.setValue(showViewport);
            }
        }

        public BooleanProperty showViewportProperty() {
            if (showViewport == null) {
                showViewport = new BooleanProperty(_showViewport) {
                    @Override
                    protected void invalidate() {
                        boolean newValue = getValue();
                        if (_showViewport != newValue) {
                            _showViewport = newValue;
                        }
                        super.invalidate();
                    }
                };
            }
            return showViewport;
        }

        public boolean isActive() {
            return !Color.isTransparent(color);
        }

        /**
         * Fills the viewport rectangle in 30% of the debug color under the same viewport-space
         * transform that the clip uses.
         */
        private void drawBack(G2D g) {
            if (isShowViewport()) {
                ContentViewPort viewPort = getViewport();
                viewPort.computeScale();

                G2DState state = g.save();
                state.setFillColor(Color.multiplyAlpha(color,0.3f));
                state.setStrokeColor(color);
                Transform2D transform = state.transform();
                tmpTransform.set(transform);
                transform.set(Transform2D.IDENTITY);
                viewPort.applyToTransform(transform);
                transform.preConcatenate(tmpTransform);

                g.fillRect(
                    -viewPort.originX(),
                    -viewPort.originY(),
                    viewPort.width(),
                    viewPort.height());
                g.restore();
            }
        }

        /**
         * Draws in mesh coordinates, the same space as the filled triangles. It edits the current
         * state instead of saving it and relies on the callers' restore to undo the stroke width
         * and color.
         */
        private void draw(G2D g) {
            if (!isActive()) return;
            List<IPoint2D> nodes = getNodes();
            G2DState state = g.getState();
            state.setStrokeWidth(1);
            if (isShowPath()) {
                state.setStrokeColor(color);
                // Assumes the mesh has at least one node, which holds after a successful rebuild.
                p1.set(nodes.get(0));
                for (int i = 1; i < nodes.size(); i++) {
                    IPoint2D p2 = nodes.get(i);
                    g.drawLine(p1.x(), p1.y(), p2.x(), p2.y());
                    p1.set(p2);
                }
            }
            if (isShowMesh()) {
                int color1 = color;
                int color2 = Color.multiplyAlpha(color1, 0.5f);
                p1.set(uv[0], uv[1]);
                for (int i = 0; i < indices.length; i += 3) {
                    // i steps by 3, so i % 2 alternates from one triangle to the next, and the two
                    // triangles of each quad are outlined at full and half alpha.
                    state.setStrokeColor(i % 2 == 0 ? color2 : color1);
                    int i1 = indices[i];
                    int i2 = indices[i + 1];
                    int i3 = indices[i + 2];

                    float x1 = uv[i1 * 2];
                    float x2 = uv[i2 * 2];
                    float x3 = uv[i3 * 2];
                    float y1 = uv[i1 * 2 + 1];
                    float y2 = uv[i2 * 2 + 1];
                    float y3 = uv[i3 * 2 + 1];

                    g.drawLine(x1, y1, x2, y2);
                    g.drawLine(x2, y2, x3, y3);
                    g.drawLine(x1, y1, x3, y3);
                }
            }
            if (isShowNodes()) {
                for (int i = 0; i < nodes.size(); i++) {
                    p1.set(nodes.get(i));
                    // A 3x3 square centred on the node.
                    g.fillRect(p1.x() - 1, p1.y() - 1, 3, 3);
                }
            }
        }
    }

    /**
     * Keys read by setup, on top of those of the base sprite.
     */
    public interface CFG extends Sprite.CFG {
        String FLATNESS = "flatness",
            OUTLINE = "outline",
            OUTLINE_SCALABLE = "outline.scalable",
            PATH = "path",
            VIEWPORT = "viewport",
            RENDER_DEBUG = "render-debug";

        /**
         * Keys inside the render-debug object, read by RenderDebug.setup.
         */
        interface RenderDebug {
            String COLOR = "color",
                MESH = "mesh",
                NODES = "nodes",
                PATH = "path",
                VIEWPORT = "viewport";
        }
    }

}
