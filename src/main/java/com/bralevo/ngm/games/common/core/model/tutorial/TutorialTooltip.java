/*
 * Holds one tutorial tooltip: id, header, text, screen position, optional width, arrows and group.
 * The header is the only field that can be changed after construction, and the nested enum lists
 * tooltip names.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;

public class TutorialTooltip {

    public enum TOOLTIP {
        lines,
        line_bet,
        bet_max,
        autoplay,
        spin,
        autoplay_wheel,
        play_auto
    }

    private String id;
    private String header;
    private String text;
    private IPoint2D position;
    private Integer width;
    private List<TooltipArrow> arrows;
    private String group;

    public TutorialTooltip(String id, String header, String text, IPoint2D position, Integer width, List<TooltipArrow> arrows, String group) {
        this.id = id;
        this.header = header;
        this.text = text;
        this.position = position;
        this.width = width;
        this.arrows = arrows;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TooltipArrow> getArrows() {
        return arrows;
    }

    public String getText() {
        return text;
    }

    public IPoint2D getPosition() {
        return position;
    }

    public Integer getWidth() {
        return width;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Prints the header, text, position and width, then the arrow count or null, then the group.
     * Width follows the y value directly, so position 10,20 with width 300 shows as pos:
     * [10,20width300].
     */
    @Override
    public String toString() {
        return "\n".concat(header).concat(", ").concat(text)
            .concat(", pos: [")
            .concat(String.valueOf(position.x())).concat(",")
            .concat(String.valueOf(position.y())).concat("width")
            .concat(String.valueOf(width))
            .concat("]")
            .concat(", arrows: ").concat(arrows == null ? "null" : String.valueOf(arrows.size()))
            .concat(", group: ").concat(group);
    }
}
