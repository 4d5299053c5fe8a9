/*
 * A MultistatePanel whose hide, show and toggle overrides are empty, so calling them changes
 * nothing.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

/**
 * Panel whose message operations do nothing.
 */
public class StubMessagePanel extends MultistatePanel {
    public void hide() {
    }

    public void show() {
    }

    public void toggle(String state) {
    }
}
