/*
 * Four-corner quad of a win line piece that iterates over its own corners. Iteration runs x1y1,
 * x2y2, x3y3, x4y4, while getUV flattens them as x1y1, x3y3, x2y2, x4y4 into eight floats. shift
 * and rotateByAxis change every corner in place.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WinlineSegment implements Iterator<IPoint2D>, Iterable<IPoint2D> {

  private IPoint2D x1y1 = new Point2D();

  private IPoint2D x2y2 = new Point2D();

  private IPoint2D x3y3 = new Point2D();

  private IPoint2D x4y4 = new Point2D();

  /**
   * Set to 4 by the constructor and never changed.
   */
  private int countVertices;

  private List<IPoint2D> pointList = new ArrayList<IPoint2D>();

  /**
   * The segment is its own iterator, so only one loop over a given segment can run at a time. A
   * nested loop restarts this shared state.
   */
  private Iterator<IPoint2D> listIterator;

  public WinlineSegment() {
    pointList.add(x1y1);
    pointList.add(x2y2);
    pointList.add(x3y3);
    pointList.add(x4y4);

    countVertices = pointList.size();
  }

  public IPoint2D getX1y1() {
    return x1y1;
  }

  public void setX1y1(IPoint2D x1y1) {
    this.x1y1 = x1y1;
  }

  public IPoint2D getX2y2() {
    return x2y2;
  }

  public void setX2y2(IPoint2D x2y2) {
    this.x2y2 = x2y2;
  }

  public IPoint2D getX3y3() {
    return x3y3;
  }

  public void setX3y3(IPoint2D x3y3) {
    this.x3y3 = x3y3;
  }

  public IPoint2D getX4y4() {
    return x4y4;
  }

  public void setX4y4(IPoint2D x4y4) {
    this.x4y4 = x4y4;
  }

  public int getCountVertices() {
    return countVertices;
  }

  public void shift(IPoint2D shift) {
    for (IPoint2D point : this) {
      point.set(shift.x() + point.x(), shift.y() + point.y());
    }
  }

  public FloatArray getUV() {
    FloatArray res = new FloatArray();

    // Order is x1y1, x3y3, x2y2, x4y4. With corners (0,0), (1,0), (0,1), (1,1) as x1y1 to x4y4,
    // the result is 0,0, 0,1, 1,0, 1,1.
    for (IPoint2D point : new DynamicWinlineSegmentUVIterator(this)) {
      res.add(point.x());
      res.add(point.y());
    }

    return res;
  }

  public void rotateByAxis(IPoint2D newVx, IPoint2D newVy) {
    // Each corner becomes x·newVx + y·newVy, which turns the segment about the origin when the two
    // vectors are a rotated unit basis.
    for (IPoint2D point : this) {
      LinesMathUtil.applyRotateByBasicVector(point, newVx, newVy);
    }
  }

  @Override
  public String toString() {
    return "WinlineSegment{" + "x1y1=" + x1y1 + ", x2y2=" + x2y2 + ", x3y3=" + x3y3 + ", x4y4=" + x4y4 + '}';
  }

  @Override
  public boolean hasNext() {
    return listIterator.hasNext();
  }

  @Override
  public IPoint2D next() {
    return listIterator.next();
  }

  @Override
  public Iterator<IPoint2D> iterator() {
    // Rebuilt on each call because the setters may have replaced the corner objects since
    // construction.
    pointList.clear();
    pointList.add(x1y1);
    pointList.add(x2y2);
    pointList.add(x3y3);
    pointList.add(x4y4);

    this.listIterator = pointList.iterator();
    return this;
  }

  @Override
  public void remove() {
  }

  private class DynamicWinlineSegmentUVIterator implements Iterator<IPoint2D>, Iterable<IPoint2D> {

    private Iterator<IPoint2D> uvIterator;

    public DynamicWinlineSegmentUVIterator(WinlineSegment winlineSegment) {
      List<IPoint2D> uvList = new ArrayList<IPoint2D>();
      uvList.add(winlineSegment.getX1y1());
      uvList.add(winlineSegment.getX3y3());
      uvList.add(winlineSegment.getX2y2());
      uvList.add(winlineSegment.getX4y4());

      this.uvIterator = uvList.iterator();
    }

    @Override
    public boolean hasNext() {
      return uvIterator.hasNext();
    }

    @Override
    public IPoint2D next() {
      return uvIterator.next();
    }

    @Override
    public void remove() {
    }

    @Override
    public Iterator<IPoint2D> iterator() {
      return this;
    }

  }
}
