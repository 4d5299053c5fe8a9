/*
 * Builds, for one spin result, what the win sections play: per-slot symbol animation widgets for
 * animated wins, frame rectangles for framed wins, and grouped special wins with their own
 * animations. prepareData is the entry point; it detaches the previous spin's widgets and then
 * fills winAnimations, winFrames, specialWins and specialAnimations in that order. Sections read
 * these collections through the getters and use getHiddenSlots and isNeedHideSymbol to decide
 * which reel symbols to hide under an animation. The maps hold widgets already added to the scene,
 * so clear is what removes them.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolDefaultAnimation;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WinAnimatorData implements IWinAnimatorData {

	protected UI ui;
	protected SlotGameConfiguration configuration;
	protected IBaseGameState gameState;
	protected ISoundResolver soundResolver;
	protected IDisplay display;

	protected ISpinResult spinResult;
	/**
	 * Reel indexes (slot x values) that are currently locked; never null after prepareData, so
	 * contains checks need no null guard.
	 */
	protected Collection<Integer> lockedReels;

	/**
	 * Insertion-ordered, so frames come back in round-win order.
	 */
	protected Map<RoundWin, List<Rectangle>> winFrames;
	protected List<RoundWin> specialWins;

	/**
	 * One widget per slot; a later widget for the same slot replaces and detaches the earlier one.
	 */
	protected Map<Slot, Widget> winAnimations;
	protected Map<Slot, Widget> specialAnimations;

	/**
	 * Services are read from the SlotGame globals once, here, so this object keeps the
	 * configuration and display it was created with.
	 */
	public WinAnimatorData(UI ui) {
		this.ui = ui;
		configuration = SlotGame.config();
		gameState = SlotGame.state();
		soundResolver = SlotGame.soundResolver();
		display = SlotGame.engine().getDisplay();
		winFrames = new LinkedHashMap<RoundWin, List<Rectangle>>();
		specialWins = new ArrayList<RoundWin>();
		winAnimations = new HashMap<Slot, Widget>();
		specialAnimations = new HashMap<Slot, Widget>();
	}

	@Override
	public void prepareData(ISpinResult spinResult) {
		this.spinResult = spinResult;
		// A missing locked-reel collection becomes an empty list, so later contains calls see no
		// locked reels.
		lockedReels = ui.getReelsController().getLockedReels() != null ? ui.getReelsController().getLockedReels()
				: Collections.<Integer>emptyList();

		// Clearing must come before the prepare steps: it detaches the previous spin's widgets
		// before new ones are created.
		clear();

		prepareWinAnimation();
		prepareSpecialAnimation();
	}

	@Override
	public void clear() {
		winFrames.clear();
		specialWins.clear();

		clearAnimations(winAnimations);
		clearAnimations(specialAnimations);
	}

	protected void clearAnimations(Map<Slot, Widget> map) {
		for (Widget animation : map.values()) {
			animation.removeFromParent();
		}
		map.clear();
	}

	protected void prepareWinAnimation() {
		RoundWin win;
		for (int i = 0, length = spinResult.getRoundWins().size(); i < length; i++) {
			win = spinResult.getRoundWins().get(i);
			if (win.isAnimated()) {
				createSymbolAnimations(win);
			}
			if (win.isFramed()) {
				winFrames.put(win, createWinFrames(win));
			}
		}
	}

	protected void createSymbolAnimations(RoundWin win) {
		SymbolAnimations symbolAnimations;
		SymbolAnimations.Entry entry;
		for (Slot slot : win.getWinningSlots()) {
			// Skips the slot if its reel is locked and locked reels are not animated, or if the
			// slot already has an animation from an earlier win and this win is not for the wild
			// symbol; a wild win can therefore replace an existing animation.
			if (lockedReels.contains(slot.getX())
					&& !configuration.getAnimationsConfig().isAnimateLockedReels()
					|| winAnimations.containsKey(slot) && win.getPayout().getSymbolId() != configuration.getWildSymbolId()) {
				continue;
			}

			int uiId = display.getSymbolUIId(slot);
			int payoutId = display.getSymbolPayoutId(slot);

			symbolAnimations = configuration.getSymbolAnimations().get(uiId);
			if (symbolAnimations != null) {
				// A slot showing the wild that helps another symbol's win uses the SUBSTITUTE
				// animation when one is configured, otherwise the symbol's WIN animation; no entry
				// means no widget.
				if (payoutId == configuration.getWildSymbolId().intValue()
						&& win.getPayout().getSymbolId() != configuration.getWildSymbolId()
						&& symbolAnimations.get(SymbolAnimations.Type.SUBSTITUTE) != null) {
					entry = symbolAnimations.get(SymbolAnimations.Type.SUBSTITUTE);
				} else {
					entry = symbolAnimations.get(SymbolAnimations.Type.WIN);
				}
				if (entry != null) {
					// Replacing a slot's widget detaches the old one so it does not stay on screen
					// unreferenced.
					Widget previous = winAnimations.put(slot, createSymbolAnimation(uiId, slot, entry));
					if (previous != null) {
						previous.removeFromParent();
					}
				}
			}
		}
	}

	/**
	 * Creates the widget through the symbol animator and stores the entry on it as a property,
	 * which getHiddenSlots(Map) reads back later. Front placement is asked for only when the entry
	 * requests it and the widget is not a SymbolDefaultAnimation.
	 */
	protected Widget createSymbolAnimation(int symbolUiId, Slot slot, SymbolAnimations.Entry entry) {
		Widget symbolAnim = ui.getSymbolAnimator().getSymbolAnimation(symbolUiId, entry.getId());
		symbolAnim.setProperty(SymbolAnimations.Entry.class, entry);
		ui.getSymbolAnimator().addToScene(symbolAnim, slot, entry.isFront() && !(symbolAnim instanceof SymbolDefaultAnimation));
		return symbolAnim;
	}

	protected List<Rectangle> createWinFrames(RoundWin win) {
		List<Rectangle> frames = new ArrayList<Rectangle>();
		for (Slot slot : win.getWinningSlots()) {
			// Normally each slot gets a one-cell rectangle; on a locked reel (reels not TV type,
			// locked reels not animated) it gets a one-column rectangle from row 0 as tall as
			// display.getHeight for that reel, e.g. locked reel 2 of height 3 gives Rectangle(2,
			// 0, 1, 3).
			if (configuration.getReelsConfig().getType() == ReelsConfiguration.ReelsType.TV
					|| configuration.getAnimationsConfig().isAnimateLockedReels()
					|| !lockedReels.contains(slot.getX())) {
				frames.add(new Rectangle(slot.getX(), slot.getY()));
			} else {
				frames.add(new Rectangle(slot.getX(), 0, 1, display.getHeight(slot.getX())));
			}
		}
		return frames;
	}

	protected void prepareSpecialAnimation() {
		createSpecialWins();
		createSpecialAnimations();
	}

	protected void createSpecialWins() {
		// Orders symbols by group, then payout id, so special wins come out in that order whatever
		// the round-win order.
		Map<Symbol, List<RoundWin>> symbolWins = new TreeMap<Symbol, List<RoundWin>>(new Comparator<Symbol>() {
			@Override
			public int compare(Symbol s1, Symbol s2) {
				int result = s1.getGroup().compareTo(s2.getGroup());
				return result == 0 ? s1.getPayoutId().compareTo(s2.getPayoutId()) : result;
			}
		});
		List<RoundWin> list;
		RoundWin tmpWin;
		int payoutId;
		Integer minCount;
		Symbol symbol;
		for (RoundWin win : spinResult.getRoundWins()) {
			if (win.getPayout() == null) {
				continue;
			}
			payoutId = win.getPayout().getSymbolId();
			minCount = configuration.getSpecSymbolCombinations().get(payoutId);
			// Only wins whose payout symbol has a configured minimum and reaches it qualify, e.g.
			// a minimum of 3 accepts a count of 3 or 5 but not 2; qualifying wins for the same
			// symbol are collected together.
			if (minCount != null && win.getPayout().getSymbolCount() >= minCount) {
				symbol = getSymbol(payoutId);
				list = symbolWins.get(symbol);
				if (list == null) {
					list = new ArrayList<RoundWin>();
					symbolWins.put(symbol, list);
				}
				list.add(win);
			}
		}
		for (Symbol symbl : symbolWins.keySet()) {
			list = symbolWins.get(symbl);
			List<Slot> slots = new ArrayList<Slot>();
			for (RoundWin win : list) {
				for (Slot slot : win.getWinningSlots()) {
					// Takes each slot once across all wins of the symbol, skipping locked reels
					// unless they are animated, and slots whose displayed payout symbol differs
					// from the win's, such as wilds substituting for it.
					if (!slots.contains(slot)
							&& (!lockedReels.contains(slot.getX())
									|| configuration.getAnimationsConfig().isAnimateLockedReels())
							&& isAnimateSpecial(win, slot)) {
						slots.add(slot);
					}
				}
			}
			// The merged win takes the first collected win's payout; its slot list may be empty if
			// every slot was filtered out.
			tmpWin = list.get(0);
			RoundWin specialWin = new RoundWin(null, 0, slots, tmpWin.getPayout(), 0);
			specialWins.add(specialWin);
		}
	}

	protected boolean isAnimateSpecial(RoundWin win, Slot slot) {
		return display.getSymbolPayoutId(slot) == win.getPayout().getSymbolId();
	}

	protected void createSpecialAnimations() {
		SymbolAnimations symbolAnimations;
		SymbolAnimations.Entry entry;
		for (RoundWin win : specialWins) {
			for (Slot slot : win.getWinningSlots()) {
				// The first special win to claim a slot keeps it.
				if (specialAnimations.containsKey(slot)) {
					continue;
				}
				int uiId = display.getSymbolUIId(slot);
				symbolAnimations = configuration.getSymbolAnimations().get(uiId);
				if (symbolAnimations != null) {
					// Falls back to the WIN animation when the symbol has no SPECIAL one.
					entry = symbolAnimations.get(SymbolAnimations.Type.SPECIAL);
					if (entry == null) {
						entry = symbolAnimations.get(SymbolAnimations.Type.WIN);
					}
					if (entry != null) {
						specialAnimations.put(slot, createSpecialAnimation(uiId, slot, entry));
					}
				}
			}
		}
	}

	protected Widget createSpecialAnimation(int symbolUiId, Slot slot, SymbolAnimations.Entry entry) {
		return createSymbolAnimation(symbolUiId, slot, entry);
	}

	/**
	 * Linear search over the configured symbols by payout id; returns null when none matches.
	 */
	protected Symbol getSymbol(Integer payoutId) {
		for (Symbol symbol : configuration.getSymbols().values()) {
			if (symbol.getPayoutId().intValue() == payoutId.intValue()) {
				return symbol;
			}
		}
		return null;
	}

	@Override
	public List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> slotToAnimation) {
		List<Slot> hidden = new ArrayList<Slot>();
		for (Slot slot : slotToAnimation.keySet()) {
			if (isNeedHideSymbol(slotToAnimation.get(slot).getProperty(SymbolAnimations.Entry.class))) {
				hidden.add(slot);
			}
		}
		return hidden;
	}

	@Override
	public List<Slot> getHiddenSlots(List<Slot> slots, SymbolAnimations.Type animationType) {
		List<Slot> hidden = new ArrayList<Slot>();
		SymbolAnimations symbolAnimations;
		for (Slot slot : slots) {
			symbolAnimations = configuration.getSymbolAnimations().get(display.getSymbolUIId(slot));
			// A symbol with no configured animations passes a null entry, which falls back to the
			// global hide setting.
			if (isNeedHideSymbol(symbolAnimations != null ? symbolAnimations.get(animationType) : null)) {
				hidden.add(slot);
			}
		}
		return hidden;
	}

	@Override
	public boolean isNeedHideSymbol(SymbolAnimations.Entry entry) {
		// An entry's own hide flag overrides the global hideAnimatedSymbols setting; a null entry
		// or null flag uses the global one.
		return entry != null && entry.isHideSymbol() != null
				? entry.isHideSymbol()
				: configuration.isHideAnimatedSymbols();
	}

	@Override
	public boolean isBigWin() {
		return spinResult.getWinRange() >= WinPanel.BIG_WIN_LEVEL;
	}

	@Override
	public Map<Slot, ? extends Widget> getWinAnimations() {
		// These getters return the live collections, which the next prepareData or clear empties.
		return winAnimations;
	}

	@Override
	public Map<Slot, ? extends Widget> getSpecialAnimations() {
		return specialAnimations;
	}

	@Override
	public Map<RoundWin, List<Rectangle>> getWinFrames() {
		return winFrames;
	}

	@Override
	public List<RoundWin> getSpecialWins() {
		return specialWins;
	}

	@Override
	public ISpinResult getSpinResult() {
		return spinResult;
	}

	@Override
	public UI getUI() {
		return ui;
	}

	@Override
	public IBaseGameState getGameState() {
		return gameState;
	}

	@Override
	public IDisplay getDisplay() {
		return display;
	}
}
