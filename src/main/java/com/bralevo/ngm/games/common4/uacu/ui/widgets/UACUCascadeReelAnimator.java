/*
 * Builds the per-symbol animations of a cascade reel: dropping displayed symbols out, letting new
 * symbols fall in, and shifting survivors after a blow-up. Each landing fires a bump event and
 * then plays a bump of the landed symbol together with a chain bump of the symbols already in
 * place. Start delays go through cancelable, which records them in anims so cancel can stop them;
 * a finished fall clears that record. chainBumpAnimation remembers the last chain bump, and a new
 * request returns NOOP while it is still active.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReelAnimator;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.uacu.ui.animation.CancelableSequence;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class UACUCascadeReelAnimator extends CascadeReelAnimator {

    public static final Animation NOOP = new Animation.Noop();

    protected boolean canceled;
    protected List<Animation> anims = new ArrayList<>();
    protected Animation chainBumpAnimation = NOOP;

    public UACUCascadeReelAnimator(CascadeReel reel) {
        super(reel);
    }

    @Override
    public Animation dropOut(final List<CascadeReel.CascadeSymbol> out) {
        Animation.Group drop = new Animation.Group();
        int d = 0;
        for (int r = 0; r < out.size(); r++) {
            CascadeReel.CascadeSymbol symbol = out.get(r);
            // Moves each symbol far enough to leave the reel: (r + 1) symbol heights minus its
            // current top, so with height 100 and minY 20, symbol 1 moves by 180.
            float ty = getSymbolHeight() * (r + 1) - symbol.getGraphicBounds(Widget.GBType.POTENTIAL).minY();
            drop.add(new Animation.Sequence(cancelable(new Animation.Delay(d)), symbolMove(symbol, 0, ty)));

            // Delays accumulate, so each symbol starts one configured step after the previous one.
            d += reel.getRotationConfig().getNextSymbolStartDelay(reel.getAnimatedIndex());
        }
        return new Animation.Sequence(drop, new Animation.Action() {
            @Override
            public void run() {
                // Empties the caller's list only after every move has ended.
                out.clear();
            }
        });
    }

    @Override
    public Animation fallNew(final List<CascadeReel.CascadeSymbol> displayed, final List<CascadeReel.CascadeSymbol> more) {
        // Copied before the new symbols are added, so only the symbols already shown take part in
        // the chain bump.
        final List<CascadeReel.CascadeSymbol> chainBumpSymbols = new ArrayList<>(displayed);
        final Animation.Group fall = new Animation.Group();
        final int oldCount = displayed.size();
        // New symbols start shifted by minus the number of empty positions times the symbol
        // height: with 5 visible and 2 remaining, that is -3 heights.
        final float ty = -getSymbolHeight() * (reel.getVisibleCount() - oldCount);

        RunOnce rollBack = new RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };

        int d = 0;
        for (int i = 0; i < more.size(); i++) {
            final CascadeReel.CascadeSymbol symbol = more.get(i);
            symbol.transform().setTy(ty);
            // Kept hidden until its delay ends, so it does not appear at the start offset early.
            symbol.setVisible(false);
            displayed.add(symbol);
            final int position = oldCount + i;
            final Animation.Sequence seq = new Animation.Sequence();
            seq.add(cancelable(new Animation.Delay(d)));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    symbol.setVisible(true);
                }
            });
            seq.add(symbolMove(symbol, ty, 0));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    UACUCascadeReelAnimator.this.fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(position)));
                }
            });
            seq.add(new Animation.Action(rollBack));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    // Appended to this same sequence when the action runs, so chainBump is
                    // evaluated at landing time, when an earlier chain bump may still be active
                    // and this one becomes NOOP.
                    seq.add(new Animation.Group(
                            symbolBump(symbol),
                            chainBump(chainBumpSymbols)
                    ));
                }
            });
            fall.add(seq);

            d += reel.getRotationConfig().getNextSymbolStartDelay(reel.getAnimatedIndex());
        }

        return new Animation.Sequence(fall, new Animation.Action() {
            @Override
            public void run() {
                // Resets cancel tracking so the next spin's delays are cancelable again.
                UACUCascadeReelAnimator.this.clear();
            }
        });
    }

    @Override
    public Animation blowUp(final List<CascadeReel.CascadeSymbol> symbols, List<Integer> blownUp) {
        if (blownUp == null) {
            return NOOP;
        }
        final List<CascadeReel.CascadeSymbol> chainBumpSymbols = new ArrayList<>();
        Animation.Group bump = new Animation.Group();
        CascadeReelAnimator.RunOnce rollBack = new CascadeReelAnimator.RunOnce() {
            @Override
            public void execute() {
                fireEvent(ReelRollBackEvent.getInstance());
            }
        };
        for (int i = 0, d = 0; i < symbols.size(); i++) {
            CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // i + d maps the current index back to the original position before removals: with
            // blownUp [1, 2], the symbol at original index 3 is met at i = 1 with d = 2 and falls
            // from 2 heights up.
            if (blownUp.contains(i + d)) {
                symbols.remove(i);
                i--;
                d++;
            } else if (d > 0) {
                final int index = i;
                float ty = -getSymbolHeight() * d;
                symbol.transform().setTy(ty);
                Animation.Sequence seq = new Animation.Sequence();
                seq.add(symbolMove(symbol, ty, 0));
                seq.add(new Animation.Action() {
                    @Override
                    public void run() {
                        UACUCascadeReelAnimator.this.fireEvent(new CascadeReel.SymbolBumpEvent(reel.adaptPosition(index)));
                    }
                });
                seq.add(new Animation.Action(rollBack));
                seq.add(new Animation.Action() {
                    @Override
                    public void run() {
                        seq.add(new Animation.Group(
                                symbolBump(symbol),
                                chainBump(chainBumpSymbols)
                        ));
                    }
                });
                bump.add(seq);
            } else {
                // Symbols before the first blown-up index do not move and form the chain-bump
                // group; an empty blownUp puts every symbol here and returns an empty group.
                chainBumpSymbols.add(symbol);
            }
        }
        return bump;
    }

    protected Animation chainBump(List<CascadeReel.CascadeSymbol> symbols) {
        if (chainBumpAnimation.isActive() || symbols == null || symbols.isEmpty()) {
            return NOOP;
        }
        Animation.Group bump = new NestedGroup();
        int delay = 1;
        // Walks from the last symbol with the delay growing one step at a time: for 3 symbols and
        // a chain delay of 50, the last bumps at 50 and the first at 150.
        for (int i = symbols.size() - 1; i >= 0; i--, delay++) {
            CascadeReel.CascadeSymbol symbol = symbols.get(i);
            // Requires the reel's rotation config to be a UACUCascadeReelsRotationConfig.
            bump.add(new Animation.Sequence(new Animation.Delay(((UACUCascadeReelsRotationConfig)reel.getRotationConfig()).getChainBumpDelay()*delay), symbolBump(symbol)));
        }
        return chainBumpAnimation = bump;
    }

    public Animation cancelable(Animation animation) {
        // After a cancel during a spin, returns a new Noop instead of wrapping, so the delay is
        // skipped until clear resets the flag.
        if (canceled) {
            return new Animation.Noop();
        }
        Animation seq = new CancelableSequence(animation);
        anims.add(seq);
        return seq;
    }

    public void cancel() {
        for (Animation a : anims) {
            a.stop();
        }
        anims.clear();
        // Stays false if the reel has already stopped, so later animations are wrapped normally.
        canceled = reel.isSpinning();
    }

    private void clear() {
        anims.clear();
        canceled = false;
    }
}
