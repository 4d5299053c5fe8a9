/*
 * Exposes the inherited state-to-content map and looks up the content for a state by its string
 * key.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

public class RouletteMultiStatePanel extends MultistatePanel {

    public Map<Object, Widget> getStatesMap() {
        return getStateContent();
    }

    /**
     * The cast is unchecked, so a wrong target type only fails where the caller uses the result.
     */
    public <T extends Widget> T getStateContent(String state) {
        return (T) getStateContent().get(state);
    }
}
