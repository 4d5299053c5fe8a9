/*
 * Wraps a parent's managed children into runs along the orientation: LANDSCAPE fills rows left to
 * right and PORTRAIT fills columns top to bottom. runs measures every child once into parallel
 * arrays indexed by list order, and starts a new run when the next child would overflow the inner
 * length. layoutChildren then sizes each run, offsets the whole block and each run by the
 * alignment, and lays every child into a cell of its own preferred length and the run's thickness.
 * setup reads these settings from config on top of the base layout's settings.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out one after another at their preferred sizes, wrapping to a new row (or, when
 * vertical, a new column) where the next one would cross the parent's edge. Children are hgap
 * apart in a row and rows vgap apart; within a row a child sits by rowAlignment (by colAlignment
 * in a column), each row is placed by the alignment's horizontal part and the block of rows by
 * its vertical part.
 */
public class FlowLayout extends Layout {

    public interface CFG extends Layout.CFG {
        String ORIENTATION = "orientation";
        String HGAP = "hgap";
        String VGAP = "vgap";
        String COL_ALIGNMENT = "col-alignment";
        String ROW_ALIGNMENT = "row-alignment";
    }

    private Orientation orientation = Orientation.LANDSCAPE;
    private Pos alignment = Pos.TOP_LEFT;
    /**
     * hgap separates children within a row, or whole runs when the flow is vertical; vgap works
     * the other way round.
     */
    private float hgap;
    private float vgap;
    private HPos colAlignment = HPos.LEFT;
    private VPos rowAlignment = VPos.CENTER;

    @Override
    public void setup(JMObject<JMNode> config, ParentWidget parent) {
        super.setup(config, parent);
        if (config.contains(CFG.ORIENTATION)) {
            // Text that starts with "ver" or equals "portrait" selects PORTRAIT. Any other text,
            // including unknown text, selects LANDSCAPE.
            String o = config.getString(CFG.ORIENTATION).trim().toLowerCase();
            setOrientation(o.startsWith("ver") || o.equals("portrait") ? Orientation.PORTRAIT : Orientation.LANDSCAPE);
        }
        if (config.contains(CFG.ALIGNMENT)) {
            // The current value is passed as the fallback, so unreadable alignment text keeps it.
            // The same holds for the column and row alignments below.
            setAlignment(Pos.parse(config.getString(CFG.ALIGNMENT), alignment));
        }
        hgap = config.getFloat(CFG.HGAP, hgap);
        vgap = config.getFloat(CFG.VGAP, vgap);
        if (config.contains(CFG.COL_ALIGNMENT)) {
            colAlignment = HPos.parse(config.getString(CFG.COL_ALIGNMENT), colAlignment);
        }
        if (config.contains(CFG.ROW_ALIGNMENT)) {
            rowAlignment = VPos.parse(config.getString(CFG.ROW_ALIGNMENT), rowAlignment);
        }
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
    }

    public float getHgap() {
        return hgap;
    }

    public void setHgap(float hgap) {
        this.hgap = hgap;
    }

    public float getVgap() {
        return vgap;
    }

    public void setVgap(float vgap) {
        this.vgap = vgap;
    }

    public HPos getColAlignment() {
        return colAlignment;
    }

    public void setColAlignment(HPos colAlignment) {
        this.colAlignment = colAlignment;
    }

    public VPos getRowAlignment() {
        return rowAlignment;
    }

    public void setRowAlignment(VPos rowAlignment) {
        this.rowAlignment = rowAlignment;
    }

