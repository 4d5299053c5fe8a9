/*
 * Sizes a grid from its children and the row and column constraint lists, then places each child
 * in its cell. measure fixes the track count and preferred track sizes, and grow hands leftover
 * room to growing tracks. layoutChildren turns the sizes into edge positions, lays the children
 * into their spanned areas and rebuilds the grid lines; the preferred-size methods reuse measure
 * without growth. metricsDirty is raised by gap and constraint changes and lowered at the end of
 * each layout. The static helpers read and write the per-child constraints.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.shapes.Line;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.layouts.constraints.RowConstraints;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in a grid of rows and columns. A child takes the cell of its row and column
 * index (0 by default), over its spans. A column is as wide as its widest single-span child (or
 * its constraint's preferred width), a row as high as its highest; spare room goes to the columns
 * (rows) that grow ALWAYS, else to those that grow SOMETIMES, in equal parts; the grid block is
 * placed by the alignment. Cells are hgap and vgap apart.
 */
public class GridLayout extends Layout {

    public interface CFG extends Layout.CFG {
        String HGAP = "hgap";
        String VGAP = "vgap";
        String GRID_LINES = "grid-lines";
    }

    /**
     * hgap sits between columns and vgap between rows, never outside the outer tracks.
     */
    private float hgap;
    private float vgap;
    private Pos alignment = Pos.TOP_LEFT;
    private boolean gridLinesVisible;
    /**
     * Entry i of each list describes row or column i, and the grid has at least as many tracks as
     * there are entries.
     */
    private final List<RowConstraints> rowConstraints = new ArrayList<>();
    private final List<ColConstraints> colConstraints = new ArrayList<>();
    /**
     * Gap and constraint changes set this flag, and layoutChildren clears it when it finishes.
     * setAlignment and setGridLinesVisible leave it alone.
     */
    private boolean metricsDirty = true;
    private final List<Line> gridLines = new ArrayList<>();

    public GridLayout() {
    }

    public GridLayout(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    @Override
    public void setup(JMObject<JMNode> config, ParentWidget parent) {
        super.setup(config, parent);
        hgap = config.getFloat(CFG.HGAP, hgap);
        vgap = config.getFloat(CFG.VGAP, vgap);
        // Missing keys keep their current values, and unreadable alignment text keeps the current
        // alignment.
        gridLinesVisible = config.getBoolean(CFG.GRID_LINES, gridLinesVisible);
        if (config.contains(CFG.ALIGNMENT)) {
            alignment = Pos.parse(config.getString(CFG.ALIGNMENT), alignment);
        }
    }

    public float getHgap() {
        return hgap;
    }

    public void setHgap(float hgap) {
        this.hgap = hgap;
        metricsDirty = true;
    }

    public float getVgap() {
        return vgap;
    }

    public void setVgap(float vgap) {
        this.vgap = vgap;
        metricsDirty = true;
    }

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
    }

    public boolean isGridLinesVisible() {
        return gridLinesVisible;
    }

