/*
 * Holds one tutorial tooltip arrow: the side it starts from, the point it ends at, and a group
 * name, none of which change after construction. toString prints them on a new line as StartSide:
 * s, endPosition: [x,y], group: g.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

public class TooltipArrow {

    private String startSide;
    private IPoint2D endPosition;
    private String group;

    public TooltipArrow(String startSide, IPoint2D endPosition, String group) {
        this.startSide = startSide;
        this.endPosition = endPosition;
        this.group = group;
    }

    public String getStartSide() {
        return startSide;
    }

    public IPoint2D getEndPosition() {
        return endPosition;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public String toString() {
        return "\nStartSide: ".concat(startSide)
            .concat(", endPosition: [")
            .concat(String.valueOf(endPosition.x())).concat(",")
            .concat(String.valueOf(endPosition.y())).concat("]")
            .concat(", group: ").concat(group);
    }
}
