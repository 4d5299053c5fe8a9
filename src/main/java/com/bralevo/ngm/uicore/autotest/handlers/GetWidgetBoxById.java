/*
 * Reports a widget's scene position and size, its rounded center, and a rounded point placed
 * inside it by a fractional "origin" taken from the request.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

/**
 * Allows getting the bounding box of a widget
 */
public class GetWidgetBoxById extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        // The scene position of the local top-left corner is the base for both the center and the
        // origin point.
        IPoint2D pos = widget.localToScene(0, 0);
        response.put("x", pos.x());
        response.put("y", pos.y());

        float w = widget.width();
        float h = widget.height();
        response.put("width", w);
        response.put("height", h);

        IPoint2D centerPos = PointUtils.add(pos, w / 2, h / 2, new Point2D());
        response.put("center", new JMNumberArray(snap(centerPos.x()), snap(centerPos.y())));

        // The origin is a fraction of width and height and defaults to (0.5, 0.5), the center. For
        // example, origin (0, 1) on a widget at (10, 20) sized 100 by 40 gives (10, 60).
        IPoint2D originPos = JMM.point2D(request.get("origin"), new Point2D(0.5f, 0.5f));
        // The sum is written into originPos itself, which is then read below.
        PointUtils.add(pos, w * originPos.x(), h * originPos.y(), originPos);
        response.put("origin", new JMNumberArray(snap(originPos.x()), snap(originPos.y())));
    }

    /**
     * Rounds to whole numbers with MathUtils.round so both arrays hold integers.
     */
    private int snap(float value) {
        return MathUtils.round(value);
    }
}
