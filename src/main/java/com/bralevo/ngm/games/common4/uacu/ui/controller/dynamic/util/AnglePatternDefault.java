/*
 * Default angle pattern: takes the four corners of a line segment at a bend, with the bend's
 * check-point data, and pulls the bottom corners onto an intersection point. It then splits the
 * corner into fan-shaped WinlineSegment slices, each rotated by a fixed angular step. The sign of
 * sinA picks the orientation: when it is negative the corners are used as given, otherwise top and
 * bottom swap roles and the step angle is negated. applyShift must run before fillAngleSegments,
 * as calculateAngles does, because the second reads the corners the first moved. setup ignores its
 * definition.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Тип паттерна по умолчанию.
 * Позволяет сконфигурировать оба типа угла: как вверх, так и вниз
 */
public class AnglePatternDefault implements IAnglePattern {

  private IPoint2D basicVecX = new Point2D(1, 0);

  private IPoint2D basicVecY = new Point2D(0, 1);

  /**
   * Shared across calls to calculateAngles and reset by prepare on each call, so calls on one
   * instance must not run at the same time.
   */
  private DefaultAngleRotateIterator defaultAngleRotateIterator = new DefaultAngleRotateIterator();

  @Override
  public void setup(JMObject<JMNode> definition) {
  }

