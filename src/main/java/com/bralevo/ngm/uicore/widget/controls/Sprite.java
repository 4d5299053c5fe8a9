/*
 * Draws one frame of an image strip at a time inside a region and steps through frames with tween
 * animations. Frames come from a frameset list, where each Frame holds its own slice, or from the
 * shared sheet Frame, whose slices are cut into grid cells numbered consecutively across all
 * slices. The current frame index picks what paintFrame draws; for the sheet, startFrame is added
 * to that index. Setting the index clamps it to the frame count and reselects the sheet cell. The
 * index lives in a plain int until currentFrameProperty creates a bindable property that takes
 * over. Script strings are parsed by SpriteScript into TweenSprite steps run serially, and
 * startSpriteAnimation keeps at most one animation running.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

/**
 * Sprite is region that draws tiled images (sprite sheet)
 * Allow animate using standard animation script settings
 * 2d version using slices
 *
 */
public class Sprite extends Region {

    /**
     * Sprite animation script - generates sprite animation every 1000 ms from 0% to 100%
     */
    protected static final String DEFAULT_SCRIPT = "[~:1000]*(0>100%)";

    /**
     * Sheet frame shared by both modes: it owns the grid ranges from setSlices, its size, border
     * and insets are passed to every frameset Frame in setup, and its repeat mode is used when
     * painting either kind.
     */
    private final Frame frame = new Frame();
    /**
     * Tween run by startSpriteAnimation(); the constructor fills it from DEFAULT_SCRIPT and
     * setScript replaces it.
     */
    private TweenAnimation spriteTween;
    /**
     * Animation currently running; cleared by stopSpriteAnimation and by the wrapper handler when
     * the animation ends or is cancelled.
     */
    private Animation activeAnimation;

    /**
     * Frameset mode: when non-empty, the current frame indexes this list directly and painting
     * uses the sheet frame only for its repeat mode; setupFrames appends to it without clearing.
     */
    protected final List<Frame> frames = new ArrayList<Frame>();
    /**
     * Read by Frame.calcOffset to number sheet cells along rows or down columns; changing it does
     * not reselect the current cell.
     */
    private Orientation orientation = Orientation.PORTRAIT;

    /**
     * Added to the current frame when selecting a sheet cell and subtracted from the sheet's cell
     * count in getFramesCount; frameset painting ignores it.
     */
    private int startFrame = 0;
    /**
     * -1 means no limit; otherwise caps getFramesCount for the sheet only, and changing it does
     * not re-clamp the current frame.
     */
    private int frameLimit = -1;
    private int _curFrame = -1; // virtual frame
    /**
     * Created lazily by currentFrameProperty; once it exists, getCurrentFrame and setCurrentFrame
     * use it instead of _curFrame.
     */
    private IntegerProperty curFrame;

    /**
     * Radians when set through the UnitValue overload; Frame.paint applies it only on the frameset
     * path, around the pivot picked by rotationPivotPos.
     */
    protected float rotation = 0;
    protected Pos rotationPivotPos = Pos.TOP_LEFT;
    /**
     * 0 means unset: Frame.paint treats 0 as 1 and scales around the image centre, and only on the
     * frameset path.
     */
    protected float xScale = 0f;
    protected float yScale = 0f;

    /**
     * Starts with DEFAULT_SCRIPT as the sprite tween, so startAnimation has something to run
     * without a configured script.
     */
    public Sprite() {
        this.setScript(DEFAULT_SCRIPT);
        this.setAspectRatio(-1.0F);
    }

    /**
     * Orientation is set before the slices because setSlices selects frame 0, and calcOffset reads
     * the orientation during that select.
     */
    public Sprite(Orientation orientation, Slice... slices) {
        this();
        this.setOrientation(orientation);
        this.setSlices(slices);
    }

