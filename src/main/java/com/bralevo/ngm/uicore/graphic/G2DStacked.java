/*
 * Records each frame's drawing calls as pooled command objects and replays them onto a wrapped G2D
 * only when the frame differs from the one before. Between onStart and onFinish, every draw method
 * takes a command from that kind's pool. It fills the command with the call's arguments and the
 * current graphics state, pushes it onto the current stack, and compares it with the command at
 * the same index of the last frame's stack. onFinish swaps the two stacks and also counts a change
 * in length as a difference. If anything differed, it replays the whole new stack onto the wrapped
 * G2D, and it always returns the older frame's commands to their pools. needRepaint reports
 * whether the last onFinish replayed, while size, canvas, surface and image queries go straight to
 * the wrapped object.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.reflection.Reflection;

import playn.core.Canvas;
import playn.core.Image;
import playn.core.Surface;
import playn.core.WritableImage;

/**
 *  Decorates <code>G2D</code> objects, compares current canvas with last one and
 *  replays the commands onto the decorated <code>G2D</code> instance making final snapshot.
 *
 *  This is useful when sprites should be repainted rare - hence needRepaint() will return
 *  <code>true</code> rare.
 *
 *  Command indexes:
 *  Command has fixed index in canvas stack and is compared with the command
 *  at the same index of the previous frame.
 */
