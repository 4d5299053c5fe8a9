/*
 * Builds textured mesh data for win lines that bend through the slot grid, and shows line images
 * and frames for visible lines. On layout it copies each slot widget's position into a rectangle
 * in the lines region. Then, for every line, it turns the slots' offset points into check points,
 * spans each pair of neighbouring points with a rotated quad as tall as the line widget, and adds
 * joint pieces from the line's angle pattern where the path bends. The pieces are merged in path
 * order and handed to the widget as UV data, per-sub-image texture coordinates spread along the
 * path length, and triangle indices. Helper iterators and their buffers are instance fields reused
 * on every call, so the geometry methods are not reentrant and each helper must be set up before
 * it is looped over.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.IAnglePattern;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.LinesMathUtil;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.WinlineSegment;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.MultiOffsetedPayline;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.IWinlineWidget;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playn.core.Image;

/**
 * Relies on the superclass for lines, cBuf, slotMatrix and the frame helpers. The main view must
 * be a UAUIView and every payline a MultiOffsetedPayline, because both are cast without a check.
 */
public class DynamicImageLinesController extends ImageLinesController {

    /**
     * Slot widgets indexed [pane][child], read at the same indices as cBuf when
     * recalculateSlotRectangles rewrites the rectangles from them.
     */
    protected Widget[][] spritePlaces;
    /**
     * Each line paired with the widget that draws its mesh; filled once from the lines region and
     * also the source of lineImages.
     */
    protected Map<Line, IWinlineWidget> winlineWidgetMap;
    /**
     * Two triangles per four-vertex segment, (0,1,2) and (1,3,2), shifted per segment in
     * calculateIndicesForSegments.
     */
    protected int[] baseIndices = {0, 1, 2, 1, 3, 2};
    private DistancesSXYSIterable distancesSXYSIterable = new DistancesSXYSIterable();
    /**
     * Unit axes that calculateLineSegments rotates to the direction of each segment.
     */
    protected IPoint2D basicVecX = new Point2D(1, 0);
    protected IPoint2D basicVecY = new Point2D(0, 1);

    /**
     * Reused iterators whose buffers are overwritten on every step, so an object they yield is
     * only valid until the next call.
     */
    private CheckPointsInformationIterator checkPointsInformationIterator = new CheckPointsInformationIterator();
    private LineOffsetsIterator slotOffsetsIterator = new LineOffsetsIterator();
    private AngleSegmentInfoIterator angleSegmentInfoIterable = new AngleSegmentInfoIterator();

    /**
     * Lines region in which slot rectangles and meshes are expressed, taken from the UAUIView.
     */
    protected DynamicWinlines dynamicLinesContainer;
    /**
     * Read from the game configuration and copied into every CheckPointInformation, where the
     * angle patterns can reach it.
     */
    protected float angleSplitterBetweenLines;

    /**
     * The container must be assigned before initLineImages, which reads it through getLinesRegion;
     * spritePlaces is built from the superclass slotMatrix.
     */
    public DynamicImageLinesController(IBaseMainView mainView) {
        super(mainView);
        dynamicLinesContainer = ((UAUIView) mainView).dynamicWinlines();
        angleSplitterBetweenLines = SlotGame.config(UACUConfiguration.class).getAngleSplitterBetweenLines();
        initSlotMatrix(slotMatrix);
        initLineImages();
    }

    /**
     * Copies each pane's children into a jagged array, so row i has as many entries as pane i has
     * children.
     */
    protected void initSlotMatrix(List<Pane> slotsPane) {
        spritePlaces = new Widget[slotsPane.size()][];
        for (int i = 0; i < spritePlaces.length; i++) {
            spritePlaces[i] = new Widget[slotsPane.get(i).getChildren().size()];
            for (int j = 0; j < spritePlaces[i].length; j++) {
                spritePlaces[i][j] = slotsPane.get(i).getChildren().get(j);
            }
        }
    }

