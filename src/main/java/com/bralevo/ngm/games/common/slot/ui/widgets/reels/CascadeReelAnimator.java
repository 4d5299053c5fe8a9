/*
 * Builds the animations of a cascade reel, where symbols drop out of view, new ones fall in and
 * winners are blown away while the rest slide down into the gaps. dropOut, fallNew and blowUp each
 * turn a list of symbols into a group of per-symbol sequences; they also change that list, at once
 * or when the animation ends. Each move is a symbolMove, which turns blur on, runs an accelerating
 * move on the symbol's vertical translation through RollTarget, and turns blur off. Landings in
 * fallNew and blowUp fire a bump event, fire one shared rollback event and play the symbol's
 * reel-stop animation.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.animation.MoveAccAnimation;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.List;
import java.util.Map;

public class CascadeReelAnimator extends CascadeReel.ReelAnimator {

    public CascadeReelAnimator(CascadeReel reel) {
        super(reel);
    }

    /**
     * Divides the reel height evenly among the visible symbols, so a reel 500 high with 5 visible
     * symbols gives 100.
     */
    protected float getSymbolHeight() {
        return reel.height() / reel.getVisibleCount();
    }

    public Animation getAnimation(CascadeReel.CascadeSymbol symbol, String animationId) {
        if (animationId == null || animationId.isEmpty()) return new Animation.Noop();

        // An id such as "/fx/pop" is used as a path without its slash, and a bare id such as "pop"
        // becomes "#ui/pop".
        String path = animationId.startsWith("/") ? animationId.substring(1) : "#ui/" + animationId;
        JMObject<JMNode> ini = JMM.toObject(Project.jmm(path));
        // Any id that does not resolve to an object node gives a no-op, so a symbol with a missing
        // animation still finishes its sequence.
        if (!JMHelper.isNull(ini) && JMHelper.isObject(ini)) {
            return Animations.createAndSetup(ini).createAnimation(symbol);
        }

        return new Animation.Noop();
    }

    public Animation symbolBump(final CascadeReel.CascadeSymbol symbol) {
        String id = null;
        final Map<Integer, SymbolAnimations> symbolAnimations = SlotGame.config().getSymbolAnimations();
        // The symbol's own REEL_STOP id wins; the -1 entry is used only when the symbol has no
        // entry or that entry has no such id.
        if (symbolAnimations.containsKey(symbol.getSymbolId())) {
            id = symbolAnimations.get(symbol.getSymbolId()).getId(SymbolAnimations.Type.REEL_STOP);
        }
        // -1 holds the default animations for all symbols
        if (id == null && symbolAnimations.containsKey(-1)) {
            id = symbolAnimations.get(-1).getId(SymbolAnimations.Type.REEL_STOP);
        }
        return getAnimation(symbol, id);
    }

    public Animation symbolMove(final CascadeReel.CascadeSymbol symbol, final float from, final float to) {
        final CascadeReelsRotationConfig rotationConfig = reel.getRotationConfig();
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        symbol.setCanBlur(true);
                    }
                },
                new MoveAccAnimation(new RollTarget(symbol)).from(from).to(to).
                        speed(getSymbolHeight() * rotationConfig.getSpeed() / 1000f).
                        acc(getSymbolHeight() * rotationConfig.getAcceleration() / 1e6f),
                new Animation.Action() {
                    @Override
                    public void run() {
                        symbol.setCanBlur(false);
                    }
                });
    }

    @Override
    public Animation dropOut(final List<CascadeReel.CascadeSymbol> symbols) {
        final Animation.Group group = new Animation.Group();
        int i = 0;
        int delay = 0;
        // The pre-increment gives each symbol one more symbol height of travel than the one before
        // and also advances the loop: with height 100, symbols 0, 1 and 2 move to 100, 200 and 300
        // and start at delays 0, d and 2d.
        while (i < symbols.size()) {
            final CascadeReel.CascadeSymbol symbol = symbols.get(i);
            group.add(new Animation.Sequence(
                    new Animation.Delay(delay),
                    symbolMove(symbol, 0, ++i * getSymbolHeight())
            ));
            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        return new Animation.Sequence(
                group,
                new Animation.Action() {
                    @Override
                    public void run() {
                        // The list is emptied only after every symbol has finished moving, so the
                        // symbols are still held while they animate.
                        symbols.clear();
                    }
                });
    }

    @Override
    public Animation fallNew(final List<CascadeReel.CascadeSymbol> symbols, final List<CascadeReel.CascadeSymbol> fallSymbols) {
        Animation.Group group = new Animation.Group();
        final int existingCount = symbols.size();
        // New symbols start as many heights up as there are empty slots: with 5 visible, 2 already
        // present and height 100, each starts at -300 and falls to 0.
        final float fromY = -getSymbolHeight() * (reel.getVisibleCount() - existingCount);
        RunOnce rollbackEventOnce = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };
        int delay = 0;
        for (int i = 0; i < fallSymbols.size(); i++) {
            final int index = existingCount + i;
            final CascadeReel.CascadeSymbol symbol = fallSymbols.get(i);
            symbol.transform().setTy(fromY);
            // Each new symbol is placed and hidden at once but shown only when its delay ends, so
            // staggered symbols do not show waiting at the start position.
            symbol.setVisible(false);
            symbols.add(symbol);

            group.add(new Animation.Sequence(
                    new Animation.Delay(delay),
                    new Animation.Action() {
                        public void run() {
                            symbol.setVisible(true);
                        }
                    },
                    symbolMove(symbol, fromY, 0f),
                    new Animation.Action() {
                        public void run() {
                            fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                        }
                    },
                    new Animation.Action(rollbackEventOnce),
                    symbolBump(symbol)));
            delay += reel.getRotationConfig().getNextSymbolStartDelay();
        }
        return group;
    }

    @Override
    public Animation blowUp(final List<CascadeReel.CascadeSymbol> symbols, final List<Integer> indexes) {
        Animation.Group group = new Animation.Group();
        if (indexes == null) return group;

        final RunOnce rollbackEventOnce = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };

        int removeIndex = 0;
        for (int i = 0; i < symbols.size(); i++) {
            final CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // The list shrinks as symbols are removed and i steps back, so removeIndex + i is the
            // symbol's position before removal: with 5 symbols and indexes [1, 3], the kept
            // symbols at 2 and 4 start one and two heights up.
            if (indexes.contains(removeIndex + i)) {
                symbols.remove(i);
                i--;
                removeIndex++;
                continue;
            }
            // Symbols before the first removed one keep their place and get no animation.
            if (removeIndex > 0) {
                final float fromY = -getSymbolHeight() * removeIndex;
                symbol.transform().setTy(fromY);
                // The bump event carries the symbol's index after removal, not the index it had
                // before.
                final int index = i;

                group.add(new Animation.Sequence(
                        symbolMove(symbol, fromY, 0f),
                        new Animation.Action() {
                            public void run() {
                                fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                            }
                        },
                        new Animation.Action(rollbackEventOnce),
                        symbolBump(symbol)));
            }
        }
        return group;
    }

    /**
     * Writes an animated value straight into the symbol's vertical translation.
     */
    public static class RollTarget extends Animation.Value {

        private CascadeReel.CascadeSymbol symbol;

        public RollTarget(CascadeReel.CascadeSymbol symbol) {
            this.symbol = symbol;
        }

        @Override
        public void set(float y) {
            symbol.transform().setTy(y);
        }
    }

    /**
     * Runs execute at most once per instance; later calls do nothing, so one instance can sit in
     * many sequences.
     */
    public static abstract class RunOnce implements Runnable {
        protected boolean done;

        @Override
        public final void run() {
            if (!done) {
                execute();
                done = true;
            }
        }

        public abstract void execute();
    }
}
