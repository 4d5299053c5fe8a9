/*
 * Builds a payline's drawing paths from per-slot offsets. fillPointList turns each slot's
 * fractional offset pairs into absolute points inside that slot's cell rectangle, and getPath
 * joins each pair of neighbouring points into paths through the inherited createPath. The payline
 * of every line passed in must be a MultiOffsetedPayline, or the cast throws ClassCastException.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class DynamicLinesController extends LinesController {

    public DynamicLinesController(Winlines model, List<Pane> widgets) {
        super(model, widgets);
    }

    @Override
    protected List<Path> getPath(Line line) {
        List<Path> res = new ArrayList<Path>();

        final List<IPoint2D> points = fillPointList((MultiOffsetedPayline) line.getPayline());
        Iterator<IPoint2D> i1 = points.iterator();
        // i2 starts one element ahead of i1, so each loop step sees two neighbouring points. n
        // points give n-1 calls to createPath, and fewer than two points give none. A fresh frames
        // iterator is taken for each pair.
        Iterator<IPoint2D> i2 = points.listIterator(1);

        while (i1.hasNext() && i2.hasNext()) {
            IPoint2D p1 = i1.next();
            IPoint2D p2 = i2.next();
            createPath(res, p1.x(), p1.y(), p2.x(), p2.y(), line.getFrames() == null ? null : line.getFrames().iterator());
        }

        return res;
    }

    protected List<IPoint2D> fillPointList(MultiOffsetedPayline payline) {
        List<IPoint2D> res = new ArrayList<IPoint2D>();

        final List<FloatArray> lineOffsets = payline.getLineOffsets();
        final List<Slot> slots = new ArrayList<Slot>(payline.getSlots());

        final ListIterator<FloatArray> i1 = lineOffsets.listIterator();
        ListIterator<Slot> i2 = slots.listIterator();

        while (i1.hasNext()) {
            FloatArray offsets = i1.next();

            // Offset lists are matched to slots by position. More offset lists than slots makes
            // i2.next() throw NoSuchElementException.
            final Slot slot = i2.next();
            final Rectangle rect = cBuf[slot.getX()][slot.getY()];

            // Offsets are interleaved x,y fractions of the cell, so they come in pairs. Example: a
            // cell at (100, 50) sized 200x100 with the pair (0.5, 0.25) gives the point (200, 75).
            for (int i = 0; i < offsets.size; i += 2) {
                res.add(new Point2D(rect.getX() + rect.getWidth() * offsets.get(i), rect.getY() + rect.getHeight() * offsets.get(i + 1)));
            }
        }
        return res;
    }
}
