/*
 * Draws an animated region by showing one frame at a time from a sprite slice that is cut into a
 * grid of equal frames. The frame size, frame count, insets, clip and orientation come from the
 * constructor or from setup, and they decide which grid cell spriteOffset picks. An Animation
 * built from a script holds a chain of OneFrame steps, and each step calls setCurrentFrame. paint
 * then draws the cached image region for the current frame, scaled so that the area inside the
 * insets fills the widget.
 */
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

/**
 * SpriteAnimation A class to draw an animation from a slice of images.
 */
@Deprecated
public class SpriteAnimation extends Region {

    /**
     * Duration of one full pass through a script's frames; parseAction divides it evenly among
     * those frames.
     */
    int DEFAULT_DURATION = 1000;
    private int duration = DEFAULT_DURATION;
    protected int frameWidth;
    protected int frameHeight;
    /**
     * Margins inside each frame that paint scales and pushes outside the widget bounds.
     */
    protected Insets frameInsets;
    /**
     * Index of the frame on screen; spriteOffset throws unless it lies in [0, framesCount).
     */
    protected int currentFrame;
    /**
     * Number of frames used, at most rows times columns of the grid.
     */
    protected int framesCount;
    /**
     * Horizontal orientations number frames row by row, and the others number them column by
     * column.
     */
    private Orientation animationOrientation = Orientation.LANDSCAPE;
    private Slice sprite;
    private Animation animations;
    private Image.Region spriteRegion;
    /**
     * Offset used for the cached spriteRegion, so the region is rebuilt only when the frame moves.
     */
    private IPoint2D oldOffset;
    /**
     * Optional rectangle, relative to one frame, that limits the part of each frame that is drawn.
     */
    private Bounds frameClip;

    public SpriteAnimation() {
    }

    /**
     * Creates a SpriteAnimation from a sprite slice split into frames of the
     * given width and height.
     */
    public SpriteAnimation(Slice sprite, int frameWidth, int frameHeight) {
        if (sprite == null) {
            throw new IllegalArgumentException("Expected sprite slice, null given.");
        }
        // Integer division below would give zero rows or columns if a frame were larger than the
        // slice.
        if ((sprite.width() < frameWidth) || (sprite.height() < frameHeight)) {
            throw new IllegalArgumentException("Frame dimensions " + " [" + frameWidth + "x" + frameHeight + "]"
                    + " exceed the sprite slice dimensions"
                    + " [" + sprite.width() + "x" + sprite.height() + "]");
        }
        if ((int) sprite.width() % frameWidth != 0) {
            Logger.warn("Slice width (" + sprite + ") is not divisible by frame width (" + frameWidth
                    + "). The reminder of animation image will be omitted and won't appear during animation");
        }
        if ((int) sprite.height() % frameHeight != 0) {
            Logger.warn("Slice height (" + sprite + ") is not divisible by frame height (" + frameHeight
                    + "). The reminder of animation image will be omitted and won't appear during animation");
        }
        this.sprite = sprite;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameInsets = Insets.EMPTY;
        // For example, a 256x128 slice with 64x64 frames gives 2 rows times 4 columns, so 8
        // frames.
        this.framesCount = getMaxFramesCount();
        // Built last because the default script reads duration and framesCount.
        this.animations = getDefaultScript();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Config keys are read in order: the frame size must be set before getMaxFramesCount is
        // used for "length", and duration and framesCount must be set before the default script is
        // built.
        sprite = Resources.slice(cfg.getString("slice"));

        IPoint2D frame = JMM.point2D(cfg.get("frame"));
        this.frameWidth = (int) frame.x();
        this.frameHeight = (int) frame.y();

        setFrameInsets(new Insets(cfg.get("frame-insets")));
        setFramesCount(cfg.getInt("length", getMaxFramesCount()));

        setDuration(cfg.getInt("duration", DEFAULT_DURATION));

        if (cfg.contains("bounds")) {
            this.frameClip = new Bounds(cfg.get("bounds"));
        }

        // PORTRAIT is given as the fallback here, while the field starts as LANDSCAPE.
        this.animationOrientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);

