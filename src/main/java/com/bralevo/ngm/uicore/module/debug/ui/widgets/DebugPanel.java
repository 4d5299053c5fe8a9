/*
 * Titled container that stacks a header label above a single content area in a vertical layout
 * with spacing 20 and full width. Content comes either from the constructor argument or, during
 * setup, from a nested widget config built by Widgets.createAndSetupWidget; both routes go through
 * setContent, which keeps only the newest widget.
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
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class DebugPanel extends Pane {

    private Label title;

    private AnchorPanel container;

    public DebugPanel() {
        initUI();
    }

    public DebugPanel(Widget content) {
        // Delegates first so the container exists before setContent uses it.
        this();
        setContent(content);
    }

    protected void initUI() {
        VBoxLayout layout = new VBoxLayout();
        layout.setFillWidth(true);
        layout.setSpacing(20);
        setLayout(layout);

        AnchorPanel headerPanel = new AnchorPanel();
        addChildren(headerPanel);

        title = new Label();
        title.setTextFormat(DebugUI.LIGHT_28);
        title.setUniformHeight(40);
        title.setTextAlign(Pos.CENTER_LEFT);
        title.setNowrap(false);
        title.getTextPainter().setOverflowPolicy(TextOverflowPolicy.CLIP_ELAPSED);
        AnchorPanel.setAnchors(title, "5 5 5 5");
        headerPanel.addChildren(title);

        container = new AnchorPanel();
        addChildren(container);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Falls back to the label's current text, so a config without a title keeps whatever was
        // set earlier.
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
        // Clearing first makes each call a replacement; anchors of 0 then stretch the widget to
        // fill the container.
        container.removeChildren();
        AnchorLayout.setAnchors(content, 0.f);
        container.addChildren(content);
    }

    public Label getTitle() {
        return title;
    }

    public interface CFG extends Pane.CFG {
        String TITLE = "title";
        String PANEL_CONTENT = "panel-content";
    }
}
