/*
 * Turns a display win for a configured feature into a change of game mode instead of a payout.
 * When a win is found, a missing mode is built from the mode config, added to game state and
 * announced with an event. An existing mode gets the new win slots instead, and an active spins
 * mode also gets extra spins.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.GameModeEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DisplayFeatureCalculator extends SingleDisplayWinCalculator implements IFeatureCalculator {
	
	protected Feature feature;
	
	protected JMObject<JMNode> modeCfg;
	
	@Override
	public void setup(JMObject<JMNode> data) {
		super.setup(data);
		if (data.contains("feature")) {
			String featureId = data.getString("feature");
			feature = (Feature) SlotGame.config().getFeatures().get(featureId); 
			if (feature == null)
				Logger.warn("[FeatureDisplayWinCalculator] Cannot find feature configuration: " + featureId);
			
			// The feature's symbol becomes the paying symbol only when the node gives no "symbol"
			// key of its own.
			if (feature.getSymbol() != null && !data.contains("symbol"))
				setSymbolPayoutId(feature.getSymbol());

		} else {
			Logger.warn("[FeatureDisplayWinCalculator] Feature configuration is not specified");
		}
		
		if (data.contains("mode"))
			modeCfg = JMM.toObject(data.get("mode"));
		else
			Logger.warn("[FeatureDisplayWinCalculator] Game mode is not configured");
	}
	
	@Override
	public boolean isEnabled() {
		// Besides the base flag, the feature must be supported and game state must allow it to
		// trigger, looked up by the feature's name.
		return super.isEnabled() && feature.isSupported() && SlotGame.state().isCanTrigger(feature.getName());
	}
	
	@Override
	protected RoundWin createRoundWin(List<Slot> winSlots) {
		// Returns null rather than a win, since the trigger acts through the mode created or
		// updated here.
		SlotMode mode = (SlotMode) SlotGame.state().getMode(feature.getName());
		if (mode == null)
			addGameMode(createGameMode(winSlots));
		else
			updateGameMode(mode, winSlots);
		
		return null;
	}

	protected SlotMode createGameMode(List<Slot> winSlots) {
		SlotMode mode = (SlotMode) Features.getModeProvider().createAndSetup(modeCfg);
		mode.setFeature(feature);
		if (mode instanceof IFeatureMode) {
			IFeatureMode featureMode = (IFeatureMode) mode;
			featureMode.setWinSlots(winSlots);
			// Records the engine display's reel stops at trigger time, along with the winning
			// slots.
			featureMode.setTriggerReels(SlotGame.engine().getDisplay().getReelStops());
		}
		return mode;
	}
	
	protected void updateGameMode(SlotMode mode, List<Slot> winSlots) {
		// A retrigger during an active spins mode adds the feature's more-spins count, which
		// relies on the feature being a ReelsSpinFeature.
		if (mode.isActive() && mode instanceof ReelsSpinFeatureMode) {
			ReelsSpinFeatureMode spinsMode = (ReelsSpinFeatureMode) mode;
			int spinsCount = ((ReelsSpinFeature)feature).getMoreSpinsCount();
			spinsMode.addSpins(spinsCount);
		}
		
		if (mode instanceof IFeatureMode) {
			IFeatureMode featureMode = (IFeatureMode) mode;
			featureMode.setWinSlots(winSlots);
		}
	}
	
	protected void addGameMode(SlotMode mode) {
		// The mode is stored before the event fires, so listeners already find it in game state.
		SlotGame.state().addMode(mode);
		Events.fire(new GameModeEvent(mode));
	}
}
