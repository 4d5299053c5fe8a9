/*
 * Shows all round wins at once for a fixed time: line wins become line numbers, other paying wins
 * add their prepared frames, and with a reels overlay colour each winning slot gets a highlight
 * widget. startAnimation gathers through processWin, then draws frames, lines and symbols, and
 * schedules finishAnimation and runNext after getDuration. finishAnimation undoes each step and
 * empties the collections so the section can start again.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class AllWinsAnimation extends WinAnimationSection {

	protected Collection<Rectangle> frames = new HashSet<Rectangle>();
	protected List<Integer> lineNumbers = new ArrayList<Integer>();

	protected Map<Slot, Widget> symbols = new HashMap<Slot, Widget>();

	/**
	 * Non-null only while the finish timer is pending.
	 */
	private Timer.Handle timerHandler;

	public AllWinsAnimation(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	public void startAnimation() {
		super.startAnimation();

		for (RoundWin win : winData.getSpinResult().getRoundWins()) {
			processWin(win);
		}
		processFrames();
		processLines();
		processSymbols();

		timerHandler = Project.runAfter(getDuration(), new Runnable() {
			@Override
			public void run() {
				timerHandler = null;
				finishAnimation();
				runNext();
			}
		});
	}

	protected void processWin(RoundWin win) {
		if (win.getType() == RoundWin.Type.LINE) {
			lineNumbers.add(win.getLineNumber());
		} else if (win.getWin() > 0 && winData.getWinFrames().get(win) != null) {
			frames.addAll(winData.getWinFrames().get(win));
		}

		if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
			highlightSymbols(win);
		}
	}

	protected void processFrames() {
		if (!frames.isEmpty() && winData.getUI().getLinesController().getLine(0) != null) {
			lineNumbers.add(0);
			winData.getUI().getLinesController().getLine(0)
					.setFrames(new ArrayList<Rectangle>(frames));
		}
	}

	protected void processLines() {
		winData.getUI().getLinesController().showLines(lineNumbers);
		winData.getUI().getSideButtons().showWinState(lineNumbers);
	}

	protected void processSymbols() {
		if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
			winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
			// Hides the original symbols under the highlight widgets while the overlay colour is
			// applied.
			winData.getUI().getReelsController().hideSymbols(symbols.keySet());
		}
	}

	protected void highlightSymbols(RoundWin win) {
		Widget symbolHigh;
		for (Slot slot : win.getWinningSlots()) {
			// A slot shared by several wins gets only one highlight widget.
			if (symbols.get(slot) != null) {
				continue;
			}
			symbolHigh = winData.getUI().getSymbolAnimator().getSymbolHighlighting(slot);

			winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot).addChildren(symbolHigh);

			symbols.put(slot, symbolHigh);
		}
	}

	protected int getDuration() {
		return SlotGame.config().getAnimationsConfig().getAllLinesDuration();
	}

	@Override
	protected void finishAnimation() {
		// Cancelling here means an early finish is not followed by a second finish and runNext
		// from the timer.
		if (timerHandler != null) {
			timerHandler.cancel();
			timerHandler = null;
		}

		winData.getUI().getSideButtons().cancelAnimation();
		winData.getUI().getLinesController().clear();

		// Mirrors the check in processSymbols, so symbols are shown again only if they were
		// hidden.
		if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
			winData.getUI().setReelsOverlayColor(null);
			winData.getUI().getReelsController().showSymbols(symbols.keySet());
			for (Widget symbolImage : symbols.values()) {
				symbolImage.removeFromParent();
			}
			symbols.clear();
		}

		lineNumbers.clear();
		frames.clear();
		super.finishAnimation();
	}
}
