/*
 * Draws win lines as vector paths into a Winlines widget laid over a grid of reel cells. The line
 * list holds a display line at index 0 followed by one line per configured payline, so index i is
 * payline i; listeners on each line's visibility, frames and color call update, while bulk
 * operations set isBatchOperation to suppress those calls and run one update at the end. Layout
 * converts every cell widget's position into the lines region, stores it in cBuf and adjusts it by
 * the configured insets. Update then rebuilds the multiLines list from cBuf: slot-to-slot paths
 * for each visible numbered line, with the parts inside its framed cells cut out, plus an outline
 * for each frame.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LinesController extends UIComponentImpl implements ILinesController {

    protected Winlines linesRegion;
    protected List<Pane> slotMatrix;
    /**
     * Cell bounds indexed [reel][cell] in the lines region's coordinates, shaped like slotMatrix
     * and refilled by each layout.
     */
    protected Rectangle[][] cBuf;

    protected List<Line> lines = new ArrayList<>();
    protected List<MultiLine> multiLines = new ArrayList<>();
    /**
     * While true, update does nothing, so a bulk setter does not rebuild the paths on every
     * property change.
     */
    protected boolean isBatchOperation = false;
    /**
     * Scratch point reused for every cell in updateCoordinates.
     */
    protected final Point2D xyBuf = new Point2D();
    /**
     * Symbol frame settings read once when the controller is created; processCellBounds uses their
     * join flag and insets.
     */
    protected SlotGameConfiguration.Animations.SymbolFrame cfg = SlotGame.config().getAnimationsConfig().getSymbolFrame();

    protected InvalidationListener<BooleanProperty> lineVisibilityListener = new InvalidationListener<BooleanProperty>() {
        @Override
        public void invalidated(BooleanProperty observable) {
            // Runs on any visibility change, shown or hidden, since both change which paths are
            // drawn.
            update();
        }
    };

    protected InvalidationListener<? extends Observable> repaintListener = new InvalidationListener<AbstractProperty<?>>() {
        @Override
        public void invalidated(AbstractProperty<?> observable) {
            // Frame and color changes matter only for a visible line; the property's bean is the
            // Line it belongs to.
            if (((Line) observable.getBean()).isVisible()) {
                update();
            }
        }
    };

    public LinesController() {
    }

    public LinesController(Winlines linesRegion, List<Pane> slotMatrix) {
        init(linesRegion, slotMatrix);
        // This constructor marks the component initialized itself.
        initialized = true;
    }

    /**
     * Sets only the grid; cBuf stays null and lines empty until an init runs.
     */
    protected LinesController(List<Pane> slotMatrix) {
        this.slotMatrix = slotMatrix;
    }

    protected void init(Winlines linesRegion, List<Pane> slotMatrix) {
        this.slotMatrix = slotMatrix;
        if (linesRegion == null) {
            throw new IllegalArgumentException("linesRegion shouldn't be null");
        }
        this.linesRegion = linesRegion;
        // The buffer's rectangles stay empty until layout fills them.
        cBuf = new Rectangle[slotMatrix.size()][];
        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < cBuf[i].length; j++) {
                cBuf[i][j] = new Rectangle();
            }
        }
        initLines();
    }

    @Override
    protected void init(IBaseMainView view) {
        // The view's pay lines plane must be a Winlines widget, or the cast fails.
        init((Winlines) view.payLinesPlane(), view.spritePlace());
    }

    @Override
    public void layout() {
        // Cell bounds are recomputed before update because every path and frame outline is built
        // from cBuf.
        updateCoordinates(linesRegion);
        update();
    }

    public void updateLines() {
        // Lines are hidden and unframed before they are dropped, and their listeners are removed
        // so the old Line objects no longer call update; the list is then rebuilt from the current
        // configuration and laid out.
        clear();
        for (Line vl: lines) {
            vl.visibleProperty().removeListener(lineVisibilityListener);
            vl.framesProperty().removeListener(repaintListener);
            vl.colorProperty().removeListener(repaintListener);
        }
        lines.clear();
        initLines();
        layout();
    }

    protected void initLines() {
        List<Payline> paylines = SlotGame.config().getPaylines();
        if (paylines.isEmpty()) {
            return;
        }
        // The display line borrows color, thickness and gradient from payline 16 when there are
        // more than 15 paylines, otherwise from the first; it has no slots, so getPath gives it no
        // segments.
        Payline base = (paylines.size() > 15) ? paylines.get(15) : paylines.get(0);
        lines.add(new Line(new Payline("display", Collections.emptyList(), 1, base.getColor(), base.getThickness(), base.hasGradient())));
        int i = 0;
        for (Payline p: SlotGame.config().getPaylines()) {
            // Paylines are numbered from 1 in configuration order, matching their index in lines.
            lines.add(new Line(p, ++i));
        }

        for (Line vl: lines) {
            vl.visibleProperty().addListener(lineVisibilityListener);
            vl.framesProperty().addListener(repaintListener);
            vl.colorProperty().addListener(repaintListener);
        }
    }

    @Override
    public Line getLine(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index >= 0 && index < lines.size()) {
            return lines.get(index);
        }
        return null;
    }

    @Override
    public void hideLines() {
        isBatchOperation = true;
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setVisible(false);
        }
        isBatchOperation = false;
        update();
    }

    @Override
    public void showLines(int from, int to) {
        // The range is inclusive at both ends, e.g. showLines(1, 3) shows paylines 1, 2 and 3; a
        // reversed range or an index outside lines throws.
        if (from > to || from < 0 || to >= lines.size()) {
            throw new IllegalArgumentException("Incorrect lines indexes");
        }
        isBatchOperation = true;
        for (int i = from; i <= to; i++) {
            lines.get(i).setVisible(true);
        }
        isBatchOperation = false;
        update();
    }

    @Override
    public void showLines(Integer... indexes) {
        showLines(Arrays.asList(indexes));
    }

    @Override
    public void showLines(List<Integer> indexes) {
        isBatchOperation = true;
        // Unlike the range form, indexes that name no line are skipped without error.
        for (Integer i: indexes) {
            Line l = getLine(i);
            if (l != null) {
                l.setVisible(true);
            }
        }
        isBatchOperation = false;
        update();
    }

    @Override
    public void clearFrames() {
        isBatchOperation = true;
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setFrames(null);
        }
        isBatchOperation = false;
        update();
    }

    @Override
    public void clear() {
        // Each call runs its own update, so the paths are rebuilt twice.
        hideLines();
        clearFrames();
    }

    protected void processCellBounds() {
        // An empty grid has no cells to adjust.
        if (cBuf.length < 1 || cBuf[0].length < 1) {
            return;
        }
        float deltaX = 0;
        float deltaY = 0;
        if (cfg.isJoin()) {
            // With join on, half the overlap between neighbouring cells goes on every side: a cell
            // ending at x 100 and the next reel starting at 110 give deltaX -5, widening each cell
            // by 5 pixels per side so both meet at 105, while an overlap gives a positive value
            // and shrinks them. This reads cells [1][0] and [0][1].
            deltaX = (cBuf[0][0].getRight() - cBuf[1][0].getX()) / 2;
            deltaY = (cBuf[0][0].getBottom() - cBuf[0][1].getY()) / 2;
        }
        float insetTop = deltaY;
        float insetBottom = deltaY;
        float insetLeft = deltaX;
        float insetRight = deltaX;
        if (cfg.getInsets() != null) {
            // Configured insets are sized against the first cell's height or width and added to
            // the join delta.
            insetTop = cfg.getInsets().top().pixels(cBuf[0][0].getHeight()) + deltaY;
            insetBottom = deltaY + cfg.getInsets().bottom().pixels(cBuf[0][0].getHeight());
            insetLeft = cfg.getInsets().left().pixels(cBuf[0][0].getWidth()) + deltaX;
            insetRight = deltaX + cfg.getInsets().right().pixels(cBuf[0][0].getWidth());
        }
        for (int i = 0; i < cBuf.length; i++) {
            for (int j = 0; j < cBuf[i].length; j++) {
                Rectangle r = this.cBuf[i][j];
                // Each cell moves in by the left and top insets and shrinks by both insets on each
                // axis, e.g. a 100 by 100 cell at (0, 0) with 10-pixel insets all round becomes 80
                // by 80 at (10, 10). Bounds change in place, so this must follow a fresh
                // updateCoordinates or the insets would be applied twice.
                r.setBounds(MathUtils.round(r.getX() + insetLeft), MathUtils.round(r.getY() + insetTop),
                        MathUtils.round(r.getWidth() - insetLeft - insetRight),
                        MathUtils.round(r.getHeight() - insetTop - insetBottom));
            }
        }
    }

    @Override
    public Widget getLinesRegion() {
        return linesRegion;
    }

    protected void updateCoordinates(Widget w) {
        for (int i = 0; i < slotMatrix.size(); i++) {
            List<? extends Widget> list = slotMatrix.get(i).getChildren();
            for (int j = 0; j < list.size(); j++) {
                Widget child = list.get(j);
                // The cell's local origin is converted into w's coordinates; width and height are
                // taken from the child unchanged.
                child.localToWidget(w, 0, 0, xyBuf);
                cBuf[i][j].setBounds(xyBuf.x(), xyBuf.y(), child.width(), child.height());
            }
        }
        processCellBounds();
    }

    protected Rectangle getLocalCoordinates(Rectangle r) {
        // A single cell with no insets returns the cBuf rectangle itself, not a new one, so
        // callers must not modify the result.
        if ((r.getWidth() == 1) && (r.getHeight() == 1) && (r.getInsets() == null)) {
            return cBuf[(int) r.getX()][(int) r.getY()];
        } else {
            Rectangle r0 = cBuf[(int) r.getX()][(int) r.getY()];
            // Larger rectangles span from their top-left cell to the cell at x plus width minus 1
            // and y plus height minus 1, e.g. (1, 0, 3, 2) runs from cell [1][0] to cell [3][1];
            // the rectangle's own insets are sized against the first cell.
            Rectangle lastRect = cBuf[(int) (r.getX() + r.getWidth() - 1)][(int) (r.getY() + r.getHeight() - 1)];
            float top = r0.getTop();
            float bottom = lastRect.getBottom();
            float left  = r0.getLeft();
            float right = lastRect.getRight();

            if (r.getInsets() != null) {
                top += r.getInsets().top().pixels(cBuf[0][0].getHeight());
                bottom -= r.getInsets().bottom().pixels(cBuf[0][0].getHeight());
                left += r.getInsets().left().pixels(cBuf[0][0].getWidth());
                right -= r.getInsets().right().pixels(cBuf[0][0].getWidth());
            }

            return new Rectangle(MathUtils.round(left), MathUtils.round(top), MathUtils.round(right - left),
                    MathUtils.round(bottom - top));
        }
    }

    protected void updateMultiLines() {
        // The list is cleared and refilled, and the same instance is handed to linesRegion on
        // every update.
        multiLines.clear();
        Line vl;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            vl = lines.get(i);
            if (vl.isVisible()) {
                // A line's slot paths come first, then its frame outlines, in line order.
                processLine(multiLines, vl);
                Collection<Rectangle> frames = vl.getFrames();
                if (frames != null) {
                    Rectangle proj;
                    for (Rectangle r: frames) {
                        proj = getLocalCoordinates(r);
                        multiLines.add(rectToMultiLine(proj, vl));
                    }
                }
            }
        }
    }

    protected void processLine(List<MultiLine> lines, Line l) {
        // Lines numbered zero or below draw no slot path, though updateMultiLines still outlines
        // their frames.
        if (l.getLineNumber() <= 0) {
            return;
        }
        List<Path> paths = getPath(l);
        for (int i = 0, len = paths.size(); i < len; i++) {
            // A color set on the line overrides the payline's color; thickness and gradient always
            // come from the payline.
            lines.add(new MultiLine(paths.get(i), (l.getColor() != null ? l.getColor() : l.getPayline().getColor()),
                    l.getPayline().getThickness(), l.getPayline().hasGradient()));
        }
    }

    protected List<Path> getPath(Line l) {
        List<Slot> slots = l.getPayline().getSlots();
        float[][] points = new float[slots.size()][2];
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            Rectangle rect = cBuf[slot.getX()][slot.getY()];
            // Each slot becomes a point at its cell's origin plus the payline offset scaled by the
            // cell size, e.g. offset (0.5, 0.5) on a 100 by 80 cell at (10, 20) gives (60, 60).
            points[i][0] = rect.getX() + rect.getWidth() * l.getPayline().getOffset().x();
            points[i][1] = rect.getY() + rect.getHeight() * l.getPayline().getOffset().y();
        }
        List<Path> paths = new ArrayList<>();
        // Each pair of consecutive points is one segment, and each segment gets a fresh iterator
        // over the frames, so every segment is clipped against every frame.
        for (int i = 0; i < points.length - 1; i++) {
            createPath(paths, points[i][0], points[i][1], points[i + 1][0], points[i + 1][1],
                    (l.getFrames() == null) ? null : l.getFrames().iterator());
        }
        return paths;
    }

    // Splits the segment so that the parts lying inside framed cells are left out.
    protected void createPath(List<Path> paths, float x, float y, float x2, float y2, Iterator<Rectangle> rectIterator) {
        // Each recursion level checks one frame; with no frames left, the remaining piece is kept
        // as a path with rounded end points.
        if (rectIterator == null || !rectIterator.hasNext()) {
            Path path = new Path();
            path.moveTo(MathUtils.round(x), MathUtils.round(y));
            path.lineTo(MathUtils.round(x2), MathUtils.round(y2));
            paths.add(path);
        } else {
            Rectangle cell = getLocalCoordinates(rectIterator.next());
            float[] points = new float[4];
            int hitCount = Util.intersectRectangle(x, y, x2, y2, cell.getX(),
                    cell.getY(), cell.getWidth(), cell.getHeight(), points);
            switch (hitCount) {
                case 2:
                    // Crossing the cell splits the segment into the part before points[0..1] and
                    // the part after points[2..3]; the remaining frames are copied out because
                    // each part needs its own iterator over them.
                    Iterable<Rectangle> rects = getIterable(rectIterator);
                    createPath(paths, x, y, points[0], points[1], rects.iterator());
                    createPath(paths, points[2], points[3], x2, y2, rects.iterator());
                    break;
                case 1:
                    // With one hit, an endpoint inside the cell is dropped along with the piece up
                    // to the hit; if neither end is inside, the segment only touches the cell and
                    // is kept whole.
                    if (Util.isPointInsideRect(x, y, cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight())) {
                        createPath(paths, points[0], points[1], x2, y2, rectIterator);
                    } else if (Util.isPointInsideRect(x2, y2, cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight())) {
                        createPath(paths, x, y, points[0], points[1], rectIterator);
                    } else {
                        createPath(paths, x, y, x2, y2, rectIterator);
                    }
                    break;
                case 0:
                    // With no hit the segment lies wholly inside the cell and is dropped, or
                    // wholly outside and is checked against the next frame.
                    if (!Util.isSegmentInsideRect(x, y, x2, y2, cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight())) {
                        createPath(paths, x, y, x2, y2, rectIterator);
                    }
                    break;
                default:
                    // Any other count is logged and the segment is dropped.
                    Logger.error("[LinesController] incorrect intersection point count");
            }
        }
    }

    private <T> Iterable<T> getIterable(Iterator<T> it) {
        // Drains the iterator, so it cannot be used again afterwards.
        Collection<T> result = new ArrayList<>();
        while (it.hasNext()) {
            result.add(it.next());
        }
        return result;
    }

    protected MultiLine rectToMultiLine(Rectangle rect, Line l) {
        Payline p = l.getPayline();
        Integer color = l.getColor();
        // A frame is outlined with the rectangle's own path, the line's color if set, and the
        // payline's thickness and gradient.
        return new MultiLine(rect.getPath(), (color != null) ? color : p.getColor(), p.getThickness(), p.hasGradient());
    }

    protected void update() {
        if (!isBatchOperation) {
            updateMultiLines();
            linesRegion.setLines(multiLines);
        }
    }

}
