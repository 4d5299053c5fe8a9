package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Line;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.GridLayout;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.layouts.constraints.RowConstraints;

import java.util.List;

/**
 * The {@code Grid} is made up of regions, whose position and sizing
 * are optionally controlled by constraints at the level of the region and
 * optionally constraints at the level of the row or column.
 */
public class Grid extends Pane {
    /**
     * One shared painter serves every grid that has no painter of its own. Changing its color or
     * thickness through the setters affects all of those grids.
     */
    static final LinePainter defaultLP = new DefaultLinePainter(0x33FFFFFF, 1.3f);

    /**
     * LinePainter renders grid's line
     */
    public interface LinePainter {

        /**
         * Renders grid's line set
         *
         * @param g     the graphics context
         * @param lines list of grid lines
         */
        void paint(G2D g, List<Line> lines);

    }

    /**
     * Basic 2D grid lines
     */
    public static class DefaultLinePainter implements LinePainter {

        /**
         * Mutable and package-visible, so a painter can be restyled after it is created.
         */
        int color;
        float thickness;

        public DefaultLinePainter(int color, float thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getThickness() {
            return thickness;
        }

        public void setThickness(float thickness) {
            this.thickness = thickness;
        }

        @Override
        public void paint(G2D g, List<Line> lines) {
            // The save/restore pair keeps the stroke color and width from leaking into drawing
            // done after the grid lines.
            g.save().setStrokeColor(getColor()).setStrokeWidth(getThickness());

            // The size is read once, so the list must not change while it is being painted.
            for (int i = 0, len = lines.size(); i < len; i++) {
                Line line = lines.get(i);
                g.drawLine(line.x1(), line.y1(), line.x2(), line.y2());
            }

            g.restore();
        }

    }

    /**
     * Null means the shared default painter is used. See getLinePainter.
     */
    private LinePainter linePainter;

    /**
     * True only while layoutChildren runs. requestLayout reads it to tell requests made during
     * layout from requests made outside it.
     */
    private boolean performingLayout = false;

    /**
     * Creates grid instance
     */
    public Grid() {
        // Installs the layout that getLayout casts to. Every grid accessor depends on it.
        setLayout(new GridLayout(false));
    }

    @Override
    protected GridLayout getLayout() {
        // This cast holds only while the GridLayout from the constructor is kept.
        return (GridLayout) super.getLayout();
    }

    @Override
    public void requestLayout() {
        GridLayout layout = getLayout();
        // Grid metrics are marked for recomputation only when they are not already dirty and the
        // request does not come from inside this grid's own layout pass. Requests raised by
        // children during layout therefore do not invalidate metrics that were just computed.
        if (!layout.isGridMetricsDirty() && !performingLayout) {
            layout.requestUpdateGridMetrics();
        }
        // The base request is always forwarded, even when the metrics update is skipped.
        super.requestLayout();
    }

    @Override
    protected void layoutChildren() {
        // The flag brackets the layout pass so that requestLayout calls made from inside it leave
        // the grid metrics alone.
        performingLayout = true;
        getLayout().layoutChildren(this);
        performingLayout = false;
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        // The layout's config is stored under "layout" and replaces any entry with that key from
        // the base config.
        cfg.put("layout", getLayout().getConfig());
        return cfg;
    }

    /**
     * Gets horizontal gap between cells
     *
     * @return the grid's cell horizontal gap value
     */
    public float getHgap() {
        return getLayout().getHgap();
    }

    /**
     * Sets horizontal gap between cells
     *
     * @param hgap horizontal gap value
     */
    public void setHgap(float hgap) {
        getLayout().setHgap(hgap);
    }

    /**
     * Gets vertical gap between cells
     *
     * @return the grid's cell vertical gap value
     */
    public float getVgap() {
        return getLayout().getVgap();
    }

    /**
     * Sets vertical gap between cells
     *
     * @param vgap the vertical gap value
     */
    public void setVgap(float vgap) {
        getLayout().setVgap(vgap);
    }

    /**
     * Returns inner alignment for this grid
     *
     * @return the alignment instance
     */
    public Pos getAlignment() {
        return getLayout().getAlignment();
    }

