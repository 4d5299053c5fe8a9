/*
 * Tracks symbols frozen on reel slots for a number of rounds and drives how they look when locked,
 * updated and unlocked. Calls to lockSymbol stage entries in _lock. animateLockedSymbols or
 * showLockedSymbols then display those entries and merge them into lockedSymbols, and
 * prepareNextRound counts every entry down. On each spin start, pending entries are shown at once,
 * entries at zero rounds are unlocked and removed, and the rest stay visible. Depending on config,
 * a locked symbol is shown by swapping the reel symbol or by an overlay widget cached per slot in
 * lockedWidgets. lockedAnimations holds lock and unlock animation widgets until stopLockAnimation
 * removes them.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolsTransformConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SymbolsTransformation extends UIComponentImpl {

    protected SymbolsTransformConfig cfg;
    protected SymbolAnimator symbolAnimator;
    protected IReelsController reelsController;

    /**
     * Pending locks not yet displayed, keyed by slot, so a second lockSymbol call for the same
     * slot before display replaces the first.
     */
    private Map<Slot, LockedSymbol> _lock = new LinkedHashMap<>();
    /**
     * Locks already displayed; insertion order sets the stagger order of unlock animations.
     */
    private Map<Slot, LockedSymbol> lockedSymbols = new LinkedHashMap<>();
    /**
     * Starts as a no-op so stopLockAnimation can run before any animation was built.
     */
    private Animation lockAnimation = new Animation.Noop();
    /**
     * Overlay image per slot, used when reel symbols are not replaced; created lazily and reused
     * until removed.
     */
    private Map<Slot, Widget> lockedWidgets = new HashMap<>();
    /**
     * Lock or unlock animation widgets per slot, kept until stopLockAnimation detaches them and
     * restores the reel.
     */
    private Map<Slot, Widget> lockedAnimations = new HashMap<>();

    public SymbolsTransformation() { }

    /**
     * Sets up with no main view, then injects the animator and reels controller that the default
     * constructor leaves to the setters.
     */
    public SymbolsTransformation(SymbolAnimator symbolAnimator, IReelsController reelsController) {
        this.initialize(null);
        this.setSymbolAnimator(symbolAnimator);
        this.setReelsController(reelsController);
    }

    @Override
    protected void init(IBaseMainView mainView) {
        cfg = SlotGame.config().getSymbolsTransformConfig();
        addEventHandlers();
    }

    public void setSymbolAnimator(SymbolAnimator symbolAnimator) {
        this.symbolAnimator = symbolAnimator;
    }

    public void setReelsController(IReelsController reelsController) {
        this.reelsController = reelsController;
    }

    /**
     * Stopping all animations jumps locks to their final look, and a new spin unlocks expired
     * entries.
     */
    protected void addEventHandlers() {
        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent e) {
                stopLockAnimation();
            }
        });
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                animateUnlockedSymbols();
            }
        });
    }

    public boolean isDisabled() {
        return cfg.isDisabled();
    }

    public Map<Slot, LockedSymbol> getLockedSymbols() {
        return lockedSymbols;
    }

    /**
     * Stages a lock only if the slot has no shown lock with the same id and duration; e.g. a shown
     * id 7 with 2 rounds is not restaged by (7, 2) but is by (7, 3).
     */
    public void lockSymbol(Slot slot, int symbolId, int duration) {
        if (isDisabled())
            return;
        LockedSymbol ls = lockedSymbols.get(slot);
        if (ls == null || ls.id != symbolId || ls.remained != duration)
            _lock.put(slot, new LockedSymbol(slot, symbolId, duration));
        // The display is told about the freeze on every call, even when nothing new is staged.
        SlotGame.engine().getDisplay().addFreezingSymbol(slot, symbolId);
    }

    /**
     * Affects only shown locks; a pending entry for the slot is untouched, and the entry stays
     * until the next spin start unlocks it.
     */
    public void unlockSymbol(Slot slot) {
        LockedSymbol ls = lockedSymbols.get(slot);
        if (ls != null)
            ls.remained = 0;
    }

    /**
     * Counts both maps down but not below zero, e.g. 1 becomes 0 and 0 stays 0.
     */
    public void prepareNextRound() {
        for (LockedSymbol ls : lockedSymbols.values())
            if (ls.remained > 0)
                ls.remained--;
        for (LockedSymbol ls : _lock.values())
            if (ls.remained > 0)
                ls.remained--;
    }

    /**
     * True when there are pending locks, or shown locks that must be re-applied to the reels in
     * replace mode.
     */
    public boolean hasLockAnimation() {
        return !_lock.isEmpty() || (
                !lockedSymbols.isEmpty()
                && cfg.getLockedSymbolsConfig().isReplaceReelSymbols());
    }

    public void animateLockedSymbols(final Runnable onComplete) {
        stopLockAnimation();
        // With nothing to show, the callback still runs at once so callers are never left waiting.
        if (!hasLockAnimation()) {
            if (onComplete != null)
                onComplete.run();
            return;
        }
        Animation.Group anim = new Animation.Group();
        // When the group starts, each locked id is written to its reel slot and its overlay
        // animation is stopped without removing the widget.
        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    for (LockedSymbol ls : lockedSymbols.values()) {
                        hideSymbolImage(ls, false);
                        reelsController.replaceSymbol(ls.getSlot(), ls.getId());
                    }
                }
            });
        }
        // Each pending lock waits delayBetweenLock times its index, e.g. with 200 the third one (i
        // = 2) starts after 400.
        int i = 0;
        for (LockedSymbol ls : _lock.values()) {
            // A slot that already has a shown lock first loses its old overlay before the lock
            // animation plays.
            Animation symbolAnimation = lockedSymbols.containsKey(ls.getSlot())
                    ? createUpdateAnimation(ls)
                    : createLockAnimation(ls);
            anim.add(new Animation.Sequence(
                    new Animation.Delay(cfg.getLockedSymbolsConfig().getDelayBetweenLock() * i++),
                    symbolAnimation));
        }
        // Merged before the animation runs; putAll overwrites any older entry for the same slot.
        lockedSymbols.putAll(_lock);
        _lock.clear();
        lockAnimation = new Animation.Sequence(anim, new Animation.Action(onComplete));
        lockAnimation.start();
    }

    /**
     * Applies the same end state as animateLockedSymbols at once, with no animations or delays.
     */
    public void showLockedSymbols() {
        stopLockAnimation();
        if (!hasLockAnimation())
            return;
        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
            for (LockedSymbol ls : lockedSymbols.values()) {
                hideSymbolImage(ls, false);
                reelsController.replaceSymbol(ls.getSlot(), ls.getId());
            }
        }
        for (LockedSymbol ls : _lock.values()) {
            // The previous overlay of a relocked slot is removed so a fresh one can be created.
            if (lockedSymbols.containsKey(ls.getSlot()))
                hideSymbolImage(ls, true);
            if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
                reelsController.replaceSymbol(ls.getSlot(), ls.getId());
            else
                showSymbolImage(ls);
        }
        lockedSymbols.putAll(_lock);
        _lock.clear();
    }

    /**
     * Runs at spin start to apply pending locks, unlock entries with no rounds left, and keep the
     * remaining locks visible.
     */
    public void animateUnlockedSymbols() {
        stopLockAnimation();
        // Pending locks skipped their lock animation, so they appear straight away as overlays
        // before being merged.
        if (!_lock.isEmpty()) {
            for (LockedSymbol ls : _lock.values()) {
                if (lockedSymbols.containsKey(ls.getSlot()))
                    hideSymbolImage(ls, true);
                showSymbolImage(ls);
            }
            lockedSymbols.putAll(_lock);
            _lock.clear();
        }
        if (lockedSymbols.isEmpty())
            return;
        Animation.Group anim = new Animation.Group();
        int i = 0;
        // An iterator allows removing expired entries while looping.
        Iterator<Slot> it = lockedSymbols.keySet().iterator();
        while (it.hasNext()) {
            LockedSymbol ls = lockedSymbols.get(it.next());
            if (ls.getRemained() == 0) {
                // Spinning with the reel: the locked id goes on the slot and the overlay is
                // removed, so it leaves with the reel and no unlock animation plays.
                if (cfg.getLockedSymbolsConfig().isSpinWithReel()) {
                    hideSymbolImage(ls, true);
                    reelsController.replaceSymbol(ls.getSlot(), ls.getId());
                } else {
                    // Otherwise the original symbol returns, or the overlay goes, and an unlock
                    // animation is queued; i counts only these, so with a delay of 100 the second
                    // waits 100.
                    if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
                        reelsController.replaceSymbol(ls.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(ls.getSlot()));
                    else
                        hideSymbolImage(ls, true);
                    anim.add(new Animation.Sequence(
                            new Animation.Delay(cfg.getLockedSymbolsConfig().getDelayBetweenUnlock() * i++),
                            createSymbolAnimation(ls, "unlock")));
                }
                it.remove();
                // Each unlocked slot is also dropped from the display's freezing symbols.
                SlotGame.engine().getDisplay().removeFreezingSymbol(ls.getSlot());
            } else {
                // Still-locked symbols in replace mode get the original reel symbol back while an
                // overlay keeps showing the locked one during the spin.
                if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                    reelsController.replaceSymbol(ls.getSlot(),
                            SlotGame.engine().getDisplay().getOriginalSymbolUIId(ls.getSlot()));
                    showSymbolImage(ls);
                }
            }
        }
        lockAnimation = anim;
        // Kept in lockAnimation so a later stop can interrupt it.
        SymbolAnimator.startImmediately(anim);
    }

    /**
     * Stops the running animation and removes its animation widgets; slots still locked get their
     * locked id or overlay back as a final state.
     */
    public void stopLockAnimation() {
        lockAnimation.stop();
        if (!lockedAnimations.isEmpty()) {
            for (Slot slot : lockedAnimations.keySet()) {
                lockedAnimations.get(slot).removeFromParent();
                LockedSymbol ls = lockedSymbols.get(slot);
                if (ls != null)
                    if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
                        reelsController.replaceSymbol(ls.getSlot(), ls.getId());
                    else
                        showSymbolImage(ls);
            }
            lockedAnimations.clear();
            // Undoes any reel-symbol hiding left by interrupted lock or unlock animations.
            reelsController.showAllSymbols();
        }
    }

    /**
     * With replaceSymbols the locked ids are left on the reels; otherwise, in replace mode, the
     * original symbols come back. Either way overlays and both maps are cleared.
     */
    public void clearLockedSymbols(boolean replaceSymbols) {
        if (isDisabled())
            return;
        stopLockAnimation();
        for (LockedSymbol ls : lockedSymbols.values()) {
            if (replaceSymbols)
                reelsController.replaceSymbol(ls.getSlot(), ls.getId());
            else if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
                reelsController.replaceSymbol(ls.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(ls.getSlot()));
            hideSymbolImage(ls, true);
        }
        lockedSymbols.clear();
        _lock.clear();
        SlotGame.engine().getDisplay().clearFreezingSymbols();
    }

    /**
     * Returns null when the symbol id has no animations or no entry for the stage; otherwise the
     * widget is added in front of or behind the reel as its config says.
     */
    protected Widget createAnimatedWidget(LockedSymbol ls, String stage) {
        SymbolAnimations a = (SymbolAnimations) SlotGame.config().getSymbolAnimations().get(ls.getId());
        if (a != null) {
            SymbolAnimations.Entry entry = a.get(stage);
            if (entry != null) {
                symbolAnimator.getSymbolAnimation(ls.getId(), entry);
                Widget animation = symbolAnimator.getSymbolAnimation(ls.getId(), entry);
                // This local cfg shadows the field.
                SymbolAnimations.Entry cfg = symbolAnimator.getConfig(animation, entry);
                symbolAnimator.addToScene(animation, ls.getSlot(), cfg.isFront());
                return animation;
            }
        }
        return null;
    }

    /**
     * The highlight widget starts hidden and sits behind the front layer until showSymbolImage
     * starts it.
     */
    protected Widget createSymbolImage(LockedSymbol ls) {
        Widget widget = symbolAnimator.getSymbolHighlighting(ls.getSlot());
        widget.setVisible(false);
        symbolAnimator.addToScene(widget, ls.getSlot(), false);
        return widget;
    }

    /**
     * Creates and caches the overlay for the slot on first use, then starts its animations.
     */
    protected void showSymbolImage(LockedSymbol ls) {
        Widget widget = lockedWidgets.get(ls.getSlot());
        if (widget == null)
            lockedWidgets.put(ls.getSlot(), widget = createSymbolImage(ls));
        SymbolAnimator.startAnimations(widget);
    }

    /**
     * Without removeWidget the overlay only stops and stays cached for reuse.
     */
    protected void hideSymbolImage(LockedSymbol ls, boolean removeWidget) {
        Widget widget = lockedWidgets.get(ls.getSlot());
        if (widget != null) {
            SymbolAnimator.stopAnimations(widget);
            if (removeWidget) {
                widget.removeFromParent();
                lockedWidgets.remove(ls.getSlot());
            }
        }
    }

    /**
     * The old overlay is captured now, before createLockAnimation may store a new one for the
     * slot.
     */
    protected Animation createUpdateAnimation(final LockedSymbol ls) {
        final Widget oldWidget = lockedWidgets.get(ls.getSlot());
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        if (oldWidget != null) {
                            SymbolAnimator.stopAnimations(oldWidget);
                            oldWidget.removeFromParent();
                            // The map entry is dropped only if still the old widget, since in
                            // overlay mode createLockAnimation already stored the new overlay when
                            // it was built.
                            if (lockedWidgets.get(ls.getSlot()) == oldWidget)
                                lockedWidgets.remove(ls.getSlot());
                        }
                        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
                            reelsController.replaceSymbol(ls.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(ls.getSlot()));
                    }
                },
                createLockAnimation(ls));
    }

    /**
     * Plays the lock stage, then puts the locked id on the reel or starts the overlay.
     */
    protected Animation createLockAnimation(final LockedSymbol ls) {
        Animation.Sequence anim = new Animation.Sequence(createSymbolAnimation(ls, "lock"));
        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols())
            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    reelsController.replaceSymbol(ls.getSlot(), ls.getId());
                }
            });
        else {
            // The overlay is created hidden now and only started after the lock animation has
            // played.
            lockedWidgets.put(ls.getSlot(), createSymbolImage(ls));
            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    showSymbolImage(ls);
                }
            });
        }
        return anim;
    }
    
    protected Animation createSymbolAnimation(final LockedSymbol ls, String stage) {
        // Stays empty when no animation exists for the stage, so a caller's delay still runs but
        // nothing is shown.
        Animation.Sequence anim = new Animation.Sequence();
        final Widget animation = createAnimatedWidget(ls, stage);
        if (animation != null) {
            // Registered so stopLockAnimation can detach it if interrupted.
            lockedAnimations.put(ls.getSlot(), animation);
            final SymbolAnimations.Entry cfg = symbolAnimator.getConfig(animation, null);
            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    animation.setVisible(true);
                    // The reel symbol is hidden during the animation only when its config asks for
                    // it, and shown again in the closing action.
                    if (symbolAnimator.isNeedHideSymbol(cfg))
                        reelsController.hideSymbols(Collections.singleton(ls.getSlot()));
                }
            });
            anim.add(animation.getTweenAnimation().createAnimation(animation));
            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    if (symbolAnimator.isNeedHideSymbol(cfg))
                        reelsController.showSymbols(Collections.singleton(ls.getSlot()));
                    animation.setVisible(false);
                }
            });
        }
        return anim;
    }

    /**
     * The outer class reads and writes id and remained directly; remained is the rounds left, and
     * zero means unlocking at the next spin start.
     */
    public static class LockedSymbol {
        private Slot slot;
        private int id;
        private int remained;

        public LockedSymbol(Slot slot, int id, int remained) {
            this.slot = slot;
            this.id = id;
            this.remained = remained;
        }

        public Slot getSlot() {
            return slot;
        }

        public int getId() {
            return id;
        }

        public int getRemained() {
            return remained;
        }
    }

}
