/*
 * Debug tab section whose nested cheat sections are created on first request and cached by title.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.module.debug.TiledDebugSection;

import java.util.HashMap;
import java.util.Map;

/**
 * Delivers support for "CheatSections" that may include other CheatSections.
 */
public class CheatSubSection extends TabbedDebugSection {

    /**
     * Subsections already created, by title, so the same title always returns the same instance.
     */
    private Map<String, CheatSubSection> cheatSubs = new HashMap<>();

    public CheatSubSection() {
        super();
    }

    public CheatSubSection(String title) {
        // A titled subsection wraps a TiledDebugSection as its main section.
        super(new TiledDebugSection(title));
    }

    private void createCheatSubSection(String title) {
        CheatSubSection sub = new CheatSubSection(title);
        cheatSubs.put(title, sub);
        addSubSection(sub);
    }

    public CheatSubSection getSubSection(String title) {
        // An unknown title first creates the subsection and adds it as a tab, then the lookup
        // returns it.
        if (!cheatSubs.containsKey(title)) {
            createCheatSubSection(title);
        }
        return cheatSubs.get(title);
    }

}