public class G2DStacked
    extends G2D
{
    /** Count of positive decisions */
    private static int hitCount;
    /** Positive or negative decision, globally on class-level */
    private static boolean hit;
    /** Count of negative decisions */
    private static int missCount;
    /** Decorated graphics. */
    private G2D real;
    /** Flag of change in stack */
    private boolean dirty;

    /**
     * One pool per command kind. Each command's dispose hands itself back to the matching pool
     * field of the G2DStacked passed to it, which clearStack always passes as this, so commands
     * stay within the instance that created them.
     */
    private ClearCommandPool cpClear = new ClearCommandPool();
    private ClipStartCommandPool cpClipStart = new ClipStartCommandPool();
    private ClipEndCommandPool cpClipEnd = new ClipEndCommandPool();
    private ImageCommandPool cpImage = new ImageCommandPool();
    private ImagePatchCommandPool cpImagePatch = new ImagePatchCommandPool();
    private DrawLineCommandPool cpDrawLine = new DrawLineCommandPool();
    private DrawRectCommandPool cpDrawRect = new DrawRectCommandPool();
    private DrawCircleCommandPool cpDrawCircle = new DrawCircleCommandPool();
    private DrawShapeCommandPool cpDrawShape = new DrawShapeCommandPool();
    private DrawTextCommandPool cpDrawText = new DrawTextCommandPool();
    private DrawTaskCommandPool cpDrawTask = new DrawTaskCommandPool();

    /** Current canvas ops generators */
    private CommandStack stack = new CommandStack();
    /** Last canvas ops generators */
    private CommandStack lastStack = new CommandStack();

    /** Index in command stack. */
    private int iPointer;

    /** True if last replay have changed drawings */
	private boolean needsToRepaint;

	/** Creates decorator instance */
	public G2DStacked(G2D real) {
        // Stacks and pools start empty, so on the first frame every pushed command is compared
        // against nothing and counts as a change.
        this.real = real;
    }

    //<editor-fold desc="Real G2D stub interface">

    @Override
    public int width() {
        // Size, canvas, surface and image queries in this block are forwarded unchanged to the
        // wrapped G2D.
        return getReal().width();
    }

    @Override
    public int height() {
        return getReal().height();
    }

    @Override
    public G2DStacked resize(int width, int height) {
        // Returns this decorator, not the wrapped object, so calls chained on the result keep
        // being recorded instead of drawn directly.
        getReal().resize(width, height);
        return this;
    }

    @Override
    public boolean hasCanvas() {
        return getReal().hasCanvas();
    }

    @Override
    public Canvas getCanvas() {
        return getReal().getCanvas();
    }

    @Override
    public G2DCanvas toG2DCanvas() {
        return getReal().toG2DCanvas();
    }

    @Override
    public boolean hasSurface() {
        return getReal().hasSurface();
    }

    @Override
    public Surface getSurface() {
        return getReal().getSurface();
    }

    @Override
    public G2DSurface toG2DSurface() {
        return getReal().toG2DSurface();
    }

    @Override
    public WritableImage getImage() {
        return getReal().getImage();
    }

    //</editor-fold>

    @Override
    protected void onStart() {
        super.onStart();
        // The pointer pairs each pushed command with the command at the same index of the last
        // frame, so it must restart at zero at the start of every frame.
        iPointer = 0; // command index
        // After an onFinish this stack is already empty, and clearStack does nothing on an empty
        // stack, so clearing it here costs little.
        clearStack(stack); // makes buffers ready to write
        // A forced repaint releases the last frame's commands, so every new command is compared
        // against null. Setting dirty as well makes even a frame with no commands replay, where
        // the length check alone would see -1 against -1 and stay clean.
        if (Stage.isForceRepaint()) {
            clearStack(lastStack);
            dirty = true;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Swapping canvas command generators stacks
        CommandStack tmp = lastStack;
        lastStack = stack;
        stack = tmp;

        // Catches frames whose pushed commands all matched but whose count differs. For example,
        // the last frame had 5 commands (len 4) and this one repeated only the first 3 (len 2): no
        // comparison failed, but 2 != 4 marks the frame dirty. This must run before clearStack
        // below, which resets tmp.len to -1.
        dirty = dirty | tmp.len != this.lastStack.len;
        // Kept until the next onFinish, so needRepaint answers for the frame just finished.
        needsToRepaint = dirty;

        // replaying fresh buffer, latest set of commands
        if (dirty) {
            G2D real = this.real;
            // The state is reset before start so the wrapped G2D does not begin with whatever
            // state the previously replayed command applied. Each command then applies its own
            // recorded state.
            real.getState().set(G2DState.IDENTITY);
            real.start();
            int i = 0;
            // len is the last index, not the count, so the loop runs up to and including it. An
            // empty stack (len -1) replays nothing between start and finish.
            int max = lastStack.len;
            for (; i <= max; i++) {
                lastStack.get(i).replay(real);
            }
            real.finish();
        }
        // release the previous frame's commands back to their pools.
        clearStack(stack);
        // Cleared so the next frame starts clean unless its own commands, or a forced repaint, set
        // it again.
        dirty = false;
    }

    /**
     * Counts hits and misses in class-wide counters shared by all instances, and prints only when
     * the result flips from the previous call, together with hits minus misses. Since hit starts
     * false, three hits then a miss print twice: "hit: 1" on the first call and "miss: 1, balance:
     * 2" on the last.
     */
    private void debugStackHit(boolean hit) {
        if (hit) hitCount++;
        else missCount++;
        if (this.hit == hit) return;
        this.hit = hit;
        System.out.println("G2DStacked: " + (this.hit ? ("hit: " + hitCount) : ("miss: " + missCount)) + ", balance: " +
            (hitCount - missCount));
    }

    @Override
    public boolean needRepaint() {
        // True only when the most recent onFinish replayed commands onto the wrapped G2D. It is
        // false before any frame finishes and keeps its value until the next onFinish.
        return needsToRepaint;
    }

    @Override
    public void dispose() {
	    // Both stacks hand their commands back to the pools before the wrapped G2D and then this
	    // object are disposed.
	    clearStack(stack);
	    clearStack(lastStack);
	    real.dispose();
        super.dispose();
    }

    /**
     * Pops until len drops below zero and calls dispose on each command, which returns it to its
     * pool and drops any image, shape, text or task references it holds. Unlike
     * CommandStack.clear, which only resets len, this lets later take calls reuse the commands.
     */
    protected void clearStack(CommandStack stack) {
        Command command;
        while (stack.len >= 0) {
            command = stack.pop();
            command.dispose(this);
        }
    }

    /**
     * Called once per recorded draw call between onStart and onFinish. The command is pushed
     * whether or not it matches, because the whole stack is replayed when any part of it differs.
     */
    protected void pushCommand(Command command) {
        final CommandStack stack = this.stack;
        // Check if current command is different to this position in last stack.
        stack.push(command);
        // get returns null past the end of the last frame, and Command.equals(null) is false, so a
        // frame longer than the previous one turns dirty at its first extra command.
        Command lastCommand = lastStack.get(iPointer);
        // Once dirty, comparisons are skipped for the rest of the frame, since a single difference
        // already forces a full replay.
        if(!dirty && !command.equals(lastCommand)) {
            dirty = true;
        }
        iPointer++;
    }

    //<editor-fold desc="Canvas draw Ops generation">

    @Override
    public void clipStart(float x, float y, float w, float h) {
        // Like every draw method below, this records instead of drawing: the pool fills a command
        // with the current state and the arguments, and pushCommand compares it with the last
        // frame.
        pushCommand(cpClipStart.take(getState(), x, y, w, h));
    }

    @Override
    public void clipStart(Shape shape) {
        pushCommand(cpClipStart.take(getState(), shape));
    }

    @Override
    public void clipEnd() {
        pushCommand(cpClipEnd.take(getState()));
    }

    @Override
    public void draw(DrawTask task) {
        // The task is stored by reference and compared with DrawTaskCommand.equals against the
        // task recorded at the same index last frame.
        pushCommand(cpDrawTask.take(getState(), task));
    }

    @Override
    public void drawImage(Image image,
                          float x, float y, float w, float h,
                          float sx, float sy, float sw, float sh)
    {
        // Images that are not ready are not recorded at all, so a frame drawn while an image loads
        // has one command fewer than a later frame and differs from it.
        if (image.isReady()) {
            pushCommand(
                cpImage.take(getState(), image, true, x, y, w, h, sx, sy, sw, sh)
            );
        }
    }

    @Override
    public void drawImage(Image image,
                          float x, float y, float w, float h)
    {
        // The five-argument form records the full image size as the source rectangle with useSrc
        // false. ImageCommand switches to a source rectangle only when the image is a region.
        if (image.isReady()) {
            pushCommand(
                cpImage.take(getState(), image, false, x, y, w, h, 0, 0, image.width(), image.height())
            );
        }
    }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h, Insets border, Insets insets, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
        if (image.isReady()) {
            // Border, insets and repeat are stored by reference. Unlike ImageCommand, a region
            // image is kept as given rather than resolved to its parent.
            pushCommand(
                cpImagePatch.take(getState(), image, x, y, w, h, border, insets, repeat, sx, sy, sw, sh)
            );
        }
    }

    @Override
    public void clearRect(float x, float y, float w, float h) {
        pushCommand(cpClear.take(getState(), x, y, w, h));
    }

    @Override
    public void clear() {
        // Uses the flag-only set, so the command keeps whatever coordinates an earlier use left.
        // ClearCommand.equals ignores them when useRect is false.
        pushCommand(cpClear.take(getState(), false));
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        pushCommand(
            cpDrawLine.take(getState(), x0, y0, x1, y1)
        );
    }

    @Override
    public void strokeRect(float x, float y, float w, float h) {
        // Stroke and fill share one pool and command type here and for circles, shapes and text.
        // The flag picks the call on replay and takes part in equality.
        pushCommand(
            cpDrawRect.take(getState(), true, x, y, w, h)
        );
    }

    @Override
    public void fillRect(float x, float y, float w, float h) {
        pushCommand(
            cpDrawRect.take(getState(), false, x, y, w, h)
        );
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        pushCommand(
            cpDrawCircle.take(getState(), true, x, y, radius)
        );
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        pushCommand(
            cpDrawCircle.take(getState(), false, x, y, radius)
        );
    }

    @Override
    public void strokeShape(Shape shape) {
        pushCommand(
            cpDrawShape.take(getState(), true, shape)
        );
    }

    @Override
    public void fillShape(Shape shape) {
        pushCommand(
            cpDrawShape.take(getState(), false, shape)
        );
    }

    /** Draws text with system fonts */
    @Override
    public void fillText(SystemTextLine line, float x, float y) {
        // Unlike the other pools, the text pool takes the stroke flag as its last argument, after
        // the position.
        pushCommand(
            cpDrawText.take(getState(), line, x, y, false)
        );
    }

    @Override
    public void strokeText(SystemTextLine line, float x, float y) {
        pushCommand(
            cpDrawText.take(getState(), line,  x, y, true)
        );
    }

    //</editor-fold>

    //<editor-fold desc="Static stuff">

    static Image unwrapImageRegion(Image source) {
        // Follows Image.Region parents until it reaches an image that is not a region. For
        // example, a region of a region of image A returns A. Region offsets are not added up
        // here, unlike ImageCommand.recalcImage.
        return source.isSubimage() ? unwrapImageRegion(((Image.Region) source).parent()) : source;
    }

    //</editor-fold>

    public G2D getReal() {
        return real;
    }

    @Override
    public String toString() {
        return Reflection.simpleName(this) + " (" + real + ")";
    }

	/**
	 * Array-backed stack of one frame's commands in draw order, so get(i) is the i-th recorded
	 * call. len is the last used index, so -1 means empty and len + 1 is the count.
	 */
	protected static class CommandStack {
        /** Current buffer contents length - 1 */
        int len = -1;
        /** Highest index the buffer can hold */
        int size = 15;
        /** Command buffer */
        Command[] buffer = new Command[size + 1];

        public Command pop() {
            int tmp = len;
            // Popping an empty stack returns null and leaves len at -1. clearStack never pops past
            // empty because it checks len first.
            if (tmp == -1) return null;
            Command command = buffer[tmp];
            len--;
            return command;
        }

        public void push(Command command) {
            // len is incremented first, so the 17th push sees len 16 > size 15 and grows to size
            // 30 (31 slots) before writing.
            if (++len > size) grow();
            buffer[len] = command;
        }

        private void grow() {
            // size doubles and the array gets one extra slot, keeping buffer.length equal to size
            // + 1. Old entries are copied to the same indexes, so get results do not change.
            Command[] newbuf = new Command[(size *= 2) + 1];
            Command[] buf = buffer;
            System.arraycopy(buf, 0, newbuf, 0, buf.length);
            buffer = newbuf;
        }

        public Command get(int index) {
            // Indexes past the end give null, which pushCommand treats as a mismatch. Negative
            // indexes are not checked.
            if(index > len) return null;
            return buffer[index];
        }

        public void clear() {
            // Only resets the length: entries stay in the array and are not returned to any pool.
            len = -1;
        }
    }

    /**
     * Free list of reusable commands of one kind, using the same len/size growth scheme as
     * CommandStack. Commands enter through release, which each command's dispose calls, and leave
     * through take, which creates a new command only when the list is empty.
     */
    protected static abstract class CommandPool<T extends Command> {

        /**
         * Last index holding a released command, or -1 when none is waiting.
         */
        int len = -1;
        int size = 15;
        /** Pool buffer of released commands */
        T[] buffer = createBuffer(size + 1);

        public T take(G2DState state) {
            // reuse a pooled command or create a new one.
            int t = len;
            // A new command gets state.copy() instead of the live state object. A reused one has
            // its own existing state object overwritten through setState. Either way, later
            // changes to the graphics state do not alter what was recorded.
            if (t == -1) return createNew(state.copy());
            T element = buffer[t];
            element.setState(state);
            // The slot still references the taken element until a later release overwrites it, but
            // len marks it as free.
            len--;
            return element;
        }

        /**
         * Subclasses supply typed arrays because a generic T[] cannot be created directly.
         * createBuffer runs from this class's field initializer, before subclass fields are set,
         * so it must not rely on them.
         */
        protected abstract T[] createBuffer(int size);
        protected abstract T createNew(G2DState state);

        public void release(T element) {
            // Grows the same way as CommandStack.push: the 17th release moves size from 15 to 30.
            if (++len > size) grow();
            buffer[len] = element;
        }

        private void grow() {
            // size <<= 1 doubles size, and the extra slot keeps buffer.length equal to size + 1.
            T[] newbuf = createBuffer((size <<= 1) + 1);
            T[] buf = buffer;
            System.arraycopy(buf, 0, newbuf, 0, buf.length);
            buffer = newbuf;
        }
    }

    /**
     * Each pool subclass adds take overloads that first get a command through the base take, which
     * sets its state, and then fill in the draw arguments.
     */
    protected static class ClearCommandPool
        extends CommandPool<ClearCommand>
    {
        @Override
        protected ClearCommand[] createBuffer(int size) {
            return new ClearCommand[size];
        }

        @Override
        protected ClearCommand createNew(G2DState state) {
            return new ClearCommand(state);
        }

        /**
         * The rectangle variant always sets useRect to true together with the coordinates.
         */
        public ClearCommand take(G2DState state, float x, float y, float w, float h) {
            ClearCommand element = take(state);
            element.set(true, x, y, w, h);
            return element;
        }

        public ClearCommand take(G2DState state, boolean useRect) {
            ClearCommand element = take(state);
            element.set(useRect);
            return element;
        }
    }

    protected static class ClipStartCommandPool
        extends CommandPool<ClipStartCommand>
    {
        @Override
        protected ClipStartCommand[] createBuffer(int size) {
            return new ClipStartCommand[size];
        }

        @Override
        protected ClipStartCommand createNew(G2DState state) {
            return new ClipStartCommand(state);
        }

        public ClipStartCommand take(G2DState state, float x, float y, float w, float h) {
            ClipStartCommand element = take(state);
            element.set(x, y, w, h);
            return element;
        }

        public ClipStartCommand take(G2DState state, Shape shape) {
            ClipStartCommand element = take(state);
            element.set(shape);
            return element;
        }

    }

    protected static class ClipEndCommandPool extends CommandPool<ClipEndCommand>
    {
        @Override
        protected ClipEndCommand[] createBuffer(int size) {
            return new ClipEndCommand[size];
        }

        @Override
        protected ClipEndCommand createNew(G2DState state) {
            return new ClipEndCommand(state);
        }
    }

    protected static class ImageCommandPool extends CommandPool<ImageCommand>
    {
        @Override
        protected ImageCommand[] createBuffer(int size) {
            return new ImageCommand[size];
        }

        @Override
        protected ImageCommand createNew(G2DState state) {
            return new ImageCommand(state);
        }

        /**
         * useSrc comes before the coordinates here. ImageCommand.set may then replace img and
         * rewrite the source rectangle when img is a region.
         */
        public ImageCommand take(G2DState state, Image image, boolean useSrc, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
            ImageCommand element = take(state);
            element.set(image, useSrc, x, y, w, h, sx, sy, sw, sh);
            return element;
        }
    }

    protected static class ImagePatchCommandPool
        extends CommandPool<ImagePatchCommand>
    {
        @Override
        protected ImagePatchCommand[] createBuffer(int size) {
            return new ImagePatchCommand[size];
        }

        @Override
        protected ImagePatchCommand createNew(G2DState state) {
            return new ImagePatchCommand(state);
        }

        public ImagePatchCommand take(G2DState state, Image image,
                                      float x, float y, float w, float h,
                                      Insets border, Insets insets, Repetition.XY repeat,
                                      float sx, float sy, float sw, float sh) {
            ImagePatchCommand element = take(state);
            element.set(image, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
            return element;
        }
    }

    protected static class DrawLineCommandPool
        extends CommandPool<DrawLineCommand>
    {
        @Override
        protected DrawLineCommand[] createBuffer(int size) {
            return new DrawLineCommand[size];
        }

        @Override
        protected DrawLineCommand createNew(G2DState state) {
            return new DrawLineCommand(state);
        }

        public DrawLineCommand take(G2DState state, float x0, float y0, float x1, float y1) {
            DrawLineCommand element = take(state);
            element.set(x0, y0, x1, y1);
            return element;
        }
    }

    protected static class DrawRectCommandPool
        extends CommandPool<DrawRectCommand>
    {
        @Override
        protected DrawRectCommand[] createBuffer(int size) {
            return new DrawRectCommand[size];
        }
        @Override
        protected DrawRectCommand createNew(G2DState state) {
            return new DrawRectCommand(state);
        }

        public DrawRectCommand take(G2DState state, boolean stroke, float x, float y, float w, float h) {
            DrawRectCommand element = take(state);
            element.set(stroke, x, y, w, h);
            return element;
        }
    }

    protected static class DrawCircleCommandPool
        extends CommandPool<DrawCircleCommand>
    {
        @Override
        protected DrawCircleCommand[] createBuffer(int size) {
            return new DrawCircleCommand[size];
        }

        @Override
        protected DrawCircleCommand createNew(G2DState state) {
            return new DrawCircleCommand(state);
        }

        public DrawCircleCommand take(G2DState state, boolean stroke, float x, float y, float radius) {
            DrawCircleCommand element = take(state);
            element.set(stroke, x, y, radius);
            return element;
        }

    }

    protected static class DrawShapeCommandPool
        extends CommandPool<DrawShapeCommand>
    {
        @Override
        protected DrawShapeCommand[] createBuffer(int size) {
            return new DrawShapeCommand[size];
        }

        @Override
        protected DrawShapeCommand createNew(G2DState state) {
            return new DrawShapeCommand(state);
        }

        public DrawShapeCommand take(G2DState state, boolean stroke, Shape shape) {
            DrawShapeCommand element = take(state);
            element.set(stroke, shape);
            return element;

        }
    }

    protected static class DrawTextCommandPool
        extends CommandPool<DrawTextCommand>
    {
        @Override
        protected DrawTextCommand[] createBuffer(int size) {
            return new DrawTextCommand[size];
        }

        @Override
        protected DrawTextCommand createNew(G2DState state) {
            return new DrawTextCommand(state);
        }

        public DrawTextCommand take(G2DState state, SystemTextLine line, float x, float y, boolean stroke) {
            DrawTextCommand element = take(state);
            element.set(line, x, y, stroke);
            return element;

        }
    }

    protected static class DrawTaskCommandPool
        extends CommandPool<G2DStacked.DrawTaskCommand>
    {
        @Override
        protected DrawTaskCommand[] createBuffer(int size) {
            return new DrawTaskCommand[size];
        }

        @Override
        protected DrawTaskCommand createNew(G2DState state) {
            return new DrawTaskCommand(state);
        }

        public DrawTaskCommand take(G2DState state, DrawTask task) {
            DrawTaskCommand element = take(state);
            element.set(task);
            return element;

        }
    }

    /**
     * Base of recorded draw calls. Each subclass stores its arguments, replays them onto a G2D
     * under its recorded state, compares itself with the same-index command of the last frame, and
     * returns itself to its pool on dispose.
     */
    static abstract class Command {
        // Command type ids
        static final int CLEAR = 1;
        static final int CLIPSTART = 2;
        static final int CLIPEND = 3;
        static final int IMAGE = 4;
        static final int IMAGEPATCH = 5;
        static final int DRAWLINE = 6;
        static final int DRAWRECT = 7;
        static final int DRAWSHAPE = 8;
        static final int DRAWTEXT = 9;
        static final int DRAWTASK = 10;
        static final int DRAWCIRCLE = 11;

        /**
         * Owned state object: created by the pool as a copy, then overwritten in place on each
         * reuse and never replaced.
         */
        private G2DState state;

        /** Creates command with listed graphics state */
        public Command(G2DState state) {
            this.state = state;
        }

        public void setState(G2DState state) {
            // Copies the values into the existing object rather than keeping the caller's
            // reference, so the command does not follow later changes of the graphics state.
            this.state.set(state);
        }

        protected final void applyState(G2D d) {
            // Called first in every replay, so each command draws under the state it was recorded
            // with, whatever earlier commands set.
            d.getState().set(state);
        }

        /** Tests graphics states for equality. */
        protected boolean equalsState(Command c) {
            // Compares the two recorded states with G2DState.equals.
            return state.equals(c.state);
        }

        /** Replays self on given graphics */
        public abstract void replay(G2D real);

        public abstract void dispose(G2DStacked parent);

        @Override
        public boolean equals(Object o) {
            // Only equal type ids pass. Since each subclass returns a distinct id, subclass equals
            // can cast o after super.equals. An o that is not a Command makes the cast throw.
            if (this == o) return true;
            if (o == null) return false;
            return getType() == ((Command) o).getType();
        }

        /**
         * Each subclass returns its own constant from the list above.
         */
        protected abstract int getType();
    }

    static class ClearCommand
        extends Command
    {
        float x;
        float y;
        float w;
        float h;
        boolean useRect;

        ClearCommand(G2DState state) {
            super(state);
        }

        /**
         * Leaves coordinates from an earlier use in place. equals skips them while useRect is
         * false.
         */
        public void set(boolean useRect) {
            this.useRect = useRect;
        }

        public void set(boolean useRect, float x, float y, float w, float h) {
            this.useRect = useRect;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (useRect) d.clearRect(x, y, w, h);
            else d.clear();
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpClear.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            ClearCommand c = (ClearCommand) o;
            if(useRect != c.useRect) return false;
            // Coordinates count only for the rectangle form, so two full clears match whatever
            // stale coordinates they carry.
            if(useRect && (c.x != x || c.y != y || c.w != w || c.h != h)) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            // Combines the flag and coordinates with the usual 31-multiplier scheme, where a zero
            // coordinate adds 0. Because -0.0f != +0.0f is false, both zeros hash the same, as
            // they compare in equals. For example, useRect true with all coordinates zero gives 1,
            // 31, 961, 29791, 923521.
            int result = (useRect ? 1 : 0);
            result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (w != +0.0f ? Float.floatToIntBits(w) : 0);
            result = 31 * result + (h != +0.0f ? Float.floatToIntBits(h) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return CLEAR;
        }
    }

    static class ClipStartCommand
        extends Command
    {
        float x;
        float y;
        float w;
        float h;
        boolean useShape;
        Shape shape;

        ClipStartCommand(G2DState state) {
            super(state);
        }

        public void set(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            // Clearing shape here means a reused command no longer keeps a shape from its earlier
            // use.
            this.shape = null;
            this.useShape = false;
        }

        public void set(Shape shape) {
            // Coordinates from an earlier use remain, but equals ignores them in shape mode.
            this.shape = shape;
            this.useShape = true;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if(useShape) d.clipStart(shape);
            else {
                d.clipStart(x, y, w, h);
            }
        }

        @Override
        public String toString() {
            return "ClipStartCommand{" +
                "shape=" + shape +
                ", x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", useShape=" + useShape +
                '}';
        }

        @Override
        public void dispose(G2DStacked parent) {
            // Drops the shape reference so a pooled command does not keep the shape reachable.
            shape = null;
            parent.cpClipStart.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if(!super.equals(o)) return false;
            ClipStartCommand c = (ClipStartCommand) o;
            if(useShape != c.useShape) return false;
            // The rectangle is compared only in rectangle mode, and the shape only in shape mode,
            // with Shape.equals.
            if(!useShape) {
                if(c.x != x || c.y != y || c.w != w || c.h != h) return false;
            } else {
                if(!shape.equals(c.shape)) return false;
            }
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = (useShape ? 1 : 0);
            result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (w != +0.0f ? Float.floatToIntBits(w) : 0);
            result = 31 * result + (h != +0.0f ? Float.floatToIntBits(h) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return CLIPSTART;
        }
    }

    static class ClipEndCommand extends Command {
        ClipEndCommand(G2DState state) {
            super(state);
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            d.clipEnd();
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpClipEnd.release(this);
        }

        @Override
        public boolean equals(Object o) {
            // Any two clip-end commands match. The recorded state is applied on replay but not
            // compared.
            if (!super.equals(o)) return false;
            return true;
        }

        @Override
        protected int getType() {
            return CLIPEND;
        }
    }

    static class ImageCommand
        extends Command
    {

        Image img;
        boolean useSrc;
        boolean useRounded;
        float x;
        float y;
        float w;
        float h;
        float sx;
        float sy;
        float sw;
        float sh;
        /**
         * Version of the image drawn from, read after regions are resolved. A version change
         * reported by getVersion on the same Image object makes the frame dirty even though the
         * reference is equal. It is -1 until set is first called.
         */
        int imageVersion = -1;

        public ImageCommand(G2DState state) {
            super(state);
        }

        public void set(Image img, boolean useSrc, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
            this.img = img;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            this.useSrc = useSrc;
            // Runs before the version is read, so the version comes from the resolved parent image
            // rather than from the region.
            recalcImage();
            imageVersion = this.img.getVersion();
        }

        /**
         * Resolves a region to its parent image, turning the region into a source rectangle. For
         * example, a 32x32 region at (10,20) drawn with the five-argument form becomes parent with
         * source (10,20,32,32) and useSrc true.
         */
        void recalcImage() {
            if (img.isSubimage()) {
                Image.Region subimage = (Image.Region) img;
                Image parent = subimage.parent();
                sx += subimage.x();
                sy += subimage.y();
                // The five-argument form had no source rectangle of its own, so the region's size
                // becomes one and useSrc is switched on, making replay use the nine-argument
                // drawImage.
                if (!useSrc) {
                    sw = subimage.width();
                    sh = subimage.height();
                    useSrc = true;
                } else {
                    // With a source rectangle, the offset is added and the size capped at the
                    // region size. For example, a 32x32 region at (10,20) with source (4,4,40,40)
                    // becomes (14,24,32,32).
                    sw = Math.min(subimage.width(), sw);
                    sh = Math.min(subimage.height(), sh);
                }
                this.img = parent;
                // Repeats for nested regions, adding each level's offset, until img is not a
                // region.
                recalcImage();
            }
        }

        @Override
        public void dispose(G2DStacked parent) {
            img = null;
            parent.cpImage.release(this);
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (useSrc) d.drawImage(img, x, y, w, h, sx, sy, sw, sh);
            else d.drawImage(img, x, y, w, h);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            ImageCommand c = (ImageCommand) o;
            // Two commands that both hold no image, as after dispose, match without any further
            // checks.
            if (c.img == null && img == null) return true;
            // Images are compared by reference. After resolving, two regions of the same parent
            // both reference that parent, so their source rectangles decide.
            if (c.img != img) return false;
            if(imageVersion != c.imageVersion) return false;
            if (useSrc != c.useSrc) return false;
            if (c.h != h || c.w != w || c.x != x || c.y != y) return false;
            // The source rectangle counts only when useSrc is set.
            if(useSrc && (c.sh != sh || c.sw != sw || c.sx != sx || c.sy != sy)) return false;
            return equalsState(c);
        }

        @Override
        protected int getType() {
            return IMAGE;
        }

    }

    static class ImagePatchCommand
        extends Command
    {
        Image img;
        float x;
        float y;
        float w;
        float h;
        float sx;
        float sy;
        float sw;
        float sh;
        Repetition.XY repeat;
        Insets border;
        Insets insets;
        int imageVersion = -1;

        public ImagePatchCommand(G2DState state) {
            super(state);
        }

        public void set(Image img, float x, float y, float w, float h, Insets border, Insets insets, Repetition.XY repeat, float sx, float sy, float sw, float sh) {
            this.img = img;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            this.border = border;
            this.insets = insets;
            this.repeat = repeat;
            // Reads the version of the image exactly as passed; a region is not resolved to its
            // parent here.
            imageVersion = img.getVersion();
        }

        void recalcImage() {
        }

        @Override
        public void dispose(G2DStacked parent) {
            // Drops the image and insets references so pooled commands do not keep them reachable.
            // repeat is overwritten on the next set.
            img = null;
            border = null;
            insets = null;
            parent.cpImagePatch.release(this);
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            d.drawImage(img, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            ImagePatchCommand c = (ImagePatchCommand) o;
            if(c.img == null && img == null) return true;
            if(c.img != img) return false;
            if(imageVersion != c.imageVersion) return false;
            // Every destination and source coordinate counts here, unlike ImageCommand, which
            // skips the source rectangle when useSrc is false.
            if(c.h != h || c.w != w || c.x != x || c.y != y || c.sh != sh || c.sw != sw || c.sx != sx || c.sy != sy)
                return false;
            // Border, insets and repeat objects are compared with Cmp.equals rather than by
            // reference.
            if(!Cmp.equals(border, c.border) || !Cmp.equals(insets, c.insets) || !Cmp.equals(repeat, c.repeat)) return false;
            return equalsState(c);
        }

        @Override
        protected int getType() {
            return IMAGEPATCH;
        }
    }

    static class DrawLineCommand
        extends Command
    {
        float x0;
        float y0;
        float x1;
        float y1;

        DrawLineCommand(G2DState state) {
            super(state);
        }

        public void set(float x0, float y0, float x1, float y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            d.drawLine(x0, y0, x1, y1);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawLine.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawLineCommand c = (DrawLineCommand) o;
            // Endpoints are compared in order, so the same line drawn from its other end counts as
            // a change.
            if(c.x0 != x0 || c.y0 != y0 || c.x1 != x1 || c.y1 != y1) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = 0;
            result = 31 * result + (x0 != +0.0f ? Float.floatToIntBits(x0) : 0);
            result = 31 * result + (y0 != +0.0f ? Float.floatToIntBits(y0) : 0);
            result = 31 * result + (x1 != +0.0f ? Float.floatToIntBits(x1) : 0);
            result = 31 * result + (y1 != +0.0f ? Float.floatToIntBits(y1) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return DRAWLINE;
        }
    }

    static class DrawRectCommand
        extends Command
    {
        boolean stroke;
        float x;
        float y;
        float w;
        float h;

        DrawRectCommand(G2DState state) {
            super(state);
        }

        public void set(boolean stroke, float x, float y, float w, float h) {
            this.stroke = stroke;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (stroke) d.strokeRect(x, y, w, h);
            else d.fillRect(x, y, w, h);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawRect.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawRectCommand c = (DrawRectCommand) o;
            // A stroked and a filled rectangle with the same bounds differ.
            if(stroke != c.stroke) return false;
            if(c.x != x || c.y != y || c.w != w || c.h != h) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = (stroke ? 1 : 0);
            result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (w != +0.0f ? Float.floatToIntBits(w) : 0);
            result = 31 * result + (h != +0.0f ? Float.floatToIntBits(h) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return DRAWRECT;
        }
    }

    static class DrawCircleCommand
        extends Command
    {
        boolean stroke;
        float x;
        float y;
        float radius;

        DrawCircleCommand(G2DState state) {
            super(state);
        }

        public void set(boolean stroke, float x, float y, float radius) {
            this.stroke = stroke;
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (stroke) d.strokeCircle(x, y, radius);
            else d.fillCircle(x, y, radius);
        }

        @Override
        public void dispose(G2DStacked parent) {
            parent.cpDrawCircle.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawCircleCommand c = (DrawCircleCommand) o;
            if(stroke != c.stroke) return false;
            // A stroked and a filled circle at the same position and radius differ.
            if(c.x != x || c.y != y || c.radius != radius) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = (stroke ? 1 : 0);
            result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
            result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return DRAWCIRCLE;
        }
    }

    static class DrawShapeCommand
        extends Command
    {
        boolean stroke;
        Shape shape;

        DrawShapeCommand(G2DState state) {
            super(state);
        }

        public void set(boolean stroke, Shape shape) {
            this.stroke = stroke;
            this.shape = shape;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (stroke) d.strokeShape(shape);
            else d.fillShape(shape);
        }

        @Override
        public void dispose(G2DStacked parent) {
            shape = null;
            parent.cpDrawShape.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawShapeCommand c = (DrawShapeCommand) o;
            if(stroke != c.stroke) return false;
            if(!shape.equals(c.shape)) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = (stroke ? 1 : 0);
            // Combines the flag with the shape's own hashCode.
            result = 31 * result + shape.hashCode();
            return result;
        }

        @Override
        protected int getType() {
            return DRAWSHAPE;
        }
    }

    static class DrawTaskCommand
        extends Command
    {
        DrawTask task;

        DrawTaskCommand(G2DState state) {
            super(state);
        }

        public void set(DrawTask task) {
            this.task = task;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            d.draw(task);
        }

        @Override
        public void dispose(G2DStacked parent) {
            task = null;
            parent.cpDrawTask.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawTaskCommand c = (DrawTaskCommand) o;
            // Two commands without a task match before the state is compared. A command without a
            // task never matches one that has a task.
            if(task == null) {
                if(c.task == null) return true;
                return false;
            }
            if(!task.equals(c.task)) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            // Uses only the task's hash, leaving out the recorded state.
            return task != null ? task.hashCode() : 0;
        }

        @Override
        protected int getType() {
            return DRAWTASK;
        }
    }

    static class DrawTextCommand
        extends Command
    {
        SystemTextLine text;
        float x;
        float y;
        boolean stroke;

        DrawTextCommand(G2DState state) {
            super(state);
        }

        public void set(SystemTextLine line, float x, float y, boolean stroke) {
            this.text = line;
            this.x = x;
            this.y = y;
            this.stroke = stroke;
        }

        @Override
        public void replay(G2D d) {
            applyState(d);
            if (stroke) d.strokeText(text, x, y);
            else d.fillText(text, x, y);
        }

        @Override
        public void dispose(G2DStacked parent) {
            text = null;
            parent.cpDrawText.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            DrawTextCommand c = (DrawTextCommand) o;
            // Text is compared with SystemTextLine.equals, after the cheaper flag and position
            // checks.
            if (c.stroke != stroke || c.x != x || c.y != y || !text.equals(c.text)) return false;
            return equalsState(c);
        }

        @Override
        public int hashCode() {
            int result = (stroke ? 1 : 0);
            // The text is left out of the hash, so only the flag and position contribute.
            result = 31 * result + (x != +0.0f ? Float.floatToIntBits(x) : 0);
            result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
            return result;
        }

        @Override
        protected int getType() {
            return DRAWTEXT;
        }
    }

}
