/*
 * Debug panel section that edits the game's animation settings: two line-toggle durations, a
 * free-game toggle value and whether toggle time matches the win sound. initFields copies the live
 * config into a private snapshot and fills the widgets from it. updateConfig writes widget values
 * into the live config, and restoreConfig writes the snapshot back. When turbo mode is supported,
 * turning turbo on makes the section not allowed, which the base class turns into a restore while
 * the section is active; destroy removes that listener.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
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
     * Snapshot of the live values taken in initFields; restoreConfig and a missing match toggle
     * fall back to it.
     */
    private SlotGameConfiguration.Animations defaultAnimationCfg = new SlotGameConfiguration.Animations();
    /**
     * The game's live animation config, edited in place.
     */
    private SlotGameConfiguration.Animations animationCfg;
    protected InvalidationListener<BooleanProperty> turboListener;

    public AnimationsConfigSection(){
        // The game config is read at construction, so it must exist before this section is
        // created.
        this.animationCfg = SlotGame.config().getAnimationsConfig();
    }

	@Override
	public void setup(final JMObject<JMNode> obj) {
		super.setup(obj);
        // Widgets are found by id here, so setup must run before initFields and updateConfig.
        this.firstToggle = (SpinnerInput) lookup("lfgFirstToggle");
        this.secondToggle = (SpinnerInput) lookup("lfgSecondToggle");
        this.lineFocusInFG = (SpinnerInput) lookup("lfdFreeGame");
        this.match = (Toggle) lookup("match");
        this.switchAnimationsCfgBtn = (Toggle) lookup("switchAnimationsCfgBtn");
    }

    @Override
    public void initFields() {
        super.initFields();
        defaultAnimationCfg.setFastLineToggleDuration(animationCfg.getFastLineToggleDuration());
        defaultAnimationCfg.setLineToggleDuration(animationCfg.getLineToggleDuration());
        defaultAnimationCfg.setLineToggleInFG(animationCfg.getLineToggleInFG());
        defaultAnimationCfg.setMatchToggleDurToWinSound(animationCfg.isMatchToggleDurToWinSound());

        firstToggle.setValue(defaultAnimationCfg.getFastLineToggleDuration());
        secondToggle.setValue(defaultAnimationCfg.getLineToggleDuration());
        lineFocusInFG.setValue(defaultAnimationCfg.getLineToggleInFG());
        // The match toggle is optional.
        if (match != null)
            match.setSelected(defaultAnimationCfg.isMatchToggleDurToWinSound());
        // Only when turbo is supported, a listener disallows the section while turbo is on and
        // allows it again when turbo turns off.
        if (SlotGame.config().isTurboModeSupported())
        SlotGame.settings().getTurboProperty().addListener(turboListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                setAllowed(!property.getValue());
            }
        });
    }

    @Override
    public void updateConfig() {
        super.updateConfig();
        // Spinner values are truncated to int, e.g. 250.7 becomes 250.
        animationCfg.setFastLineToggleDuration((int)firstToggle.getValue());
        animationCfg.setLineToggleDuration((int)secondToggle.getValue());
        animationCfg.setLineToggleInFG((int)lineFocusInFG.getValue());
        // Without a match toggle the snapshot value is kept.
        animationCfg.setMatchToggleDurToWinSound(match != null ? match.isSelected() : defaultAnimationCfg.isMatchToggleDurToWinSound());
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
        // Skips removal when settings are gone or no listener was registered.
        if (SlotGame.settings() != null && turboListener != null)
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
    }
}
