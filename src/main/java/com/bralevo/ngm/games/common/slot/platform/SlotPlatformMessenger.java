/*
 * Builds JSON-style node objects that describe the slot game and sends each one, serialized to a
 * string, to the "parent" target through the inherited sendRequest. Every send method does nothing
 * unless the sendGameState flag has been switched on, so callers can leave these calls in place
 * and toggle reporting with that flag alone. The content comes from static game, context, project
 * and resource accessors rather than from fields. sendState also reads widget state from the UI
 * passed in. checkAnimationFinished ignores the flag and instead fires round and cycle events from
 * the current game state.
 */
package com.bralevo.ngm.games.common.slot.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.slot.events.ui.GameCycleFinished;
import com.bralevo.ngm.games.common.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.state.AutoPlayMode;
import com.bralevo.ngm.games.common.slot.model.state.CompletableFeatureMode;
import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

public class SlotPlatformMessenger extends PlatformMessenger {

	/**
	 * Starts false, so nothing is sent until setSendGameState(true) is called.
	 */
	private boolean sendGameState;

	public SlotPlatformMessenger(IRemoteMessenger<String> remoteMessenger) {
		super(remoteMessenger);
	}

	public boolean isSendGameState() {
		return sendGameState;
	}

	public void setSendGameState(boolean sendGameState) {
		this.sendGameState = sendGameState;
	}

	/**
	 * Reports the static layout (reel sizes, paylines, symbols with their image slices, optional
	 * logo and server type) under the "setInitState" classifier.
	 */
	public void sendInitState() {
		if (!sendGameState) return;
		JMObject obj = new JMBasicObject<>();
		String pointer = "parent";
		obj.put("classifier", "setInitState");
		int[] reelSymbolsMatrix;
		// Without an explicit matrix, every reel gets the display height, so width 5 and height 3
		// give [3,3,3,3,3].
		if (SlotGame.config().getReelSymbolsMatrix() != null) reelSymbolsMatrix = SlotGame.config().getReelSymbolsMatrix();
		else {
			int width = SlotGame.config().getDisplayWidth();
			reelSymbolsMatrix = new int[width];
			for (int i = 0; i < width; i++)
				reelSymbolsMatrix[i] = SlotGame.config().getDisplayHeight();
		}
		JMBasicArray<JMNode> paylines = new JMBasicArray<>();
		// The project config entry is cast unchecked, and each line's "definition" node is copied
		// as is. With no "lines" entry, the paylines array stays empty.
		JMArray<JMObject> lines = (JMArray<JMObject>) Project.config().get("lines");
		if (lines != null)
			lines.forEach(arr -> paylines.add(arr.get("definition")));
		JMBasicArray<JMNode> symbolArrays = new JMBasicArray<>();
		for (Symbol symbol : SlotGame.config().getSymbols().values()) {
			String symbolType = "general";
			// Wild is tested first, so a symbol whose payout id matches both the wild and the
			// scatter id is reported as "wild".
			if (symbol.getPayoutId() == SlotGame.config().getWildSymbolId()) symbolType = "wild";
			else if (symbol.getPayoutId() == SlotGame.config().getScatterSymbolId()) symbolType = "scatter";

			JMBasicObject symbolSliceArr = new JMBasicObject();
			symbolSliceArr.put("url", symbol.getSlice().getSource().getUrl());
			symbolSliceArr.put("pos", JMM.jmNode(symbol.getSlice().pos()));
			symbolSliceArr.put("size", JMM.jmNode(symbol.getSlice().size()));

			JMBasicObject symbolObject = new JMBasicObject();
			symbolObject.put("ui_id", symbol.getId());
			symbolObject.put("payout_id", symbol.getPayoutId());
			symbolObject.put("type", symbolType);
			symbolObject.put("slice", symbolSliceArr);

			symbolArrays.add(symbolObject);
		}

		// The "logo" key is only added when the logo slice resolves.
		Slice logo = Resources.slice("logo");
		if (logo != null) {
			obj.put("logo", logo.getSource().getUrl());
		}

		obj.put("reels", new JMNumberArray(reelSymbolsMatrix));
		obj.put("paylines", paylines);
		obj.put("symbols", symbolArrays);

		obj.put("serverType", GameContext.config().getServerType().name());

		sendRequest(pointer, obj.toString(), null);
	}

