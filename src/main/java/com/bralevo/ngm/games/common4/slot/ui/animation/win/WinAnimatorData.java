/*
 * Builds and holds the win animation data for one spin. init must run first: it captures the UI,
 * game configuration, sound resolver and display, and creates empty collections. prepareData then
 * records the spin and the locked reels and removes the previous spin's widgets. It next fills
 * symbol animations and frames for each round win, and finally builds special wins grouped by
 * symbol along with their animations. Widgets enter the scene through the UI symbol animator when
 * they are created, and are removed from their parent whenever they are replaced or cleared.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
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
    /**
     * Synthetic round wins, one per special symbol, each covering the merged winning slots of that
     * symbol's qualifying wins.
     */
    protected List<RoundWin> specialWins;
    /**
     * A LinkedHashMap, so frames iterate in the order of the round wins.
     */
    protected Map<RoundWin, Collection<Rectangle>> winFrames;
    protected Map<Slot, Widget> winAnimations;
    protected Map<Slot, Widget> specialAnimations;

    protected ISpinResult spinResult;
    /**
     * Reel indices, compared with slot x, that the reels controller reports as locked.
     */
    protected Collection<Integer> lockedReels;

    protected SlotGameConfiguration configuration;
    protected ISoundResolver soundResolver;
    protected IDisplay display;
    protected IUserInterface ui;

    public WinAnimatorData() {}

    public void init(final IUserInterface ui) {
        this.ui = ui;
        configuration = SlotGame.config();
        soundResolver = SlotGame.soundResolver();
        display = SlotGame.engine().getDisplay();

        winFrames = new LinkedHashMap<>();
        specialWins = new ArrayList<>();
        winAnimations = new HashMap<>();
        specialAnimations = new HashMap<>();
    }

    @Override
    public void prepareData(final ISpinResult spinResult) {
        this.spinResult = spinResult;
        // A null result becomes an empty list, so the contains checks below need no null guard.
        lockedReels = ui.getReelsController().getLockedReels() != null ?
                ui.getReelsController().getLockedReels() : Collections.<Integer>emptyList();
        // Runs after the spin is stored but before building, so the old widgets leave the scene
        // before new ones are added.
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

    /**
     * Detaches each widget from its parent before dropping the map entries.
     */
    protected void clearAnimations(final Map<Slot, Widget> animationMap) {
        for (Widget widget : animationMap.values()) {
            widget.removeFromParent();
        }
        animationMap.clear();
    }

    protected void prepareWinAnimation() {
        final int totalWins = spinResult.getRoundWins().size();
        for (int i = 0; i < totalWins; i++) {
            final RoundWin win = spinResult.getRoundWins().get(i);
            // One win can be both animated and framed, and then gets symbol animations as well as
            // a frame set.
            if (win.isAnimated()) {
                createSymbolAnimations(win);
            }
            if (win.isFramed()) {
                winFrames.put(win, createWinFrames(win));
            }
        }
    }

    /**
     * Picks at most one animation per winning slot. Slots on locked reels are skipped unless
     * locked reels are animated. A slot that already has an animation is redone only by a win that
     * pays the wild symbol, and the replaced widget is removed. If the slot's payout symbol is
     * wild, the win pays another symbol and a SUBSTITUTE entry exists, that entry is used;
     * otherwise the WIN entry is used. Without an entry, the slot gets no animation.
     */
    protected void createSymbolAnimations(final RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            if (lockedReels.contains(slot.getX()) && !configuration.getAnimationsConfig().isAnimateLockedReels()) {
                continue;
            }
            if (winAnimations.containsKey(slot) && win.getPayout().getSymbolId() != configuration.getWildSymbolId()) {
                continue;
            }
            // The UI id selects the animation configuration and graphics, while the payout id
            // decides the wild check.
            final int sourceSymbolId = display.getSymbolUIId(slot);
            final int slotSymbolId = display.getSymbolPayoutId(slot);
            final SymbolAnimations symbolAnimations = configuration.getSymbolAnimations().get(sourceSymbolId);
            if (symbolAnimations != null) {
                SymbolAnimations.Entry animationEntry;
                if (slotSymbolId == configuration.getWildSymbolId() &&
                        win.getPayout().getSymbolId() != configuration.getWildSymbolId() &&
                        symbolAnimations.get(SymbolAnimations.Type.SUBSTITUTE) != null) {
                    animationEntry = symbolAnimations.get(SymbolAnimations.Type.SUBSTITUTE);
                } else {
                    animationEntry = symbolAnimations.get(SymbolAnimations.Type.WIN);
                }
                if (animationEntry != null) {
                    final Widget previous = winAnimations.put(slot, createSymbolAnimation(sourceSymbolId, slot, animationEntry));
                    if (previous != null) {
                        previous.removeFromParent();
                    }
                }
            }
        }
    }

    /**
     * Gets the widget from the symbol animator, lets the animator return a possibly different
     * entry for it, and uses that entry's front flag when adding the widget to the scene at the
     * slot.
     */
    protected Widget createSymbolAnimation(final int sourceSymbolId, final Slot slot, SymbolAnimations.Entry animationEntry) {
        Widget symbolAnimation = ui.getSymbolAnimator().getSymbolAnimation(sourceSymbolId, animationEntry);
        animationEntry = ui.getSymbolAnimator().getConfig(symbolAnimation, animationEntry);
        ui.getSymbolAnimator().addToScene(symbolAnimation, slot, animationEntry.isFront());
        return symbolAnimation;
    }

    /**
     * One frame per winning slot. On non-TV reels where locked reels are not animated, a slot on a
     * locked reel gets a reel-wide rectangle built from the reel index, 0, 1 and that reel's
     * display height. Otherwise the slot gets the configured rectangle for its UI symbol id, or a
     * default Rectangle, placed at the slot.
     */
    protected Collection<Rectangle> createWinFrames(final RoundWin win) {
        final SlotGameConfiguration.Animations.SymbolFrame symbolFrame = SlotGame.config().getAnimationsConfig().getSymbolFrame();
        final Collection<Rectangle> winFrames = new ArrayList<>();
        for (Slot slot : win.getWinningSlots()) {
            if (configuration.getReelsConfig().getType() != ReelsConfiguration.ReelsType.TV &&
                            !configuration.getAnimationsConfig().isAnimateLockedReels() &&
                    lockedReels.contains(slot.getX())) {
                winFrames.add(new Rectangle(slot.getX(), 0f, 1f, display.getHeight(slot.getX())));
                continue;
            }
            final int sourceSymbolId = display.getSymbolUIId(slot);
            final Rectangle symbolRect = symbolFrame.getRectangles().get(sourceSymbolId);
            final Rectangle winFrame;
            if (symbolRect != null) {
                // The configured rectangle is copied before setLocation moves it to the slot.
                winFrame = symbolRect.copy();
            } else {
                winFrame = new Rectangle();
            }
            winFrame.setLocation(slot.getX(), slot.getY());
            winFrames.add(winFrame);
        }
        return winFrames;
    }

    protected void prepareSpecialAnimation() {
        createSpecialWins();
        createSpecialAnimations();
    }

    protected void createSpecialWins() {
        // Orders symbols by group and then by payout id, so special wins come out in that order
        // whatever the order of the round wins; symbols that compare equal share one list.
        final Map<Symbol, List<RoundWin>> specialRoundWins = new TreeMap<>(new Comparator<Symbol>() {
            @Override
            public int compare(final Symbol s1, final Symbol s2) {
                int result = s1.getGroup().compareTo(s2.getGroup());
                if (result == 0) {
                    result = s1.getPayoutId().compareTo(s2.getPayoutId());
                }
                return result;
            }
        });
        for (final RoundWin roundWin : spinResult.getRoundWins()) {
            if (roundWin.getPayout() == null) {
                continue;
            }
            final int payoutId = roundWin.getPayout().getSymbolId();
            // The configuration maps a payout symbol id to the minimum count that makes a win
            // special. With 3 configured, a 4-symbol win qualifies and a 2-symbol win does not;
            // symbols without an entry never qualify.
            final Integer minSymbolCount = configuration.getSpecSymbolCombinations().get(payoutId);
            if (minSymbolCount != null && roundWin.getPayout().getSymbolCount() >= minSymbolCount) {
                final Symbol symbol = getSymbol(payoutId);
                List<RoundWin> wins = specialRoundWins.get(symbol);
                if (wins == null) {
                    wins = new ArrayList<>();
                    specialRoundWins.put(symbol, wins);
                }
                wins.add(roundWin);
            }
        }
        for (Symbol symbol : specialRoundWins.keySet()) {
            final List<RoundWin> wins = specialRoundWins.get(symbol);
            final List<Slot> winningSlots = new ArrayList<>();
            for (final RoundWin win : wins) {
                for (Slot slot : win.getWinningSlots()) {
                    // Merges the slots of all this symbol's wins without duplicates, skips locked
                    // reels unless they are animated, and keeps only slots that isAnimateSpecial
                    // accepts.
                    if (!winningSlots.contains(slot) && (!lockedReels.contains(slot.getX()) ||
                            configuration.getAnimationsConfig().isAnimateLockedReels()) && isAnimateSpecial(win, slot)) {
                        winningSlots.add(slot);
                    }
                }
            }
            // Each list holds at least one win, because lists are created only when a win is
            // added. The synthetic win carries the merged slots and the first win's payout, with
            // null and zero for its other values.
            final RoundWin firstWin = wins.get(0);
            final RoundWin specialWin = new RoundWin(null, 0, winningSlots, firstWin.getPayout(), 0.0);
            specialWins.add(specialWin);
        }
    }

    protected boolean isAnimateSpecial(final RoundWin win, final Slot slot) {
        // Accepts a slot only if the symbol shown there pays as the win's symbol.
        return display.getSymbolPayoutId(slot) == win.getPayout().getSymbolId();
    }

    /**
     * Each slot is animated at most once across all special wins; the SPECIAL entry is preferred
     * and the WIN entry is the fallback.
     */
    protected void createSpecialAnimations() {
        for (final RoundWin win : specialWins) {
            for (Slot slot : win.getWinningSlots()) {
                if (specialAnimations.containsKey(slot)) {
                    continue;
                }
                final int sourceSymbolId = display.getSymbolUIId(slot);
                final SymbolAnimations symbolAnimations = configuration.getSymbolAnimations().get(sourceSymbolId);
                if (symbolAnimations != null) {
                    SymbolAnimations.Entry animationEntry = symbolAnimations.get(SymbolAnimations.Type.SPECIAL);
                    if (animationEntry == null) {
                        animationEntry = symbolAnimations.get(SymbolAnimations.Type.WIN);
                    }
                    if (animationEntry != null) {
                        specialAnimations.put(slot, createSpecialAnimation(sourceSymbolId, slot, animationEntry));
                    }
                }
            }
        }
    }

    protected Widget createSpecialAnimation(final int sourceSymbolId, final Slot slot, final SymbolAnimations.Entry animationEntry) {
        // Uses the same path as win symbol animations, including placement in the scene.
        return createSymbolAnimation(sourceSymbolId, slot, animationEntry);
    }

    protected Symbol getSymbol(final Integer payoutId) {
        // Linear search by payout id that returns the first matching symbol, or null when none
        // matches.
        for (final Symbol symbolDesc : configuration.getSymbols().values()) {
            if (symbolDesc.getPayoutId().intValue() == payoutId) {
                return symbolDesc;
            }
        }
        return null;
    }

    @Override
    public List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> itemToHide) {
        return ui.getSymbolAnimator().getHiddenSlots(itemToHide);
    }

    @Override
    public boolean isNeedHideSymbol(SymbolAnimations.Entry winEntry) {
        return ui.getSymbolAnimator().isNeedHideSymbol(winEntry);
    }

    @Override
    public boolean isBigWin() {
        // Inclusive comparison: a win range equal to the configured big-win level counts as a big
        // win.
        return spinResult.getWinRange() >= SlotGame.config().getAnimationsConfig().getBigWinLevel();
    }

    @Override
    public boolean isTurbo() {
        // Turbo needs both the configuration flag and the turbo setting, and never applies to a
        // big win.
        return SlotGame.config().getAnimationsConfig().isTurboWinAnimations() && SlotGame.settings().isTurbo() && !isBigWin();
    }

    @Override
    public Map<Slot, ? extends Widget> getWinAnimations() {
        // Returns the live map that prepareData and clear modify.
        return winAnimations;
    }

    @Override
    public Map<Slot, ? extends Widget> getSpecialAnimations() {
        return specialAnimations;
    }

    @Override
    public Map<RoundWin, Collection<Rectangle>> getWinFrames() {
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
    public IUserInterface getUI() {
        return ui;
    }
}
