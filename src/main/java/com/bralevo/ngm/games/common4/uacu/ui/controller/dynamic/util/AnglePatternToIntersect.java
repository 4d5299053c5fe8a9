/*
 * Angle pattern that draws no corner fill. It collapses both top corners onto the top intersection
 * and both bottom corners onto the bottom intersection, then returns null in place of a segment
 * list, so callers must handle a null result. setup ignores its definition.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;

import java.util.List;

/**
 * Позволяет прекратить рисовать угол
 */
public class AnglePatternToIntersect implements IAnglePattern {

  @Override
  public void setup(JMObject<JMNode> definition) {
  }

  @Override
  public List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation) {
    applyShiftToIntersection(angleSegmentInformation);
    return null;
  }

  private void applyShiftToIntersection(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation) {
    DynamicImageLinesController.CheckPointInformation checkPointInformation = angleSegmentInformation.getCheckPointInformation();

    // set copies coordinates into the existing corner objects, so the change is seen through
    // angleSegmentInformation.
    angleSegmentInformation.getLeftTopPoint().set(checkPointInformation.getTopIntersection());
    angleSegmentInformation.getRightTopPoint().set(checkPointInformation.getTopIntersection());
    angleSegmentInformation.getLeftBottomPoint().set(checkPointInformation.getBottomIntersection());
    angleSegmentInformation.getRightBottomPoint().set(checkPointInformation.getBottomIntersection());
  }

}
