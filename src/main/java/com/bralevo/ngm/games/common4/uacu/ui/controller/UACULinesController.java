/*
 * Builds the drawn path of a payline through a chosen offset point in each slot, plus connector
 * paths from each of the line's side buttons to the nearer end of the line. The constructor groups
 * side buttons by line number. getPath then reads the slot rectangles in cBuf, the per-slot
 * offsets of the payline, and button positions converted into linesRegion coordinates. Every
 * payline given to getPath is cast to MultiOffsetedPayline.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapted lines controller for UACU that displays payline with provided offset.
 */
public class UACULinesController extends LinesController {

    /**
     * Fraction of the button size used as the connector's start point; 0.5 picks the button
     * center.
     */
    public static final float SB_OFFSET = 0.5f;

    /**
     * Line number to its buttons; several buttons can share one line.
     */
    protected Map<Integer, List<Widget>> sideButtons = new HashMap<>();

    public UACULinesController(Winlines lines, List<Pane> slotReels, List<AbstractSideButton> buttons) {
        super(lines, slotReels);

        // prepare side button connectors
        for (AbstractSideButton button : buttons) {
            List<Widget> widgets = sideButtons.get(button.getLineNumber());
            if (widgets == null) {
                widgets = new ArrayList<>();
                sideButtons.put(button.getLineNumber(), widgets);
            }
            widgets.add(button);
        }
    }

    @Override
    protected List<Path> getPath(Line line) {
        // convert payline to array of points
        List<Slot> slots = line.getPayline().getSlots();
        float[][] linePositions = new float[slots.size()][2];
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            Rectangle rect = cBuf[slot.getX()][slot.getY()];
            IPoint2D offset = ((MultiOffsetedPayline) line.getPayline()).getOffset(i);
            // The point is the rect origin plus size times offset, so x=100, width=200 and
            // offset.x=0.5 give 200.
            linePositions[i][0] = rect.getX() + (rect.getWidth() * offset.x());
            linePositions[i][1] = rect.getY() + (rect.getHeight() * offset.y());
        }

        // create paths for draw lines
        List<Path> paths = new ArrayList<>();
        // n points give n-1 segments, so a one-slot payline adds no segment paths.
        for (int i = 0; i < linePositions.length - 1; i++) {
            float startX = linePositions[i][0];
            float startY = linePositions[i][1];
            float endX = linePositions[i + 1][0];
            float endY = linePositions[i + 1][1];
            createPath(paths, startX, startY, endX, endY, line.getFrames() == null ? null : line.getFrames().iterator());
        }

        // create side buttons paths for draw lines
        for (Widget sButton : sideButtons.get(line.getLineNumber())) {
            // Writes the button center, in linesRegion coordinates, into xyBuf, which is then
            // joined to the nearer end point of the line.
            sButton.localToWidget(linesRegion, sButton.width() * SB_OFFSET, sButton.height() * SB_OFFSET, xyBuf);
            int nearestSlot = getClosestSlotIndex(line, xyBuf);
            createPath(paths, xyBuf.x(), xyBuf.y(), linePositions[nearestSlot][0], linePositions[nearestSlot][1],
                    line.getFrames() == null ? null : line.getFrames().iterator());
        }

        return paths;
    }

    protected int getClosestSlotIndex(Line line, Point2D point) {
        List<Slot> slots = line.getPayline().getSlots();
        // With zero or one slot the first index is used.
        if (slots.size() <= 1) return 0;

        Slot firstSlot = slots.get(0);
        Slot lastSlot = slots.get(slots.size() - 1);

        // Only the two end slots are compared; on a tie the first slot wins.
        return getDistance(point, lastSlot) < getDistance(point, firstSlot)
                ? slots.size() - 1
                : 0;
    }

    protected float getDistance(Point2D point, Slot slot) {
        // Distance is measured to the rectangle center, not to the offset point the connector ends
        // at.
        Rectangle rect = cBuf[slot.getX()][slot.getY()];
        return PointUtils.distance(point.x(), point.y(), rect.centerX(), rect.centerY());
    }


}