	/**
	 * Reports the changing session state under "setState": balance, currency, bet, autoplay, free
	 * spins, button and reel state.
	 */
	public void sendState(UI ui) {
		if (!sendGameState) return;
		String pointer = "parent";
		JMBasicObject obj = new JMBasicObject();
		obj.put("classifier", "setState");

		// Sent as a null node when no autoplay mode exists; otherwise it holds the spins left.
		JMNode autoPlayMode = JMNull.NULL;
		AutoPlayMode autoPlayModeObj = SlotGame.state().getAutoPlayMode();
		if (autoPlayModeObj != null) autoPlayMode = JMNumber.valueOf(autoPlayModeObj.getSpinsLeft());

		JMBasicObject spinInfo = new JMBasicObject();
		spinInfo.put("autoPositions", new JMNumberArray(ui.getAutoplay().getSlider().getValues()));
		spinInfo.put("currPosition", ui.getAutoplay().getSlider().getIndex());

		JMNode fgSpin = JMNull.NULL;
		FreeSpinsMode freeSpinsMode = SlotGame.state().getFreeSpinsMode();
		if (freeSpinsMode != null) fgSpin = JMNumber.valueOf(freeSpinsMode.getSpinsLeft());

		// Re-spin takes precedence over free spins when both flags are set.
		String gameMode = "general";
		if (SlotGame.state().isReSpin()) {
			gameMode = "re_spin";
		} else if (SlotGame.state().isFreeSpins()) {
			gameMode = "free_spins";
		}

		obj.put("balance", GameContext.user().getBalance().getAmount());
		obj.put("balanceType", GameContext.user().getGameMode().ordinal());
		// Falls back to the configured demo currency sign when the money format has none.
		obj.put("currency", GameContext.moneyFormat().getCurrencySign() != null ? GameContext.moneyFormat().getCurrencySign() : GameContext.config().getDemoCurrencySign());
		obj.put("lineBet", SlotGame.engine().getBet().getBetPerLine());
		obj.put("totalLines", SlotGame.engine().getBet().getLines());
		obj.put("totalBet", SlotGame.engine().getBet().getTotalBet());
		obj.put("turboMode", GameContext.settings().isTurbo());
		obj.put("autoPlay", autoPlayMode);
		obj.put("autoCurrentSpin", spinInfo);
		obj.put("fgSpin", fgSpin);
		// The coin-size button flags are only included when coin size is supported. Likewise, the
		// line button flags below are only included when lines are not fixed.
		if (SlotGame.config().isCoinSizeSupported()) {
			obj.put("betPlusButton", !ui.getBetControls().get(BetControls.Control.COIN_SIZE_PLUS).isDisabled());
			obj.put("betMinusButton", !ui.getBetControls().get(BetControls.Control.COIN_SIZE_MINUS).isDisabled());
		}
		if (!SlotGame.config().isFixedLines()) {
			obj.put("linePlusButton", !ui.getBetControls().get(BetControls.Control.LINES_PLUS).isDisabled());
			obj.put("lineMinusButton", !ui.getBetControls().get(BetControls.Control.LINES_MINUS).isDisabled());
		}
		obj.put("reelState", ui.getReelsController().isReelsSpinning());
		obj.put("gameMode", gameMode);
		obj.put("buttonState", ui.getButtons().getState());

		sendRequest(pointer, obj.toString(), null);
	}