    /**
     * Specifies grid's default inner alignment
     *
     * @param pos the alignment instance
     */
    public void setAlignment(Pos pos) {
        getLayout().setAlignment(pos);
    }

    /**
     * Determines if grid-lines are visible
     *
     * @return boolean
     */
    public boolean isGridLinesVisible() {
        return getLayout().isGridLinesVisible();
    }

    /**
     * Makes grid-lines visible if true
     *
     * @param gridLinesVisible show grid-lines
     */
    public void setGridLinesVisible(boolean gridLinesVisible) {
        getLayout().setGridLinesVisible(gridLinesVisible);
    }

    /**
     * Returns grid-lines line painter
     * @return line painter
     */
    public LinePainter getLinePainter() {
        // Falls back to the shared default when no painter is set.
        return linePainter == null ? defaultLP : linePainter;
    }

    /**
     * Renders grid's lines with that line painter
     * @param linePainter the line painter render
     */
    public void setLinePainter(LinePainter linePainter) {
        // Passing null restores the shared default painter.
        this.linePainter = linePainter;
    }

    /**
     * Gets list of rows used by grid and their defined constraints
     *
     * @return the row constraints list
     * @see GridLayout#getRowConstraints()
     */
    public final List<RowConstraints> getRowConstraints() {
        return getLayout().getRowConstraints();
    }

    /**
     * Gets list of columns used by grid and their defined constraints
     *
     * @return the column constraints list
     * @see GridLayout#getColConstraints()
     */
    public final List<ColConstraints> getColConstraints() {
        return getLayout().getColConstraints();
    }

    /**
     * Adds row constraint for grid
     *
     * @param row row constraint
     * @see GridLayout#addRowConstraint
     */
    public void addRowConstraint(RowConstraints row) {
        // The grid itself is passed so the layout can act on this grid when the constraint list
        // changes.
        getLayout().addRowConstraint(this, row);
    }

    /**
     * Remove constraint for row
     *
     * @param row row constraint to remove
     * @see GridLayout#removeRowConstraint
     */
    public void removeRowConstraint(RowConstraints row) {
        getLayout().removeRowConstraint(this, row);
    }

    /**
     * Adds a column constraint for grid
     *
     * @param col the column constraint
     * @see GridLayout#addColConstraint
     */
    public void addColConstraint(ColConstraints col) {
        getLayout().addColConstraint(this, col);
    }

    /**
     * Removes a column constraint for grid
     *
     * @param col the column constraint to remove
     * @see GridLayout#removeColConstraint
     */
    public void removeColConstraint(ColConstraints col) {
        getLayout().removeColConstraint(this, col);
    }

    /**
     * Removes the constraints for grid-pane and resets their alignment and margin.
     *
     * @param child the grid child
     */
    public static void clearConstraints(Widget child) {
        // Resets every per-child grid constraint that the static setters below can set.
        setRowIndex(child, null);
        setColIndex(child, null);
        setRowSpan(child, null);
        setColSpan(child, null);
        setHpos(child, null);
        setVpos(child, null);
        setHgrow(child, null);
        setVgrow(child, null);
        setMargin(child, null);
    }

    /**
     * Specifies which row the node should be placed in grid-pane.
     *
     * @param child     the grid child to positioning
     * @param rowIndex the row number to place the node in grid-pane
     */
    public static void setRowIndex(Widget child, Integer rowIndex) {
        GridLayout.setRowIndex(child, rowIndex);
    }

    /**
     * Returns row-number of the node in grid-pane.
     *
     * @param child the grid-child to positioning
     * @return row-number of the node in grid-pane
     * @see GridLayout
     */
    public static Integer getRowIndex(Widget child) {
        return GridLayout.getRowIndex(child);
    }

    /**
     * Specifies which column the node should be placed in grid-pane.
     *
     * @param child     the grid child to positioning
     * @param colIndex the column number to place the node in grid-pane
     */
    public static void setColIndex(Widget child, Integer colIndex) {
        GridLayout.setColIndex(child, colIndex);
    }

    /**
     * Returns column-number of the node in grid-pane.
     *
     * @param child the grid-child to positioning
     * @return column-number of the node in grid-pane
     * @see GridLayout
     */
    public static Integer getColIndex(Widget child) {
        return GridLayout.getColIndex(child);
    }