    /**
     * Asks the lines region to create one widget per line and mirrors the result into lineImages;
     * with no region both maps are left unchanged.
     */
    @Override
    protected void initLineImages() {
        if (getLinesRegion() != null) {
            winlineWidgetMap = getLinesRegion().initLines(lines);
            lineImages = new HashMap<>();
            for (Line line : winlineWidgetMap.keySet()) {
                lineImages.put(line, (Widget) winlineWidgetMap.get(line));
            }
        }
    }

    @Override
    public DynamicWinlines getLinesRegion() {
        return dynamicLinesContainer;
    }

    /**
     * Overridden with an empty body, so no postprocessor is set up by this controller.
     */
    @Override
    protected void initPostprocessor() {
        // do nothing
    }

    /**
     * Walks cBuf by its own dimensions and reads spritePlaces at the same indices, so both arrays
     * need the same shape.
     */
    protected void recalculateSlotRectangles() {
        for (int i = 0; i < cBuf.length; i++) {
            for (int j = 0; j < cBuf[i].length; j++) {
                Widget widget = spritePlaces[i][j];
                Widget linesRegion = getLinesRegion();
                calculateSlotRectangle(widget, linesRegion, cBuf[i][j]);
            }
        }
    }

    /**
     * Maps the widget's local origin into the lines region to get its top-left corner; width and
     * height come from the widget as they are. Example: a widget whose origin lands at (200,100)
     * in the region, with size 100x80, gives bounds (200,100,100,80).
     */
    protected void calculateSlotRectangle(Widget widget, Widget linesRegion, Rectangle rectangle) {
        IPoint2D topLeftPoint = widget.localToWidget(linesRegion, Point2D.ZERO);
        rectangle.setBounds(topLeftPoint.x(), topLeftPoint.y(), widget.width(), widget.height());
    }

    /**
     * Slot rectangles are recalculated first because recalculateLines builds every check point
     * from them.
     */
    @Override
    public void layout() {
        recalculateSlotRectangles();
        recalculateLines();
    }

