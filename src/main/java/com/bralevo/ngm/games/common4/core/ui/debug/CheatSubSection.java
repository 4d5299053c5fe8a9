/*
 * Tabbed debug section whose named child sections are created on demand. getSubSection builds a
 * child wrapping a tiled section titled with the name, caches it in the map and adds it as a
 * sub-section, so each name maps to one child across calls.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.module.debug.TiledDebugSection;

import java.util.HashMap;
import java.util.Map;

public class CheatSubSection extends TabbedDebugSection {

    public CheatSubSection() {
    }

    public CheatSubSection(String cheatName) {
        super(new TiledDebugSection(cheatName));
    }
    private Map<String, CheatSubSection> cheatSubs = new HashMap<>();

    private void createCheatSubSection(String cheatName) {
        CheatSubSection cheatSubSection = new CheatSubSection(cheatName);
        cheatSubs.put(cheatName, cheatSubSection);
        addSubSection(cheatSubSection);
    }

    public CheatSubSection getSubSection(String cheatName) {
        if (!cheatSubs.containsKey(cheatName))
            createCheatSubSection(cheatName);
        return cheatSubs.get(cheatName);
    }
}
