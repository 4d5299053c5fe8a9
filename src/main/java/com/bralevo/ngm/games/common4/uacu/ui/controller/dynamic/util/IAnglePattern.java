/*
 * Contract for corner patterns that are configured from a JMObject definition and then turn one
 * bend's corner data into segments.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IAnglePattern extends Configurable<JMObject<JMNode>> {

  /**
   * May change the corners in its argument in place. AnglePatternToIntersect returns null.
   */
  List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegmentInformation);

}
