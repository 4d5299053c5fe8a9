/*
 * Vector helpers for the angle patterns: line intersection, rotation by a basis or by an angle,
 * and sine and cosine of the angle between two vectors. Results are written into a passed target
 * point and returned.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Util;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

public class LinesMathUtil extends Util {

  public static IPoint2D calculateIntersection(IPoint2D a1, IPoint2D a2, IPoint2D b1, IPoint2D b2,
      IPoint2D target) {
    // Uses slope-intercept form. A vertical line gives an infinite slope and parallel lines a zero
    // denominator below, so those inputs give non-finite coordinates. Example: lines (0,0)-(2,2)
    // and (0,2)-(2,0) have slopes 1 and -1 and intercepts 0 and 2, and they meet at (1,1).
    float k_a = (a2.y() - a1.y()) / (a2.x() - a1.x());
    float k_b = (b2.y() - b1.y()) / (b2.x() - b1.x());
    float b_a = a1.y() - k_a * a1.x();
    float b_b = b1.y() - k_b * b1.x();

    // y = K_a * x + b_a = K_b * x + b_b
    float x = (b_b - b_a) / (k_a - k_b);
    float y = k_a * x + b_a;

    return target.set(x, y);
  }

  public static IPoint2D applyRotateByBasicVector(IPoint2D vRotate, IPoint2D newVx, IPoint2D newVy) {
    // Replaces vRotate in place with x·newVx + y·newVy.
    return vRotate.set(vRotate.x() * newVx.x() + vRotate.y() * newVy.x(),
        vRotate.x() * newVx.y() + vRotate.y() * newVy.y());
  }

  public static IPoint2D rotateVectorByAngle(IPoint2D v, IPoint2D target, float angle) {
    float x = v.x(), y = v.y();
    float sin = MathUtils.sin(angle);
    float cos = MathUtils.cos(angle);

    target.setX(x * cos - y * sin);
    target.setY(x * sin + y * cos);
    return target;
  }

  public static IPoint2D rotateVector(IPoint2D target, IPoint2D v, IPoint2D from, IPoint2D to) {
    float sin = sin(from, to);
    float cos = cos(from, to);

    target.setX(v.x() * cos - v.y() * sin);
    target.setY(v.x() * sin + v.y() * cos);

    return target;
  }

  public static float cos(IPoint2D v1, IPoint2D v2) {
    // A zero-length vector gives a zero denominator.
    return PointUtils.dot(v1, v2) / (PointUtils.length(v1) * PointUtils.length(v2));
  }

  public static float sin(IPoint2D v1, IPoint2D v2) {
    return PointUtils.cross(v1, v2, new Point2D()).y() / (PointUtils.length(v1) * PointUtils.length(v2));
  }

}
