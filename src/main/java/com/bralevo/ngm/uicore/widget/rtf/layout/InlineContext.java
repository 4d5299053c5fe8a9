/*
 * Lays out inline content as lines of blocks and paints them. Blocks are appended left to right
 * with addBlock, which places each at the running x; nextLine closes the current line, lineFeed
 * forces a break, and backLineBreak moves the trailing word or text tail to a fresh line when the
 * caller decides to break. Between start and finish, closed lines gather in a list. finish closes
 * any open line and lays out the lines from the one current at start, stacking them down from the
 * start y and setting each line's size, horizontal offset and block heights. Proxy sends nearly
 * every call to another context, so several callers fill one set of lines.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.ComputedStyle;

import java.util.ArrayList;
import java.util.List;

public class InlineContext {

    /**
     * Closed lines only; the line being filled joins this list when nextLine runs.
     */
    List<Line> lines = new ArrayList<>();
    /**
     * Open line that receives added blocks; it is never null, since nextLine replaces it at once.
     */
    Line curLine = new Line();
    /**
     * Running x within the current line, advanced by each block's width plus trailing spacing and
     * reset to 0 by nextLine.
     */
    float curX;
    float curY;

    HPos hPos = HPos.CENTER;

    /**
     * Set by addBlock when the caller passes a flag, and cleared at every new line.
     */
    boolean endsWithSpace = false;
    boolean nowrap;
    /**
     * Count of blocks on wrapLine when nowrap began, which is the index of the first block in the
     * nowrap run.
     */
    int wrapBlockIdx;
    Line wrapLine;

    Box owner;
    float maxWidth;
    float maxHeight;

    /**
     * Captured by start and used by layout as the y of the first laid-out line.
     */
    float startY;
    int startLine;

    public InlineContext(Box owner, float maxWidth, float maxHeight) {
        this.owner = owner;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public Box getOwner() {
        return owner;
    }

    /**
     * Records getLineId as startLine, so finish lays out only the lines added after this call;
     * lines from an earlier run keep their positions.
     */
    public void start(float x, float y) {
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx Start", "curY: " + curY + " newY: " + y);
        }
        curX = x;
        curY = y;
        startY = y;
        startLine = getLineId();
    }

    /**
     * The open line is closed only if it holds blocks, so an empty trailing line adds no height.
     */
    public void finish() {
        if (!curLine.isEmpty()) {
            nextLine();
        }
        layout(startLine);
    }

    /**
     * y always begins at startY whatever startIdx is, so startIdx should be the startLine set by
     * start. Each line gets the running y before Line.layout computes its height, then y moves
     * down by that height: lines of heights 12 and 15 from startY 100 land at 100 and 112.
     */
    public void layout(int startIdx) {
        float y = startY;
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx Layout", "curY: " + y);
        }
        List<Line> lines = getLines();
        int count = lines.size();
        for (int i = startIdx; i < count; i++) {
            Line line = lines.get(i);
            line.y = y;
            line.layout(this);
            y += line.getHeight();
        }
    }

    /**
     * Ending the line also ends any nowrap run through setNowrap(false), so a nowrap run never
     * spans lines.
     */
    public void nextLine() {
        lines.add(curLine);
        curX = 0;
        curLine = new Line();
        endsWithSpace = false;
        setNowrap(false);
    }

    public Line curLine() {
        return curLine;
    }

    /**
     * True only while nothing has been added since the last line break, because any block advances
     * curX (unless it is zero-width with no spacing).
     */
    public boolean isLineStart() {
        return curX() == 0;
    }

    /**
     * Negative once the blocks on the current line are wider than maxWidth.
     */
    public float freeSpace() {
        return width() - curX();
    }

    public float width() {
        return maxWidth;
    }

    /**
     * Equals the count of closed lines, which is also the index the open line will receive when
     * nextLine adds it.
     */
    public int getLineId() {
        return lines.size();
    }

    /**
     * Sums heights of lines in the half-open range [startLineId, curLineId); curLineId must not
     * exceed getLineId, since getLine returns null past the end. Heights are those set by the
     * latest layout.
     */
    public float height(int startLineId, int curLineId) {
        float ret = 0;
        for (int id = startLineId; id < curLineId; ++id) {
            ret += getLine(id).getHeight();
        }
        return ret;
    }

    public float height(int startLineId) {
        return height(startLineId, getLineId());
    }

    public float height() {
        return height(0);
    }

    public float curY() {
        return curY;
    }

    public float curX() {
        return curX;
    }

    /**
     * Adds a one-unit-wide block as tall as the font's line height before breaking, so a line
     * ended by a bare line feed still gets that height.
     */
    public void lineFeed(Box owner, TextFormat format) {
        Block b = new Block(owner);
        b.setSize(1, (float) format.getFontMetrics().height());
        addBlock(b);
        nextLine();
    }

    public final Block addBlock(Block block) {
        return addBlock(block, null);
    }

    /**
     * x is taken from curX before advancing, so each block's x is relative to the line start;
     * Line.layout later shifts the whole line by its horizontal offset. A null flag leaves
     * endsWithSpace as it was.
     */
    public Block addBlock(Block block, Boolean endsWithSpace) {
        block.setX(curX);
        // Full trailing spacing is added here even for the last block; Line.layout drops a
        // collapsible trailing space when it measures the line.
        curX += block.width() + block.getTrailingSpacing();
        curLine().addBlock(block);
        if (Box.DEBUG_LAYOUT) {
            getOwner().dbg("ICtx", "Add " + block.debugInfo());
        }
        if(endsWithSpace != null) {
            this.endsWithSpace = endsWithSpace;
        }
        return block;
    }

    public boolean isNowrap() {
        return nowrap;
    }

    /**
     * Repeated calls with the same value do nothing, so nowrap start is recorded only once per
     * run.
     */
    public void setNowrap(boolean value) {
        if (value == nowrap) {
            // ignore
        } else if (value) {//start nowrap
            // Remembers where the nowrap run starts as the current line and its block count at
            // this moment.
            wrapLine = curLine();
            wrapBlockIdx = wrapLine.getBlocks().size();
        } else {//finish nowrap
            splitNowrap();
        }
        nowrap = value;
    }

    /**
     * Clears the recorded nowrap start so the next run records a fresh one.
     */
    public void splitNowrap() {
        if (wrapBlockIdx != 0) {
            int lastBlock = wrapLine.getBlocks().size();
        }
        wrapLine = null;
        wrapBlockIdx = 0;
    }

    public boolean isEndsWithSpace() {
        return endsWithSpace;
    }

    /**
     * Returns null for the open line's index or beyond, because that line is not yet in the list.
     */
    public Line getLine(int idx) {
        return idx < lines.size() ? lines.get(idx) : null;
    }

    public void setHPos(HPos hPos) {
        this.hPos = hPos;
    }

    public HPos getHPos() {
        return hPos;
    }

    public List<Line> getLines() {
        return lines;
    }

    public boolean isEmpty() {
        return getLines().isEmpty();
    }

    /**
     * Each line paints its own blocks at its stored x and y plus these offsets.
     */
    public void paint(G2D g2d, float xOff, float yOff) {
        List<Line> lines = getLines();
        if (!lines.isEmpty()) {
            int count = lines.size();
            for (int i = 0; i < count; i++) {
                Line line = lines.get(i);
                line.paint(g2d, xOff, yOff);
            }
        }
    }

    /**
     * Expects blocks on the current line. It walks back from the last block to find a break point:
     * a splittable block whose tail is cut off, or a block whose preceding block ends with space.
     * Those blocks move to a new line. With none found before the first block, the line is left
     * unchanged.
     */
    public void backLineBreak(float breakRelY) {
        List<Block> blocks = curLine().getBlocks();
        int blCount = blocks.size();
        int blIdx = blCount - 1;
        boolean splitText = false;
        // Example: blocks [A with trailing space, B, C], none splittable. At C the block before,
        // B, has no space; at B the block before, A, ends with space, so B and C move to the next
        // line.
        for (; blIdx >= 0; blIdx--) {
            Block bl = blocks.get(blIdx);
            if (bl.isSplittable()) {
                splitText = true;
                break;
            }
            // A first block that cannot be split and has no space before it is one unbreakable
            // run, so there is nowhere to break.
            if(blIdx == 0) {
                return;
            }
            Block nextBl = blocks.get(blIdx - 1);
            if (nextBl.isEndsWithSpace()) {
                break;
            }
        }

        List<Block> movedBlocks = new ArrayList<>();
        if (splitText) {
            //move the tail of the splittable block to the next line
            Block bl = blocks.get(blIdx);
            // The tail goes first so it precedes the blocks that followed it; the head stays on
            // the current line in place.
            Block tail = bl.cutTail();
            movedBlocks.add(tail);
            //cut remaining blocks
            for(int b = blIdx; b < blCount - 1; b++) {
                // Removing at blIdx + 1 each time pulls out every block after the split block in
                // order, as the list shrinks under the index.
                movedBlocks.add(blocks.remove(blIdx + 1));
            }
            nextLine();
            for (Block _b : movedBlocks) {
                addBlock(_b);
            }
        } else {
            // Removes the break block and everything after it, keeping their order.
            for(int b = blIdx; b <= blCount - 1; b++) {
                movedBlocks.add(blocks.remove(blIdx));
            }

            // nextLine closes the shortened line first, so the moved blocks get fresh x positions
            // from 0 on the new line.
            nextLine();
            for (Block _b : movedBlocks) {
                addBlock(_b);
            }
        }
    }

    /**
     * Forwards its state and the calls that build lines to the wrapped context, so blocks added
     * through it land in the wrapped context's lines. The single-argument addBlock is final and
     * calls the overridden two-argument one, so it also reaches the wrapped context.
     */
    public static class Proxy extends InlineContext {
        InlineContext real;

        public Proxy(InlineContext real) {
            // Takes the owner and size limits of the wrapped context so its own fields match.
            super(real.owner, real.maxWidth, real.maxHeight);
            this.real = real;
        }

        public Box getOwner() {
            return real.getOwner();
        }

        public void start(float x, float y) {
            real.start(x, y);
        }

        public void finish() {
            real.finish();
        }

        public Line curLine() {
            return real.curLine();
        }

        public boolean isLineStart() {
            return real.isLineStart();
        }

        public float freeSpace() {
            return real.freeSpace();
        }

        public float width() {
            return real.width();
        }

        public int getLineId() {
            return real.getLineId();
        }

        public float height(int startLine, int curLine) {
            return real.height(startLine, curLine);
        }

        public float height(int startLine) {
            return real.height(startLine);
        }

        public float height() {
            return real.height();
        }

        public float curY() {
            return real.curY();
        }

        public float curX() {
            return real.curX();
        }

        public void nextLine() {
            real.nextLine();
        }

        public void lineFeed(Box owner, TextFormat format) {
            real.lineFeed(owner, format);
        }

        public Block addBlock(Block b, Boolean endsWithSpace) {
            return real.addBlock(b, endsWithSpace);
        }

        public Line getLine(int idx) {
            return real.getLine(idx);
        }

        public void setHPos(HPos hPos) {
            real.setHPos(hPos);
        }

        public HPos getHPos() {
            return real.getHPos();
        }

        public boolean isEndsWithSpace() {
            return real.isEndsWithSpace();
        }

        public boolean isNowrap() {
            return real.isNowrap();
        }

        public void setNowrap(boolean h) {
            real.setNowrap(h);
        }

        public void splitNowrap() {
            real.splitNowrap();
        }

        public List<Line> getLines() {
            return real.getLines();
        }

        public boolean isEmpty() {
            return real.isEmpty();
        }

        public void paint(G2D g2d, float xOff, float yOff) {
            real.paint(g2d, xOff, yOff);
        }
    }

    /**
     * One placed inline item: x is set by addBlock relative to the line start, y by Line.layout
     * relative to the line top, and painting is passed to the owner box at those coordinates.
     */
    public static class Block {

        private Box owner;
        private Line line;

        private float x;
        private float y;
        private float width;
        private float height;
        private float scale;
        private float baseline;
        private float spcLeading;
        private float spcTrailing;
        private boolean spcCollapsible;

        private VPos vpos;
        private UnitValue vposOffset;

        private ComputedStyle style;

        /**
         * Vertical position, offset and space collapsing are copied from the owner's style once,
         * at construction; later style changes do not update these fields, though getStyle reads
         * the current style.
         */
        public Block(Box owner) {
            this.owner = owner;
            style = owner.getStyle();
            setVPos(style.vPos());
            UnitValue offset = style.getVPosOffset();
            if (offset != null) {
                setVPosOffset(offset);
            }
            setSpacingCollapsible(style.spacing().collapseSpaces());
        }

        public Box getOwner() {
            return owner;
        }

        public ComputedStyle getStyle() {
            return getOwner().getStyle();
        }

        public Line getLine() {
            return line;
        }

        /**
         * Needs the block to have been added to a line, since line is set only by Line.addBlock.
         */
        public boolean isLastInLine() {
            return getLine().getLastBlock() == this;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float width() {
            return width;
        }

        public float height() {
            return height;
        }

        public void setScale(float value) {
            this.scale = value;
        }

        public float scale() {
            return scale;
        }

        public void setBaseline(float baseline) {
            this.baseline = baseline;
        }

        public float baseline() {
            return baseline;
        }

        /**
         * The leading amount is stored but only getSpacing reads it; addBlock and Line.layout use
         * the trailing amount alone.
         */
        public void setSpacing(int leading, float trailing) {
            this.spcLeading = leading;
            this.spcTrailing = trailing;
        }

        public float getSpacing() {
            return getLeadingSpacing() + getTrailingSpacing();
        }

        public float getLeadingSpacing() {
            return spcLeading;
        }

        public float getTrailingSpacing() {
            return spcTrailing;
        }

        public boolean isSpacingCollapsible() {
            return spcCollapsible;
        }

        /**
         * Treats any positive trailing spacing as a space; backLineBreak uses this on the
         * preceding block to find a word boundary.
         */
        public boolean isEndsWithSpace() {
            return getTrailingSpacing() > 0;
        }

        /**
         * A collapsible space at the end of a line is not shown, so it counts as 0 here; elsewhere
         * the full amount applies. Needs the block to be on a line.
         */
        public float trailingSpacing() {
            return isSpacingCollapsible() && isLastInLine()
                    ? 0
                    : getTrailingSpacing();
        }

        /**
         * Always includes the trailing spacing, whether or not it would collapse.
         */
        public float fullWidth() {
            return width() + getTrailingSpacing();
        }

        public void setSpacingCollapsible(boolean value) {
            this.spcCollapsible = value;
        }

        public void setVPos(VPos vpos) {
            this.vpos = vpos;
        }

        public VPos getVpos() {
            return vpos;
        }

        public void setVPosOffset(UnitValue vposOffset) {
            this.vposOffset = vposOffset;
        }

        public UnitValue getVposOffset() {
            return vposOffset;
        }

        /**
         * A block without a vertical position is aligned on the baseline.
         */
        public VPos vPos() {
            if (getVpos() == null) {
                return VPos.BASELINE;
            }
            return vpos;
        }

        /**
         * The offset is resolved in pixels with the block's own height passed to the unit
         * conversion; a missing offset means 0. Positive values raise the block in Line.layout.
         */
        public float vOffset() {
            UnitValue offset = getVposOffset();
            return offset != null
                    ? offset.value(0, height(), Unit.PX)
                    : 0;
        }

        /**
         * Offsets arrive as the line's origin, so adding the block's x and y gives its absolute
         * paint position.
         */
        public void paint(G2D g2d, float xOff, float yOff) {
            if (Box.DEBUG_PAINT) {
                getOwner().dbg("IB Paint", xOff + "," + yOff);
            }
            float x = xOff + getX();
            float y = yOff + getY();
            getOwner().repaint(g2d, x, y);
        }

        public String debugInfo() {
            return "Inline.Block {x=" + x + ", y=" + y + ", w=" + width + ", h=" + height + "}";
        }

        /**
         * A base block never splits: isSplittable is false, so backLineBreak never reaches this
         * call for it.
         */
        public Block cutTail() {
            return null;
        }

        public boolean isSplittable() {
            return false;
        }

    }

    /**
     * Holds blocks in order and, after layout, its own size, horizontal offset and top y.
     */
    public static class Line {

        private List<Block> blocks = new ArrayList<>();

        private float x;
        private float y;
        private float width;
        private float height;

        public List<Block> getBlocks() {
            return blocks;
        }

        public boolean isEmpty() {
            return blocks.isEmpty();
        }

        /**
         * Sets the block's back-reference so isLastInLine and trailingSpacing can find this line.
         */
        public void addBlock(Block bl) {
            bl.line = this;
            blocks.add(bl);
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        protected void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        /**
         * First pass measures the line: width is the sum of widths and trailing spacing, height is
         * the tallest block extended by vertical offsets, and hMid is the lowest baseline among
         * blocks. Second pass sets each block's y from its vertical position.
         */
        public void layout(InlineContext ctx) {
            List<Block> blocks = getBlocks();
            int count = blocks.size();
            float width = 0f;
            float height = 0f;
            float hMid = 0f;
            float hUpDist = 0f;
            float hDnDist = 0f;
            float hUpMax = 0f;

            for (int i = 0; i < count; i++) {
                Block b = blocks.get(i);
                boolean lastInLine = i == count - 1;

                float f = b.width();
                float nextHeight = b.height();
                float spc = b.getTrailingSpacing();
                float b_mid = b.baseline();
                float b_off = b.vOffset();
                // Sign of the vertical offset: -1 lowers the block, 1 raises it, 0 leaves it on
                // its aligned position.
                int b_off_cmp = b_off > 0 ? 1 : (b_off < 0 ? -1 : 0);
                height = Math.max(height, nextHeight);
                switch (b_off_cmp) {
                    case -1: {
                        // Tracks the most negative offset; its size is added to the line height
                        // after the loop so a lowered block still fits.
                        hDnDist = Math.min(hDnDist, b_off);
                        hUpDist = Math.min(b_off, hUpDist);
                        break;
                    }
                    case 1: {
                        // A raised block needs its height plus the offset above the line bottom.
                        height = Math.max(height, nextHeight + b_off);
                        hUpMax = Math.max(b_off, hUpMax);
                        break;
                    }
                }
                // Only raised blocks push the shared baseline down, keeping room above them.
                // Example: baselines 8 and 9 with the second raised by 3 give hMid max(8, 12) =
                // 12.
                float b_dnDist = b_off_cmp == 1f ? Math.abs(b_off) : 0f;
                hMid = Math.max(hMid, b_mid + b_dnDist);

                // collapsible trailing spacing of the last block is not counted
                if (b.isSpacingCollapsible() && lastInLine) {
                    // A zero-width collapsible last block adds nothing; otherwise only its
                    // trailing space is dropped.
                    if (f == 0) {
                        continue;
                    }
                    spc = 0;
                }
                width += f + spc;
            }
            // hDnDist is zero or negative, so this adds the deepest drop: height 10 with an offset
            // of -2 becomes 12.
            height = height - hDnDist;
            // Horizontal offset for aligning a line of this width inside the context width; it
            // becomes the line x, shifting all blocks together.
            float hOff = ctx.getHPos().offset(ctx.width(), width);

            setX(hOff);
            setSize(width, height);
            for (int i = 0; i < count; i++) {
                Block bl = blocks.get(i);
                VPos vpos = bl.vPos();
                float vOff;
                // TOP, CENTER and BOTTOM align the block box within the line height; any other
                // position, including the BASELINE default, aligns baselines.
                switch (vpos) {
                    case TOP:
                    case CENTER:
                    case BOTTOM:
                        vOff = vpos.offset(height, bl.height());
                        break;
                    default:
                        // Puts the block's baseline on hMid: with hMid 12, a block of baseline 8
                        // gets y 4.
                        vOff = hMid - bl.baseline();
                }
                // Subtracting the offset moves raised blocks up and lowered ones down: baseline 9
                // raised by 3 with hMid 12 gives y 0.
                bl.setY(vOff - bl.vOffset());
            }

        }

        /**
         * Blocks are painted relative to this line's stored x and y, which Line.layout and
         * InlineContext.layout set.
         */
        public void paint(G2D g2d, float xOff, float yOff) {
            List<Block> blocks = getBlocks();
            if (!blocks.isEmpty()) {
                float dx = getX();
                float dy = getY();

                int count = blocks.size();
                for (int i = 0; i < count; i++) {
                    Block b = blocks.get(i);
                    b.paint(g2d, xOff + dx, yOff + dy);
                }
            }
        }

        /**
         * Null for a line with no blocks.
         */
        public Block getLastBlock() {
            return blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
        }

    }
}
