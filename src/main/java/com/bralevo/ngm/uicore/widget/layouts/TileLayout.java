/*
 * Places a parent's managed children in a grid of equal tiles. Horizontal orientation fills rows
 * left to right, and vertical orientation fills columns top to bottom. Tile size is the preferred
 * tile width or height set on the layout or, when that is -1, the largest child preferred area
 * including its margin. One grid axis is sized by how many tiles fit in the content, or by
 * prefCols or prefRows when no size is given, and the other axis is the child count divided by it,
 * rounded up. The whole grid is offset by the layout's alignment, a partly filled last row or
 * column is aligned on its own, and each child sits in its tile by its own alignment or the tile
 * alignment.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class TileLayout extends AbstractWrapsLayout {

    /**
     * Working tile size, rewritten by layoutChildren and by the preferred and minimum size
     * computations before each use.
     */
    private float tileWidth;
    private float tileHeight;
    /**
     * -1 means tiles are sized from the children; any other value is snapped and used as is.
     */
    private float prefTileWidth = -1;
    private float prefTileHeight = -1;
    /**
     * Used only when a preferred size is asked for without a given height or width: horizontal
     * takes prefCols as the column count, and vertical takes prefRows as the row count.
     */
    private int prefCols = 5;
    private int prefRows = 5;
    /**
     * Last tile size measured from the children; written by computeTileWidth and
     * computeTileHeight.
     */
    private float computedTileWidth = -1;
    private float computedTileHeight = -1;
    /**
     * Placement of a child inside its tile when the child has no ALIGNMENT constraint.
     */
    private Pos tileAlignment = Pos.TOP_LEFT;

    public TileLayout() {
    }

    public TileLayout(Orientation orientation) {
        setOrientation(orientation);
    }

    public TileLayout(Orientation orientation, float hgap, float vgap) {
        this(orientation);
        setHgap(hgap);
        setVgap(vgap);
    }

    @Override
    public void setup(JMObject<JMNode> data, ParentWidget parent) {
        super.setup(data, parent);
    }

    private float getTileWidth() {
        return tileWidth;
    }

    private void setTileWidth(float tileWidth) {
        this.tileWidth = tileWidth;
    }

    private float getTileHeight() {
        return tileHeight;
    }

    private void setTileHeight(float tileHeight) {
        this.tileHeight = tileHeight;
    }

    public float getPrefTileWidth() {
        return prefTileWidth;
    }

    public void setPrefTileWidth(float prefTileWidth) {
        this.prefTileWidth = prefTileWidth;
    }

    public float getPrefTileHeight() {
        return prefTileHeight;
    }

    public void setPrefTileHeight(float prefTileHeight) {
        this.prefTileHeight = prefTileHeight;
    }

    public Pos getTileAlignment() {
        return tileAlignment;
    }

    public void setTileAlignment(Pos tileAlignment) {
        this.tileAlignment = tileAlignment;
    }

    public final int getPrefCols() {
        return prefCols;
    }

    public final int getPrefRows() {
        return prefRows;
    }

    public void setPrefCols(int prefCols) {
        this.prefCols = prefCols;
    }

    public void setPrefRows(int prefRows) {
        this.prefRows = prefRows;
    }

    @Override
    protected Constraints[] constraints() {
        return TileLayout.Constraints.values();
    }

    /**
     * Nulls both per-child constraints, so the child falls back to the tile alignment and no
     * margin.
     */
    public static void clearConstraints(Widget widget) {
        setAlignment(widget, null);
        setMargin(widget, null);
    }

    /**
     * Null when the child has no alignment constraint; layoutChildren then uses getTileAlignment.
     */
    public static Pos getAlignment(Widget widget) {
        return (Pos) getConstraint(widget, TileLayout.Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget widget, Pos pos) {
        setConstraint(widget, TileLayout.Constraints.ALIGNMENT, pos);
    }

    public static Insets getMargin(Widget widget) {
        return (Insets) getConstraint(widget, TileLayout.Constraints.MARGIN);
    }

    public static void setMargin(Widget widget, Insets margin) {
        setConstraint(widget, TileLayout.Constraints.MARGIN, margin);
    }

    /**
     * Example, horizontal with 7 children, tiles 50 wide, hgap 10 and content 170 wide:
     * computeColumns gives 3 and rows 3. The 9 - 7 = 2 empty slots leave 1 tile in the last row,
     * so emptyColsStart is 1 unless the horizontal alignment is LEFT.
     */
    @Override
    public void layoutChildren(final ParentWidget parent) {
        final List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }

        final boolean snap = parent.isSnapToPixel();
        setSnapToPixel(snap);

        final float width = parent.width();
        final float height = parent.height();
        final Insets padding = getInsets(parent);
        // Insets and gaps are snapped once, so every position below is built from snapped steps.
        final float top = snapSpace(padding.top());
        final float left = snapSpace(padding.left());
        final float bottom = snapSpace(padding.bottom());
        final float right = snapSpace(padding.right());
        final float vgap = snapSpace(getVgap());
        final float hgap = snapSpace(getHgap());

        final float contentWidth = width - left - right;
        final float contentHeight = height - top - bottom;

        // Tile size is recomputed on each pass, so values left in tileWidth and tileHeight by
        // earlier size queries are not used.
        setTileWidth(computeTileWidth(managed));
        setTileHeight(computeTileHeight(managed));

        final int cols;
        final int rows;
        final int emptyColsStart;
        final int emptyRowsStart;
        if (getOrientation().isHorizontal()) {
            cols = computeColumns(contentWidth, getTileWidth());
            rows = computeOther(managed.size(), cols);
            emptyRowsStart = 0;
            // emptyColsStart is the number of tiles in the last row, and 0 under LEFT alignment so
            // that row starts at ax. When the grid is full it equals cols and gives the same
            // offset as ax.
            emptyColsStart = getAlignment().getHpos() != HPos.LEFT ? cols - (cols * rows - managed.size()) : 0;
        } else {
            rows = computeRows(contentHeight, getTileHeight());
            cols = computeOther(managed.size(), rows);
            emptyColsStart = 0;
            emptyRowsStart = getAlignment().getVpos() != VPos.TOP ? rows - (cols * rows - managed.size()) : 0;
        }

        // Offset of the whole grid inside the content area, taken from the layout's alignment.
        final float ax = left + computeXOffset(contentWidth,
                computeContentWidth(cols, getTileWidth()), getAlignment().getHpos());

        final float ay = top + computeYOffset(contentHeight,
                computeContentHeight(rows, getTileHeight()), getAlignment().getVpos());

        // Start of the partly filled last row, aligned as if the grid were only emptyColsStart
        // columns wide.
        final float emptyColsAx = emptyColsStart > 0 ? left + computeXOffset(contentWidth,
                computeContentWidth(emptyColsStart, getTileWidth()), getAlignment().getHpos()) : ax;

        final float emptyRowsAy = emptyRowsStart > 0 ? top + computeYOffset(contentHeight,
                computeContentHeight(emptyRowsStart, getTileHeight()), getAlignment().getVpos()) : ay;

        // Shared baseline for all tiles: the largest child baseline offset under baseline tile
        // alignment, otherwise half the tile height.
        final float tileBaseline = getTileAlignment().getVpos() == VPos.BASELINE ? getMaxBaselineOffset(managed) :
                getTileHeight() / 2;

        final int size = managed.size();
        int column = 0;
        int row = 0;
        for (int i = 0; i < size; i++) {
            Widget ch = managed.get(i);
            // Only the last row can use the shifted x start, and only the last column the shifted
            // y start. On the other axis the value is 0, so emptyColsAx or emptyRowsAy equals ax
            // or ay.
            float startX = row == rows - 1 ? emptyColsAx : ax;
            float startY = column == cols - 1 ? emptyRowsAy : ay;
            // Example: tile width 50, hgap 10 and column 2 give x = startX + 120.
            float x = startX + column * (getTileWidth() + hgap);
            float y = startY + row * (getTileHeight() + vgap);

            final Pos chtPos = TileLayout.getAlignment(ch);
            float areaWidth = getTileWidth();
            float areaHeight = getTileHeight();
            Insets margin = TileLayout.getMargin(ch);
            HPos hpos = (chtPos != null ? chtPos : getTileAlignment()).getHpos();
            VPos vpos = (chtPos != null ? chtPos : getTileAlignment()).getVpos();

            layoutInArea(ch, x, y, areaWidth, areaHeight,
                    tileBaseline,
                    margin,
                    true, true,
                    hpos, vpos
            );

            // Horizontal fills a row before moving down; vertical fills a column before moving
            // right.
            if (getOrientation().isHorizontal()) {
                column++;
                if (column == cols) {
                    column = 0;
                    row++;
                }
            } else {
                row++;
                if (row == rows) {
                    row = 0;
                    column++;
                }
            }
        }
    }

    /**
     * Division rounded up, with the divisor held at 1 or more so a zero count never divides.
     * Example: 7 children over 3 columns give 3 rows.
     */
    private int computeOther(final int count, final int controlOther) {
        return MathUtils.iceil((float) count / Math.max(1, controlOther));
    }

    /**
     * Adding one gap to the content lets n tiles fit with n - 1 gaps between them. At least one
     * column is returned even when a tile is wider than the content. Example: (170 + 10) / (50 +
     * 10) = 3.
     */
    private int computeColumns(float contentWidth, float tileWidth) {
        return Math.max(1, (int) ((contentWidth + snapSpace(getHgap())) / (tileWidth + snapSpace(getHgap()))));
    }

    private int computeRows(float contentHeight, float tileHeight) {
        return Math.max(1, (int) ((contentHeight + snapSpace(getVgap())) / (tileHeight + snapSpace(getVgap()))));
    }

    /**
     * Span of cols tiles with gaps only between them: 3 tiles of 50 with hgap 10 span 170, and 0
     * columns span 0.
     */
    private float computeContentWidth(final int cols, final float tileWidth) {
        return cols == 0 ? 0 : (cols - 1) * snapSpace(getHgap()) + cols * tileWidth;
    }

    private float computeContentHeight(final int rows, final float tileHeight) {
        return rows == 0 ? 0 : (rows - 1) * snapSpace(getVgap()) + rows * tileHeight;
    }

    /**
     * Snaps the preferred tile width or, when it is -1, the widest child preferred area width
     * measured with its margin at an unknown height (-1).
     */
    private float computeTileWidth(List<Widget> managed) {
        float wpw = getPrefTileWidth();
        if (wpw == -1) {
            return snapSize(computedTileWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), -1));
        } else {
            return snapSize(wpw);
        }
    }

    /**
     * Same rule for height; children are measured with the tile alignment's vertical position.
     */
    private float computeTileHeight(List<Widget> managed) {
        float hph = getPrefTileHeight();
        if (hph == -1) {
            return snapSize(computedTileHeight = computeMaxPrefAreaHeight(managed, getMargins(managed),
                    -1, getTileAlignment().getVpos()));
        } else {
            return snapSize(hph);
        }
    }


    /**
     * margins must line up with children by index, and every child is measured at the same height
     * taken from the createFloatArray result.
     */
    private float computeMaxPrefAreaWidth(final List<Widget> children, Insets[] margins, float height) {
        final float[] childHeights = createFloatArray(children.size(), height);
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            max = Math.max(max, computeChildPrefAreaWidth(children.get(i), margins[i], childHeights[i]));
        }
        return max;
    }

    private Insets[] getMargins(final List<Widget> children) {
        final int size = children.size();
        Insets[] margins = new Insets[size];
        for (int i = 0; i < size; i++) {
            margins[i] = TileLayout.getMargin(children.get(i));
        }
        return margins;
    }

    /**
     * Unless the content bias is LANDSCAPE the min width equals the pref width; under LANDSCAPE it
     * is a single column, one tile plus the padding.
     */
    @Override
    public float computeMinWidth(final ParentWidget parent, final float forHeight) {
        final Bias contentBias = getContentBias(parent);
        if (contentBias != Bias.LANDSCAPE) {
            return computePrefWidth(parent, forHeight);
        } else {
            final Insets padding = getInsets(parent);
            final List<Widget> managed = getManagedChildren(parent);
            return padding.width() + computeTileWidth(managed);
        }
    }

    /**
     * Unless the content bias is PORTRAIT the min height equals the pref height; under PORTRAIT it
     * is a single row, one tile plus the padding.
     */
    @Override
    public float computeMinHeight(final ParentWidget parent, final float forWidth) {
        final Bias contentBias = getContentBias(parent);
        if (contentBias != Bias.PORTRAIT) {
            return computePrefHeight(parent, forWidth);
        } else {
            final Insets padding = getInsets(parent);
            final List<Widget> managed = getManagedChildren(parent);
            return padding.height() + computeTileHeight(managed);
        }
    }

    /**
     * With a known height, the rows that fit decide the columns. Otherwise horizontal uses
     * prefCols, and vertical divides the child count by prefRows, so 12 children with prefRows 5
     * give 3 columns. Overwrites tileWidth, and tileHeight too when the height is known.
     */
    @Override
    public float computePrefWidth(final ParentWidget parent, final float forHeight) {
        final Insets padding = getInsets(parent);
        int cols;
        int rows;
        final List<Widget> managed = getManagedChildren(parent);
        setTileWidth(computeTileWidth(managed));
        if (forHeight != -1) {
            setTileHeight(computeTileHeight(managed));
            rows = computeRows(forHeight - snapSpace(padding.top()) - snapSpace(padding.bottom()),
                    getTileHeight());
            cols = computeOther(managed.size(), rows);
        } else {
            if (getOrientation().isHorizontal()) {
                cols = getPrefCols();
            } else {
                cols = computeOther(managed.size(), getPrefRows());
            }
        }

        return snapSpace(padding.left()) + computeContentWidth(cols, getTileWidth()) + snapSpace(padding.right());
    }

    /**
     * Mirror of computePrefWidth: with a known width, the columns that fit decide the rows.
     * Otherwise vertical uses prefRows, and horizontal divides the child count by prefCols, so 12
     * children with prefCols 5 give 3 rows.
     */
    @Override
    public float computePrefHeight(final ParentWidget parent, final float forWidth) {
        final Insets padding = getInsets(parent);
        int cols;
        int rows;
        final List<Widget> managed = getManagedChildren(parent);
        setTileHeight(computeTileHeight(managed));
        if (forWidth != -1) {
            setTileWidth(computeTileWidth(managed));
            cols = computeColumns(forWidth - snapSpace(padding.left()) - snapSpace(padding.right()),
                    getTileWidth());
            rows = computeOther(managed.size(), cols);
        } else {
            if (getOrientation().isHorizontal()) {
                rows = computeOther(managed.size(), getPrefCols());
            } else {
                rows = getPrefRows();
            }
        }

        return snapSpace(padding.top()) + computeContentHeight(rows, getTileHeight()) + snapSpace(padding.bottom());
    }

    /**
     * Per-child tile constraints, with no fill-out. ALIGNMENT reads only value nodes and passes
     * null to Pos.parse as its fallback.
     */
    enum Constraints implements Layout.Constraints {
        MARGIN, ALIGNMENT;

        @Override
        public Object valueOf(JMNode node) {
            switch (this) {
                case MARGIN:
                    return new Insets(node);
                case ALIGNMENT:
                    return JMHelper.isValue(node) ? Pos.parse(((JMValue) node).asText(""), null) : null;
            }
            return null;
        }
    }
}