    public static Insets getMargin(Widget child) {
        return getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets margin) {
        setConstraint(child, Constraints.MARGIN, margin);
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    private boolean horizontal() {
        return orientation != Orientation.PORTRAIT;
    }

    /** The children split into runs (rows or columns) that fit into the given length. */
    private List<List<Widget>> runs(List<Widget> managed, float length, float[] along, float[] across) {
        List<List<Widget>> runs = new ArrayList<>();
        List<Widget> run = new ArrayList<>();
        float used = 0;
        float gap = horizontal() ? hgap : vgap;
        for (int i = 0; i < managed.size(); i++) {
            Widget ch = managed.get(i);
            Insets m = getMargin(ch);
            // along and across are filled at the child's index in managed, so callers read them
            // back in the order the runs hold the children.
            along[i] = horizontal() ? computeChildPrefAreaWidth(ch, m) : computeChildPrefAreaHeight(ch, m);
            across[i] = horizontal() ? computeChildPrefAreaHeight(ch, m) : computeChildPrefAreaWidth(ch, m);
            // A run is cut only when it already holds a child, so a child longer than the length
            // still gets a run of its own. A negative length turns wrapping off and gives one run.
            // E.g. length 100, gap 10, widths 40, 40, 30: the run reaches 40, then 90, then
            // 90+10+30=130 > 100, so the third child starts run two.
            if (!run.isEmpty() && length >= 0 && used + gap + along[i] > length) {
                runs.add(run);
                run = new ArrayList<>();
                used = 0;
            }
            // The gap counts only between children, not before the first child of a run.
            used += (run.isEmpty() ? 0 : gap) + along[i];
            run.add(ch);
        }
        if (!run.isEmpty()) {
            runs.add(run);
        }
        return runs;
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }
        setSnapToPixel(parent.isSnapToPixel());
        Insets padding = getInsets(parent);
        float width = parent.width() - padding.width(), height = parent.height() - padding.height();
        boolean hor = horizontal();
        float[] along = new float[managed.size()], across = new float[managed.size()];
        // Wraps at the inner width for rows and at the inner height for columns.
        List<List<Widget>> runs = runs(managed, hor ? width : height, along, across);
        float gapAlong = hor ? hgap : vgap, gapAcross = hor ? vgap : hgap;

        // the size of each run across the flow, and of the whole block
        float[] runAcross = new float[runs.size()];
        float[] runAlong = new float[runs.size()];
        float block = 0;
        // k walks the children across all runs. It matches managed order because runs keeps the
        // children in that order and never skips one.
        int k = 0;
        for (int r = 0; r < runs.size(); r++) {
            for (int j = 0; j < runs.get(r).size(); j++, k++) {
                runAcross[r] = Math.max(runAcross[r], across[k]);
                runAlong[r] += (j == 0 ? 0 : gapAlong) + along[k];
            }
            block += (r == 0 ? 0 : gapAcross) + runAcross[r];
        }

        // pos is the current run's offset across the flow, starting where the alignment puts the
        // whole block. at is the offset along the run, restarted for each run where the alignment
        // puts that run's length.
        float pos = hor ? computeYOffset(height, block, alignment.getVpos()) : computeXOffset(width, block, alignment.getHpos());
        k = 0;
        for (int r = 0; r < runs.size(); r++) {
            float at = hor ? computeXOffset(width, runAlong[r], alignment.getHpos())
                    : computeYOffset(height, runAlong[r], alignment.getVpos());
            for (Widget ch : runs.get(r)) {
                if (hor) {
                    // The cell is the child's preferred length by the run's thickness, with both
                    // boolean flags false. Within the cell a row child is positioned by
                    // rowAlignment and a column child by colAlignment.
                    layoutInArea(ch, padding.left() + at, padding.top() + pos, along[k], runAcross[r], runAcross[r],
                            getMargin(ch), false, false, HPos.LEFT, rowAlignment);
                } else {
                    layoutInArea(ch, padding.left() + pos, padding.top() + at, runAcross[r], along[k], along[k],
                            getMargin(ch), false, false, colAlignment, VPos.TOP);
                }
                at += along[k] + gapAlong;
                k++;
            }
            // Moving past a run adds the gap as well; block counted gaps only between runs, so
            // both sums agree.
            pos += runAcross[r] + gapAcross;
        }
    }

    /**
     * Children are measured without wrapping. A horizontal flow answers the width of all children
     * in one row with hgaps between them; a vertical flow answers the widest child. The height
     * argument is not used.
     */
    @Override
    public float computePrefWidth(ParentWidget parent, float height) {
        List<Widget> managed = getManagedChildren(parent);
        float sum = 0, max = 0;
        for (int i = 0; i < managed.size(); i++) {
            float w = computeChildPrefAreaWidth(managed.get(i), getMargin(managed.get(i)));
            sum += (i == 0 ? 0 : hgap) + w;
            max = Math.max(max, w);
        }
        return (horizontal() ? sum : max) + getInsets(parent).width();
    }

    @Override
    public float computePrefHeight(ParentWidget parent, float width) {
        List<Widget> managed = getManagedChildren(parent);
        // The inner width is the width less the insets. A negative width stays -1, so runs does
        // not wrap and all children form one row.
        float inner = width < 0 ? -1 : width - getInsets(parent).width();
        float[] along = new float[managed.size()], across = new float[managed.size()];
        // A vertical flow is measured as one unbroken column: the children's heights summed with
        // vgaps between them.
        if (!horizontal()) {
            float sum = 0;
            for (int i = 0; i < managed.size(); i++) {
                sum += (i == 0 ? 0 : vgap) + computeChildPrefAreaHeight(managed.get(i), getMargin(managed.get(i)));
            }
            return sum + getInsets(parent).height();
        }
        // Wrapping at the given width and adding each run's tallest child, with vgaps between
        // runs, gives the height the parent needs at that width.
        List<List<Widget>> runs = runs(managed, inner, along, across);
        float block = 0;
        int k = 0;
        for (int r = 0; r < runs.size(); r++) {
            float max = 0;
            for (int j = 0; j < runs.get(r).size(); j++, k++) {
                max = Math.max(max, across[k]);
            }
            block += (r == 0 ? 0 : vgap) + max;
        }
        return block + getInsets(parent).height();
    }

    enum Constraints implements Layout.Constraints {
        MARGIN;

        @Override
        public Object valueOf(JMNode node) {
            // The node is always read as Insets, since MARGIN is the only per-child setting.
            return new Insets(node);
        }
    }
}
