/*
 * Pairs a tutorial page id with its tooltips, and the nested enum lists page names. toString
 * prints the id and the tooltip count, or the word null when the list is absent.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import java.util.List;

public class TutorialPage {

    public enum TUTORIAL_PAGE {
        platform,
        main,
        autoplay
    }

    private String pageId;
    private List<TutorialTooltip> tooltips;

    public TutorialPage(String pageId, List<TutorialTooltip> tooltips) {
        this.pageId = pageId;
        this.tooltips = tooltips;
    }

    public String getPageId() {
        return pageId;
    }

    public List<TutorialTooltip> getTooltips() {
        return tooltips;
    }

    @Override
    public String toString() {
        return "\nId: ".concat(pageId)
            .concat(", tooltips: ")
            .concat(String.valueOf(tooltips == null ? "null" : tooltips.size())
                .concat("\n"));
    }
}
