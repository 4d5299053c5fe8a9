/*
 * Extends the single line-win panel into a pool so several win amounts can show at once. setup
 * sizes three parallel arrays to the configured pool capacity, puts the inherited pane and label
 * in slot 0, and builds the other slots from the "line_win_panel" config. show picks a slot,
 * points the inherited lineWinPanel and text fields at it, runs the parent show, and records the
 * sprite place under the same index; the animation handler frees that index when the tween ends.
 * updatePosition repositions every occupied slot by swapping the inherited fields, so those fields
 * describe only the last slot touched.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.Arrays;

public class SpartaMultilineWinPanel extends SpartaLineWinPanel {

    /**
     * panels, spritePlaces and texts are indexed together: index i of each belongs to one pooled
     * popup, and a non-null sprite place marks the slot as in use.
     */
    protected Pane[] panels;
    private int poolCapacity;
    protected Pane[] spritePlaces;
    protected Label[] texts;

    @Override
    public void setup(JMObject<JMNode> setup) {
        super.setup(setup);

        // Slot 0 is written unconditionally, so the capacity must be at least 1; the parser
        // default is 3.
        int capacity = SpartaGame.config().getLineWinPanelPoolCapacity();
        poolCapacity = capacity;
        panels = new Pane[capacity];
        spritePlaces = new Pane[capacity];
        texts = new Label[capacity];

        panels[0] = lineWinPanel;
        texts[0] = text;

        multiplyLineWinPanels(setup);

        // Every slot starts hidden, because show treats an invisible pane as a free slot.
        Widgets.setVisible(false, panels);
    }

    protected void multiplyLineWinPanels(JMObject<JMNode> setup) {
        if (setup.isArray("content")) {
            // Slots 1 to capacity minus 1 are built from a "content" entry whose id is
            // "line_win_panel", and each new pane's "text" child becomes its label.
            for (JMObject<JMNode> panelConfig : JMM.<JMArray<JMObject<JMNode>>>toArray(setup.get("content"))) {
                if (panelConfig.isValue("id") && panelConfig.getString("id").equals("line_win_panel")) {
                    for (int i = 1; i < poolCapacity; i++) {
                        Pane panel = (Pane) Widgets.createAndSetupWidget(panelConfig);
                        addChildren(panel);
                        panels[i] = panel;
                        texts[i] = (Label) panel.lookup("text");
                    }
                }
            }
        }
    }

    @Override
    public void show(IWinAnimatorData winData, RoundWin win) {
        int i = 0;
        // Takes the first invisible panel; if all are visible, the last panel is reused.
        while (i < poolCapacity) {
            if (!panels[i].isVisible()) {
                lineWinPanel = panels[i];
                text = texts[i];
                break;
            }
            i++;
        }
        // The loop leaves i equal to poolCapacity only when it found no free slot; with capacity
        // 3, i becomes 2.
        if (i == poolCapacity) {
            i = poolCapacity - 1;
            lineWinPanel = panels[i];
            text = texts[i];
        }
        super.show(winData, win);
        // The index is captured so the handler still targets this slot after later shows repoint
        // lineWinPanel.
        final int finalIndex = i;
        spritePlaces[finalIndex] = spritePlace;

        // The handler is attached after super.show has already started the sequence; onEnd frees
        // the slot by clearing its sprite place and hiding its pane.
        winPanelAnimation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                SpartaMultilineWinPanel.this.panels[finalIndex].setVisible(true);
            }

            @Override
            public void onEnd() {
                spritePlaces[finalIndex] = null;
                SpartaMultilineWinPanel.this.panels[finalIndex].setVisible(false);
            }

        });
    }

    protected void hideLineWinPanels() {
        Widgets.setVisible(false, panels);
    }

    @Override
    protected void updatePosition() {
        // Each occupied slot temporarily becomes lineWinPanel and spritePlace so the parent's
        // centring can be reused; afterwards both fields stay at the highest occupied index.
        for (int i = 0; i < poolCapacity; i++) {
            if (spritePlaces[i] != null) {
                lineWinPanel = panels[i];
                spritePlace = spritePlaces[i];
                super.updatePosition();
            }
        }
    }

    @Override
    public void hide() {
        // super.hide stops only the most recently built sequence; hiding every pane and clearing
        // every sprite place then frees all slots for the next show.
        super.hide();
        hideLineWinPanels();
        Arrays.fill(spritePlaces, null);
    }
}