    /**
     * Sets a cell-position for node in grid-pane.
     *
     * @param node     the grid child to positioning
     * @param columnIndex the column index to place the node
     * @param rowIndex the row number to place the node in grid-pane
     */
    public static void setCellIndex(Widget node, int columnIndex, int rowIndex) {
        // The argument order is column then row, the same as in every setConstraints and addChild
        // overload.
        setColIndex(node, columnIndex);
        setRowIndex(node, rowIndex);
    }

    /**
     * Specifies many rows the node will occupy in grid-pane.
     *
     * @param child   the node to row-span
     * @param rowSpan the rows number to span the node in grid-pane
     */
    public static void setRowSpan(Widget child, Integer rowSpan) {
        GridLayout.setRowSpan(child, rowSpan);
    }

    /**
     * Returns row-span the node in grid-pane.
     *
     * @param child the grid-child to positioning
     * @return row-span of the node in grid-pane
     * @see GridLayout
     */
    public static Integer getRowSpan(Widget child) {
        return GridLayout.getRowSpan(child);
    }

    /**
     * Specifies many column the node will occupy in grid-pane.
     *
     * @param child   the node to column-span
     * @param colSpan the columns number to span the node in grid-pane
     */
    public static void setColSpan(Widget child, Integer colSpan) {
        GridLayout.setColSpan(child, colSpan);
    }

    /**
     * Returns column-span the node in grid-pane.
     *
     * @param child the grid-child to positioning
     * @return column-span of the node in grid-pane
     * @see GridLayout
     */
    public static Integer getColSpan(Widget child) {
        return GridLayout.getColSpan(child);
    }

    /**
     * Specifies many columns and rows of the grid-pane the node will occupy.
     *
     * @param child   the node to span
     * @param colSpan the columns to span the node in grid-pane
     * @param rowSpan the rows to span the node in grid-pane
     */
    public static void setSpan(Widget child, Integer colSpan, Integer rowSpan) {
        // The argument order is column span then row span.
        setColSpan(child, colSpan);
        setRowSpan(child, rowSpan);
    }

    /**
     * Sets grid-pane child's margin.
     *
     * @param child  the grid-child to margin
     * @param margin the margin space
     * @see GridLayout#setMargin(Widget, Insets)
     */
    public static void setMargin(Widget child, Insets margin) {
        GridLayout.setMargin(child, margin);
    }

    /**
     * Returns margin of the node.
     *
     * @param child the grid-child to positioning
     * @return insets of the margin node
     * @see GridLayout
     */
    public static Insets getMargin(Widget child) {
        return GridLayout.getMargin(child);
    }

    /**
     * Positions child horizontally of each cell in grid.
     *
     * @param child  the grid-child to horizontal position
     * @param hPos the position of the child inside grid's cell
     */
    public static void setHpos(Widget child, HPos hPos) {
        GridLayout.setHpos(child, hPos);
    }

    /**
     * Positions child horizontally and vertically in grid.
     *
     * @param child the grid-child to positioning
     * @param pos   the position of the child
     */
    public static void setAlignment(Widget child, Pos pos) {
        // pos must not be null. It is dereferenced directly, unlike setHpos and setVpos, which
        // accept null.
        setHpos(child, pos.getHpos());
        setVpos(child, pos.getVpos());
    }

    /**
     * Returns horizontal position of the child in grid.
     *
     * @param child the grid-child to positioning
     * @return grid child horizontal position
     */
    public static HPos getHpos(Widget child) {
        return GridLayout.getHpos(child);
    }

    /**
     * Positions child vertically of each cell in grid.
     *
     * @param child  the grid-child to vertical position
     * @param vPos the position of the child inside grid's cell
     */
    public static void setVpos(Widget child, VPos vPos) {
        GridLayout.setVpos(child, vPos);
    }

    /**
     * Returns vertical position of the child in grid.
     *
     * @param child the grid-child to positioning
     * @return grid child vertical position
     */
    public static VPos getVpos(Widget child) {
        return GridLayout.getVpos(child);
    }

    /**
     * If a child is resizable, this property defines whether it can be resized horizontally.
     *
     * @param child the grid child
     * @param priority   Horizontal grow preference
     */
    public static void setHgrow(Widget child, Priority priority) {
        GridLayout.setHgrow(child, priority);
    }

