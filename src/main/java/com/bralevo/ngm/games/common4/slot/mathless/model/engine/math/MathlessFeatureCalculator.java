/*
 * Base for calculators that turn a feature component of the current mathless spin into a slot game
 * mode instead of round wins. setup resolves the feature configuration and the mode configuration
 * from params. Each calculate asks the subclass for feature data, then creates and registers a
 * mode when the state holds none under the feature's name, or updates the existing mode otherwise.
 * Modes that implement IFeatureMode receive win slots, and modes that implement
 * IMathlessFeatureMode receive the raw data through init or update.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.GameModeEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.AbstractWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.List;

public abstract class MathlessFeatureCalculator<T extends IData> extends AbstractWinCalculator {

    /**
     * Feature configuration looked up by name in setup; it stays null if the name is absent or
     * unknown.
     */
    protected Feature feature;
    /**
     * Mode configuration handed to the mode provider whenever a new mode has to be created.
     */
    protected JMObject<JMNode> modeCfg;

    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        // A missing or unknown feature name is only logged, so setup itself never fails on it.
        if (params.contains("feature")) {
            String featureName = params.getString("feature");
            feature = SlotGame.config().getFeatures().get(featureName);
            if (feature == null) {
                Logger.warn("[MathlessFeatureCalculator] Cannot find feature configuration: " + featureName);
            }
        } else {
            Logger.warn("[MathlessFeatureCalculator] Feature configuration is not specified");
        }
        if (params.contains("mode")) {
            modeCfg = JMM.toObject(params.get("mode"));
        } else {
            Logger.warn("[MathlessFeatureCalculator] Game mode is not configured");
        }
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> totalWins) {
        if (isEnabled()) {
            T featureData = getFeatureData();
            if (featureData != null) {
                // This depends on setup having resolved feature. Because the lookup uses the
                // feature's name, later spins of the same feature update the stored mode instead
                // of adding another one.
                SlotMode mode = (SlotMode) SlotGame.state().getMode(feature.getName());
                if (mode == null) {
                    addGameMode(createGameMode(featureData));
                } else {
                    updateGameMode(mode, featureData);
                }
            }
        }
        // Every path returns null, because this calculator contributes game modes and never round
        // wins.
        return null;
    }

    protected abstract  T getFeatureData();

    /**
     * By default no win slots are supplied; a subclass overrides this to give IFeatureMode modes
     * their slots.
     */
    protected List<Slot> getSlots(T featureData) {
        return null;
    }

    protected SlotMode createGameMode(T featureData) {
        // The mode provider builds the object from modeCfg, which setup read from the "mode"
        // param, and the result is cast to SlotMode.
        SlotMode mode = (SlotMode) Features.getModeProvider().createAndSetup(modeCfg);
        mode.setFeature(feature);
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode) mode).setWinSlots(getSlots(featureData));
        }
        if (mode instanceof IMathlessFeatureMode) {
            ((IMathlessFeatureMode) mode).init(featureData);
        }
        return mode;
    }

    protected void updateGameMode(SlotMode mode, T featureData) {
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode) mode).setWinSlots(getSlots(featureData));
        }
        if (mode instanceof IMathlessFeatureMode) {
            ((IMathlessFeatureMode) mode).update(featureData);
        }
    }

    /**
     * The mode is stored in state before GameModeEvent fires, so listeners can already find it
     * through getMode.
     */
    protected void addGameMode(SlotMode mode) {
        SlotGame.state().addMode(mode);
        Events.fire(new GameModeEvent(mode));
    }

}
