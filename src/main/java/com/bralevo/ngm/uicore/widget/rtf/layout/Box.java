/*
 * Builds a tree of boxes that mirrors RTF nodes, lays it out into positions and sizes, flattens
 * the result into render blocks, and paints it. reflow runs layout, which computes each box's
 * style and then stacks block children vertically. Inline and inline-block children flow into the
 * inline context of the nearest block ancestor. fillRenderList then walks the block boxes and
 * records one render block per box plus one per inline fragment; hitTest and the debug overlay
 * read these. Style, position, size and inline context are per-layout state that resetLayout
 * clears, and getters that read the style assume computeStyle has already run.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.styles.ComputedStyle;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFRootNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Box {

    /**
     * Static switches shared by every box: with layout debugging on, layout logs nested entry
     * lines; with paint debugging on, paint logs its calls and repaint draws the render list.
     */
    static boolean DEBUG_LAYOUT = false;
    static boolean DEBUG_PAINT = false;
    /**
     * Last id handed out by blkId; a parentless box resets it to 0 when it first asks for its id.
     */
    static int lastID = 0;

    private RTFNode node;
    private ComputedStyle style;

    /**
     * Flat output of reflow for the box it is called on: one render block per block box and one
     * per inline fragment, with parents before descendants.
     */
    public List<RenderBlock> renderList = new ArrayList<>();
    /**
     * Render blocks owned by this box, used by hitTest; filled both by this box's fillRenderList
     * and by ancestors that emit inline fragments owned by it.
     */
    private List<RenderBlock> renderBlocks = new ArrayList<>();

    /**
     * Set from the computed style; layout later replaces height with the measured height. These
     * coordinates include the margin, which the getBox getters subtract.
     */
    private float x, y, width, height;
    private Box parent;
    private List<Box> children;
    /**
     * Null after resetLayout; getInlineContext creates it lazily for non-inline boxes, and
     * layoutInline sets a proxy for inline boxes.
     */
    private InlineContext inline;

    public Box(RTFNode node) {
        this.node = node;
    }

    //region rtf node

    public RTFNode getNode() {
        return node;
    }

    /**
     * Depth-first, pre-order walk over the descendants but not this box itself. Each child is
     * visited before its own subtree, and a stop result from any visit ends the whole walk and is
     * returned upward.
     */
    public Visitor.Result lookup(Visitor<Box> visitor) {
        List<Box> children = getChildren();
        for (int i = 0, s = children.size(); i < s; i++) {
            Box child = children.get(i);
            Visitor.Result res = visitor.visit(child);
            if (res.isStop()) return res;
            res = child.lookup(visitor);
            if (res.isStop()) return res;
        }
        return Visitor.Result.CONTINUE;
    }

    public Style nodeStyle() {
        return getNode().getMergedStyle();
    }

    public ComputedStyle getStyle() {
        return style;
    }

    //endregion

    //region Style

    // Size value meaning "not declared, computed from content"
    protected static final float COMPUTED = -1;

    protected DisplayMode getDisplay() {
        return nodeStyle().displayMode();
    }

    /**
     * A box with display none is unmanaged, so layout returns at once and leaves its previous
     * geometry in place.
     */
    protected boolean isManaged() {
        return !getDisplay().isNone();
    }

    protected boolean isVisible() {
        return isManaged() && nodeStyle().isVisible();
    }

    protected boolean isBlock() {
        return getDisplay().isBlock();
    }

    /**
     * Before the first computeStyle the style is null, so margin and padding fall back to empty
     * insets; getIndents has no such fallback and needs a computed style.
     */
    protected Insets getMargin() {
        ComputedStyle style = getStyle();
        return style == null ? Insets.EMPTY : style.margin();
    }

    protected Insets getPadding() {
        ComputedStyle style = getStyle();
        return style == null ? Insets.EMPTY : style.padding();
    }

    protected Rectangle getIndents() {
        return getStyle().indents();
    }

    //endregion

    //region Tree

    public void setParent(Box parent) {
        this.parent = parent;
    }

    public Box getParent() {
        return parent;
    }

    /**
     * Skips inline ancestors and returns the nearest block ancestor, or null when it reaches the
     * root.
     */
    protected Box getParentBlock() {
        Box parent = getParent();
        return parent == null || parent.isBlock()
            ? parent
            : parent.getParentBlock();
    }

    /**
     * Links the child back to this box and creates the list lazily on first add.
     */
    public void addChildren(Box ch) {
        if (children == null) children = new ArrayList<>();
        ch.setParent(this);
        children.add(ch);
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public List<Box> getChildren() {
        // Boxes without children return a shared immutable empty list, so callers must add
        // children through addChildren.
        return children == null ? Collections.<Box>emptyList() : children;
    }

    //endregion

    //region Declared sizes

    protected void setPos(float x, float y) {
        this.x = x;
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

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Outer rectangle minus the margin: for example, x 10 with a left margin of 4 gives boxX 14,
     * and width 100 with left and right margins of 4 and 6 gives boxWidth 90.
     */
    public float getBoxX() {
        return getX() + getMargin().left();
    }

    public float getBoxY() {
        return getY() + getMargin().top();
    }

    public float getBoxWidth() {
        return getWidth() - getMargin().width();
    }

    public float getBoxHeight() {
        return getHeight() - getMargin().height();
    }

    /**
     * Content geometry subtracts the style's indents rather than the margin.
     */
    public float getContentX() {
        return getX() + getIndents().x();
    }

    public float getContentY() {
        return getY() + getIndents().y();
    }

    public float getContentWidth() {
        return getWidth() - getIndents().width();
    }

    public float getContentHeight() {
        // A COMPUTED height is passed through unchanged so callers can still recognise it;
        // otherwise the indents are taken off, so height 50 with indents of height 8 gives 42.
        float h = getHeight();
        return h == COMPUTED ? h : h - getIndents().height();
    }

    //endregion

    //region Sizes

    protected ComputedStyle computeStyle(float x, float y, float width, float height) {
        // Starts from a fresh computed style built from the node's merged style and resolved
        // against the available rectangle. Its resulting position and size are copied into the
        // box, so this must run before any getter that reads the style.
        style = new ComputedStyle(nodeStyle());
        style.compute(x, y, width, height);

        setPos(style.x(), style.y());
        setSize(style.width(), style.height());

        return style;
    }

    public float computeWidth() {
        // Block boxes report the widest of their children's widths and their own inline lines,
        // plus the indents width; all other display modes report 0. For example, children of 120
        // and 80, lines of 150 and 90, and indents of 10 give 160. The lines come from the last
        // layout.
        switch (getDisplay()) {
            case BLOCK:
                float indentsWidth = getIndents().width();
                float childrenWidth = 0;
                if (hasChildren()) {
                    for (Box box : getChildren()) {
                        childrenWidth = Math.max(childrenWidth, box.computeWidth());
                    }
                }
                InlineContext ic = inline;
                if (ic != null) {
                    List<InlineContext.Line> lines = ic.getLines();
                    // A context that has no lines yet adds nothing beyond the children.
                    if (lines.isEmpty()) return indentsWidth + childrenWidth;
                    float inlineWidth = 0;
                    for (InlineContext.Line line : lines) {
                        inlineWidth = Math.max(line.getWidth(), inlineWidth);
                    }
                    return Math.max(childrenWidth, inlineWidth) + indentsWidth;
                }
                return childrenWidth + indentsWidth;
            default:
                return 0;
        }
    }

    //endregion

    //region Layout

    public InlineContext getInlineContext() {
        // Inline boxes share the context of the nearest block ancestor so their content joins its
        // lines. Other boxes create their own context, sized to the content area, starting at the
        // origin and aligned by the style's horizontal position.
        if (inline != null) return inline;
        if (getDisplay().isInline()) {
            return getParentBlock().getInlineContext();
        }
        inline = new InlineContext(this, getContentWidth(), getContentHeight());
        inline.start(0, 0);
        inline.setHPos(getStyle().hPos());
        return inline;
    }

    protected InlineContext getSelfInlineContext() {
        return inline;
    }

    protected void resetLayout() {
        // Dropping the context makes the next getInlineContext build a new one, so lines from an
        // earlier layout never leak into this one.
        inline = null;
        renderBlocks.clear();
    }

    public void reflow(float x, float y, float width, float height) {
        // Order matters: fillRenderList reads the geometry and inline lines that layout has just
        // produced.
        renderList.clear();
        layout(x, y, width, height);
        fillRenderList(renderList);
    }

    protected void addRenderBlock(RenderBlock renderBlock) {
        renderBlocks.add(renderBlock);
    }

    //region Render list

    protected void fillRenderList(List<RenderBlock> buffer) {
        // Only block boxes emit blocks here; inline and inline-block boxes appear as fragments
        // emitted by their block ancestor's lines.
        ComputedStyle style = getStyle();
        DisplayMode d = style.displayMode();
        if (!d.isBlock()) return;

        // The list is rebuilt on every fill; fragments owned by this box are appended afterwards.
        renderBlocks.clear();

        float x, y, w, h;

        x = getBoxX();
        y = getBoxY();
        w = getBoxWidth();
        h = getBoxHeight();

        // The box rectangle, without the margin, goes into the buffer before any of its fragments.
        RenderBlock rb = new RenderBlock(x, y, w, h);
        rb.setOwner(this);
        renderBlocks.add(rb);
        buffer.add(rb);

        InlineContext inline = getSelfInlineContext();
        if (inline != null && !inline.isEmpty()) {
            List<InlineContext.Line> lines;
            lines = inline.getLines();

            x = getContentX();
            y = getContentY();
            float lx, ly;
            float bx, by, bw, bh;
            // Line positions are relative to the content origin and block positions are relative
            // to their line, so each fragment is offset twice. For example, content x 20, line x 5
            // and block x 30 give 55.
            for (int i = 0, s = lines.size(); i < s; i++) {
                InlineContext.Line line = lines.get(i);
                lx = line.getX() + x;
                ly = line.getY() + y;
                List<InlineContext.Block> blocks = line.getBlocks();
                for (int bi = 0, bs = blocks.size(); bi < bs; bi++) {
                    InlineContext.Block block = blocks.get(bi);
                    bx = block.getX() + lx;
                    by = block.getY() + ly;
                    bw = block.width();
                    bh = block.height();
                    RenderBlock blk = new RenderBlock(bx, by, bw, bh);
                    blk.setOwner(block.getOwner());
                    // The fragment is also registered with the box that produced it, so that box's
                    // hitTest covers text lying in its ancestor's lines.
                    block.getOwner().addRenderBlock(blk);
                    buffer.add(blk);
                }
            }
        }

        List<Box> children;
        children = getChildren();

        // Children are filled after this box, so the buffer lists parents before descendants.
        for (int i = 0, s = children.size(); i < s; i++) {
            Box child = children.get(i);
            child.fillRenderList(buffer);
        }
    }

    //endregion

    public void layout(float x, float y, float width, float height) {
        // Block children close the current run of lines and are placed below it at the full
        // content width; a new run then starts below them. Inline and inline-block children append
        // to the shared context. For example, 30 of lines before a child of height 40 place the
        // child at offset 30 and set baseY to 70; 20 more lines give 90, and indents of 10 give a
        // height of 100.
        if (!isManaged()) return;
        resetLayout();
        ComputedStyle style = computeStyle(x, y, width, height);
        float wi, hi;
        wi = getContentWidth();
        hi = getContentHeight();

        InlineContext inline = getInlineContext();

        if (DEBUG_LAYOUT) dbgIn("Layout", "");

        float maxY, fitY, baseY;

        int lineStart;
        float relY;

        lineStart = 0;

        x = getContentX();
        y = getContentY();

        baseY = 0;

        List<Box> children = getChildren();
        for (int i = 0, s = children.size(); i < s; i++) {
            Box child = children.get(i);
            DisplayMode d = child.getDisplay();
            switch (d) {
                case BLOCK:
                    // Finishing closes the open line so the height counts it; moving lineStart
                    // makes the next measurement count only the lines after this child.
                    inline.finish();
                    relY = baseY + inline.height(lineStart);
                    lineStart = inline.getLineId();
                    child.layout(x, y + relY, wi, hi);
                    // A negative child height such as COMPUTED counts as zero here.
                    baseY = relY + Math.max(0, child.getHeight());
                    inline.start(0, baseY);
                    break;
                case INLINE:
                    child.layoutInline(inline, 0, 0, wi, hi);
                    break;
                case INLINE_BLOCK:
                    child.layoutInlineBlock(inline, 0, 0, wi, hi);
                    break;
            }
        }

        // Trailing lines are closed and counted only when this box itself has block display.
        if (isBlock()) {
            inline.finish();
            baseY += inline.height(lineStart);
        }

        maxY = baseY;
        fitY = maxY + style.indents().height();

        // The measured height replaces the passed height and the computed style's height.
        height = fitY;

        this.height = height;

        if (DEBUG_LAYOUT) dbgOut();

    }

    /**
     * Adds a zero-sized placeholder to the target context, then lays out children into a proxy of
     * that context. Every block they add is also recorded by the placeholder, grouped by line, so
     * its background can span line fragments. Block children are reported to stderr and skipped.
     */
    protected void layoutInline(InlineContext icTarget, float x, float y, float width, float height) {
        if (DEBUG_LAYOUT) dbgIn("iLayout to "+ icTarget.getOwner().blkName(), "");

        resetLayout();
        computeStyle(x, y, width, height);
        float wi, hi;
        wi = getContentWidth();
        hi = getContentHeight();
        ComputedStyle style = getStyle();

        InlineRenderBlock ir = new InlineRenderBlock(this, icTarget);
        ir.setSize(0, 0);

        // The wrap flag is set from this box's spacing before any content is added.
        icTarget.setNowrap(!style.spacing().canWrap());
        icTarget.addBlock(ir);

        // inline is always null here because resetLayout just ran, so each layout gets a fresh
        // proxy.
        if (inline == null) {
            inline = new ProxyInlineContext(ir);
        }

        InlineContext ic = inline;
        x = getContentX();
        y = getContentY();

        // Height starts at zero and only the indents are added, so the recorded height equals the
        // indents' height.
        height = 0;

        List<Box> children = getChildren();
        for (int i = 0, s = children.size(); i < s; i++) {
            Box child = children.get(i);
            DisplayMode d = child.getDisplay();
            switch (d) {
                case BLOCK:
                    System.err.println("Block in inline " + child);
                    break;
                case INLINE:
                    child.layoutInline(ic, x, y, wi, hi);
                    break;
                case INLINE_BLOCK:
                    child.layoutInlineBlock(ic, x, y, wi, hi);
                    break;
            }
        }

        // Records the last line reached, so the placeholder spans lineStart to lineEnd.
        ir.inlineFinish();

        height += style.indents().height();

        this.height = height;

        if (DEBUG_LAYOUT) dbgOut();

    }

    /**
     * Lays out children into this box's own context, sized to its content area, then adds one
     * block of the measured size to the target context, first breaking the line if it does not
     * fit.
     */
    protected void layoutInlineBlock(InlineContext icTarget, float x, float y, float width, float height) {
        if (DEBUG_LAYOUT) dbgIn("ibLayout to "+ icTarget.getOwner().blkName(), "");

        resetLayout();
        computeStyle(x, y, width, height);
        float wi, hi;
        wi = getContentWidth();
        hi = getContentHeight();
        ComputedStyle style = getStyle();

        InlineContext.Block block = new InlineContext.Block(this);

        block.setSize(wi, hi);

        InlineContext ic = getInlineContext();
        x = getContentX();
        y = getContentY();

        List<Box> children = getChildren();
        for (int i = 0, s = children.size(); i < s; i++) {
            Box child = children.get(i);
            DisplayMode d = child.getDisplay();
            switch (d) {
                case BLOCK:
                    System.err.println("Block in inline " + child);
                    break;
                case INLINE:
                    child.layoutInline(ic, x, y, wi, hi);
                    break;
                case INLINE_BLOCK:
                    child.layoutInlineBlock(ic, x, y, wi, hi);
                    break;
            }
        }

        ic.finish();

        // A COMPUTED content height becomes the height of the laid-out lines, while a declared
        // height is kept. For example, lines of 24 plus indents of 6 give 30.
        hi = hi == COMPUTED ? ic.height() : hi;
        hi += style.indents().height();

        block.setSize(ic.width(), hi);

        this.height = hi;

        // BASELINE alignment uses the font ascent; the other vertical positions take their offset
        // from the full block height.
        float base = style.getTextFormat().getFontMetrics().ascent();

        switch (style.vPos()) {
            case BASELINE:
                block.setBaseline(base);
                break;
            case TOP:
                block.setBaseline(style.vPos().offset(hi));
                break;
            case BOTTOM:
                block.setBaseline(style.vPos().offset(hi));
                break;
            case CENTER:
                block.setBaseline(style.vPos().offset(hi));
                break;
        }

        float blockWidth = block.width();
        // A break is considered only when the line already has content and the block is wider than
        // the remaining space. Wrappable text ending with a space moves to a new line; otherwise
        // backLineBreak is given the block's width.
        if (!icTarget.isLineStart() && blockWidth > icTarget.freeSpace()) {
            if (style.spacing().canWrap() && icTarget.isEndsWithSpace()) {
                icTarget.nextLine();
            } else {
                icTarget.backLineBreak(blockWidth);
            }
        }

        icTarget.addBlock(block);

        if (DEBUG_LAYOUT) dbgOut();
    }

    //endregion

    //region Debug

    static int dbgLevel = 0;
    /**
     * Assigned lazily: a root resets the counter to 0 and any other box takes the next number, so
     * ids depend on the order of first calls.
     */
    int blkId = -1;

    protected int blkId() {
        if (blkId == -1) {
            if (getParent() == null) {
                lastID = 0;
            } else {
                lastID++;
            }
            blkId = lastID;
        }
        return blkId;
    }

    protected String blkName() {
        RTFNode node;
        node = getNode();
        String pref;
        // The prefix is .ROOT, .text or the node's tag param, so tag p with id 3 gives p.3; with
        // no prefix the name is just the id.
        if (node instanceof RTFRootNode) {
            pref = ".ROOT";
        } else if (node instanceof RTFTextNode) {
            pref = ".text";
        } else {
            pref = getNode().getParam("tag");
        }
        String val = String.valueOf(blkId());
        return pref == null || pref.isEmpty() ? val : pref +"."+ val;
    }

    protected void dbg(String tag, String msg) {
        // Indents four spaces per open dbgIn level; each dbgIn needs a matching dbgOut.
        Logger.info(
            StrUtils.repeat(" ", dbgLevel * 4) +
            "["+ blkName() +" "+ tag +"] " +
            msg
        );
    }

    protected void dbgIn(String tag, String msg) {
        dbg(tag, msg);
        dbgLevel++;
    }

    protected void dbgOut() {
        dbgLevel--;
    }

    //endregion

    //region Painting

    public boolean hitTest(float x, float y) {
        // Uses the render blocks from the last fillRenderList, including inline fragments; before
        // the first reflow it finds nothing.
        for (int i = 0, s = renderBlocks.size(); i < s; i++) {
            RenderBlock renderBlock = renderBlocks.get(i);
            if (renderBlock.contains(x, y)) return true;
        }

        return false;
    }

    public boolean inRect(float x, float y) {
        return inRect(x, y, getBoxX(), getBoxY(), getBoxWidth(), getBoxHeight());
    }

    public static boolean inRect(float x, float y, float rx, float ry, float rw, float rh) {
        // The left and top edges are inside and the right and bottom edges outside, and a zero or
        // negative size contains nothing. For a rectangle at 0,0 of size 10,10, point 0,0 is
        // inside and 10,5 is outside.
        return rw > 0 && rh > 0 &&
            !(x < rx) && !(y < ry) &&
            x - rx < rw && y - ry < rh
        ;
    }

    public void repaint(G2D g, float x, float y) {
        // Paints this box, then recurses only into visible block children at zero offset; inline
        // content is drawn by the inline context of its block ancestor.
        g.save();

        paint(g, x, y);

        if (hasChildren()) {
            List<Box> childs = getChildren();
            for (int i = 0, s = childs.size(); i < s; i++) {
                Box child = childs.get(i);
                if (child.isVisible() && child.isBlock()) {
                    child.repaint(g, 0, 0);
                }
            }
        }

        g.restore();

        // Draws the render list after restoring the state; it is only filled on the box that
        // reflow was called on.
        if (DEBUG_PAINT) {
            for (int i = 0, s = renderList.size(); i < s; i++) {
                renderList.get(i).paint(g, x, y);
            }
        }

    }

    public void paint(G2D g, float offsetX, float offsetY) {
        float width = getWidth();
        float height = getHeight();

        if (DEBUG_PAINT) dbg("BOX Paint", offsetX +","+ offsetY);

        // Draw order is background, inline content, border, then debug markers; a box with no
        // positive area draws nothing.
        if (width <= 0 || height <= 0) return;

        ComputedStyle cs = getStyle();
        float bx = getBoxX() + offsetX;
        float by = getBoxY() + offsetY;
        float pbx = bx;
        float pby = by;
        float bW = getBoxWidth();
        float bH = getBoxHeight();

        float cx = getContentX();
        float cy = getContentY();
        // Inline-block content is drawn from the offset box corner rather than the content corner.
        if (cs.displayMode().isInlineBlock()) {
            cx = bx;
            cy = by;
        }

        Background bg = cs.getBackground();

        if (bg != null) {
            bg.paint(g, bx, by, bW, bH);
        }

        InlineContext inline = getSelfInlineContext();

        if (inline != null && !inline.isEmpty()) {
            inline.paint(g, cx, cy);
        }

        Border border = cs.getBorder();

        if (border != null) {
            border.paint(g, bx, by, bW, bH);
        }

        DebugLayout db = cs.debugLayout();
        // Each target draws one marker: BOX draws a cross over the box rectangle, INLINE outlines
        // every non-empty line, PADDING outlines the content area, and MARGIN outlines the box
        // widened by its margin.
        if (!db.isEnabled()) return;
        Collection<DebugLayout.Target> targets = db.getTargets();
        if (targets.isEmpty()) return;

        G2DState sn = g.save();

        // The stroke is set on state saved here and undone by the restore at the end.
        sn.setStroke(db.getColor(), 1);

        for (DebugLayout.Target t : targets) {
            sn.setStrokeColor(t.getColor());
            List<InlineContext.Line> lines;
            switch (t.getType()) {
                case BOX:
                    bx = pbx;
                    by = pby;
                    MarkerPainter.cross(g, bx, by, bW, bH);
                    break;
                case INLINE:
                    inline = getSelfInlineContext();
                    if (inline == null) break;
                    lines = inline.getLines();
                    for (int i = 0, s = lines.size(); i < s; i++) {
                        InlineContext.Line line = lines.get(i);
                        width = line.getWidth();
                        height = line.getHeight();
                        if (width <= 0 || height <= 0) continue;
                        g.strokeRect(cx + line.getX(), cy + line.getY(), width, height);
                    }
                    break;
                case PADDING:
                    bx = pbx;
                    by = pby;
                    g.strokeRect(cx, cy, getContentWidth(), getContentHeight());
                    break;
                case MARGIN:
                    Insets m = cs.margin();
                    bx = pbx;
                    by = pby;
                    bx -= m.left();
                    by -= m.top();
                    g.strokeRect(bx, by, m.width() + bW, m.height() + bH);
                    break;
            }

        }

        g.restore();

    }

    //endregion

    @Override
    public String toString() {
        return "Box{" +
            "node=" + toStringNode() +
            ", x=" + getX() +
            ", y=" + getY() +
            ", width=" + getWidth() +
            ", boxWidth=" + getBoxWidth() +
            ", height=" + getBoxHeight() +
            (getMargin().isEmpty() ? "" : ", margin=" + getMargin()) +
            (getPadding().isEmpty() ? "" : ", padding=" + getPadding()) +
            '}';
    }

    protected String toStringNode() {
        return getNode() instanceof RTFRootNode ? "ROOT" : getNode().getParam("tag");
    }

    /**
     * Wraps the target context of an inline box: additions are forwarded to the wrapped context
     * and then reported to the placeholder, which groups them by line.
     */
    static class ProxyInlineContext extends InlineContext.Proxy {

        InlineRenderBlock renderBlock;

        public ProxyInlineContext(InlineRenderBlock renderBlock) {
            super(renderBlock.getInlineContext());
            this.renderBlock = renderBlock;
        }

        @Override
        public InlineContext.Block addBlock(InlineContext.Block block, Boolean fitCheck) {
            InlineContext.Block res = super.addBlock(block, fitCheck);
            renderBlock.onBlockAdd(block);
            return res;
        }
    }

    /**
     * Stands in for an inline box within its block's context. It remembers the range of lines the
     * box spans and the blocks added on each line, and turns these into background rectangles for
     * each line when it is painted.
     */
    static class InlineRenderBlock extends InlineContext.Block {

        Map<InlineContext.Line, List<InlineContext.Block>> blocks = new HashMap<>();

        InlineContext ctx;
        int lineStart, lineEnd;
        float baseY;

        IPoint2D posStart = new Point2D();
        IPoint2D posEnd= new Point2D();

        List<Bounds> lineChunks;

        boolean layouted;
        Background bg;

        public InlineRenderBlock(Box owner, InlineContext ctx) {
            super(owner);
            this.ctx = ctx;

            if (DEBUG_LAYOUT) owner.dbg("Create IRB", "");

            bg = getStyle().getBackground();
            // The start line and cursor are captured before the placeholder is added to the
            // context.
            lineStart = ctx.getLineId();
            ctx.getOwner().getContentX();
            baseY = ctx.getOwner().getContentY();
            posStart.set(ctx.curX(), ctx.curY());
        }

        public InlineContext getInlineContext() {
            return ctx;
        }

        public void onBlockAdd(InlineContext.Block block) {
            if (DEBUG_LAYOUT) getOwner().dbg("IRB Add block", block.debugInfo());

            InlineContext.Line line = block.getLine();
            List<InlineContext.Block> list = blocks.get(line);
            if (list == null) {
                list = new ArrayList<>();
                blocks.put(line, list);
            }
            list.add(block);
        }

        public void inlineFinish() {

            lineEnd = ctx.getLineId();
        }

        /**
         * For each line in the range, starts from the whole line's extent and narrows it to the
         * recorded blocks: the first block sets the left and top edges, later blocks widen the
         * vertical range, and the last block of the last line sets the right edge. Missing lines
         * are skipped, and lines without blocks keep their full extent.
         */
        void layout() {

            if (DEBUG_LAYOUT) getOwner().dbg("IRB Layout", "");

            lineChunks = new ArrayList<>();

            int l;

            float x = 0, y = 0;

            for (l = lineStart; l <= lineEnd; l++) {
                InlineContext.Line line = getInlineContext().getLine(l);

                if (line == null) continue;

                Bounds box = new Bounds(0, line.getY(), line.getWidth(), line.getHeight());

                if (l == lineStart) {
                    x = line.getX();
                    y = line.getY();
                }

                List<InlineContext.Block> blocks = this.blocks.get(line);
                if (blocks != null && !blocks.isEmpty()) {
                    float minX = box.minX();
                    float minY = box.minY();
                    float maxX = box.maxX();
                    float maxY = box.maxY();

                    float bx = line.getX();
                    float by = line.getY();
                    float blx, bly;

                    for (int i = 0, s = blocks.size(); i < s; i++) {
                        InlineContext.Block block = blocks.get(i);

                        blx = block.getX();
                        bly = block.getY();

                        // shift to coordinates relative to the first line
                        blx += (bx - x);
                        // For example, with the first line at x 10 and y 0, a block at x 4 on a
                        // line at x 0 and y 20 moves to x -6 and gains 20 in y.
                        bly += (by - y);

                        if (i == 0) {
                            minX = blx;
                            minY = bly;
                            maxY = bly + block.height();
                        } else {
                            minY = Math.min(minY, bly);
                            maxY = Math.max(maxY, bly + block.height());
                        }
                        if (l == lineEnd && i == s-1) {
                            maxX = blx + block.width();
                        }
                    }

                    box.setMin(minX, minY);
                    box.setMax(maxX, maxY);

                }

                lineChunks.add(box);
            }

            layouted = true;
        }

        @Override
        public void paint(G2D g, float x, float y) {
            // Layout runs lazily on the first paint and is then reused; every chunk is painted
            // with the font's line height rather than the chunk's own height.
            if (!layouted) layout();

            if (DEBUG_PAINT) getOwner().dbg("IRB Paint", x +","+ y);

            float h = getStyle().getTextFormat().getFontMetrics().height();

            if (lineChunks.isEmpty()) return;
            if (bg == null) return;

            for (Bounds box : lineChunks) {
                bg.paint(g, x + box.minX(), y + box.minY(), box.width(), h);
            }
        }

    }

}