    public void setGridLinesVisible(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    /**
     * The list itself is returned, so edits made through it skip changed(): they neither mark the
     * metrics dirty nor ask for a layout.
     */
    public List<RowConstraints> getRowConstraints() {
        return rowConstraints;
    }

    public List<ColConstraints> getColConstraints() {
        return colConstraints;
    }

    public void addRowConstraint(ParentWidget parent, RowConstraints row) {
        rowConstraints.add(row);
        changed(parent);
    }

    public void removeRowConstraint(ParentWidget parent, RowConstraints row) {
        rowConstraints.remove(row);
        changed(parent);
    }

    public void addColConstraint(ParentWidget parent, ColConstraints col) {
        colConstraints.add(col);
        changed(parent);
    }

    public void removeColConstraint(ParentWidget parent, ColConstraints col) {
        colConstraints.remove(col);
        changed(parent);
    }

    /**
     * parent may be null, in which case only the flag is set and no layout is requested.
     */
    private void changed(ParentWidget parent) {
        metricsDirty = true;
        if (parent != null) {
            parent.requestLayout();
        }
    }

    public boolean isGridMetricsDirty() {
        return metricsDirty;
    }

    public void requestUpdateGridMetrics() {
        metricsDirty = true;
    }

    /** The lines between the cells of the last layout (and around them). */
    public List<Line> getGridLines() {
        // Each layoutChildren clears and refills this list, so lines taken from it before a layout
        // are gone after the next one.
        return gridLines;
    }

    // ------------------------------------------------------------------ child constraints

    public static void setRowIndex(Widget child, Integer value) {
        setConstraint(child, Constraints.ROW, value);
    }

    public static Integer getRowIndex(Widget child) {
        return getConstraint(child, Constraints.ROW);
    }

    public static void setColIndex(Widget child, Integer value) {
        setConstraint(child, Constraints.COL, value);
    }

    public static Integer getColIndex(Widget child) {
        return getConstraint(child, Constraints.COL);
    }

    public static void setRowSpan(Widget child, Integer value) {
        setConstraint(child, Constraints.ROWSPAN, value);
    }

    public static Integer getRowSpan(Widget child) {
        return getConstraint(child, Constraints.ROWSPAN);
    }

    public static void setColSpan(Widget child, Integer value) {
        setConstraint(child, Constraints.COLSPAN, value);
    }

    public static Integer getColSpan(Widget child) {
        return getConstraint(child, Constraints.COLSPAN);
    }

    public static void setHpos(Widget child, HPos value) {
        setConstraint(child, Constraints.HPOS, value);
    }

    public static HPos getHpos(Widget child) {
        return getConstraint(child, Constraints.HPOS);
    }

    public static void setVpos(Widget child, VPos value) {
        setConstraint(child, Constraints.VPOS, value);
    }

    public static VPos getVpos(Widget child) {
        return getConstraint(child, Constraints.VPOS);
    }

    public static void setHgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.HGROW, value);
    }

    public static Priority getHgrow(Widget child) {
        return getConstraint(child, Constraints.HGROW);
    }

    public static void setVgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.VGROW, value);
    }

    public static Priority getVgrow(Widget child) {
        return getConstraint(child, Constraints.VGROW);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    public static Insets getMargin(Widget child) {
        return getConstraint(child, Constraints.MARGIN);
    }

    /**
     * A child with no ROW constraint is in row 0; likewise a child with no COL constraint is in
     * column 0 below.
     */
    public static int getWidgetRowIndex(Widget child) {
        Integer i = getRowIndex(child);
        return i == null ? 0 : i;
    }

    public static int getWidgetColumnIndex(Widget child) {
        Integer i = getColIndex(child);
        return i == null ? 0 : i;
    }

    /** The last row the child spans, or -1 when it has no span. */
    public static int getWidgetRowEnd(Widget child) {
        Integer span = getRowSpan(child);
        // A span below 1 counts as 1. E.g. row 2 with span 3 gives 4, and row 2 with span 0 gives
        // 2.
        return span == null ? -1 : getWidgetRowIndex(child) + Math.max(1, span) - 1;
    }

    /** The last column the child spans, or -1 when it has no span. */
    public static int getWidgetColumnEnd(Widget child) {
        Integer span = getColSpan(child);
        return span == null ? -1 : getWidgetColumnIndex(child) + Math.max(1, span) - 1;
    }

    /** Puts the widgets in one row, in the columns from startCol on. */
    public static void createRow(int row, int startCol, Widget... widgets) {
        // E.g. createRow(1, 2, a, b, c) puts a, b and c in row 1 at columns 2, 3 and 4. Spans and
        // other constraints are left as they were.
        for (int i = 0; i < widgets.length; i++) {
            setRowIndex(widgets[i], row);
            setColIndex(widgets[i], startCol + i);
        }
    }

    /** Puts the widgets in one column, in the rows from startRow on. */
    public static void createColumn(int col, int startRow, Widget... widgets) {
        for (int i = 0; i < widgets.length; i++) {
            setColIndex(widgets[i], col);
            setRowIndex(widgets[i], startRow + i);
        }
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    // ------------------------------------------------------------------ layout

    private static int span(Integer span) {
        // Null, zero and negative spans all count as one track.
        return span == null ? 1 : Math.max(1, span);
    }

    /** Column widths [0] and row heights [1] at preferred sizes. */
    private float[][] measure(List<Widget> managed) {
        // The track count is the larger of the constraint list length and the furthest end of any
        // child. E.g. one column constraint and a child at column 1 spanning 2 give 3 columns.
        int cols = colConstraints.size(), rows = rowConstraints.size();
        for (Widget ch : managed) {
            cols = Math.max(cols, getWidgetColumnIndex(ch) + span(getColSpan(ch)));
            rows = Math.max(rows, getWidgetRowIndex(ch) + span(getRowSpan(ch)));
        }
        float[] widths = new float[cols], heights = new float[rows];
        for (Widget ch : managed) {
            Insets m = getMargin(ch);
            // Only children spanning a single track set that track's size. A spanning child fits
            // into whatever the tracks it covers add up to.
            if (span(getColSpan(ch)) == 1) {
                int c = getWidgetColumnIndex(ch);
                widths[c] = Math.max(widths[c], computeChildPrefAreaWidth(ch, m));
            }
            if (span(getRowSpan(ch)) == 1) {
                int r = getWidgetRowIndex(ch);
                heights[r] = Math.max(heights[r], computeChildPrefAreaHeight(ch, m));
            }
        }
        // A constraint's preferred size, when 0 or more, replaces the size taken from the
        // children, even when the children are larger.
        for (int c = 0; c < colConstraints.size(); c++) {
            if (colConstraints.get(c).getPrefWidth() >= 0) {
                widths[c] = colConstraints.get(c).getPrefWidth();
            }
        }
        for (int r = 0; r < rowConstraints.size(); r++) {
            if (rowConstraints.get(r).getPrefHeight() >= 0) {
                heights[r] = rowConstraints.get(r).getPrefHeight();
            }
        }
        return new float[][]{widths, heights};
    }

    private static float total(float[] sizes, float gap) {
        float sum = 0;
        for (float s : sizes) {
            sum += s;
        }
        // Gaps fall only between tracks: n tracks give n-1 gaps, and no tracks give 0.
        return sum + Math.max(0, sizes.length - 1) * gap;
    }

    /** Hands the extra room out to the growing tracks. */
    private static void grow(float[] sizes, Priority[] grows, float extra) {
        // Zero or negative extra room does nothing, so tracks are never shrunk below their
        // preferred sizes when the parent is too small.
        if (extra <= 0) {
            return;
        }
        // ALWAYS tracks share all the extra room equally. SOMETIMES tracks get any only when no
        // track is ALWAYS. E.g. extra 90 with two ALWAYS tracks and one SOMETIMES track: the two
        // get 45 each and the third gets nothing.
        for (Priority level : new Priority[]{Priority.ALWAYS, Priority.SOMETIMES}) {
            int n = 0;
            for (Priority p : grows) {
                if (p == level) {
                    n++;
                }
            }
            if (n > 0) {
                for (int i = 0; i < sizes.length; i++) {
                    if (grows[i] == level) {
                        sizes[i] += extra / n;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        setSnapToPixel(parent.isSnapToPixel());
        Insets padding = getInsets(parent);
        float width = parent.width() - padding.width(), height = parent.height() - padding.height();
        float[][] m = measure(managed);
        float[] widths = m[0], heights = m[1];

        // Each track's grow starts from its constraint, or null when it has none.
        Priority[] hgrows = new Priority[widths.length], vgrows = new Priority[heights.length];
        for (int c = 0; c < widths.length; c++) {
            hgrows[c] = c < colConstraints.size() ? colConstraints.get(c).getHgrow() : null;
        }
        for (int r = 0; r < heights.length; r++) {
            vgrows[r] = r < rowConstraints.size() ? rowConstraints.get(r).getVgrow() : null;
        }
        for (Widget ch : managed) {
            int c = getWidgetColumnIndex(ch), r = getWidgetRowIndex(ch);
            // A child's grow applies when the track has none yet or when the child's grow is
            // ALWAYS. So one ALWAYS child in a column wins over the column constraint's SOMETIMES.
            // A child with no grow never clears the track's grow.
            if (hgrows[c] == null || getHgrow(ch) == Priority.ALWAYS) {
                hgrows[c] = getHgrow(ch) != null ? getHgrow(ch) : hgrows[c];
            }
            if (vgrows[r] == null || getVgrow(ch) == Priority.ALWAYS) {
                vgrows[r] = getVgrow(ch) != null ? getVgrow(ch) : vgrows[r];
            }
        }
        // The extra room is the inner size less the preferred tracks and their gaps.
        grow(widths, hgrows, width - total(widths, hgap));
        grow(heights, vgrows, height - total(heights, vgap));

        // After growth, the block is offset within the inner box by the alignment, which matters
        // when no track grows.
        float x0 = padding.left() + computeXOffset(width, total(widths, hgap), alignment.getHpos());
        float y0 = padding.top() + computeYOffset(height, total(heights, vgap), alignment.getVpos());
        // xs[c] is the left edge of column c, and xs[c+1] lies one gap past column c's right edge,
        // so every step includes a trailing gap; ys works the same way for rows.
        float[] xs = new float[widths.length + 1], ys = new float[heights.length + 1];
        xs[0] = x0;
        for (int c = 0; c < widths.length; c++) {
            xs[c + 1] = xs[c] + widths[c] + hgap;
        }
        ys[0] = y0;
        for (int r = 0; r < heights.length; r++) {
            ys[r + 1] = ys[r] + heights[r] + vgap;
        }

        for (Widget ch : managed) {
            int c = getWidgetColumnIndex(ch), r = getWidgetRowIndex(ch);
            // End tracks are clamped to the grid size. The area covers the spanned tracks and the
            // gaps between them, minus the trailing gap. E.g. widths 50 and 60, hgap 10, x0 0: xs
            // is 0, 60, 130, so a child at column 0 spanning 2 gets 130 - 0 - 10 = 120 = 50 + 10 +
            // 60.
            int ce = Math.min(widths.length, c + span(getColSpan(ch))), re = Math.min(heights.length, r + span(getRowSpan(ch)));
            float w = xs[ce] - xs[c] - hgap, h = ys[re] - ys[r] - vgap;
            // The position falls back from the child's own constraint to its column's or row's
            // alignment, then to LEFT or CENTER.
            HPos hpos = getHpos(ch);
            if (hpos == null) {
                hpos = c < colConstraints.size() && colConstraints.get(c).getHalignment() != null
                        ? colConstraints.get(c).getHalignment() : HPos.LEFT;
            }
            VPos vpos = getVpos(ch);
            if (vpos == null) {
                vpos = r < rowConstraints.size() && rowConstraints.get(r).getValignment() != null
                        ? rowConstraints.get(r).getValignment() : VPos.CENTER;
            }
            // The two boolean flags are true only when the child's own grow is set and is not
            // NEVER. A track's grow from the constraint lists widens the cell but does not set
            // these flags.
            layoutInArea(ch, xs[c], ys[r], w, h, h, getMargin(ch),
                    getHgrow(ch) != null && getHgrow(ch) != Priority.NEVER,
                    getVgrow(ch) != null && getVgrow(ch) != Priority.NEVER, hpos, vpos);
        }

        gridLines.clear();
        // The outer lines lie on the block's edges, not counting the trailing gap, and the inner
        // lines lie halfway across each gap. n columns give n+1 vertical lines and n rows give n+1
        // horizontal lines, each crossing the whole block.
        float right = xs[widths.length] - hgap, bottom = ys[heights.length] - vgap;
        for (int c = 0; c <= widths.length; c++) {
            float x = c == widths.length ? right : c == 0 ? xs[0] : xs[c] - hgap / 2;
            gridLines.add(new Line(x, y0, x, bottom));
        }
        for (int r = 0; r <= heights.length; r++) {
            float y = r == heights.length ? bottom : r == 0 ? ys[0] : ys[r] - vgap / 2;
            gridLines.add(new Line(x0, y, right, y));
        }
        metricsDirty = false;
    }

    /**
     * The preferred size is the measured tracks with their gaps plus insets, without growth; the
     * other axis's argument is not used.
     */
    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        return total(measure(getManagedChildren(parent))[0], hgap) + getInsets(parent).width();
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        return total(measure(getManagedChildren(parent))[1], vgap) + getInsets(parent).height();
    }

    enum Constraints implements Layout.Constraints {
        ROW, COL, ROWSPAN, COLSPAN, HPOS, VPOS, HGROW, VGROW, MARGIN;

        @Override
        public Object valueOf(JMNode node) {
            // MARGIN builds Insets from any node. The other constraints need a scalar node and
            // otherwise give null.
            if (this == MARGIN) {
                return new Insets(node);
            }
            if (!JMHelper.isValue(node)) {
                return null;
            }
            JMValue value = (JMValue) node;
            switch (this) {
                case HPOS:
                    return HPos.parse(value.asText(""), null);
                case VPOS:
                    return VPos.parse(value.asText(""), null);
                case HGROW:
                case VGROW:
                    // Grow text is trimmed and upper-cased before it is looked up among the
                    // Priority names.
                    return Priority.valueOf(value.asText("").trim().toUpperCase());
                default:
                    // ROW, COL, ROWSPAN and COLSPAN are read as int. A span read as 0 later counts
                    // as 1 through span().
                    return value.asInt(0);
            }
        }
    }
}