    /**
     * Returns horizontal grow preference
     *
     * @param child to get horizontal grow preference
     * @return Priority
     * @see #setHgrow(Widget, Priority)
     */
    public static Priority getHgrow(Widget child) {
        return GridLayout.getHgrow(child);
    }

    /**
     * If a child is resizable, this property defines whether it can be resized vertically.
     *
     * @param child the grid child
     * @param priority Vertical grow preference
     */
    public static void setVgrow(Widget child, Priority priority) {
        GridLayout.setVgrow(child, priority);
    }

    /**
     * Returns vertical grow preference
     *
     * @param child the grid child to get grow preference
     * @return Priority
     * @see #setVgrow(Widget, Priority)
     */
    public static Priority getVgrow(Widget child) {
        return GridLayout.getVgrow(child);
    }

    /**
     * Sets child's cell in grid-pane.
     *
     * @param child        the grid-child
     * @param columnIndex     column index
     * @param rowIndex     row index
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex) {
        // The int arguments are boxed, so this overload always sets both indices and cannot clear
        // them.
        setCellIndex(child, columnIndex, rowIndex);
    }

    /**
     * Sets child's cell along with its spans in grid-pane.
     *
     * @param child        the grid-child
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param columnSpan   column spans
     * @param rowSpan      rows spans
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, int columnSpan, int rowSpan) {
        setConstraints(child, columnIndex, rowIndex);
        setSpan(child, columnSpan, rowSpan);
    }

    /**
     * Sets child's cell and alignment in grid-pane.
     *
     * @param child        the grid-child position
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param alignment    the node's inner alignment
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, Pos alignment) {
        setConstraints(child, columnIndex, rowIndex);
        // A null alignment throws, because setAlignment dereferences it.
        setAlignment(child, alignment);
    }

    /**
     * Sets child's cell and alignment along with its spans in grid-pane.
     *
     * @param child        the grid-child position
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param alignment    the node's inner alignment
     * @param columnSpan   column spans
     * @param rowSpan      rows spans
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, Pos alignment, int columnSpan, int rowSpan) {
        setConstraints(child, columnIndex, rowIndex, alignment);
        setSpan(child, columnSpan, rowSpan);
    }

    /**
     * Sets child's cell, alignment and grow preferences in grid-pane.
     *
     * @param child        the grid-child position
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param alignment    the node's inner alignment
     * @param hgrow        horizontal grow preference
     * @param vgrow        vertical grow preference
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, Pos alignment, Priority hgrow, Priority vgrow) {
        setConstraints(child, columnIndex, rowIndex, alignment);
        setHgrow(child, hgrow);
        setVgrow(child, vgrow);
    }

    /**
     * Sets child's cell, alignment and grow preferences along with its spans in grid-pane.
     *
     * @param child        the grid-child position
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param alignment    the node's inner alignment
     * @param hgrow        horizontal grow preference
     * @param vgrow        vertical grow preference
     * @param columnSpan   column spans
     * @param rowSpan      rows spans
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, Pos alignment, Priority hgrow, Priority vgrow, int columnSpan, int rowSpan) {
        setConstraints(child, columnIndex, rowIndex, alignment, hgrow, vgrow);
        setSpan(child, columnSpan, rowSpan);
    }

    /**
     * Sets child's cell, alignment, grow preferences and margin along with its spans in grid-pane.
     *
     * @param child        the grid-child position
     * @param columnIndex     column index
     * @param rowIndex     row index
     * @param alignment    the node's inner alignment
     * @param hgrow        horizontal grow preference
     * @param vgrow        vertical grow preference
     * @param columnSpan   column spans
     * @param rowSpan      rows spans
     * @param margin       cell's margin
     */
    public static void setConstraints(Widget child, int columnIndex, int rowIndex, Pos alignment, Priority hgrow, Priority vgrow, int columnSpan, int rowSpan, Insets margin) {
        setConstraints(child, columnIndex, rowIndex, alignment, hgrow, vgrow, columnSpan, rowSpan);
        // The margin is applied last, after cell, alignment, grow and span.
        setMargin(child, margin);
    }

