/*
 * Lets a tester edit the slot game's line-toggle animation timings and the flag that matches
 * toggle duration to the win sound, then push them into the live animations configuration. setup
 * binds the widgets from the layout data, and initFields snapshots the live values into
 * defaultAnimationCfg and shows them. updateConfig copies the widget values into the live
 * configuration, and restoreConfig copies the snapshot back. When turbo mode is supported, turning
 * turbo on marks the section not allowed, which restores the snapshot through the base class
 * listener; turning it off applies the widget values again if the section is active.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class AnimationsConfigSection extends ConfigSection {

    protected SpinnerInput firstToggle;
    protected SpinnerInput secondToggle;
    protected SpinnerInput lineFocusInFG;
    protected Toggle match;
    protected Toggle switchAnimationsCfgBtn;

    /**
     * Snapshot of the live values taken in initFields, so restoring returns to the values seen at
     * that moment.
     */
    protected SlotGameConfiguration.Animations defaultAnimationCfg = new SlotGameConfiguration.Animations();
    /**
     * Live animations configuration read at construction; updateConfig and restoreConfig change it
     * in place.
     */
    protected SlotGameConfiguration.Animations animationCfg = SlotGame.config().getAnimationsConfig();

    protected InvalidationListener<BooleanProperty> turboListener;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        firstToggle = (SpinnerInput) lookup("lfgFirstToggle");
        secondToggle = (SpinnerInput) lookup("lfgSecondToggle");
        lineFocusInFG = (SpinnerInput) lookup("lfdFreeGame");
        match = (Toggle) lookup("match");
        switchAnimationsCfgBtn = (Toggle)lookup("switchAnimationsCfgBtn");

    }

    @Override
    public void initFields() {
        // Must run after setup, because it writes into the widgets bound there; a second call
        // would snapshot whatever values are live at that time.
        super.initFields();
        defaultAnimationCfg.setFastLineToggleDuration(animationCfg.getFastLineToggleDuration());
        defaultAnimationCfg.setLineToggleDuration(animationCfg.getLineToggleDuration());
        defaultAnimationCfg.setLineToggleInFG(animationCfg.getLineToggleInFG());
        defaultAnimationCfg.setMatchToggleDurToWinSound(animationCfg.isMatchToggleDurToWinSound());
        firstToggle.setValue(defaultAnimationCfg.getFastLineToggleDuration());
        secondToggle.setValue(defaultAnimationCfg.getLineToggleDuration());
        lineFocusInFG.setValue(defaultAnimationCfg.getLineToggleInFG());
        match.setSelected(defaultAnimationCfg.isMatchToggleDurToWinSound());
        if (SlotGame.config().isTurboModeSupported()) {
            // Kept in a field so that destroy can detach it.
            SlotGame.settings().getTurboProperty().addListener( turboListener = new InvalidationListener<BooleanProperty>(){
                @Override
                public void invalidated(BooleanProperty obs) {
                    setAllowed(!obs.getValue());
                }
            });
        }
    }

    @Override
    public void updateConfig() {
        super.updateConfig();

        // The int casts truncate spinner values, so 250.9 becomes 250.
        animationCfg.setFastLineToggleDuration((int) firstToggle.getValue());
        animationCfg.setLineToggleDuration((int) secondToggle.getValue());
        animationCfg.setLineToggleInFG((int) lineFocusInFG.getValue());
        animationCfg.setMatchToggleDurToWinSound((match != null) ? match.isSelected() : defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    @Override
    public void restoreConfig() {
        super.restoreConfig();
        animationCfg.setFastLineToggleDuration(defaultAnimationCfg.getFastLineToggleDuration());
        animationCfg.setLineToggleDuration(defaultAnimationCfg.getLineToggleDuration());
        animationCfg.setLineToggleInFG(defaultAnimationCfg.getLineToggleInFG());
        animationCfg.setMatchToggleDurToWinSound(defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    @Override
    public void destroy() {
        super.destroy();
        // No listener exists when turbo mode is unsupported or initFields never ran, so both
        // checks guard the removal.
        if (SlotGame.settings() != null && turboListener != null) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
        }
    }

}
