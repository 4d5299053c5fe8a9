/*
 * An expanding panel that rebuilds itself on init and on every orientation change. Subclasses
 * report the summed aspect ratio of their fixed-size controls. A total of zero hides the whole
 * panel. Otherwise the panel's aspect ratio becomes that total plus the toggle's parent and every
 * "@spacers" widget, and the panel is repositioned.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration.SupportedOrientation;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;

public class ControlsPanel extends ExpandingPanel {

    private SupportedOrientation toggleOrientation = SupportedOrientation.LANDSCAPE;
    private boolean hiddenEmpty;

    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains("toggle-orientation")) {
            // The name is uppercased and matched to a constant; an unknown name makes valueOf
            // throw IllegalArgumentException.
            setToggleOrientation(SupportedOrientation.valueOf(config.getString("toggle-orientation").toUpperCase()));
        }
        super.setup(config);
    }

    @Override
    protected void init() {
        super.init();
        constructPanel();
    }

    @Override
    protected void updateOrientation() {
        super.updateOrientation();
        constructPanel();
    }

    protected void constructPanel() {
        float r = configureControls();

        if (r == 0) {
            configureControl(this, false);
            hiddenEmpty = true;
            return;
        }
        // Only a panel hidden above for having no controls is shown again here.
        if (hiddenEmpty) {
            hiddenEmpty = false;
            configureControl(this, true);
        }

        // The toggle's parent is shown, and counted, only while the current stage orientation is
        // supported by toggleOrientation; otherwise it adds 0.
        r += configureControl(((Widget) toggle).getParent(), isToggleAvailable());

        // sum up all available line spacers
        for (final Widget spacer : this.<Widget>lookupAll("@spacers")) {
            // Spacers without an aspect ratio add nothing. Controls summing 3, a toggle parent of
            // 1 and two spacers of 0.5 give a ratio of 5.
            if (spacer.getAspectRatio() != null) {
                r += spacer.getAspectRatio().floatValue();
            }
        }

        setAspectRatio(r);
        updatePosition();
    }

    protected boolean isToggleAvailable() {
        return toggleOrientation.supports(Stage.orientation());
    }

    protected float configureControl(Widget w, boolean available) {
        float r = 0;

        if (w == null)
            return 0;

        // Managed and visible always follow the same flag. A null widget is left alone and
        // contributes 0.
        w.setManaged(available);
        w.setVisible(available);

        if (available && w.getAspectRatio() != null) {
            r = w.getAspectRatio();
        }

        return r;
    }

    public SupportedOrientation getToggleOrientation() {
        return toggleOrientation;
    }

    public void setToggleOrientation(SupportedOrientation toggleOrientation) {
        this.toggleOrientation = toggleOrientation;
    }

    /**
     * @return sum of all fixed-size controls aspect ratio
     */
    protected float configureControls() {
        // Subclasses override this; the base value of 0 makes constructPanel hide the panel.
        return 0;
    }

    @Override
    public Bias getContentBias() {
        return null;
    }
}