    /**
     * Frame settings come first because setupFrames copies the sheet frame's size, border and
     * insets into each frameset Frame. A frames key switches to frameset mode, and then
     * orientation and slices are not read. Start, limit and current come after the frames exist,
     * since setCurrentFrame clamps to the frame count. script replaces the default sprite tween,
     * while script-tween goes to the region's general animation.
     */
    @Override
    public void setup(JMObject<JMNode> spec) {
        super.setup(spec);
        final Frame frame = this.getFrame();
        if (spec.contains(CFG.FRAME_SIZE)) {
            frame.setSize(JMM.point2D(spec.get(CFG.FRAME_SIZE)));
        }
        if (spec.contains(CFG.FRAME_REPEAT)) {
            frame.setRepeat(Repetition.XY.parse(spec.getString(CFG.FRAME_REPEAT), Repetition.XY.STRETCH));
        }
        if (spec.contains(CFG.FRAME_BORDER)) {
            frame.setBorder(new Insets(spec.get(CFG.FRAME_BORDER)));
        }
        if (spec.contains(CFG.FRAME_INSETS)) {
            frame.setInsets(new Insets(spec.get(CFG.FRAME_INSETS)));
        }
        if (spec.contains(CFG.FRAME_CLIP)) {
            frame.setClip(new Insets(spec.get(CFG.FRAME_CLIP)));
        }
        if (spec.contains(CFG.FRAMES)) {
            this.setupFrames(spec.get(CFG.FRAMES), frame.getSize(), frame.getBorder(), frame.getInsets());
        } else {
            if (spec.contains(CFG.ORIENTATION)) {
                this.setOrientation(Orientation.parse(spec.getString(CFG.ORIENTATION), Orientation.PORTRAIT));
            }
            if (spec.contains(CFG.SLICES)) {
                this.setupSlices(spec.get(CFG.SLICES));
            }
        }
        if (spec.contains(CFG.FRAME_START)) {
            this.setStartFrame(spec.getInt(CFG.FRAME_START));
        }
        if (spec.contains(CFG.FRAME_LIMIT)) {
            this.setFrameLimit(spec.getInt(CFG.FRAME_LIMIT));
        }
        if (spec.contains(CFG.FRAME_CURRENT)) {
            this.setCurrentFrame(spec.getInt(CFG.FRAME_CURRENT));
        }
        if (spec.contains(CFG.SCRIPT)) {
            this.setScript(spec.getString(CFG.SCRIPT));
        }
        if (spec.contains(CFG.SCRIPT_TWEEN)) {
            this.setScriptTween(spec.getString(CFG.SCRIPT_TWEEN));
        }
        // rotate is read as a UnitValue and converted to radians; pivotPos falls back to TOP_LEFT.
        if (spec.contains("rotate")) {
            this.setRotation(UnitValue.parse(spec.getString("rotate")), Pos.parse(spec.getString("pivotPos"), Pos.TOP_LEFT));
        }
        // getValue() is used as is, with no unit conversion.
        if (spec.contains("xScale")) {
            this.setXScale(UnitValue.parse(spec.getString("xScale")).getValue());
        }
        if (spec.contains("yScale")) {
            this.setYScale(UnitValue.parse(spec.getString("yScale")).getValue());
        }
        //compute correct aspect ratio in case when automatic aspect ratio was set
        if (this.isAspectRatioComputed()) {
            // Runs last so the ratio comes from the first frameset frame or from the sheet frame
            // after its size and insets are set.
            this.setAspectRatio(this.computeAspectRatio());
        }
    }

    /**
     * Each entry is either an object with an id and an optional offset, defaulting to 0,0, that
     * becomes the frame's paintOffset, or a bare slice id string. Unknown ids are reported through
     * error and skipped rather than aborting the loop. When at least one frame exists, frame 0
     * becomes current.
     */
    private void setupFrames(JMNode spec, IPoint2D size, Insets border, Insets insets) {
        final JMArray framesSpec = JMHelper.asArray(spec);
        IPoint2D offset;
        String sliceId;
        for (int index=0, length=framesSpec.size(); index<length; index++) {
            offset = new Point2D(0, 0);
            if (framesSpec.isObject(index)) {
                final JMObject<JMNode> frameSpec = JMM.toObject(framesSpec.get(index));
                offset = JMM.point2D(frameSpec.get("offset"), offset);
                sliceId = frameSpec.getString("id");
            } else {
                sliceId = framesSpec.getString(index, null);
            }
            if (!Resources.hasSlice(sliceId)) {
                error("[Sprite] Undefined sliceId: " + sliceId, null);
                continue;
            }
            frames.add(createFrame(Resources.slice(sliceId), size, offset, border, insets));
        }
        // Reached when every id was unknown or the list was empty; the current frame is then left
        // unchanged.
        if (frames.isEmpty()) {
            error("Slice list is empty", null);
            return;
        }
        this.setCurrentFrame(0);
    }

    /**
     * Factory used by setupFrames for each frameset entry; all five arguments go straight to the
     * Frame constructor.
     */
    public Frame createFrame(Slice slice, IPoint2D size, IPoint2D paintOffset, Insets border, Insets insets) {
        return new Frame(slice, size, paintOffset, border, insets);
    }

    /**
     * Uses the first frameset frame when there is one, else the sheet frame; e.g. a size of 64x32
     * with no insets gives 2.0.
     */
    @Override
    public Float computeAspectRatio() {
        return (frames.isEmpty() ? this.getFrame() : this.frames.get(0)).getAspectRatio();
    }

    /**
     * Accepts an array of slice ids or a single value; any other node type leaves the list empty
     * and only reports an error. Unknown ids are skipped, and if none remain the sheet keeps its
     * previous slices.
     */
    private void setupSlices(JMNode spec) {
        final List<Slice> slices = new ArrayList<Slice>();
        String[] sliceIds = new String[]{};
        if (JMHelper.isArray(spec)) {
            sliceIds = JMM.stringArray(spec);
        } else if (JMHelper.isValue(spec)) {
            sliceIds = new String[]{((JMValue) spec).asText()};
        }
        for (final String sliceId : sliceIds) {
            if (!Resources.hasSlice(sliceId)) {
                error("Undefined sliceId: " + sliceId, null);
                continue;
            }
            slices.add(Resources.slice(sliceId));
        }
        if (slices.isEmpty()) {
            error("Slice list is empty", null);
            return;
        }
        this.setSlices(slices);
    }