        if (cfg.contains("script")) {
            animations = parseScript(cfg.getString("script"));
        } else {
            animations = getDefaultScript();
        }
    }

    public boolean isReady() {
        return sprite != null && sprite.getImage().isReady();
    }

    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }

    public void setScript(String scriptStr) {
        // The old script is stopped so it no longer changes frames. The new one is not started
        // until startAnimation is called.
        animations.stop();
        animations = parseScript(scriptStr);
    }

    @Override
    public boolean isAnimating() {
        return animations.isActive();
    }

    @Override
    public void setAnimationHandler(AnimationHandler ha) {
        animations.setAnimationHandler(ha);
    }

    private void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void stopAnimation() {
        animations.stop();
    }

    /**
     * Clips each frame to the given bounds.
     *
     * @param frameClip a relative rectangle within frame bounds to be clipped.
     */
    public void clipFrame(Bounds frameClip) {
        // Only the far edges are checked against the frame size. A null clip is accepted and turns
        // clipping off.
        if (frameClip != null && (frameClip.maxX() > frameWidth || frameClip.maxY() > frameHeight)) {
            throw new IllegalArgumentException("Can't make a a clipFrame"
                    + " with given arguments (" + frameClip + "),"
                    + " as it is out of animation frame bounds ("
                    + frameWidth + "x" + frameHeight + ").");
        }
        this.frameClip = frameClip;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The scale maps the inner frame (frame minus insets) onto the widget. For example, a
        // 64-wide frame with 8-pixel left and right insets in a 96-wide widget gives 96 / 48 = 2.
        float scaleX = width() / (frameWidth - frameInsets.width());
        float scaleY = height() / (frameHeight - frameInsets.height());

        Image frame = getSpriteRegion();
        // With that scale, x = -16 and w = 96 + 32 = 128, so the insets are drawn outside the
        // widget and only the inner part shows.
        float x = -frameInsets.left() * scaleX;
        float y = -frameInsets.top() * scaleY;
        float w = width() + frameInsets.width() * scaleX;
        float h = height() + frameInsets.height() * scaleY;

        g2d.drawImage(frame, x, y, w, h);
    }

    protected Image getSpriteRegion() {
        IPoint2D pos = spriteOffset();

        // The region is built or moved only when the frame offset changes or nothing is cached
        // yet. Repeated paints of the same frame reuse it.
        if (!pos.equals(oldOffset) || spriteRegion == null) {
            // setup subImage
            if (frameClip == null) {
                if (spriteRegion == null) {
                    // The first region is created in the slice image's own coordinates, so the
                    // slice origin is taken off the offset.
                    spriteRegion = sprite.getImage().subImage(pos.x() - sprite.x(), pos.y() - sprite.y(),
                            frameWidth, frameHeight);
                } else {
                    spriteRegion.setBounds(pos.x(), pos.y(), frameWidth, frameHeight);
                }
            } else {
                if (spriteRegion == null) {
                    spriteRegion = sprite.getImage().subImage(pos.x() - sprite.x(), pos.y() - sprite.y(),
                            frameClip.width(), frameClip.height());
                } else {
                    spriteRegion.setBounds(pos.x(), pos.y(),
                            frameClip.width(), frameClip.height());
                }
            }
            // Remembered for the equals check on the next call.
            oldOffset = pos;
        }
        return spriteRegion;
    }

    @Override
    public void destroy() {
        // The cached region points into the image that is released next, so it is dropped too.
        spriteRegion = null;
        sprite.releaseImage();
        super.destroy();
    }

    public final void setFramesCount(int framesCount) {
        // The count may be zero, but spriteOffset then throws for every frame index.
        if (framesCount < 0 || framesCount > getMaxFramesCount()) {
            throw new IllegalArgumentException("Illegal count of frames");
        }
        this.framesCount = framesCount;
    }

    private IPoint2D spriteOffset() {

        // Fails before any grid math if a script sets a frame outside the playable range.
        if (currentFrame < 0 || currentFrame >= framesCount) {
            throw new IllegalStateException("Current frame index"
                    + " [" + currentFrame + "]"
                    + " is out of bounds"
                    + " [0, " + (framesCount - 1) + "]");
        }

        int rows = (int) sprite.height() / frameHeight;
        int columns = (int) sprite.width() / frameWidth;

        int xIndex, yIndex;
        if (animationOrientation.isHorizontal()) {
            // For example, with 4 columns and 2 rows, frame 5 is column 1, row 1 in horizontal
            // order. In the other order it is column 5 / 2 = 2, row 5 % 2 = 1.
            xIndex = currentFrame % columns;
            yIndex = currentFrame / columns;
        } else {
            xIndex = currentFrame / rows;
            yIndex = currentFrame % rows;
        }

        // The clip's minimum corner moves the offset inside the chosen cell.
        float x = (int) sprite.x() + xIndex * frameWidth + (frameClip == null ? 0 : frameClip.minX());
        float y = (int) sprite.y() + yIndex * frameHeight + (frameClip == null ? 0 : frameClip.minY());

        return new Point2D(x, y);
    }

    private int getMaxFramesCount() {
        // Integer division drops any remainder of the slice that does not fill a whole frame.
        int rows = (int) sprite.height() / frameHeight;
        int columns = (int) sprite.width() / frameWidth;
        return rows * columns;
    }

    @Override
    protected String toStringParams() {
        return "animating=" + isAnimating()
                + ", currentFrame=" + currentFrame
                + ", duration=" + duration
                + ", frameHeight=" + frameHeight
                + ", frameWidth=" + frameWidth
                + ", framesCount=" + framesCount
                + ", sprite=" + sprite;
    }

    public void setCurrentFrame(int frameIndex) {
        // invalidateCache is called only when the frame index really changes.
        if (currentFrame == frameIndex) {
            return;
        }
        currentFrame = frameIndex;
        invalidateCache();
    }

    /**
     * Returns a script that plays the whole animation in an endless loop.
     */
    protected Animation getDefaultScript() {
        SpriteScript action = new SpriteScript();
        action.duration = duration;
        // Integer.MAX_VALUE is the marker that parseAction turns into an endless Repeat.
        action.multiplier = Integer.MAX_VALUE;
        action.from = 0;
        action.to = framesCount - 1;
        return parseAction(action);
    }

    /**
     * Parses a string with semicolon-separated actions and returns a sequence
     * that runs them.
     */
    protected Animation parseScript(String str) {
        // Each part separated by ";" becomes one Repeat, and the parts play one after another in a
        // Sequence. For example, "[2:500]*(0>3);[~:300]*(7,6)" plays frames 0 to 3 twice, then
        // loops 7 and 6 forever.
        String[] items = str.split("\\;");
        if (items.length > 0) {
            Animation.Sequence seq = new Animation.Sequence();
            for (String el : items) {
                SpriteScript action = SpriteScript.partFilmBit(el);
                seq.add(parseAction(action));
            }
            return seq;
        }
        return null;
    }

    /**
     * Returns a runner for the specified action.
     */
    protected Animation parseAction(SpriteScript item) {

        List<Integer> framesList = new ArrayList();
        // Without an explicit list, frames run from "from" to "to" in either direction. If neither
        // was set, both are -1 and the only frame is -1.
        if (item.isIncrement()) {
            if (item.from < item.to) {
                for (int ii = item.from; ii <= item.to; ii++) {
                    framesList.add(ii);
                }
            } else {
                for (int ii = item.from; ii >= item.to; ii--) {
                    framesList.add(ii);
                }
            }
        } else {
            framesList.addAll(item.seq);
        }
        // Integer division: 500 over 4 frames gives 125 per frame, and 1000 over 3 frames gives
        // 333.
        float duration = item.duration / framesList.size();
        Animation.Sequence seq = new Animation.Sequence();
        for (Integer index : framesList) {
            seq.add(new OneFrame(duration, index));
        }
        // Any other multiplier is passed on as a finite repeat count.
        if (item.multiplier == Integer.MAX_VALUE) {
            return new Animation.Repeat(seq);
        } else {
            return new Animation.Repeat(seq, item.multiplier);
        }
    }

    /**
     * PRIVATE SCRIPTS PROPERTIES FOR SPRITE ANIMATION
     */
    static class SpriteScript {

        int duration;
        int multiplier;
        List<Integer> seq;
        int from = -1;
        int to = -1;

        SpriteScript() {
            seq = new ArrayList();
        }

        /**
         * An empty list means the from/to range is used.
         */
        public boolean isIncrement() {
            return seq.isEmpty();
        }

        /**
         * Expects two pieces joined by "*": "[count:duration]" in square brackets, and a frame
         * spec in parentheses. They may come in either order. Each piece is recognised by whether
         * it contains "(".
         */
        public static SpriteScript partFilmBit(String text) {
            SpriteScript repeat = new SpriteScript();
            if (!text.contains("*")) {
                throw new RuntimeException("Can't find spliter \"*\" for multiplier");
            }
            String[] mulArr = text.split("\\*");
            for (String str : mulArr) {
                if (!str.contains("(")) {
                    int from = str.indexOf("[") + 1;
                    int to = str.indexOf("]");
                    parseDurationRepeat(str.substring(from, to), repeat);
                } else {
                    int from = str.indexOf("(") + 1;
                    int to = str.indexOf(")");
                    parseSequence(str.substring(from, to), repeat);
                }
            }
            return repeat;
        }

        public static void parseSequence(String val, SpriteScript repeat) {
            // A comma list such as "(3,1,2)" is kept in order. A single frame with no comma, ">"
            // or "<" falls through to the exception below.
            if (val.contains(",")) {
                String[] delimArr = val.split("\\,");
                for (String str : delimArr) {
                    repeat.seq.add(Integer.parseInt(str));
                }
                return;
            }
            if (val.contains(">")) {
                // "(a>b)" sets from = a and to = b, so "(5>2)" later plays 5, 4, 3, 2.
                String[] iterArr = val.split("\\>");
                if (iterArr.length > 0) {
                    repeat.from = Integer.valueOf(iterArr[0]);
                    repeat.to = Integer.valueOf(iterArr[1]);
                }
                return;
            }
            if (val.contains("<")) {
                // "(a<b)" is read backwards: "(0<3)" sets from = 3 and to = 0, so it plays 3, 2,
                // 1, 0.
                String[] iterArr = val.split("\\<");
                if (iterArr.length > 0) {
                    repeat.to = Integer.valueOf(iterArr[0]);
                    repeat.from = Integer.valueOf(iterArr[1]);
                }
                return;
            }
            throw new RuntimeException("Can't parse sequance of frame: " + val);
        }

        public static void parseDurationRepeat(String val, SpriteScript repeat) {
            if (!val.contains(":")) {
                throw new RuntimeException("Undefined symbol \":\" in: " + val);
            }
            String[] frameArr = val.split("\\:");
            if (frameArr.length > 0) {
                // A "~" in the count part means loop forever, and the number after ":" is the
                // total duration for one pass.
                if (!frameArr[0].contains("~")) {
                    repeat.multiplier = Integer.valueOf(frameArr[0]);
                } else {
                    repeat.multiplier = Integer.MAX_VALUE;
                }
                repeat.duration = Integer.valueOf(frameArr[1]);
            }
        }
    }

    /*
     * Runner classes
     */
    class OneFrame extends Animation.Delay {

        private int frame;

        private OneFrame(float duration) {
            super(duration);
        }

        public OneFrame(float duration, int frame) {
            super(duration);
            this.frame = frame;
        }

        @Override
        protected void init(float delay) {
            super.init(delay);
            // The superclass init runs first, then this step shows its frame on the outer
            // SpriteAnimation. The Delay base supplies how long the frame stays.
            SpriteAnimation.this.setCurrentFrame(frame);
        }
    }

    @Override
    public void startAnimation() {
        // Starts whichever script was set last by the constructor, setup or setScript.
        animations.start();
    }

    public void setFrameInsets(Insets frameInsets) {
        this.frameInsets = frameInsets;
    }
}
