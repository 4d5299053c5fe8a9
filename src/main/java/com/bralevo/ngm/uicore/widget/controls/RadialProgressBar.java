/*
 * Draws a progress bar whose outline is a stroked rounded rectangle, rendered into an offscreen
 * canvas image and drawn after the base bar on each paint. Changes to size, radius, line width or
 * colour rebuild that image through createLineImage, which skips the work when the image or a
 * pending snapshot already matches. The nested BoundaryImpl animates the outline away: a tween
 * drives a sweep angle from zero to a full turn, and each repaint clips the border image to the
 * wedge, seen from the bar's centre, that has not yet been swept. When the sweep reaches a full
 * turn, the callback given to onAnimationEnd is scheduled and the next paint resets the state,
 * after which the outline stays hidden if hideBorder is set.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import playn.core.CanvasImage;
import playn.core.Image;

public class RadialProgressBar extends ProgressBar {

    /**
     * Gives each key constant the literal string under which its value is stored in the JSON
     * configuration.
     */
    public interface LiteralKey {
        String key();
    }

    /**
     * Literal names of general progress bar settings; each key() returns the text given to its
     * constant.
     */
    public static enum ProgressBarKey implements LiteralKey {
        MIN("min")
        , MAX("max")
        , BAR_BACKGROUND("bar-background")
        , SLICE("slice")
        , GLOW("glow")
        , INDICATOR("indicator");

        private final String key;

        private ProgressBarKey(final String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }
    }

    /**
     * Literal names of this bar's settings; setup reads the colour, corner radius, outline width,
     * start position and direction, and TYPE carries the bar's type name.
     */
    public static enum RadialKey implements LiteralKey {
        TYPE("radial_progress_bar")
        , COLOR("color")
        , RADIUS("radius")
        , LINE_WIDTH("lineWidth")
        , POSITION("position")
        , DIRECTION("direction");

        private final String key;

        private RadialKey(final String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }
    }

    /**
     * Controls the outline animation: its duration, sweep direction, start angle, whether the
     * outline stays hidden afterwards, and starting, pausing, resuming and resetting the sweep.
     */
    public interface IBoundary {

        RadialProgressBar getRadialProgress();

        /**
         * @param newDuration - time duration of border animation. The duration parameter should be greater than zero.
         */
        void setDuration(final int newDuration);

        int getDuration();

        void setDirection(final RadialDir newDirection);

        RadialDir getDirection();

        void setInterpolator(Interpolator interpolator);

        Interpolator getInterpolator();

        void setStartPositionInRadians(final float radians);

        float getStartPositionInRadians();

        void setStartPositionInDegrees(final float degrees);

        float getStartPositionInDegrees();

        void hideBorder(boolean hide);

        boolean isBorderHidden();

        /**
         * @param action - intended runnable object to run while border animation completing. The input argument should by not null.
         */
        void onAnimationEnd(Runnable action);

        void start();

        boolean pause();

        void continueAnimation();

        void reset();

        boolean isAnimated();
        
    }

    /**
     * Offscreen image holding the stroked rounded outline; it stays null until an image is first
     * built with a positive size.
     */
    protected Image borderLine;
    private final BoundaryImpl boundary;
    /**
     * Stroke width in pixels; setLineWidth keeps it above zero, and setShape subtracts it from the
     * allowed corner radius.
     */
    private int lineWidth = 3;
    private int lineColor = 0xFF00FF00;
    /**
     * Corner radius after clamping by setShape, used whenever the outline image is rebuilt.
     */
    private float rectRadius;
    /**
     * Width and colour of the image last reported as loaded through loadedLineWidth and
     * loadedLineColor; -1 never equals a valid width, so the first build is never skipped.
     */
    private int loadedLineWidth = -1;
    private int loadedLineColor = 0;
    /**
     * Snapshot callback of the last image built; its recorded size, colour and width let
     * createLineImage skip a rebuild that has already been requested.
     */
    private SnapshotCallback callback;

    /**
     * The boundary keeps a reference back to this bar so it can read the bar's size and border
     * image and force repaints.
     */
    public RadialProgressBar() {
        super();
        boundary = new BoundaryImpl(this);
    }

    /**
     * Reads the colour first, then the radius against the preferred size set by the base setup.
     * Because the radius clamp in setShape uses the current line width, a width given in the JSON
     * is applied only after that clamp. The start position is read in degrees, and the direction
     * must be the exact name of a RadialDir constant.
     */
    @Override
    public void setup(JMObject<JMNode> json) {
        super.setup(json);
        setColor(json.getInt(RadialKey.COLOR.key()));

        setShape(super.prefSizeProperty().getValue(), json.getFloat(RadialKey.RADIUS.key()));

        if (json.contains(RadialKey.LINE_WIDTH.key())) {
            setLineWidth(json.getInt(RadialKey.LINE_WIDTH.key()));
        }
        boundary.setStartPositionInDegrees(json.getFloat(RadialKey.POSITION.key()));
        boundary.setDirection(RadialDir.valueOf(json.getString(RadialKey.DIRECTION.key())));
    }
    
    @Override
    public JMObject<JMNode>  getConfig() {
        return super.getConfig();
    }
    /**
     * Rebuilds the outline after layout; createLineImage returns early when size, colour and width
     * are unchanged.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        createLineImage();
    }

    /**
     * Always set size of input argument 'size' point equal to width and height
     * of progress bar.
     */
    public void setShape(final IPoint2D size, float radius) {
        // Rejects a null size or a negative radius; a radius of zero passes and draws square
        // corners.
        if (size == null || radius < 0) {
            throw new IllegalArgumentException(
                    "Input arguments has been set to illegal values.\nThe 'start' and 'end' point values, shouldn't be null "
                    + "and 'radius' input argument should be greater then zero. ");
        }
        if (size.x() <= 0 || size.y() <= 0) {
            throw new IllegalArgumentException("Size of element : "
                    + this.toString() + "can't has negative size.");
        }
        // Clamps the radius so that radius plus stroke fits within half the smaller side, with a
        // floor of 1. For a 40 by 60 size, width 3 and radius 25, the sum 28 exceeds 20, so the
        // radius becomes 20 - 3 = 17.
        if (lineWidth + radius > size.x() / 2 || lineWidth + radius > size.y() / 2) {
            warn("Radius of rounded corner shouldn't be greater than, width or height devided by two.");
            float newRadius = (size.x() < size.y() ? size.x() : size.y()) / 2 - lineWidth;
            if (newRadius < 1) {
                newRadius = 1;
            }
            radius = newRadius;
            warn("Radius will be :" + newRadius);
        }
        if (radius == 0) {
            warn("Radius of rounded coreners is zero! It will depicted as square!");
        }
        rectRadius = radius;

        // The preferred and actual size both take the given point before the image is rebuilt at
        // that size.
        super.setPrefSize(size);
        super.setSize(size);
        createLineImage();

    }

    /**
     * Exposes the animation controller; the field is final, so the same instance is returned for
     * the bar's lifetime.
     */
    public IBoundary getBoundary() {
        return boundary;
    }

    /**
     * @param width - pixel values of bordered line width. Set the width parameter greater than zero!
     */
    public void setLineWidth(final int width) {
        // Widths of zero or less throw; an unchanged width returns early, so no image is rebuilt.
        if (width <= 0) {
            throw new IllegalArgumentException(
                    "You have tried set the width of bordered line zero or less : "
                    + width);
        }
        if (lineWidth == width) {
            return;
        }
        lineWidth = width;
        createLineImage();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * Any int is accepted as the colour; an unchanged value skips the rebuild.
     */
    public void setColor(final int color) {
        if (lineColor == color) {
            return;
        }
        lineColor = color;
        createLineImage();
    }

    public int getColor() {
        return lineColor;
    }

    /**
     * Reads the boundary's animating flag directly, so it matches getBoundary().isAnimated().
     */
    public boolean isAnimated() {
        return boundary.animating;
    }

    /**
     * Returns early when both dimensions already match; otherwise it sets the preferred and actual
     * size and rebuilds the outline.
     */
    public void setSize(final int width, final int height) {
        if (width == width() && height() == height) {
            return;
        }
        super.setPrefSize(width, height);
        super.setSize(width, height);
        createLineImage();
    }

    /**
     * Called by the boundary on each tween step so that the next paint redraws the sweep.
     */
    void forceRepaint() {
        invalidateCache();
    }

    @Override
    public void paint(final G2D display) {
        // The base bar is drawn first so that the outline lies on top; no outline is drawn until
        // an image exists.
        super.paint(display);

        if (borderLine != null) {
            boundary.drawBorder(display);
        }

    }

    /**
     * Rebuilds the outline image for the current size. It does nothing if the existing image is
     * already loaded with the same size, colour and width, or if the last requested snapshot has
     * those same values.
     */
    void createLineImage() {
        IPoint2D sizeProp = sizeProperty().getValue();

        if (sizeProp.x() <= 0 || sizeProp.y() <= 0) {
            return;
        }

        if (borderLine != null && borderLine.width() == sizeProp.x() && borderLine.height() == sizeProp.y() && loadedLineColor == lineColor && loadedLineWidth == lineWidth) {
            return;
        }
        if (callback != null && callback.width() == sizeProp.x() && callback.height() == sizeProp.y() && callback.lineColor() == lineColor && callback.lineWidth() == lineWidth) {
            return;
        }

        // The stroke is centred on the rectangle's edge, so the rectangle is inset by half the
        // stroke width. With width 3, the integer offset is 1 and the rectangle is 3 pixels
        // narrower and shorter than the bar.
        CanvasImage image = G2D.createCanvasImage((int) sizeProp.x(), (int) sizeProp.y());
        image.canvas().setStrokeColor(lineColor);
        image.canvas().setStrokeWidth(lineWidth);
        image.canvas().strokeRoundRect(lineWidth / 2, lineWidth / 2, width() - lineWidth, height() - lineWidth, rectRadius);
        borderLine = image;

        // Only the newest snapshot callback stays active: the previous one is cancelled before the
        // new one is attached, and the cache is invalidated so that the new image gets painted.
        if (callback != null) {
            callback.cancel();
        }
        callback = new SnapshotCallback(this, sizeProp);
        image.snapshot().addCallback(callback);
        invalidateCache();
    }

    /**
     * Records the width of an outline image once it has loaded, for the skip check in
     * createLineImage.
     */
    void loadedLineWidth(int lineWidth) {
        this.loadedLineWidth = lineWidth;
    }

    /**
     * Records the colour of a loaded outline image, which createLineImage compares against
     * lineColor before rebuilding.
     */
    void loadedLineColor(int lineColor) {
        this.loadedLineColor = lineColor;
    }

    /**
     * This image is drawn whole when the bar is idle and serves as the clipped source during the
     * sweep.
     */
    Image getBorderImage() {
        return borderLine;
    }

    /**
     * Implements the outline sweep. The animating flag is set for the whole sweep, pause is set
     * while the sweep is stopped midway, executed is set after a sweep finishes, and hideBorder
     * decides whether the outline returns once the sweep is done.
     */
    static final class BoundaryImpl implements IBoundary {

        /**
         * getPoint measures angles counterclockwise from the right-hand middle of the bar, with y
         * pointing down, so the four corners sit at odd multiples of an eighth of a turn.
         */
        private static final float FULL_CIRCLE = (2 * (float) Math.PI);
        private static final float BOTTOM_RIGHT_CORNER = 7 * FULL_CIRCLE / 8;
        private static final float BOTTOM_LEFT_CORNER = 5 * FULL_CIRCLE / 8;
        private static final float UPPER_LEFT_CORNER = 3 * FULL_CIRCLE / 8;
        private static final float UPPER_RIGHT_CORNER = FULL_CIRCLE / 8;
        private static final float RIGHT_ANGLE = FULL_CIRCLE / 4;

        /**
         * Angles at which getPoint returns an edge midpoint directly; at a quarter and at three
         * quarters of a turn the tangent is undefined.
         */
        private static final float UNSUPPORTED_TAN_LEFT = 0;
        private static final float UNSUPPORTED_TAN_UPPER = FULL_CIRCLE / 4;
        private static final float UNSUPPORTED_TAN_RIGHT = FULL_CIRCLE / 2;
        private static final float UNSUPPORTED_TAN_BOTTOM = 3 * FULL_CIRCLE / 4;
 
        int duration;
        RadialDir direction = RadialDir.COUNTERCLOCKWISE;
        Interpolator interpolator = Interpolator.LINEAR;
        float initialAngle = 0;
        Runnable action;
        boolean hideBorder = true;
        boolean animating = false;
        boolean executed = false;
        boolean pause = false;
        /**
         * Sweep angle in radians, from 0 up to a full turn, measured relative to initialAngle.
         */
        float currentAngle = 0f;
        /**
         * Fraction of the full turn that the current tween still has to cover: 1 for a fresh
         * start, and set by pauseTween when the sweep stops.
         */
        float progress = 1f;
        Animation.One animation;

        /**
         * Bar size, centre, and the centre-to-corner angle atan(width / height), all refreshed by
         * createpath on each frame.
         */
        private float width;
        private float height;
        private float middleX;
        private float middleY;
        private G2DCanvas animationCanvas;
        private float angle;
        final RadialProgressBar model;
        /**
         * Maps a tween value from 0 to 1 onto the part of the turn that was left when the tween
         * began. After a pause at a quarter turn, progress is 0.75, so value 0 gives a quarter
         * turn and value 1 gives a full turn. Reaching the full turn schedules the end action to
         * run later.
         */
        Animation.Value updateHandler = new Animation.Value() {
            @Override
            public void set(float value) {
                currentAngle = ((1 - progress) * FULL_CIRCLE + progress
                        * FULL_CIRCLE * value);
                if (currentAngle >= FULL_CIRCLE) {
                    if (action != null) {
                        Project.runLater(action);
                    }
                }
              
                model.forceRepaint();
            }
        };

        BoundaryImpl(RadialProgressBar model) {
            this.model = model;
        }
        
        public RadialProgressBar getRadialProgress(){
            return model;
        }

        @Override
        public void setDuration(final int newDuration) {
            // The duration must be positive; it is the tween time for a full turn, and a resumed
            // tween gets only the remaining share of it.
            if (newDuration <= 0) {
                throw new IllegalArgumentException(
                        "You have specified zero or negative value for time duration parameter of border animation!");
            }
            duration = newDuration;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public void setDirection(final RadialDir newDirection) {
            // Null is rejected; the direction flips the angle mapping in getPoint and chooses the
            // corners in defineNextPoint and defineLastPoint.
            if (newDirection == null) {
                throw new IllegalArgumentException(
                        "You have specified undefined direction as null parameter in border animation.");
            }
            direction = newDirection;
        }

        @Override
        public RadialDir getDirection() {
            return direction;
        }

        @Override
        public void setInterpolator(Interpolator interpolator) {
            if (interpolator == null) {
                throw new IllegalArgumentException(
                        "You have specified undefined iterator as null parameter in border animation.");
            }
            this.interpolator = interpolator;
        }

        @Override
        public Interpolator getInterpolator() {
            return interpolator;
        }

        @Override
        public void setStartPositionInRadians(final float radians) {
            // Stored in radians and added to every sweep angle before points are computed;
            // getPoint reduces that sum modulo a full turn.
            initialAngle = radians;
        }

        @Override
        public float getStartPositionInRadians() {
            return initialAngle;
        }

        @Override
        public void setStartPositionInDegrees(final float degrees) {
            setStartPositionInRadians(MathUtils.toRadians(degrees));
        }

        @Override
        public float getStartPositionInDegrees() {
            return MathUtils.toDegrees(initialAngle);
        }

        @Override
        public void hideBorder(boolean hide) {
            // With hide set to true, the outline is not drawn after a finished sweep until reset
            // clears executed.
            hideBorder = hide;
        }

        @Override
        public boolean isBorderHidden() {
            return hideBorder;
        }

        /**
         * @param action - intended runnable object to run while border animation completing. The input argument should by not null.
         */
        @Override
        public void onAnimationEnd(final Runnable action) {
            // Stored as given; updateHandler passes it to Project.runLater once the sweep reaches
            // a full turn.
            this.action = action;
        }

        @Override
        public boolean isAnimated() {
            return animating;
        }

        @Override
        public void start() {
            // Starting while a sweep runs throws, and this includes a paused sweep, because pause
            // leaves animating set.
            if (animating) {
                throw new IllegalStateException(
                        "The border animation is executing now. You can't start it again.");
            }
            // Clears the pause and completion state and starts from angle 0 with the whole turn
            // still ahead.
            animating = true;
            pause = false;
            executed = false;
            currentAngle = 0f;
            progress = 1f;
            startTween();
        }

        @Override
        public boolean pause() {
            // Pauses only a sweep that is running and not already paused, and returns true only
            // when it did so.
            if (!pause && animating) {
                pause = true;
                pauseTween();
                return true;
            }
            return false;
        }

        @Override
        public void continueAnimation() {
            // Resumes only after a pause; otherwise it does nothing.
            if (pause) {
                pause = false;
                continueTween();
            }
        }

        @Override
        public void reset() {
            // Stops the tween and returns to idle; animationCanvas is dropped and recreated by the
            // next start.
            if (animation != null && animation.isAnimating()) {
                animation.stop();
            }
            animating = false;
            pause = false;
            currentAngle = 0f;
            progress = 1f;
            animationCanvas = null;
            executed = false;

        }

        /**
         * When idle, the full outline is drawn unless a sweep has finished and hideBorder is set.
         * During a sweep, reaching a full turn ends it; because reset clears executed, executed is
         * set to true after the reset to mark completion.
         */
        void drawBorder(G2D display) {
            if (!animating) {
                if (!executed || !hideBorder) {
                    display.drawImage(model.getBorderImage(), 0, 0);
                } 
            } else {
                if (currentAngle >= FULL_CIRCLE) {
                    reset();
                    executed = true;
                } else {

                    // Keeps the offscreen canvas the same size as the bar if the bar was resized
                    // during the sweep.
                    if (animationCanvas.width() != model.width() || animationCanvas.height() != model.height()) {
                        animationCanvas.resize((int) model.width(), (int) model.height());
                    }
                    animationCanvas.clear();
                    drawAnimation();
                    display.drawImage(animationCanvas.getImage(), 0, 0);
                }
            }
        }

        private void drawAnimation() {
            
            // At angle zero the wedge would be empty, so the whole outline is drawn without
            // clipping; otherwise only the part inside the region not yet swept is kept.
            if (currentAngle != 0) {
                animationCanvas.save();
                animationCanvas.clipStart(createpath());
                animationCanvas.drawImage(model.getBorderImage(), 0, 0);
                animationCanvas.restore();
            } else {
                animationCanvas.drawImage(model.getBorderImage(), 0, 0);
            }

        }
        
        /**
         * Builds the clip region: from the start point on the edge to the centre, out to the
         * current sweep point, then along the edge corners in the sweep direction back to the
         * start point, which encloses the part of the turn not yet swept.
         */
        private Path createpath(){
            Path path = new Path();
            width = model.width();
            height = model.height();
            
            middleX = width / 2;
            middleY = height / 2;
            angle = (float) Math.atan(width / height);
            IPoint2D initialPoint = getPoint(initialAngle);
            path.moveTo(initialPoint.x(), initialPoint.y());
            path.lineTo(middleX, middleY);
            IPoint2D currentPoint = getPoint(initialAngle + currentAngle);
            path.lineTo(currentPoint.x(), currentPoint.y());
            List<IPoint2D> points = getPoints(initialPoint);
            for (IPoint2D point : points) {
                path.lineTo(point.x(), point.y());
            }
            path.lineTo(initialPoint.x(), initialPoint.y());
            path.close();
            return path;
        }

        /**
         * Walks from the current angle in quarter turns, snapping each edge point to the corner
         * ahead of it, and stops at the corner where the start point's edge begins. The loop runs
         * while the angle stays below a full turn minus the centre-to-corner angle; after that,
         * one last corner is added only if it is that final corner.
         */
        private List<IPoint2D> getPoints(IPoint2D initialPoint) {
            List<IPoint2D> points = new ArrayList<IPoint2D>();
            IPoint2D last = defineLastPoint(initialPoint);
            float angle = currentAngle;
            while (angle < FULL_CIRCLE - this.angle) {
                IPoint2D point = getPoint(initialAngle + angle);
                point = defineNextPoint(point);
                points.add(point);
                if (point.equals(last)) {
                    return points;
                }
                angle += RIGHT_ANGLE;
            }
            IPoint2D point = getPoint(initialAngle + angle);
            point = defineNextPoint(point);
            if (point.equals(last)) {
                points.add(point);
            }

            return points;
        }

        /**
         * Returns the next corner reached when moving along the point's edge in the sweep
         * direction, or null if the point lies on no edge. Edges are tested in the order left,
         * top, right, bottom, so a point on a corner takes the first edge that matches.
         */
        private IPoint2D defineNextPoint(IPoint2D point) {
            IPoint2D newPoint = new Point2D();
            if (point.x() == 0) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(0, 0);
                } else {
                    newPoint.set(0, height);
                }
            } else if (point.y() == 0) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(width, 0);
                } else {
                    newPoint.set(0, 0);
                }
            } else if (point.x() == width) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(width, height);
                } else {
                    newPoint.set(width, 0);
                }
            } else if (point.y() == height) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(0, height);
                } else {
                    newPoint.set(width, height);
                }
            } else {
                return null;
            }
            return newPoint;
        }

        /**
         * Returns the corner at which the sweep enters the edge holding the start point, which is
         * where the walk in getPoints ends; counterclockwise, a start on the left edge gives the
         * top-left corner.
         */
        private IPoint2D defineLastPoint(IPoint2D initialPoint) {
            IPoint2D newPoint = new Point2D();
            if (initialPoint.x() == 0) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(0, height);
                } else {
                    newPoint.set(0, 0);
                }
            } else if (initialPoint.y() == 0) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(0, 0);
                } else {
                    newPoint.set(width, 0);
                }
            } else if (initialPoint.x() == width) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(width, 0);
                } else {
                    newPoint.set(width, height);
                }
            } else if (initialPoint.y() == height) {
                if (direction == RadialDir.CLOCKWISE) {
                    newPoint.set(width, height);
                } else {
                    newPoint.set(0, height);
                }
            } else {
                return null;
            }
            return newPoint;
        }

        /**
         * Projects a ray from the centre at the given angle onto the bar's edges, and clockwise
         * sweeps mirror the angle to a full turn minus it. Exact midpoints and corners are matched
         * first by float equality; other angles use the tangent and truncate the offset to an int.
         * For a 100 by 100 bar at a twelfth of a turn, tan is about 0.577, so the point lands on
         * the right edge at y = 50 - 28 = 22.
         */
        private IPoint2D getPoint(float angle) {
            angle %= FULL_CIRCLE;
            if (direction == RadialDir.CLOCKWISE) {
                angle = FULL_CIRCLE - angle;
            }
            if (angle == UNSUPPORTED_TAN_UPPER) {
                return new Point2D(middleX, 0); // upper middle
            } else if (angle == UNSUPPORTED_TAN_BOTTOM) {
                return new Point2D(middleX, height); // bottom middle
            } else if (angle == UNSUPPORTED_TAN_LEFT) {
                return new Point2D(width, middleY); // right middle
            } else if (angle == UNSUPPORTED_TAN_RIGHT) {
                return new Point2D(0, middleY); // left middle
            } else if (angle == UPPER_RIGHT_CORNER) {
                return new Point2D(width, 0);
            } else if (angle == UPPER_LEFT_CORNER) {
                return new Point2D(0, 0);
            } else if (angle == BOTTOM_LEFT_CORNER) {
                return new Point2D(0, height);
            } else if (angle == BOTTOM_RIGHT_CORNER) {
                return new Point2D(width, height);
            } else if (angle < UPPER_RIGHT_CORNER || angle > BOTTOM_RIGHT_CORNER) {
                return new Point2D(width, middleY - (int) (middleX
                        * Math.tan(angle)));
            } else if (angle > UPPER_RIGHT_CORNER && angle < UPPER_LEFT_CORNER) {
                return new Point2D(middleX + (int) (middleY / Math.tan(angle)), 0);
            } else if (angle > UPPER_LEFT_CORNER && angle < BOTTOM_LEFT_CORNER) {
                return new Point2D(0, middleY + (int) (middleX * Math.tan(angle)));
            } else if (angle > BOTTOM_LEFT_CORNER && angle < BOTTOM_RIGHT_CORNER) {
                return new Point2D(middleX - (int) (middleY / Math.tan(angle)),
                        height);
            }
            return null;
        }
        
        /**
         * Creates the offscreen canvas at the bar's size and tweens from 0 to 1 over the full
         * duration.
         */
        private void startTween() {
            animationCanvas = G2D.createCanvas((int) model.width(), (int) model.height());
            animation = new Animation.One(updateHandler).from(0f).to(1f).in(duration);
            animation.start();
        }

        /**
         * Stopping freezes currentAngle, and the share of the turn still to sweep becomes
         * progress; a quarter turn swept leaves 0.75.
         */
        private void pauseTween() {
            animation.stop();
            progress = (FULL_CIRCLE - currentAngle) / FULL_CIRCLE;
        }

        /**
         * The new tween covers only the remaining time: a duration of 2000 with progress 0.75
         * gives 1500.
         */
        private void continueTween() {
            animation = new Animation.One(updateHandler).from(0f).to(1f).in(duration * progress);
            animation.start();
        }

        /**
         * Lists every field except model, animationCanvas, animation and updateHandler.
         */
        @Override
        public String toString() {
            return "BoundaryImpl [duration=" + duration + ", direction=" + direction + ", interpolator=" + interpolator + ", initialAngle=" + initialAngle + ", action=" + action + ", hideBorder=" + hideBorder + ", animating=" + animating + ", executed=" + executed + ", pause=" + pause + ", currentAngle=" + currentAngle + ", progress=" + progress + ", width=" + width + ", height=" + height + ", middleX=" + middleX + ", middleY=" + middleY + ", angle=" + angle + "]";
        }
    }

    /**
     * Includes the boundary's own string but not the border image.
     */
    @Override
    public String toString() {
        return "RadialProgressBar [boundary=" + boundary + ", rectRadius=" + rectRadius + ", lineWidth=" + lineWidth + ", lineColor=" + lineColor + ", loadedLineWidth=" + loadedLineWidth + ", loadedLineColor=" + loadedLineColor + ", callback=" + callback + "]";
    }
    
    
    
}
