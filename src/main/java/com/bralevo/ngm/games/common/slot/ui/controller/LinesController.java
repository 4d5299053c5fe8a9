/*
 * Turns the configured paylines and their win frames into paths for a Winlines region. Each Line's
 * visible, frames and color properties notify listeners that call update(), which rebuilds the
 * drawable list through lines(). That list holds anchor points per slot joined into segments and
 * cut by createPath around frame rectangles, plus one outline per frame. Cell geometry comes from
 * cBuf, which layout() fills through updateCoordinates(), so layout must run before any visible
 * line with slots or frames is drawn. The batch methods set isBatchOperation so that many property
 * changes cause a single redraw.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Util;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.AbstractProperty;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinesController {

    protected Winlines linesRegion;
    protected List<Line> lines = new ArrayList<>();
    protected List<MultiLine> multiLines = new ArrayList<>();
    /**
     * Scene-space bounds of each cell, indexed [column][row] like slotMatrix; entries stay null
     * until updateCoordinates runs.
     */
    protected Rectangle[][] cBuf;
    /**
     * While true, update() returns at once, so the batch methods can change many lines and redraw
     * once at the end.
     */
    protected boolean isBatchOperation = false;
    /**
     * Scratch point reused by every coordinate conversion; its value holds only until the next
     * call that fills it.
     */
    protected final Point2D xyBuf = new Point2D();

    protected InvalidationListener<BooleanProperty> lineVisibilityListener = new InvalidationListener<BooleanProperty>() {
        @Override
        public void invalidated(BooleanProperty property) {
            update();
        }
    };

    /**
     * Hidden lines are skipped because lines() ignores them, so changing their frames or color
     * cannot change the output; the cast relies on the property's bean being its Line.
     */
    protected InvalidationListener<? extends Observable> repaintListener = new InvalidationListener<AbstractProperty<?>>() {
        @Override
        public void invalidated(AbstractProperty<?> property) {
            Line line = (Line) property.getBean();
            if (line.isVisible()) {
                update();
            }
        }
    };

    protected List<Pane> slotMatrix;

    /**
     * Leaves linesRegion and cBuf null and does not call initLines, so subclasses that use it must
     * do their own setup.
     */
    protected LinesController(List<Pane> slotMatrix) {
        this.slotMatrix = slotMatrix;
    }

    public LinesController(Winlines linesRegion, List<Pane> slotMatrix) {
        this(slotMatrix);

        if (linesRegion == null) {
            throw new IllegalArgumentException("linesRegion shouldn't be null");
        }
        this.linesRegion = linesRegion;

        // One entry per cell, sized from each column pane's current children; cells added later
        // get no slot here.
        cBuf = new Rectangle[slotMatrix.size()][];
        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];
        }

        initLines();
    }

    public void layout() {
        updateCoordinates();
        update();
    }

    protected void initLines() {
        List<Payline> paylines = SlotGame.config().getPaylines();
        if (paylines.isEmpty()) {
            return;
        }
        // Index 0 is a slotless display line styled after the sixteenth payline when there are
        // more than 15, else after the first. For example, 10 paylines take the first one's color,
        // and config payline k sits at lines index k + 1.
        Payline payline = paylines.size() > 15 ? paylines.get(15) : paylines.get(0);
        lines.add(new Line(new Payline("display", Collections.emptyList(), 1,
                payline.getColor(), payline.getThickness(), payline.hasGradient())));

        for (Payline line : SlotGame.config().getPaylines()) {
            lines.add(new Line(line));
        }
        for (Line line : lines) {
            line.visibleProperty().addListener(lineVisibilityListener);
            line.framesProperty().addListener(repaintListener);
            line.colorProperty().addListener(repaintListener);
        }
    }

    public Line getLine(int idx) {
        if (idx < 0 || idx >= lines.size()) {
            return null;
        }
        return lines.get(idx);
    }

    public void hideLines() {
        isBatchOperation = true;
        // The batch flag makes each setVisible skip its own redraw, so a single update() follows
        // the loop.
        for (int idx = 0; idx < lines.size(); idx++) {
            lines.get(idx).setVisible(false);
        }
        isBatchOperation = false;
        update();
    }

    /**
     * The range is inclusive, so showLines(0, 0) shows only the display line; lines outside the
     * range keep their current visibility.
     */
    public void showLines(int idx1, int idx2) {
        if (idx1 > idx2 || idx1 < 0 || idx2 >= lines.size()) {
            throw new IllegalArgumentException("Incorrect lines indexes");
        }
        isBatchOperation = true;
        for (int idx = idx1; idx <= idx2; idx++) {
            lines.get(idx).setVisible(true);
        }
        isBatchOperation = false;
        update();
    }

    public void showLines(Integer... idx) {
        showLines(Arrays.asList(idx));
    }

    /**
     * Unlike the range form, out-of-range indices are skipped rather than rejected.
     */
    public void showLines(List<Integer> idx) {
        isBatchOperation = true;
        for (Integer i : idx) {
            Line line = getLine(i);
            if (line != null) {
                line.setVisible(true);
            }
        }
        isBatchOperation = false;
        update();
    }

    public void clearFrames() {
        isBatchOperation = true;
        for (int idx = 0; idx < lines.size(); idx++) {
            lines.get(idx).setFrames(null);
        }
        isBatchOperation = false;
        update();
    }

    public void clear() {
        // Each of these calls redraws once, so clearing costs two updates.
        hideLines();
        clearFrames();
    }

    protected void processCellBounds() {
        if (cBuf.length < 1 || cBuf[0].length < 1) {
            return;
        }
        // Gaps are measured once, between the first two columns and between the first two rows of
        // column 0, and applied to every cell; with a single column or row the gap is 0.
        int dx = cBuf.length > 1 ? cBuf[1][0].getX() - cBuf[0][0].getRight() : 0;
        int dy = cBuf[0].length > 1 ? cBuf[0][1].getY() - cBuf[0][0].getBottom() : 0;

        for (int i = 0; i < cBuf.length; i++) {
            for (int j = 0; j < cBuf[i].length; j++) {
                // Grows each cell by the gap, half on each side, so neighbours meet. Cells of
                // width 100 at x 0 and 110 give dx 10 and become -5..105 and 105..215; an odd gap
                // of 11 shifts by 5 but widens by 11.
                cBuf[i][j] = new Rectangle(
                        cBuf[i][j].getX() - dx / 2,
                        cBuf[i][j].getY() - dy / 2,
                        cBuf[i][j].getWidth() + dx,
                        cBuf[i][j].getHeight() + dy);
            }
        }

    }

    public Winlines getLinesRegion() {
        return linesRegion;
    }

    protected void updateCoordinates() {
        // Bounds are rebuilt from the widgets each time, so processCellBounds widens fresh bounds
        // instead of compounding earlier widening.
        for (int i = 0; i < slotMatrix.size(); i++) {
            List<? extends Widget> column = slotMatrix.get(i).getChildren();
            for (int u = 0; u < column.size(); u++) {
                Widget slot = column.get(u);
                // Scene position of the cell's local origin, rounded to whole pixels along with
                // its size.
                slot.localToScene(0, 0, xyBuf);

                int x = MathUtils.round(xyBuf.x());
                int y = MathUtils.round(xyBuf.y());
                int w = MathUtils.round(slot.width());
                int h = MathUtils.round(slot.height());
                cBuf[i][u] = new Rectangle(x, y, w, h);
            }
        }
        processCellBounds();
    }


    /**
     * rect is in cell units: x is the column, y the row, width and height count cells, so rect (1,
     * 0, 2, 1) spans cells [1][0] to [2][0]. Only the top-left corner is converted into region
     * space and truncated to int; width and height are scene distances between the outer edges.
     */
    protected Rectangle getLocalCoordinates(Rectangle rect) {
        Rectangle leftTop = cBuf[rect.getX()][rect.getY()];
        Rectangle rightBottom = cBuf[rect.getX() + rect.getWidth() - 1][rect.getY() + rect.getHeight() - 1];

        int w = rightBottom.getRight() - leftTop.getLeft();
        int h = rightBottom.getBottom() - leftTop.getTop();
        linesRegion.sceneToLocal(leftTop.getX(), leftTop.getY(), xyBuf);
        return new Rectangle((int) xyBuf.x(), (int) xyBuf.y(), w, h);
    }


    /**
     * Converting lines to internal format for painting
     *
     * @return List of MultiLine objects
     */
    protected List<MultiLine> lines() {
        // The same list instance is cleared and returned on every call, so callers can rely on its
        // contents only until the next update.
        multiLines.clear();
        int len = lines.size();
        for (int idx = 0; idx < len; idx++) {
            Line line = lines.get(idx);
            if (!line.isVisible()) {
                continue;
            }

            // Segments go first, then each frame outline, in the line's color or, when that is
            // null, the payline's.
            processLine(multiLines, line);

            List<Rectangle> frames;
            if ((frames = line.getFrames()) != null) {
                for (int i = 0, l = frames.size(); i < l; i++) {
                    Rectangle rect = frames.get(i);
                    multiLines.add(processRectangle(getLocalCoordinates(rect), line.getPayline(), line.getColor()));
                }
            }
        }
        return multiLines;
    }

    protected void processLine(List<MultiLine> multiLines, Line line) {
        List<Slot> slots = line.getPayline().getSlots();
        if (slots.isEmpty()) {
            return;
        }
        //find anchor points of the slots
        float[][] points = new float[slots.size()][2];
        // Each anchor is the slot's top-left plus its size scaled by the payline offset: offset
        // (0.5, 0.5) on a 100x80 cell at 0,0 gives 50,40, which is then moved into region space.
        for (int u = 0; u < slots.size(); u++) {
            Slot s = slots.get(u);
            Rectangle slot = cBuf[s.getX()][s.getY()];
            float x = slot.getX() + slot.getWidth() * line.getPayline().getOffset().x();
            float y = slot.getY() + slot.getHeight() * line.getPayline().getOffset().y();
            linesRegion.sceneToLocal(x, y, xyBuf);
            points[u][0] = xyBuf.x();
            points[u][1] = xyBuf.y();
        }
        List<Path> paths = new ArrayList<>();
        // Consecutive anchors form segments, so a payline of n slots yields n - 1 segments and a
        // single slot yields none.
        for (int i = 0; i < points.length - 1; i++) {
            createPath(paths, points[i][0], points[i][1], points[i + 1][0], points[i + 1][1], 0, line.getFrames());
        }
        for (int i = 0, l = paths.size(); i < l; i++) {
            multiLines.add(new MultiLine(paths.get(i),
                    line.getColor() != null ? line.getColor() : line.getPayline().getColor(),
                    line.getPayline().getThickness(),
                    line.getPayline().hasGradient()));
        }
    }

    /**
     * Splits a segment into paths that skip the parts inside the frames
     *
     * @param paths  calculated paths
     * @param x1     x1 coordinate of the first point
     * @param y1     y1 coordinate of the first point
     * @param x2     x2 coordinate of the second point
     * @param y2     y2 coordinate of the second point
     * @param offset index of the frame to check
     * @param frames frames to skip
     */
    protected void createPath(List<Path> paths, float x1, float y1, float x2, float y2, int offset, List<Rectangle> frames) {

        // Frames are tested one at a time by offset; once every frame has been passed, the
        // surviving piece becomes a path.
        if (frames == null || offset == frames.size()) {
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            paths.add(path);
        } else {
            Rectangle r1 = getLocalCoordinates(frames.get(offset));

            float[] xy = new float[4];
            int jmax = Util.intersectRectangle(x1, y1, x2, y2,
                    r1.getX(), r1.getY(),
                    r1.getWidth(), r1.getHeight(),
                    xy);


            // The count comes from Util.intersectRectangle, with the crossing points written to
            // xy. With 0 crossings the segment is wholly inside and dropped, or outside and passed
            // on. With 1 crossing, the part from the crossing to the end continues if the start is
            // inside, else the part from the start to the crossing. With 2, the parts before and
            // after are kept; any other count is logged and the segment dropped.
            switch (jmax) {
                case 0:
                    if (Util.isSegmentInsideRect(x1, y1, x2, y2,
                            r1.getX(), r1.getY(),
                            r1.getWidth(), r1.getHeight())) {
                        return;
                    }
                    createPath(paths, x1, y1, x2, y2, offset + 1, frames);
                    break;
                case 1:
                    if (Util.isPointInsideRect(x1, y1, r1.getX(), r1.getY(), r1.getWidth(), r1.getHeight())) {
                        createPath(paths, xy[0], xy[1], x2, y2, offset + 1, frames);
                    } else {
                        createPath(paths, x1, y1, xy[0], xy[1], offset + 1, frames);
                    }
                    break;
                case 2:
                    createPath(paths, x1, y1, xy[0], xy[1], offset + 1, frames);
                    createPath(paths, xy[2], xy[3], x2, y2, offset + 1, frames);
                    break;
                default:
                    Logger.error("[LinesController] incorrect intersection point count");
            }
        }
    }


    protected MultiLine processRectangle(Rectangle rect, Payline payline, Integer color) {
        // A closed outline that starts and ends at the top-left corner, drawn with the payline's
        // thickness and gradient.
        Path path = new Path();
        path.moveTo(rect.getX(), rect.getY());
        path.lineTo(rect.getX() + rect.getWidth(), rect.getY());
        path.lineTo(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
        path.lineTo(rect.getX(), rect.getY() + rect.getHeight());
        path.lineTo(rect.getX(), rect.getY());

        return new MultiLine(path,
                color != null ? color : payline.getColor(),
                payline.getThickness(),
                payline.hasGradient());

    }

    protected void update() {
        if (isBatchOperation) {
            return;
        }
        // linesRegion must be set here, as the public constructor ensures; the protected path
        // leaves it null.
        linesRegion.setLines(lines());
    }

}