  @Override
  public List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation) {
    // Changes the corner points held by angleSegmentInformation in place.
    applyShift(angleSegmentInformation);

    return fillAngleSegments(angleSegmentInformation);
  }

  private List<WinlineSegment> fillAngleSegments(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation) {
    List<WinlineSegment> anglesSegments = new ArrayList<WinlineSegment>();

    DynamicImageLinesController.CheckPointInformation checkPointInformation = angleSegmentInformation.getCheckPointInformation();
    boolean isSinANegative = checkPointInformation.getSinA() < 0;

    IPoint2D basicLeftTopPoint = null;
    IPoint2D basicRightTopPoint = null;
    IPoint2D basicLeftBottomPoint = null;
    IPoint2D basicRightBottomPoint = null;

    float shiftAngle = 0;
    // The basic* locals refer to the same corner objects as angleSegmentInformation and are not
    // copies. In the else branch the bottom corners play the part of the top ones.
    if (isSinANegative) {
      basicLeftTopPoint = angleSegmentInformation.getLeftTopPoint();
      basicRightTopPoint = angleSegmentInformation.getRightTopPoint();
      basicLeftBottomPoint = angleSegmentInformation.getLeftBottomPoint();
      basicRightBottomPoint = angleSegmentInformation.getRightBottomPoint();

      shiftAngle = checkPointInformation.getAngleSplitter();
    } else {
      basicLeftTopPoint = angleSegmentInformation.getLeftBottomPoint();
      basicRightTopPoint = angleSegmentInformation.getRightBottomPoint();
      basicLeftBottomPoint = angleSegmentInformation.getLeftTopPoint();
      basicRightBottomPoint = angleSegmentInformation.getRightTopPoint();

      shiftAngle = -checkPointInformation.getAngleSplitter();
    }

    // The slice count comes from the angle between the left side (top minus bottom) and the right
    // side of the oriented quad.
    IPoint2D basicNegativeSegmentVector = PointUtils.sub(basicLeftTopPoint, basicLeftBottomPoint,
        new Point2D());
    IPoint2D sideLineVec = PointUtils.sub(basicRightTopPoint, basicRightBottomPoint, new Point2D());
    float sideSegmentAngel = PointUtils.angle(sideLineVec, basicNegativeSegmentVector);

    // Rounds up. Angle 0.5 with splitter 0.25 gives exactly 2 slices, while 0.6 gives 2.4, rounded
    // up to 3. A zero angle gives no slices and an empty result.
    int countSegmentSlice =
        (int)(sideSegmentAngel / checkPointInformation.getAngleSplitter() + (sideSegmentAngel % checkPointInformation.getAngleSplitter() == 0 ? 0 : 1));

    for (int angelIdx = 0; angelIdx < countSegmentSlice; angelIdx++) {
      // Each slice starts from the current corners. Only the pair chosen by the rotate iterator is
      // overwritten below.
      WinlineSegment winlineSegment = new WinlineSegment();
      winlineSegment.getX1y1().set(angleSegmentInformation.getLeftTopPoint());
      winlineSegment.getX3y3().set(angleSegmentInformation.getLeftBottomPoint());

      winlineSegment.getX2y2().set(angleSegmentInformation.getLeftTopPoint());
      winlineSegment.getX4y4().set(angleSegmentInformation.getRightBottomPoint());

      anglesSegments.add(winlineSegment);
    }

    // Rotating the unit axes by shiftAngle gives a basis in which applyRotateByBasicVector turns a
    // vector by that angle. For an angle with sin 1 and cos 0, rotateVx is (0, 1) and rotateVy is
    // (-1, 0), so (1, 0) maps to (0, 1).
    final IPoint2D rotateVx = LinesMathUtil.rotateVectorByAngle(basicVecX, new Point2D(),
        shiftAngle);
    final IPoint2D rotateVy = LinesMathUtil.rotateVectorByAngle(basicVecY, new Point2D(),
        shiftAngle);

    IPoint2D nextRotatePoint = new Point2D(basicLeftTopPoint);

    // The iterator yields the top pair (x1y1, x2y2) of each slice when sinA is negative and the
    // bottom pair (x3y3, x4y4) otherwise. Its getters return the slice's own point objects, so
    // set() writes into the slice.
    defaultAngleRotateIterator.prepare(isSinANegative, anglesSegments);
    while (defaultAngleRotateIterator.hasNext()) {
      DefaultAngleRotate angleRotate = defaultAngleRotateIterator.next();

      // Each slice begins where the previous one ended, so the slices follow one another around
      // the fan.
      angleRotate.getRotatePointLeft().set(nextRotatePoint);
      if (defaultAngleRotateIterator.hasNext()) {
        // Turns the point about basicLeftBottomPoint: it takes the offset from that pivot, rotates
        // the offset by one step, then combines the result with the pivot. nextRotatePoint is
        // reused as the target of each step.
        IPoint2D vRotatetemp = PointUtils.sub(nextRotatePoint, basicLeftBottomPoint,
            nextRotatePoint);
        nextRotatePoint = LinesMathUtil.applyRotateByBasicVector(vRotatetemp, rotateVx, rotateVy);

        PointUtils.add(basicLeftBottomPoint, nextRotatePoint);

      } else {
        // The last slice ends on the right top corner, so a partial final step lands on that
        // corner and not past it.
        nextRotatePoint.setX(basicRightTopPoint.x());
        nextRotatePoint.setY(basicRightTopPoint.y());
      }
      angleRotate.getRotatePointRight().set(nextRotatePoint);

    }

    return anglesSegments;
  }

  /**
   * Moves the oriented bottom corners onto one intersection point: the bottom one when sinA is
   * negative, the top one otherwise. The vector from each bottom corner to that point is combined
   * with the matching top corner through PointUtils.add. Both bottom corners are then set to the
   * point itself.
   */
  private void applyShift(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation) {
    DynamicImageLinesController.CheckPointInformation checkPointInformation = angleSegmentInformation.getCheckPointInformation();
    boolean isSinANegative = checkPointInformation.getSinA() < 0;

    IPoint2D shiftPoint = null;
    IPoint2D basicLeftTopPoint = null;
    IPoint2D basicRightTopPoint = null;
    IPoint2D basicLeftBottomPoint = null;
    IPoint2D basicRightBottomPoint = null;

    if (isSinANegative) {
      shiftPoint = checkPointInformation.getBottomIntersection();

      basicLeftTopPoint = angleSegmentInformation.getLeftTopPoint();
      basicRightTopPoint = angleSegmentInformation.getRightTopPoint();
      basicLeftBottomPoint = angleSegmentInformation.getLeftBottomPoint();
      basicRightBottomPoint = angleSegmentInformation.getRightBottomPoint();
    } else {
      shiftPoint = checkPointInformation.getTopIntersection();

      basicLeftTopPoint = angleSegmentInformation.getLeftBottomPoint();
      basicRightTopPoint = angleSegmentInformation.getRightBottomPoint();
      basicLeftBottomPoint = angleSegmentInformation.getLeftTopPoint();
      basicRightBottomPoint = angleSegmentInformation.getRightTopPoint();
    }

    IPoint2D shiftBottomLeft = PointUtils.sub(shiftPoint, basicLeftBottomPoint, new Point2D());
    PointUtils.add(shiftBottomLeft, basicLeftTopPoint);

    IPoint2D shiftBottomRight = PointUtils.sub(shiftPoint, basicRightBottomPoint, new Point2D());
    PointUtils.add(shiftBottomRight, basicRightTopPoint);

    basicLeftBottomPoint.set(shiftPoint);
    basicRightBottomPoint.set(shiftPoint);
  }

  /**
   * Holds the current slice's start and end points as handed out by DefaultAngleRotateIterator.
   */
  class DefaultAngleRotate {

    private IPoint2D rotatePointLeft;

    private IPoint2D rotatePointRight;

    public IPoint2D getRotatePointLeft() {
      return rotatePointLeft;
    }

    public void setRotatePointLeft(IPoint2D rotatePointLeft) {
      this.rotatePointLeft = rotatePointLeft;
    }

    public IPoint2D getRotatePointRight() {
      return rotatePointRight;
    }

    public void setRotatePointRight(IPoint2D rotatePointRight) {
      this.rotatePointRight = rotatePointRight;
    }

  }

  /**
   * Взвращает пару точек вектора: rotatePointLeft - точка на которой вращается начало вектора
   * rotatePointRight - точка на которой вращается конец вектора не возвращается точка которая
   * вращается по часовой стрелке
   */
  class DefaultAngleRotateIterator implements Iterator<DefaultAngleRotate>,
      Iterable<DefaultAngleRotate> {

    /**
     * One buffer is reused for every next() call, so a caller must read its points before
     * advancing.
     */
    private DefaultAngleRotate defaultAngleRotateBuff = new DefaultAngleRotate();

    private Iterator<WinlineSegment> anglesSegmentsIterator;

    private boolean isSinNegative;

    @Override
    public Iterator<DefaultAngleRotate> iterator() {
      return this;
    }

    /**
     * Must precede hasNext and next. It binds the slice list and chooses which corner pair next
     * returns.
     */
    public void prepare(boolean isSinaNegative, List<WinlineSegment> anglesSegmentsList) {
      this.isSinNegative = isSinaNegative;
      this.anglesSegmentsIterator = anglesSegmentsList.iterator();
    }

    @Override
    public boolean hasNext() {
      return anglesSegmentsIterator.hasNext();
    }

    @Override
    public DefaultAngleRotate next() {
      WinlineSegment curSegment = anglesSegmentsIterator.next();
      if (isSinNegative) {
        defaultAngleRotateBuff.setRotatePointLeft(curSegment.getX1y1());
        defaultAngleRotateBuff.setRotatePointRight(curSegment.getX2y2());
      } else {
        defaultAngleRotateBuff.setRotatePointLeft(curSegment.getX3y3());
        defaultAngleRotateBuff.setRotatePointRight(curSegment.getX4y4());
      }
      return defaultAngleRotateBuff;
    }

    @Override
    public void remove() {
    }
  }
}
