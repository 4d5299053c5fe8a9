/*
 * Collapsible titled container: a dark header holds the title and an on/off toggle, and a content
 * area below is shown only while the toggle is selected. The constructor builds the widgets,
 * attaches a listener to the switcher's selected property, then syncs the content area once.
 * Content is set from the constructor argument or from a nested config in setup, and setContent
 * keeps only the newest widget.
 */
package com.bralevo.ngm.uicore.module.debug.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.text.TextOverflowPolicy;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class DebugTogglePanel extends Pane {

    private Label title;

    private DebugToggle enabledToggle;

    private AnchorPanel container;

    public DebugTogglePanel() {
        initUI();
        initHandlers();
        // The listener reacts only to later changes, so without this call the content would keep
        // its default visibility regardless of the switch's starting state.
        togglePanelUpdate();
    }

    public DebugTogglePanel(Widget content) {
        this();
        setContent(content);
    }

    protected void initUI() {
        VBoxLayout layout = new VBoxLayout();
        layout.setFillWidth(true);
        layout.setSpacing(20);
        setLayout(layout);

        AnchorPanel headerPanel = new AnchorPanel();
        headerPanel.setBackground(DebugUI.BG_DARK);
        addChildren(headerPanel);

        title = new Label();
        title.setTextFormat(DebugUI.LIGHT_28);
        title.setUniformHeight(40);
        title.setTextAlign(Pos.CENTER_LEFT);
        title.setNowrap(false);
        title.getTextPainter().setOverflowPolicy(TextOverflowPolicy.CLIP_ELAPSED);
        // The 100 kept free on the side where the toggle is anchored leaves room for the toggle: 5
        // inset plus 80 width ends at 85, short of the title.
        AnchorPanel.setAnchors(title, "5 100 5 5");
        headerPanel.addChildren(title);

        enabledToggle = new DebugToggle();
        enabledToggle.setUniformSize(80, 40);
        enabledToggle.getOnLabel().setText("I");
        enabledToggle.getOffLabel().setText("O");
        AnchorPanel.setAnchors(enabledToggle, "5 5 5 null");
        headerPanel.addChildren(enabledToggle);

        container = new AnchorPanel();
        addChildren(container);
    }

    protected void initHandlers() {
        // Re-reads the current selection on every invalidation instead of relying on an event
        // value.
        enabledToggle.getSwitcher().selectedProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                togglePanelUpdate();
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        String text = cfg.getString(CFG.TITLE, title.getText());
        title.setText(text);
        if (cfg.contains(CFG.PANEL_CONTENT)) {
            JMObject<JMNode> content = JMM.toObject(cfg.get(CFG.PANEL_CONTENT));
            try {
                setContent(Widgets.createAndSetupWidget(content));
            } catch (Exception e) {
                error("Can't add child " + content, e);
            }
        }
    }

    public void setContent(Widget content) {
        container.removeChildren();
        AnchorLayout.setAnchors(content, 0.f);
        container.addChildren(content);
    }

    public SlideSwitcher getEnabledToggle() {
        return enabledToggle.getSwitcher();
    }

    private void togglePanelUpdate() {
        // Visibility and the managed flag follow the same selected value, so switching off hides
        // the area and drops its managed flag in one step.
        container.setVisible(enabledToggle.getSwitcher().isSelected());
        container.setManaged(enabledToggle.getSwitcher().isSelected());
    }

    public interface CFG extends Pane.CFG {
        String TITLE = "title";
        String PANEL_CONTENT = "panel-content";
    }
}