	/**
	 * Sends a "win" message listing each winning line with its slot coordinates as [x, y] pairs,
	 * its symbol and its amount.
	 */
	public void sendSpinResult(ISpinResult spinResult) {
		if (!sendGameState) return;
		if (spinResult == null) return;
		// A spin is skipped only when both the total win is zero and the round wins are empty.
		// Zero total with some round wins is still sent.
		if (spinResult.getTotalWin() == 0 && spinResult.getRoundWins().isEmpty()) return;
		String pointer = "parent";
		JMBasicObject obj = new JMBasicObject();
		obj.put("classifier", "win");

		JMBasicArray winLines = new JMBasicArray();
		for (RoundWin roundWin : spinResult.getRoundWins()) {
			JMBasicArray positions = new JMBasicArray();
			for (Slot winSlot : roundWin.getWinningSlots()) {
				JMNumberArray arr = new JMNumberArray(winSlot.getX(), winSlot.getY());
				positions.add(arr);
			}
			JMBasicObject lineInfo = new JMBasicObject();
			// Negative line numbers, such as those of wins not tied to a line, are sent as 0, so
			// -1 becomes 0.
			lineInfo.put("line", roundWin.getLineNumber() >= 0 ? roundWin.getLineNumber() : 0);
			lineInfo.put("positions", positions);
			// The winning symbol is sent as null when the round win has no payout.
			lineInfo.put("winSymbol", roundWin.getPayout() != null ? roundWin.getPayout().getSymbolId() : null);
			lineInfo.put("lineWinAmount", roundWin.getWin());
			winLines.add(lineInfo);
		}

		obj.put("currency", GameContext.moneyFormat().getCurrencySign() != null ? GameContext.moneyFormat().getCurrencySign() : GameContext.config().getDemoCurrencySign());
		// A win range at or above the configured big-win level is labelled "bigWin". For example,
		// with level 3, a range of 3 gives "bigWin" and 2 gives "normalWin".
		obj.put("winType" /* normalWin, bigWin */, spinResult.getWinRange() >= SlotGame.config().getAnimationsConfig().getBigWinLevel() ? "bigWin" : "normalWin");
		obj.put("winAmount", spinResult.getTotalWin());
		obj.put("fsbWin", getFeatureWin(SlotGame.state().getFSBonusMode()));
		obj.put("fgWin", getFeatureWin(SlotGame.state().getFreeSpinsMode()));
		obj.put("winLine", winLines);

		sendRequest(pointer, obj.toString(), null);
	}

	public void sendGameMenuState(String menuType, boolean isOpen) {
		if (!sendGameState) return;
		String pointer = "parent";
		JMObject obj = new JMBasicObject<>();
		obj.put("classifier", isOpen ? "openMenu" : "closeMenu");
		obj.put("menuType", menuType);
		sendRequest(pointer, obj.toString(), null);
	}

	/**
	 * Fires RoundFinished when no feature is pending and either no feature is active or autoplay
	 * is on. GameCycleFinished needs more: no free-spin bonus, and under an active feature only a
	 * completed autoplay counts.
	 */
	public void checkAnimationFinished() {
		if (!SlotGame.state().isBeforeFeature() && (!SlotGame.state().isAnyFeature() || SlotGame.state().isAutoPlay()))
			Events.fire(new RoundFinished());
		if (!SlotGame.state().isBeforeFeature() && !SlotGame.state().isFSBonus() && (!SlotGame.state().isAnyFeature() || (SlotGame.state().isAutoPlay() && SlotGame.state().getAutoPlayMode().isComplete()))) {
			// The platform is told the animation finished before GameCycleFinished is fired.
			SlotGame.cp().animationFinished();
			Events.fire(new GameCycleFinished());
		}
	}

	/**
	 * Returns 0 when the feature mode is absent, for example when no free spins are running.
	 */
	protected long getFeatureWin(CompletableFeatureMode mode) {
		return mode != null ? mode.getFeatureWin() : 0;
	}

}