    /**
     * Resets masks, line images and both frame sets, then redraws only visible lines. A frame
     * rectangle's x and y are used as column and row into cBuf, so the slot's rectangle in the
     * lines region is what goes into the line widget's mask list.
     */
    @Override
    protected void update() {
        clearMaskRect(winlineWidgetMap);
        hideLineImages();
        hideFrames(frontFrames);
        hideFrames(backFrames);
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isVisible()) {
                if (lines.get(i).getFrames() != null) {
                    IWinlineWidget lineWidget = winlineWidgetMap.get(lines.get(i));
                    for (Rectangle rectangle : lines.get(i).getFrames()) {
                        showFrame(frontFrames, rectangle, true);
                        showFrame(backFrames, rectangle, false);
                        if ((frontFrames != null || backFrames != null) && lineWidget != null) {
                            // Added only when at least one frame set exists; masks were cleared at
                            // the top, so they never pile up across updates.
                            lineWidget.getMaskRectangleList().add(cBuf[(int) rectangle.x][(int) rectangle.y]);
                        }
                    }
                }
                // Line images are shown for each visible line, whether or not it has frames.
                showLineImages(i);
            }
        }
    }

    protected void clearMaskRect(Map<Line, IWinlineWidget> linesMap) {
        for (IWinlineWidget winlineWidget : linesMap.values()) {
            winlineWidget.getMaskRectangleList().clear();
        }
    }

    /**
     * Lines whose payline has no slots yield null and keep whatever mesh data their widget already
     * had. UV, texture coordinates and indices all come from the same merged segment list, so
     * their orders match.
     */
    protected void recalculateLines() {
        for (Line line : winlineWidgetMap.keySet()) {
            IWinlineWidget widget = winlineWidgetMap.get(line);
            List<WinlineSegment> winlineSegments = calculateSegmentsForLine(widget, line);
            if (winlineSegments == null) {
                continue;
            }
            widget.setUv(segmentsToUV(winlineSegments));
            widget.setSxys(calculateSxysForSegments(winlineSegments, widget, line));
            widget.setIndices(calculateIndicesForSegments(winlineSegments).toArray());
        }
    }

    /**
     * Concatenates each segment's UV array in list order, the same order used for texture
     * coordinates and indices.
     */
    private float[] segmentsToUV(List<WinlineSegment> calculateSegmentsForLine) {
        FloatArray uv = new FloatArray();
        for (WinlineSegment segment : calculateSegmentsForLine) {
            uv.addAll(segment.getUV());
        }
        return uv.toArray();
    }

    /**
     * Order matters: angle patterns and intersections are written into the check point information
     * before calculateAnglesAndShiftForSegment reads them. N check points give N-1 straight
     * segments and N-2 joints.
     */
    private List<WinlineSegment> calculateSegmentsForLine(IWinlineWidget lineWidget, Line line) {
        if (line.getPayline().getSlots().isEmpty()) return null;
        List<IPoint2D> checkPoints = calculateCheckPoints(line);
        List<CheckPointInformation> checkPointsInformation = calculateSinAndAnglesForCheckPoints(checkPoints);
        fillAnglePatterns(checkPointsInformation, line);
        List<WinlineSegment> segments = calculateLineSegments(checkPoints, lineWidget);
        // Intersections need the straight segments, so this step follows calculateLineSegments.
        fillIntersectionsForSegments(segments, checkPointsInformation);
        List<List<WinlineSegment>> calculatedSegmentAnglesList = calculateAnglesAndShiftForSegment(segments, checkPointsInformation);
        return mergeSegments(segments, calculatedSegmentAnglesList);
    }

    /**
     * Every joint of a line shares the payline's single angle pattern.
     */
    private void fillAnglePatterns(List<CheckPointInformation> checkPointsInformation, Line line) {
        IAnglePattern anglePattern = ((MultiOffsetedPayline) line.getPayline()).getAnglePattern();
        for (CheckPointInformation checkPointInformation : checkPointsInformation) {
            checkPointInformation.setAnglePattern(anglePattern);
        }
    }

    /**
     * Interleaves joint pieces after the segment on their left: seg0, joint0, seg1, joint1, and so
     * on, ending with the last segment. The joint list is one shorter than the segment list, so
     * the last segment gets none; null entries add nothing.
     */
    private List<WinlineSegment> mergeSegments(List<WinlineSegment> segments, List<List<WinlineSegment>> calculatedSegmentAnglesList) {
        List<WinlineSegment> result = new ArrayList<>();
        Iterator<List<WinlineSegment>> iterator = calculatedSegmentAnglesList.iterator();
        for (WinlineSegment segment : segments) {
            result.add(segment);
            if (iterator.hasNext()) {
                List<WinlineSegment> anglesSegments = iterator.next();
                if (anglesSegments != null) {
                    result.addAll(anglesSegments);
                }
            }
        }
        return result;
    }

    /**
     * Builds one texture coordinate array per sub-image of the widget. Each segment's length is
     * the longer of its two edges, and lengths are laid out cumulatively along the whole path.
     * Each segment gets four points: start at top and bottom, then end at top and bottom.
     */
    private float[][] calculateSxysForSegments(List<WinlineSegment> segments, IWinlineWidget lineWidget, Line line) {
        boolean isFlipped = ((MultiOffsetedPayline) line.getPayline()).isFlipped();
        List<Image.Region> regions = Arrays.asList(lineWidget.getAllSubImages());
        List<float[]> sxysForAllImages = new ArrayList<>();
        FloatArray localSXYSList = new FloatArray();
        FloatArray distanceSegments = new FloatArray();
        for (Image.Region region : regions) {
            distanceSegments.clear();
            localSXYSList.clear();
            float fullDistance = 0;
            for (WinlineSegment segment : segments) {
                Iterator<IPoint2D> iter = segment.iterator();
                // The first and second pairs of points from the segment iterator are its two long
                // edges; the longer one counts.
                float segmentDistance = Math.max(PointUtils.distance(iter.next(), iter.next()), PointUtils.distance(iter.next(), iter.next()));
                distanceSegments.add(segmentDistance);
                fullDistance += segmentDistance;
            }

            distancesSXYSIterable.setDistanceSegments(distanceSegments);
            // When flipped, distances run from the full length down to zero, mirroring the image
            // along the path.
            distancesSXYSIterable.setFlipped(isFlipped);
            distancesSXYSIterable.setFullDistance(fullDistance);
            for (DistancesInformation di : distancesSXYSIterable) {
                localSXYSList.add(di.getStartSegmentDistance());
                localSXYSList.add(0);
                localSXYSList.add(di.getStartSegmentDistance());
                localSXYSList.add(region.height());
                localSXYSList.add(di.getEndSegmentDistance());
                localSXYSList.add(0);
                localSXYSList.add(di.getEndSegmentDistance());
                localSXYSList.add(region.height());
            }

            // Converts a path distance into the region's share of the width, offsets it by the
            // region origin and divides by the parent size. Example: region x 10, width 200,
            // parent width 1000, full distance 400, distance 100 gives (10 + 0.25 * 200) / 1000 =
            // 0.06.
            for (int i = 0; i < localSXYSList.size; i += 2) {
                localSXYSList.set(i, (region.x() + ((localSXYSList.get(i)) / fullDistance) * region.width()) / region.parent().width());
                localSXYSList.set(i + 1, (region.y() + localSXYSList.get(i + 1)) / region.parent().height());
            }

            sxysForAllImages.add(localSXYSList.toArray());
        }
        return sxysForAllImages.toArray(new float[sxysForAllImages.size()][]);
    }

    /**
     * Shifts the base indices of each segment by its vertex count times its position. Example with
     * four vertices: segment 2 gives 8,9,10,9,11,10.
     */
    protected IntArray calculateIndicesForSegments(List<WinlineSegment> winlineSegments) {
        IntArray indices = new IntArray();
        for (int i = 0; i < winlineSegments.size(); i++) {
            for (int j = 0; j < baseIndices.length; j++) {
                indices.add((winlineSegments.get(i).getCountVertices() * i) + baseIndices[j]);
            }
        }
        return indices;
    }

    /**
     * Returns one entry per joint, in order: null for a joint that needs no extra piece, otherwise
     * the pieces the angle pattern builds from the two neighbouring segment ends.
     */
    private List<List<WinlineSegment>> calculateAnglesAndShiftForSegment(List<WinlineSegment> segments, List<CheckPointInformation> checkPointsInformation) {
        List<List<WinlineSegment>> resultSegments = new ArrayList<>();
        angleSegmentInfoIterable.prepare(segments, checkPointsInformation);
        for (AngleSegmentInformation angleSegmentInformation : angleSegmentInfoIterable) {
            CheckPointInformation checkPointInformation = angleSegmentInformation.getCheckPointInformation();
            // straight or degenerate joints get no extra angle segments
            if (checkPointInformation.getAngleA() == 3.1415927F || MathUtils.abs(checkPointInformation.sinA) < 1e-05F) {
                resultSegments.add(null);
                continue;
            }
            resultSegments.add(checkPointInformation.getAnglePattern().calculateAngles(angleSegmentInformation));
        }
        return resultSegments;
    }

    /**
     * Stores, for each joint, where the first edge of the left segment meets the first edge of the
     * right segment (top), and likewise for the second edges (bottom). Segments are taken as a
     * sliding pair, so there must be one more segment than joints.
     */
    private void fillIntersectionsForSegments(List<WinlineSegment> segments, List<CheckPointInformation> checkPointsInformation) {
        Iterator<WinlineSegment> iter = segments.iterator();
        WinlineSegment segment = iter.next();
        for (CheckPointInformation checkPointInformation : checkPointsInformation) {
            Iterator<IPoint2D> leftIter = segment.iterator();
            segment = iter.next();
            Iterator<IPoint2D> rightIter = segment.iterator();

            checkPointInformation.setTopIntersection(
                    LinesMathUtil.calculateIntersection(leftIter.next(), leftIter.next(), rightIter.next(), rightIter.next(), new Point2D()));
            checkPointInformation.setBottomIntersection(
                    LinesMathUtil.calculateIntersection(leftIter.next(), leftIter.next(), rightIter.next(), rightIter.next(), new Point2D()));
        }
    }

    /**
     * Builds one quad per pair of neighbouring check points: centred at the origin with the pair's
     * length and the widget's height, rotated to the pair's direction, then moved to their
     * midpoint. Example: (0,0) and (100,0) give centre (50,0), half length 50, and dist and vec
     * both (-100,0).
     */
    private List<WinlineSegment> calculateLineSegments(List<IPoint2D> checkPoints, IWinlineWidget lineWidget) {
        List<WinlineSegment> result = new ArrayList<>();
        Point2D center = new Point2D();
        IPoint2D vecX = new Point2D();
        IPoint2D vecY = new Point2D();
        float halfHeight = lineWidget.height() * 0.5f;
        Iterator<IPoint2D> leftPointIter = checkPoints.iterator();
        Iterator<IPoint2D> rightPointIter = checkPoints.listIterator(1);
        while (rightPointIter.hasNext()) {
            IPoint2D left = leftPointIter.next();
            IPoint2D right = rightPointIter.next();
            // center is a reused buffer: the sum of the two points, halved in place.
            PointUtils.mul(0.5f, PointUtils.add(left, right, center));
            float segmentLength = PointUtils.distance(left, right) * 0.5f;
            WinlineSegment segment = createAndFillSegment(segmentLength, halfHeight);
            Point2D dist = new Point2D(left.x() - right.x(), 0);
            IPoint2D vec = PointUtils.sub(left, right, new Point2D());
            // The axes are derived from the unit basis, the horizontal-only difference and the
            // full difference between the points; vecX and vecY take the returned values.
            vecX = LinesMathUtil.rotateVector(vecX, basicVecX, dist, vec);
            vecY = LinesMathUtil.rotateVector(vecY, basicVecY, dist, vec);
            segment.rotateByAxis(vecX, vecY);
            segment.shift(center);
            result.add(segment);
        }
        return result;
    }

    /**
     * Corners in order: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, with negative y as
     * the top edge. baseIndices and the joint iterator both depend on this order.
     */
    private WinlineSegment createAndFillSegment(float segmentLength, float halfHeight) {
        WinlineSegment segment = new WinlineSegment();
        segment.getX1y1().set(-segmentLength, -halfHeight);
        segment.getX2y2().set(segmentLength, -halfHeight);
        segment.getX3y3().set(-segmentLength, halfHeight);
        segment.getX4y4().set(segmentLength, halfHeight);
        return segment;
    }

    /**
     * Each slot takes the next offset array of the payline, so there must be at least one array
     * per slot, and a slot may add several points. Offsets are fractions of the slot rectangle:
     * offset (0.5,0.5) in rectangle (200,100,100,80) gives (250,140).
     */
    private List<IPoint2D> calculateCheckPoints(Line line) {
        List<IPoint2D> checkPoints = new ArrayList<>();
        slotOffsetsIterator.prepare(((MultiOffsetedPayline) line.getPayline()).getLineOffsets());
        for (Slot slot : line.getPayline().getSlots()) {
            for (IPoint2D loc : slotOffsetsIterator.next()) {
                Rectangle rect = cBuf[slot.getX()][slot.getY()];
                checkPoints.add(new Point2D(rect.getX() + rect.getWidth() * loc.x(), rect.getY() + rect.getHeight() * loc.y()));
            }
        }
        return checkPoints;
    }

    /**
     * For each interior check point, measures the turn between the vectors to its previous and
     * next points. A straight run such as (0,0),(100,0),(200,0) gives vectors (-100,0) and
     * (100,0), angle π and sine 0.
     */
    private List<CheckPointInformation> calculateSinAndAnglesForCheckPoints(List<IPoint2D> checkPoints) {
        List<CheckPointInformation> result = new ArrayList<>();
        checkPointsInformationIterator.prepare(checkPoints);
        for (CheckPointsInformationIterator.CheckPointsPositions cp : checkPointsInformationIterator) {
            CheckPointInformation cpi = new CheckPointInformation();
            IPoint2D prevVec = PointUtils.sub(cp.getPreviewPoint(), cp.getCurrentPoint(), new Point2D());
            IPoint2D nextVec = PointUtils.sub(cp.getNextPoint(), cp.getCurrentPoint(), new Point2D());
            cpi.setSinA(LinesMathUtil.sin(prevVec, nextVec));
            cpi.setAngleA(PointUtils.angle(prevVec, nextVec));
            cpi.setAngleSplitter(angleSplitterBetweenLines);
            result.add(cpi);
        }
        return result;
    }

    /**
     * Turns per-segment lengths into start and end distances along the path. Lengths 100 and 50
     * with full 150 give (0,100),(100,150), or (150,50),(50,0) when flipped. The setters must be
     * called before each loop; iterator() resets the position.
     */
    class DistancesSXYSIterable implements Iterator<DistancesInformation>, Iterable<DistancesInformation> {

        private FloatArray distanceSegments;
        private boolean isFlipped;
        private float fullDistance;
        private DistancesInformation distancesInformation = new DistancesInformation();
        private int index;
        private float distance;

        @Override
        public Iterator<DistancesInformation> iterator() {
            distance = isFlipped ? fullDistance : 0;
            index = 0;
            return this;
        }

        @Override
        public boolean hasNext() {
            return index < distanceSegments.size;
        }

        @Override
        public DistancesInformation next() {
            // The same DistancesInformation object is returned on each step, so its values must be
            // read before the next call.
            distancesInformation.setStartSegmentDistance(distance);
            if (index <= distanceSegments.size) {
                if (isFlipped) {
                    distance -= distanceSegments.get(index);
                } else {
                    distance += distanceSegments.get(index);
                }
            }
            distancesInformation.setEndSegmentDistance(distance);
            ++index;
            return distancesInformation;
        }

        @Override
        public void remove() {

        }

        public void setDistanceSegments(FloatArray distanceSegments) {
            this.distanceSegments = distanceSegments;
        }

        public void setFlipped(boolean flipped) {
            isFlipped = flipped;
        }

        public void setFullDistance(float fullDistance) {
            this.fullDistance = fullDistance;
        }
    }

    /**
     * Start and end distance of one segment along the path, in the same units as the segment
     * lengths.
     */
    class DistancesInformation {
        private float startSegmentDistance;
        private float endSegmentDistance;

        public float getStartSegmentDistance() {
            return startSegmentDistance;
        }

        public void setStartSegmentDistance(float startSegmentDistance) {
            this.startSegmentDistance = startSegmentDistance;
        }

        public float getEndSegmentDistance() {
            return endSegmentDistance;
        }

        public void setEndSegmentDistance(float endSegmentDistance) {
            this.endSegmentDistance = endSegmentDistance;
        }
    }

    /**
     * Yields each run of three consecutive check points: previous, current and next. prepare must
     * run before every loop, because iterator() returns this without resetting anything. Two
     * points yield nothing, and the returned positions buffer is reused.
     */
    public class CheckPointsInformationIterator implements Iterator, Iterable<CheckPointsInformationIterator.CheckPointsPositions> {

        private Iterator<IPoint2D> previewPointIter;
        private Iterator<IPoint2D> currentPointIter;
        private Iterator<IPoint2D> nextPointIter;

        private CheckPointsPositions checkPointsPositionsBuff = new CheckPointsPositions();

        public void prepare(List<IPoint2D> checkPoints) {
            previewPointIter = checkPoints.iterator();
            currentPointIter = checkPoints.listIterator(1);
            nextPointIter = checkPoints.listIterator(2);
        }

        @Override
        public boolean hasNext() {
            return nextPointIter.hasNext();
        }

        @Override
        public CheckPointsPositions next() {
            checkPointsPositionsBuff.setPreviewPoint(previewPointIter.next());
            checkPointsPositionsBuff.setCurrentPoint(currentPointIter.next());
            checkPointsPositionsBuff.setNextPoint(nextPointIter.next());
            return checkPointsPositionsBuff;
        }

        @Override
        public Iterator<CheckPointsPositions> iterator() {
            return this;
        }

        @Override
        public void remove() {
        }

        public class CheckPointsPositions {
            private IPoint2D previewPoint;
            private IPoint2D currentPoint;
            private IPoint2D nextPoint;

            public IPoint2D getPreviewPoint() {
                return previewPoint;
            }

            public void setPreviewPoint(IPoint2D previewPoint) {
                this.previewPoint = previewPoint;
            }

            public IPoint2D getCurrentPoint() {
                return currentPoint;
            }

            public void setCurrentPoint(IPoint2D currentPoint) {
                this.currentPoint = currentPoint;
            }

            public IPoint2D getNextPoint() {
                return nextPoint;
            }

            public void setNextPoint(IPoint2D nextPoint) {
                this.nextPoint = nextPoint;
            }
        }
    }

    /**
     * Hands out one payline offset array at a time as points, reading its floats as x,y pairs. The
     * returned list is cleared and refilled on the next call.
     */
    private class LineOffsetsIterator implements Iterator<List<IPoint2D>> {

        private Iterator<FloatArray> offsetsIterator;
        private List<IPoint2D> result = new ArrayList<>();

        public void prepare(List<FloatArray> lineOffsets) {
            offsetsIterator = lineOffsets.iterator();
        }

        @Override
        public boolean hasNext() {
            return offsetsIterator.hasNext();
        }

        @Override
        public List<IPoint2D> next() {
            result.clear();
            FloatArray tempLineOffset = offsetsIterator.next();
            for (int i = 0; i < tempLineOffset.size; i += 2) {
                result.add(new Point2D(tempLineOffset.get(i), tempLineOffset.get(i + 1)));
            }
            return result;
        }

        @Override
        public void remove() {
        }
    }

    /**
     * Pairs each joint with the right-end corners (2 and 4) of the segment before it and the
     * left-end corners (1 and 3) of the segment after it. prepare sets the sources; iterator()
     * only clears the buffer, which is returned on every step.
     */
    class AngleSegmentInfoIterator implements Iterator<AngleSegmentInformation>, Iterable<AngleSegmentInformation> {
        private Iterator<WinlineSegment> leftSegmentIterator;
        private Iterator<WinlineSegment> rightSegmentIterator;
        private Iterator<CheckPointInformation> cpInfoIterator;
        private AngleSegmentInformation angleSegmentInformationBuf = new AngleSegmentInformation();

        @Override
        public Iterator<AngleSegmentInformation> iterator() {
            angleSegmentInformationBuf.setCheckPointInformation(null);
            angleSegmentInformationBuf.setLeftTopPoint(null);
            angleSegmentInformationBuf.setLeftBottomPoint(null);
            angleSegmentInformationBuf.setRightTopPoint(null);
            angleSegmentInformationBuf.setRightBottomPoint(null);
            return this;
        }

        public void prepare(List<WinlineSegment> segments, List<CheckPointInformation> checkPointsInformation) {
            leftSegmentIterator = segments.iterator();
            rightSegmentIterator = segments.listIterator(1);
            cpInfoIterator = checkPointsInformation.iterator();
        }

        @Override
        public boolean hasNext() {
            return rightSegmentIterator.hasNext();
        }

        @Override
        public AngleSegmentInformation next() {
            WinlineSegment leftSegment = leftSegmentIterator.next();
            WinlineSegment rightSegment = rightSegmentIterator.next();
            CheckPointInformation checkPointInformation = cpInfoIterator.next();

            angleSegmentInformationBuf.setCheckPointInformation(checkPointInformation);
            angleSegmentInformationBuf.setLeftTopPoint(leftSegment.getX2y2());
            angleSegmentInformationBuf.setLeftBottomPoint(leftSegment.getX4y4());
            angleSegmentInformationBuf.setRightTopPoint(rightSegment.getX1y1());
            angleSegmentInformationBuf.setRightBottomPoint(rightSegment.getX3y3());

            return angleSegmentInformationBuf;
        }

        @Override
        public void remove() {
            // do nothing
        }
    }

    /**
     * Corners of the two segment ends meeting at a joint, plus that joint's information, passed to
     * IAnglePattern.calculateAngles.
     */
    public class AngleSegmentInformation {
        private IPoint2D leftTopPoint;
        private IPoint2D leftBottomPoint;
        private IPoint2D rightTopPoint;
        private IPoint2D rightBottomPoint;

        private CheckPointInformation checkPointInformation;

        public CheckPointInformation getCheckPointInformation() {
            return checkPointInformation;
        }

        public void setCheckPointInformation(CheckPointInformation checkPointInformation) {
            this.checkPointInformation = checkPointInformation;
        }

        public IPoint2D getLeftTopPoint() {
            return leftTopPoint;
        }

        public void setLeftTopPoint(IPoint2D leftTopPoint) {
            this.leftTopPoint = leftTopPoint;
        }

        public IPoint2D getLeftBottomPoint() {
            return leftBottomPoint;
        }

        public void setLeftBottomPoint(IPoint2D leftBottomPoint) {
            this.leftBottomPoint = leftBottomPoint;
        }

        public IPoint2D getRightTopPoint() {
            return rightTopPoint;
        }

        public void setRightTopPoint(IPoint2D rightTopPoint) {
            this.rightTopPoint = rightTopPoint;
        }

        public IPoint2D getRightBottomPoint() {
            return rightBottomPoint;
        }

        public void setRightBottomPoint(IPoint2D rightBottomPoint) {
            this.rightBottomPoint = rightBottomPoint;
        }
    }

    /**
     * Per-joint data: the sine and angle between the vectors to the neighbouring check points,
     * where the top and bottom edges of the adjacent segments meet, the line's angle pattern and
     * the configured splitter.
     */
    public class CheckPointInformation {
        private float sinA;
        private float angleA;
        private IPoint2D topIntersection;
        private IPoint2D bottomIntersection;
        private IAnglePattern anglePattern;
        private float angleSplitter;

        public float getAngleA() {
            return angleA;
        }

        public void setAngleA(float angleA) {
            this.angleA = angleA;
        }

        public float getSinA() {
            return sinA;
        }

        public void setSinA(float sinA) {
            this.sinA = sinA;
        }

        public IPoint2D getTopIntersection() {
            return topIntersection;
        }

        public void setTopIntersection(IPoint2D topIntersection) {
            this.topIntersection = topIntersection;
        }

        public IPoint2D getBottomIntersection() {
            return bottomIntersection;
        }

        public void setBottomIntersection(IPoint2D bottomIntersection) {
            this.bottomIntersection = bottomIntersection;
        }

        public IAnglePattern getAnglePattern() {
            return anglePattern;
        }

        public void setAnglePattern(IAnglePattern anglePattern) {
            this.anglePattern = anglePattern;
        }

        public float getAngleSplitter() {
            return angleSplitter;
        }

        public void setAngleSplitter(float angleSplitter) {
            this.angleSplitter = angleSplitter;
        }
    }
}