    /**
     * Adds a widget at specified cell in the grid pane.
     *
     * @param child     the widget that needs to be added to the grid pane
     * @param columnIndex  specifies the column index to place the node in grid pane
     * @param rowIndex  specifies the row index to place the node in grid pane
     */
    public void addChild(Widget child, int columnIndex, int rowIndex) {
        // Constraints are set before the child is added, so the child is already placed when it
        // joins the grid.
        setConstraints(child, columnIndex, rowIndex);
        addChildren(child);
    }

    /**
     * Adds a widget at specified cell along with it's  spans in the grid pane.
     *
     * @param child     the widget that needs to be added to the grid pane
     * @param columnIndex  specifies the column index to place the node in grid pane
     * @param rowIndex  specifies the row index to place the node in grid pane
     */
    public void addChild(Widget child, int columnIndex, int rowIndex, int columnSpan, int rowSpan) {
        setConstraints(child, columnIndex, rowIndex, columnSpan, rowSpan);
        addChildren(child);
    }

    /**
     * Adds a widget at specified cell along with it's inner alignment and spans in the grid pane.
     *
     * @param child     the widget that needs to be added to the grid pane
     * @param columnIndex  specifies the column index to place the node in grid pane
     * @param rowIndex  specifies the row index to place the node in grid pane
     * @param alignment the node's alignment
     */
    public void addChild(Widget child, int columnIndex, int rowIndex, Pos alignment, int columnSpan, int rowSpan) {
        setConstraints(child, columnIndex, rowIndex, alignment, columnSpan, rowSpan);
        addChildren(child);
    }

    /**
     * Adds row of widgets.
     *
     * @param row   index of created row
     * @param children widgets to add
     */
    public void addRow(int row, Widget... children) {
        // Counts how many columns the given row already uses. This is one past the furthest column
        // end among managed children in that row, and it is passed to createRow along with the new
        // widgets.
        int cols = 0;

        for (int i = 0; i < children().size(); i++) {
            Widget ch = children().get(i);
            // Unmanaged children are ignored, so they never widen the row.
            if (!ch.isManaged()) {
                continue;
            }

            int rowIdx = GridLayout.getWidgetRowIndex(ch);
            if (row != rowIdx) {
                continue;
            }

            int colIdx = GridLayout.getWidgetColumnIndex(ch);

            // -1 means no explicit column end
            int colEnd = GridLayout.getWidgetColumnEnd(ch);
            // When a column end is set, it replaces the start index. For example, a child starting
            // at column 2 with end 4 counts up to column 4.
            if (colEnd != -1) {
                colIdx = colEnd;
            }

            // Turns the last index into a count. For example, a child ending at column 4 makes
            // cols at least 5. An empty row gives 0.
            colIdx++;
            cols = Math.max(cols, colIdx);
        }

        // The row and column constraints are set on the new widgets before they are added as
        // children.
        GridLayout.createRow(row, cols, children);
        addChildren(children);
    }

    /**
     * Adds column of widgets.
     *
     * @param col   index of created column
     * @param children widgets to add
     */
    public void addColumn(int col, Widget... children) {
        // Same as addRow, with rows and columns swapped. It counts rows already used in the
        // column.
        int rows = 0;

        for (int i = 0; i < getChildren().size(); i++) {
            Widget ch = getChildren().get(i);
            if (!ch.isManaged()) {
                continue;
            }

            int colIdx = GridLayout.getWidgetColumnIndex(ch);
            if (col != colIdx) {
                continue;
            }

            int rowIdx = GridLayout.getWidgetRowIndex(ch);

            // -1 means no explicit row end
            int rowEnd = GridLayout.getWidgetRowEnd(ch);
            // When a row end is set, it replaces the start index. For example, start 1 with end 3
            // counts up to row 3.
            if (rowEnd != -1) {
                rowIdx = rowEnd;
            }

            // Turns the last index into a count. For example, an end of 3 makes rows at least 4.
            // An empty column gives 0.
            rowIdx++;
            rows = Math.max(rows, rowIdx);
        }

        GridLayout.createColumn(col, rows, children);
        addChildren(children);
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        // Grid lines are painted after super.paint, so they appear over the children.
        if (isGridLinesVisible()) {
            getLinePainter().paint(g, getLayout().getGridLines());
        }
    }
}