    /**
     * When the bounds type applies to this widget, merges in the frame's bounds computed from the
     * local 0,0,width,height rectangle, which Frame.getGraphicBounds returns unchanged.
     */
    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        final Bounds bounds = super.getGraphicBounds(type);
        if (!type.isApplicable(this)) {
            return bounds;
        }
        final Bounds thisBounds = new Bounds(0, 0, this.width(), this.height());
        bounds.merge(frame.getGraphicBounds(thisBounds));
        return bounds;
    }

    public int getStartFrame() {
        return startFrame;
    }

    /**
     * Reselects the sheet cell at once, so the painted cell shifts even though the current frame
     * number stays the same.
     */
    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
        this.invalidateCurrentFrame();
    }

    public int getFrameLimit() {
        return frameLimit;
    }

    public void setFrameLimit(int frameLimit) {
        this.frameLimit = frameLimit;
    }

    /**
     * Frameset mode counts list entries; sheet mode counts the cells after startFrame, capped by
     * frameLimit. E.g. 12 cells, start 2, no limit: min(12, 10) = 10; with limit 5: min(5, 10) =
     * 5. When start passes the last cell the count goes negative, and the clamp in setCurrentFrame
     * then yields -1.
     */
    public int getFramesCount() {
        if (this.frame == null) {
            return 0;
        } else if (!this.frames.isEmpty()) {
            return this.frames.size();
        } else {
            final int lastFrame = this.frame.getLast();
            final int frameLimit = this.getFrameLimit();
            return Math.min(frameLimit == -1 ? lastFrame : frameLimit, lastFrame - this.getStartFrame());
        }
    }

    /**
     * Replaces all sheet slices, in order, as consecutive cell ranges; the grid is recomputed
     * lazily. If the current frame is already 0, setCurrentFrame returns early and Frame.paint
     * reselects its last selected index instead.
     */
    public void setSlices(Slice... slices) {
        this.frame.reset();
        for (final Slice slice : slices) {
            this.frame.addSlice(slice);
        }
        this.setCurrentFrame(0);
    }

    /**
     * Same as the varargs overload, for a list.
     */
    public void setSlices(List<Slice> slices) {
        this.frame.reset();
        for (int i=0,l=slices.size(); i<l; i++) {
            this.frame.addSlice(slices.get(i));
        }
        this.setCurrentFrame(0);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    protected boolean hasFrameset() {
        return !this.frames.isEmpty();
    }

    /**
     * Returns the live list, so callers see and can change the frames directly.
     */
    protected List<Frame> getFrameset() {
        return frames;
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * The property starts from _curFrame and afterwards holds the value. Its updateValue override
     * clamps to [-1, count - 1] as setCurrentFrame does. Its invalidate override reselects the
     * sheet cell and invalidates the cache before the base invalidate runs.
     */
    public IntegerProperty currentFrameProperty() {
        if (this.curFrame == null) {
            this.curFrame = new IntegerProperty(this._curFrame) {
                @Override
                protected void updateValue(int frame) {
                    super.updateValue(Math.max(-1, Math.min(frame, getFramesCount() - 1)));
                }

                @Override
                protected void invalidate() {
                    invalidateCurrentFrame();
                    super.invalidate();
                }
            };
        }
        return this.curFrame;
    }

    public int getCurrentFrame() {
        return this.curFrame == null ? this._curFrame : this.curFrame.getValue();
    }

    /**
     * Sets the current frame, clamped to the range [-1, frames count - 1]
     * @param frame
     */
    public void setCurrentFrame(int frame) {
        // The early return compares the unclamped request with the stored value, so only exact
        // repeats are skipped; e.g. 9 with 5 frames stores 4, and a later 9 clamps to 4 again and
        // reselects. With 0 frames any request stores -1.
        final IntegerProperty curFrame = this.curFrame;
        if (curFrame == null) {
            if (this._curFrame == frame) {
                return;
            }
            this._curFrame = Math.max(-1, Math.min(frame, getFramesCount() - 1));
            this.invalidateCurrentFrame();
        } else {
            curFrame.setValue(frame);
        }
    }

    /**
     * Maps the virtual frame to a sheet cell by adding startFrame; if no sheet range holds that
     * index, select returns false and the previous cell stays selected.
     */
    protected void invalidateCurrentFrame() {
        this.frame.select(this.getCurrentFrame() + this.getStartFrame());
        this.invalidateCache();
    }

    /**
     * Goes to the region's general animation through setAnimation, not to the sprite tween that
     * startSpriteAnimation uses.
     */
    public void setScriptTween(String scriptTween) {
        this.setAnimation(parseScript(scriptTween));
    }

    /**
     * Replaces the sprite tween without restarting any running animation.
     */
    public void setScript(String script) {
        this.setSpriteAnimation(parseScript(script));
    }

    /**
     * Region painting runs first, so the frame is drawn over it.
     */
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        this.paintFrame(g2d);
    }

    /**
     * -1 means no frame, so nothing is drawn. Frameset frames are painted with the sheet frame's
     * repeat mode rather than their own.
     */
    protected void paintFrame(G2D g2d) {
        if (this.getCurrentFrame() == -1) {
            return;
        }
        (this.hasFrameset() ? this.frames.get(this.getCurrentFrame()) : this.frame).paint(g2d, 0, 0, width(), height(), this.frame.getRepeat());
    }

    /**
     * Returns the slice of the current frame; for a sprite sheet set via setSlices
     * a shared temporary slice is filled in and returned
     *
     * @return
     */
    @Deprecated
    public Slice getCurrentSlice() {
        if (this.getCurrentFrame() < 0) {
            return null;
        }
        if (this.frames == null || this.frames.isEmpty()) {
            // Sheet path: select with startFrame added, then copy into the shared tempSlice,
            // so each call overwrites the slice returned earlier.
            this.frame.select(this.getCurrentFrame() + this.getStartFrame());
            Slice slice = this.frame.curSlice;
            tempSlice.setOriginalImage(slice.getOriginalImage());
            tempSlice.setOriginalSize(this.frame.getSize());
            tempSlice.setSize(this.frame.getSize());
            tempSlice.setPos(slice.x() + this.frame.offset.x(), slice.y() + this.frame.offset.y());
            return tempSlice;
        }
        // Frameset path: returns the frame's own slice object.
        return this.frames.get(this.getCurrentFrame()).slice;
    }

    /**
     * Reused by every getCurrentSlice call on the sheet path.
     */
    private Slice tempSlice = new Slice();

    /**
     * True when every frameset slice and every sheet range reports ready; with neither present it
     * returns true.
     */
    public boolean isReady() {
        if (!this.frames.isEmpty()) {
            for (int i=0, l=this.frames.size(); i<l; i++) {
                if (!this.frames.get(i).slice.isReady()) {
                    return false;
                }
            }
        }
        final List<Frame.RangeSlice> ranges = this.frame.ranges;
        for (int i=0, l=ranges.size(); i<l; i++) {
            if (!ranges.get(i).isReady()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts the angle to Unit.RAD before storing it.
     */
    public void setRotation(UnitValue angle, Pos pivotPos){
        this.setRotation(angle.value(0f, 1f, Unit.RAD), pivotPos);
    }

    /**
     * The Float is unboxed into the field, so a null angle throws NullPointerException.
     */
    public void setRotation(Float angle, Pos pivotPos){
        this.rotationPivotPos = pivotPos;
        this.rotation = angle;
    }

    /**
     * Only stores the value; 0 means unscaled, as handled in Frame.paint.
     */
    public void setXScale(float scale){
        this.xScale = scale;
    }

    public void setYScale(float scale){
        this.yScale = scale;
    }

    /**
     * Maps frame.current, in any letter case, to the current-frame property, creating it on first
     * request; other names go to the region.
     */
    @Override
    public Property getPropertyAccessor(String property) {
        if (property.equalsIgnoreCase(CFG.FRAME_CURRENT)) {
            return this.currentFrameProperty();
        }
        return super.getPropertyAccessor(property);
    }

    public TweenAnimation getSpriteAnimation() {
        return this.spriteTween;
    }

    /**
     * Only replaces the stored tween; a running animation keeps going.
     */
    public void setSpriteAnimation(TweenAnimation tween) {
        this.spriteTween = tween;
    }

    /**
     * Returns false when nothing is running; the field is cleared after stop() whether or not the
     * cancel callback already cleared it.
     */
    public boolean stopSpriteAnimation() {
        final Animation activeAnimation = this.activeAnimation;
        if (activeAnimation == null) {
            return false;
        }
        activeAnimation.stop();
        this.activeAnimation = null;
        return true;
    }

    public boolean startSpriteAnimation() {
        return this.startSpriteAnimation((AnimationHandler) null);
    }

    /**
     * Starts the stored sprite tween; when none is set it returns false without stopping anything.
     */
    public boolean startSpriteAnimation(final AnimationHandler handler) {
        final TweenAnimation tween = this.spriteTween;
        if (tween == null) {
            return false;
        }
        this.startSpriteAnimation(tween, handler);
        return true;
    }

    /**
     * The generic start and stop calls drive only the sprite tween.
     */
    @Override
    public void startAnimation() {
        this.startSpriteAnimation();
    }

    @Override
    public void stopAnimation() {
        this.stopSpriteAnimation();
    }

    public void startSpriteAnimation(final TweenAnimation tween) {
        this.startSpriteAnimation(tween, null, null);
    }

    public void startSpriteAnimation(TweenAnimation tween, Integer startCallTime) {
        this.startSpriteAnimation(tween, null, startCallTime);
    }

    public void startSpriteAnimation(final TweenAnimation tween, final AnimationHandler handler) {
        this.startSpriteAnimation(tween, handler, null);
    }

    /**
     * Stops any running sprite animation first, so at most one runs; a null tween is reported
     * through error after that stop. The wrapper handler forwards start, end and cancel to the
     * optional caller handler. It also clears activeAnimation on end or cancel, so
     * stopSpriteAnimation then returns false. startCallTime is passed unchanged to
     * createAnimation.
     */
    public void startSpriteAnimation(final TweenAnimation tween, final AnimationHandler handler, Integer startCallTime) {
        this.stopSpriteAnimation();
        if (tween == null) {
            this.error(new RuntimeException("Try to start NULL tween animation"));
            return;
        }
        this.activeAnimation = tween.createAnimation(this, startCallTime);
        this.activeAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (handler != null) {
                    handler.onStart();
                }
            }
            @Override
            public void onEnd() {
                super.onEnd();
                Sprite.this.activeAnimation = null;
                if (handler != null) {
                    handler.onEnd();
                }
            }
            @Override
            public void onCancel() {
                super.onCancel();
                Sprite.this.activeAnimation = null;
                if (handler != null) {
                    handler.onCancel();
                }
            }
        });
        this.activeAnimation.start();
    }

    /**
     * Each ';'-separated segment becomes one TweenSprite, and the serial set plays them in order;
     * e.g. "[1:500]*(0>3);[~:1000]*(4,5,6)" yields two steps. A malformed segment throws from
     * SpriteScript.parse.
     */
    protected TweenAnimation parseScript(String script) {
        final TweenSet set = new TweenSet(ExecMode.SERIAL);
        for (final String frameSpec : script.split("\\;")) {
            set.addChildren(SpriteScript.parse(frameSpec).toTween());
        }
        return set;
    }

    /**
     * One parsed segment: either a from/to range or an explicit frame list, plus repeat and
     * duration.
     */
    protected static class SpriteScript {
        private int duration;
        private int repeat;
        private List<UnitValue> frameList;
        private UnitValue frameFrom;
        private UnitValue frameTo;

        /**
         * A frame list wins when present; otherwise from and to are used even when no range was
         * parsed, in which case both are null.
         */
        public TweenAnimation toTween() {
            final TweenSprite tween = new TweenSprite();
            if (this.isRange()) {
                tween.setFrom(this.frameFrom).setTo(this.frameTo);
            } else {
                tween.setValues(this.frameList);
            }
            tween.setDuration(this.duration).setRepeat(this.repeat);
            return tween;
        }

        /**
         * True whenever no list entry was added, including when the sequence part was never
         * parsed.
         */
        boolean isRange() {
            return this.frameList == null;
        }

        void addFrame(String value) {
            if (this.frameList == null) {
                this.frameList = new ArrayList<UnitValue>();
            }
            this.frameList.add(UnitValue.parse(value, Unit.PX));
        }

        void addRange(String from, String to) {
            this.frameFrom = UnitValue.parse(from, Unit.PX);
            this.frameTo = UnitValue.parse(to, Unit.PX);
        }

        // script format: [repeat:duration]*(frames), e.g. [~:1500]*(0>100%) or [10:1500]*(0,500,1000,1500)
        public static SpriteScript parse(String input) {
            // Blocks without '(' are read as the bracketed repeat:duration part and the others as
            // the parenthesised sequence, so block order does not matter. For DEFAULT_SCRIPT the
            // blocks are "[~:1000]" and "(0>100%)", giving repeat -1, duration 1000 and a range
            // from 0 to 100%. A block with neither '(' nor brackets makes substring throw
            // StringIndexOutOfBoundsException.
            final SpriteScript spec = new SpriteScript();
            if (!input.contains("*")) {
                throw new RuntimeException("Can't find spliter \"*\" for repeat");
            }
            String[] blocks = input.split("\\*");
            for (final String block : blocks) {
                if (!block.contains("(")) {
                    parseDurationRepeat(block.substring(block.indexOf("[")+1, block.indexOf("]")), spec);
                } else {
                    parseSequence(block.substring(block.indexOf("(")+1, block.indexOf(")")), spec);
                }
            }
            return spec;
        }

        /**
         * Commas take priority, so "0,2>4" gives the list entries "0" and "2>4". A range missing
         * one side, such as "3>", adds nothing because split drops the trailing empty string. A
         * single value with no separator throws.
         */
        private static void parseSequence(final String input, final SpriteScript spec) {
            if (input.contains(",")) {
                //frame list (0,1,3,4,5,6,7)
                for (final String frame : input.split("\\,")) {
                    spec.addFrame(frame);
                }
            } else if (input.contains(">")) {
                //frame range (2>4 is from 2 to 4)
                String[] splitedBlock = input.split("\\>");
                if (splitedBlock.length > 1) {
                    spec.addRange(splitedBlock[0], splitedBlock[1]);
                }
            } else if (input.contains("<")) {
                //frame range (4<2 is from 2 to 4)
                String[] splitedBlock = input.split("\\<");
                if (splitedBlock.length > 1) {
                    spec.addRange(splitedBlock[1], splitedBlock[0]);
                }
            } else {
                throw new RuntimeException("Can't parse frame sequence: " + input);
            }
        }

        /**
         * A '~' anywhere in the repeat part sets repeat to -1; e.g. "10:1500" gives repeat 10 and
         * duration 1500. Non-numeric parts throw NumberFormatException, and "5:" throws
         * ArrayIndexOutOfBoundsException because split drops the empty duration.
         */
        private static void parseDurationRepeat(final String input, final SpriteScript spec) {
            if (!input.contains(":")) {
                throw new RuntimeException("Can't find \":\" symbol in: " + input);
            }
            final String[] rate = input.split("\\:");
            if (rate.length > 0) {
                spec.repeat = rate[0].contains("~") ? -1 : Integer.valueOf(rate[0]);
                spec.duration = Integer.valueOf(rate[1]);
            }
        }
    }

    /**
     * Inner, not static, so it reaches the sprite's orientation, rotation, scale and
     * invalidateCache. A frameset Frame has slice and paintOffset set and draws that slice scaled
     * to the widget. The sheet Frame has ranges instead and draws the selected grid cell, whose
     * pixel position is kept in offset.
     */
    public class Frame {
        private Slice slice;
        /**
         * Sheet slices in order; recalcRanges numbers their cells consecutively.
         */
        private List<RangeSlice> ranges = new ArrayList<RangeSlice>();
        /**
         * Set whenever the ranges or the cell size change; getLast and select recompute the grid
         * before use.
         */
        private boolean isRangesDirty;
        private Insets insets = Insets.EMPTY;
        private Insets border = Insets.EMPTY;
        private Insets clip = Insets.EMPTY;
        /**
         * Frameset only: position of the slice inside the frame box, in frame pixels before
         * scaling.
         */
        private IPoint2D paintOffset;
        private Point2D offset = new Point2D();
        private Point2D size = new Point2D();
        /**
         * Range holding the selected cell; null until select succeeds, and again after reset.
         */
        private RangeSlice curSlice;
        /**
         * Last index select accepted, kept across reset; Frame.paint reselects it when the ranges
         * are dirty and no cell is chosen.
         */
        private int curFrame = 0;
        private Repetition.XY repeat = Repetition.XY.STRETCH;
        /**
         * Total cell count across all ranges, valid only while the ranges are not dirty.
         */
        private int lastFrame = 0;

        public Frame() {
        }

        /**
         * paintOffset must be non-null, since paint reads it whenever a ready slice is set.
         */
        public Frame(Slice slice, IPoint2D size, IPoint2D paintOffset, Insets border, Insets insets) {
            this.slice = slice;
            this.paintOffset = paintOffset;
            this.setSize(size);
            this.setBorder(border);
            this.setInsets(insets);
        }

        public void setRepeat(Repetition.XY repeat) {
            this.repeat = repeat;
            Sprite.this.invalidateCache();
        }

        public Repetition.XY getRepeat() {
            return repeat;
        }

        public Insets getInsets() {
            return insets;
        }

        public Insets getBorder() {
            return border;
        }

        public Insets getClip() {
            return clip;
        }

        public IPoint2D getSize() {
            return size;
        }

        public void setSize(IPoint2D size) {
            this.setSize(size.x(), size.y());
        }

        /**
         * The cell size shapes every range's grid, so the ranges are marked dirty.
         */
        public void setSize(float width, float height) {
            this.size.set(width, height);
            this.invalidateRanges();
        }

        public void setBorder(Insets border) {
            this.border = border;
            Sprite.this.invalidateCache();
        }

        public void setInsets(Insets insets) {
            this.insets = insets;
            Sprite.this.invalidateCache();
        }

        public void setClip(Insets clip) {
            this.clip = clip;
            Sprite.this.invalidateCache();
        }

        public void addImage(Image image, float width, float height) {
            this.addImage(image, 0, 0, width, height);
        }

        /**
         * Coordinates are truncated to int for the range slice.
         */
        public void addImage(Image image, float x, float y, float width, float height) {
            RangeSlice slice = new RangeSlice(image, (int) x, (int) y, (int) width, (int) height);
            this.addRangeSlice(slice);
        }

        public void addSlice(Slice slice) {
            this.addRangeSlice(new RangeSlice(slice));
        }

        private void addRangeSlice(RangeSlice slice) {
            this.ranges.add(slice);
            this.invalidateRanges();
        }

        /**
         * Drops all slices but keeps curFrame, so the old index can be reselected later.
         */
        public void reset() {
            this.curSlice = null;
            this.slice = null;
            this.ranges.clear();
            this.invalidateRanges();
        }

        public int getLast() {
            if (this.isRangesDirty) {
                this.recalcRanges();
            }
            return this.lastFrame;
        }

        protected Image getImage() {
            return this.curSlice.getImage();
        }

        protected void invalidateRanges() {
            this.isRangesDirty = true;
        }

        /**
         * Cuts each range into floor(width / cell width) columns and floor(height / cell height)
         * rows and chains their start indexes. E.g. 64x64 cells with ranges 256x64 and 128x64: the
         * first gets cells 0-3, the second 4-5, and lastFrame is 6. A range smaller than a cell
         * gets zero cells and is never selected.
         */
        protected void recalcRanges() {
            this.lastFrame = 0;
            for (int i=0, l=ranges.size(); i<l; i++) {
                final RangeSlice slice = this.ranges.get(i);
                int cols = MathUtils.ifloor(slice.width() / this.size.x());
                int rows = MathUtils.ifloor(slice.height() / this.size.y());
                lastFrame = slice.setParams(lastFrame, cols, rows);
            }
            this.isRangesDirty = false;
        }

        /**
         * Finds the range whose [start, end) holds the index and computes the cell offset from the
         * index local to that range. For an index outside every range it returns false and keeps
         * the previous selection.
         */
        protected boolean select(final int index) {
            if (this.isRangesDirty) {
                this.recalcRanges();
            }
            for (int i=0, l=ranges.size(); i<l; i++) {
                final RangeSlice slice = this.ranges.get(i);
                if (slice.hasFrame(index)) {
                    this.curSlice = slice;
                    this.calcOffset(index - slice.getStartFrame());
                    this.curFrame = index;
                    return true;
                }
            }
            return false;
        }

        /**
         * E.g. 4 cols, 2 rows, 32x32 cells, local frame 5: horizontal gives col 1, row 1, offset
         * (32, 32); otherwise col 2, row 1, offset (64, 32).
         */
        protected void calcOffset(int frame) {
            int row, col;
            final int cols = this.curSlice.cols;
            final int rows = this.curSlice.rows;
            if (Sprite.this.getOrientation().isHorizontal()) {
                //0 1 2
                //3 4 5
                col = frame % cols;
                row = frame / cols;
            } else {
                //0 3 6
                //1 4 7
                col = frame / rows;
                row = frame % rows;
            }
            this.offset.set(col * this.size.x(), row * this.size.y());
        }

        /**
         * Width over height of the frame size after removing insets; a zero content height yields
         * an infinite or NaN float.
         */
        public Float getAspectRatio() {
            IPoint2D size = this.getSize();
            Insets insets = this.getInsets();
            return (size.x() - insets.width()) / (size.y() - insets.height());
        }

        protected Slice getSlice() {
            return slice;
        }

        /**
         * A ready frameset slice is scaled by the ratio of the widget size to the frame's content
         * size and drawn with its border. Otherwise a ready sheet cell is copied from the image,
         * trimmed by clip. Otherwise, if the ranges are dirty, the last index is reselected so a
         * later paint can draw it.
         */
        public void paint(G2D g2d, float screenX, float screenY, float width, float height, Repetition.XY repeat) {
            if (this.slice != null && this.slice.isReady()) {
                final IPoint2D size = this.getSize();
                final Insets insets = this.getInsets();

                // E.g. widget width 128, frame width 64, no insets: xRatio is 2, so a slice 50
                // wide renders 100 wide and a paintOffset x of 7 lands at 14.
                final float xRatio = width / (size.x() - insets.width());
                final float yRatio = height / (size.y() - insets.height());

                float renderWidth = xRatio * this.slice.size().x();
                float renderHeight = yRatio * this.slice.size().y();

                float renderX = screenX + (this.paintOffset.x() - insets.left()) * xRatio;
                float renderY = screenY + (this.paintOffset.y() - insets.top()) * yRatio;

                // rotateTransform receives copies of the render values, so the drawing position
                // below is unchanged; only the transform changes.
                if (Sprite.this.rotation != 0) {
                    rotateTransform(g2d, renderWidth, renderHeight, width, height, renderX, renderY);
                }
                // Setting only one scale leaves the other at 0, which keeps that dimension
                // unscaled.
                if (Sprite.this.xScale != 0f || Sprite.this.yScale != 0f) {
                    final float xScale = Sprite.this.xScale != 0f ? Sprite.this.xScale : 1f;
                    final float yScale = Sprite.this.yScale != 0f ? Sprite.this.yScale : 1f;
                    // Keeps the centre fixed: with renderX 14, width 100 and xScale 2, renderX
                    // becomes 14 + 50 - 100 = -36 and the width becomes 200.
                    renderX = renderX + (renderWidth / 2f) - (xScale * renderWidth / 2f);
                    renderY = renderY + (renderHeight / 2f) - (yScale * renderHeight / 2f);
                    renderWidth = xScale * renderWidth;
                    renderHeight = yScale * renderHeight;
                }

                // The source rectangle covers the slice's whole original size; insets are already
                // folded into the position and ratio, so only the border is passed on.
                g2d.drawSlice(this.slice, renderX, renderY, renderWidth, renderHeight, this.getBorder(), Insets.EMPTY, repeat, 0.0f, 0.0f, this.slice.getOriginalSize().x(), this.slice.getOriginalSize().y());

            } else if (this.curSlice != null && this.curSlice.isReady()) {
                float offsetX = this.offset.x();
                float offsetY = this.offset.y();
                float sliceWidth = this.size.x();
                float sliceHeight = this.size.y();
                // Clip trims the source cell: a left clip of 2 and a clip width of 4 on a 32-wide
                // cell read from offset + 2 with width 28.
                if (!this.clip.isEmpty()) {
                    offsetX += this.clip.left();
                    offsetY += this.clip.top();
                    sliceWidth -= this.clip.width();
                    sliceHeight -= this.clip.height();
                }
                // Unlike the frameset path, border and insets go to drawImage unchanged, and no
                // rotation or scale is applied.
                g2d.drawImage(this.getImage(), screenX, screenY, width, height, this.border, this.insets, repeat, offsetX, offsetY, sliceWidth, sliceHeight);
            } else if (this.isRangesDirty) {
                this.select(this.curFrame);
            }
        }

        /**
         * Moves the pivot into the image content by skipping the share of renderWidth and
         * renderHeight taken by the insets. It then adds half or all of the remaining size for
         * centre or right/bottom pivots, with BASELINE handled like BOTTOM. E.g. insets of 10 left
         * and right, width 100, renderWidth 120: ratioX1 is 10, and a centred pivot adds (120 -
         * 20) / 2 = 50, so the pivot sits at renderX + 60.
         */
        public void rotateTransform(G2D g2d, float renderWidth, float renderHeight, float width, float height, float renderX, float renderY){//rotation where local shift measured from inside bounds
            //ratio of border+insets and surface of image (where anchor will move, and what part image must be under it
            float ratioX1 = (getInsets().left() / (getInsets().left() + width + getInsets().right())) * renderWidth;
            float ratioX2 = (getInsets().right() / (width + getInsets().left() + getInsets().right())) * renderWidth;
            float ratioY1 = (getInsets().top() / (getInsets().top() + height + getInsets().bottom())) * renderHeight;
            float ratioY2 = (getInsets().bottom() / (height + getInsets().top() + getInsets().bottom())) * renderHeight;
            //due local shift move position where calculate coordinates
            renderX += ratioX1;
            renderY += ratioY1;
            //basic shift where pivot location points
            float pivotShiftX = 0f;
            float pivotShiftY = 0f;
            //additional shift where pivot location points will be adjusted if rotationPivotPos != TOP_LEFT
            if (Sprite.this.rotationPivotPos.getHpos() == HPos.CENTER){
                pivotShiftX = (renderWidth - ( ratioX1 + ratioX2)) / 2f;
                renderX += pivotShiftX;
            } else if (Sprite.this.rotationPivotPos.getHpos() == HPos.RIGHT) {
                pivotShiftX = renderWidth - (ratioX1 + ratioX2);
                renderX += pivotShiftX;
            }
            if (Sprite.this.rotationPivotPos.getVpos() == VPos.CENTER){
                pivotShiftY = (renderHeight - ( ratioY1 + ratioY2)) / 2f;
                renderY += pivotShiftY;
            } else if (Sprite.this.rotationPivotPos.getVpos()  == VPos.BOTTOM || Sprite.this.rotationPivotPos.getVpos() == VPos.BASELINE) {
                pivotShiftY = renderHeight - (ratioY1 + ratioY2);
                renderY += pivotShiftY;
            }
            // Passes the stored angle and the computed pivot to the transform's rotateTo.
            g2d.getTransform().rotateTo(Sprite.this.rotation, renderX ,renderY);
        }

        /**
         * Returns the given rectangle unchanged.
         */
        protected Bounds getGraphicBounds(Bounds bounds) {
            return bounds;
        }

        /**
         * A sheet slice together with its grid layout and the consecutive cell indexes it covers.
         */
        protected class RangeSlice extends Slice {
            int cols;
            int rows;
            int startFrame;
            int endFrame;
            int frames;

            public RangeSlice(Image image, int x, int y, int width, int height) {
                super(image, x, y, width, height);
            }

            /**
             * Copies the source slice's resource when it has one, otherwise its original image,
             * and uses the slice size as both size and original size.
             */
            public RangeSlice(Slice slice) {
                ImageResource resource = slice.getResource();
                if (resource != null) {
                    this.setResource(resource);
                } else {
                    this.setOriginalImage(slice.getOriginalImage());
                }
                this.setPos(slice.pos());
                this.setSize(slice.size());
                this.setOriginalSize(slice.size());
            }

            /**
             * Returns the end index so recalcRanges can start the next range there; e.g. start 4
             * with 2x1 cells covers cells 4-5 and returns 6.
             */
            public int setParams(int start, int cols, int rows) {
                this.startFrame = start;
                this.cols = cols;
                this.rows = rows;
                this.frames = cols * rows;
                this.endFrame = start + this.frames;
                return this.endFrame;
            }

            public int getStartFrame() {
                return startFrame;
            }

            public int getEndFrame() {
                return endFrame;
            }

            public int getFrames() {
                return frames;
            }

            /**
             * Half-open: the end index belongs to the next range.
             */
            public boolean hasFrame(int index) {
                return index >= this.getStartFrame() && index < this.getEndFrame();
            }
        }
    }

    /**
     * Spec keys read by setup; rotate, pivotPos, xScale and yScale are not listed here and are
     * read there as literal keys.
     */
    public interface CFG extends Region.CFG {
        String SCRIPT = "script";
        String SCRIPT_TWEEN = "script-tween";

        String ORIENTATION = "orientation";
        String SLICES = "slices";
        String FRAMES = "frames";
        String FRAME_START = "frame.start";
        String FRAME_LIMIT = "frame.limit";
        String FRAME_CURRENT = "frame.current";
        String FRAME_SIZE = "frame.size";
        String FRAME_REPEAT = "frame.repeat";
        String FRAME_BORDER = "frame.border";
        String FRAME_INSETS = "frame.insets";
        String FRAME_CLIP = "frame.clip";
    }
}
