/*
 * Labelled slide switch: a grey background filling the pane carries an ON label in one half and an
 * OFF label in the other, and a SlideSwitcher stretched over the whole pane is added after it. The
 * getters expose the switcher and both labels so owners can react to the selection and replace the
 * texts, as the toggle rows and panel do.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class DebugToggle extends Pane {

    private Label onLabel;
    private Label offLabel;
    private SlideSwitcher switcher;

    public DebugToggle() {
        setLayout(new AnchorLayout());
        initUI();
    }

    protected void initUI() {
        AnchorPanel bgPanel = new AnchorPanel();
        bgPanel.setBackground(DebugUI.BG_MEDIUM_GREY);
        AnchorLayout.setAnchors(bgPanel, 0.f);
        addChildren(bgPanel);

        onLabel = new Label("ON");
        onLabel.setTextFormat(DebugUI.DARK_20);
        onLabel.setTextAlign(Pos.CENTER);
        AnchorLayout.setAnchors(onLabel, "0 50% 0 0");
        bgPanel.addChildren(onLabel);

        offLabel = new Label("OFF");
        offLabel.setTextFormat(DebugUI.DARK_20);
        offLabel.setTextAlign(Pos.CENTER);
        AnchorLayout.setAnchors(offLabel, "0 0 0 50%");
        bgPanel.addChildren(offLabel);

        switcher = new SlideSwitcher();
        switcher.getKnob().setBackground(DebugUI.BG_DARK_GREY);
        // An aspect ratio of 1 keeps the knob square whatever the pane's height.
        switcher.getKnob().setAspectRatio(1.f);
        // Anchored at 0 on every side so the switcher covers the background and both labels.
        AnchorLayout.setAnchors(switcher, 0.f);
        addChildren(switcher);
    }

    public SlideSwitcher getSwitcher() {
        return switcher;
    }

    public Label getOnLabel() {
        return onLabel;
    }

    public Label getOffLabel() {
        return offLabel;
    }
}
