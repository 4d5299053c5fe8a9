/*
 * Plays the scatter symbol's animation when free spins are about to start or be extended, and
 * switches the message to the matching free-games text. On an extension it prefers the
 * EXTRA_FEATURE animation and ends itself when the first animation ends. On the first trigger,
 * startAnimation sets no end handler of its own.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class FreeSpinsSymbolsAnimation extends FeatureSymbolAnimation {

    public FreeSpinsSymbolsAnimation(IWinAnimatorData winData) {
        super(winData, SlotGame.config().getScatterSymbolId());
    }

    @Override
    public boolean isActive() {
        // Both conditions must hold: a pending free-spins state and a non-null scatter id.
        return (winData.getGameState().isBeforeFreeSpins() || winData.getGameState().isBeforeMoreFreeSpins())
                && super.isActive();
    }

    @Override
    protected void switchMsg() {
        winData.getUI().getMessages().toggle(winData.getGameState().isBeforeMoreFreeSpins()
                ? MessagePanel.Message.WIN_MORE_FREE_GAMES : MessagePanel.Message.WIN_FREE_GAMES);

        winData.getUI().getWinPanel().hide();
    }

    @Override
    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolUIId) {
        if (winData.getGameState().isBeforeMoreFreeSpins()) {
            // When there is no EXTRA_FEATURE entry, the FEATURE entry from the base class is used.
            SymbolAnimations.Entry extraFeatureAnimation = SlotGame.config().getSymbolAnimations().get(symbolUIId).get(SymbolAnimations.Type.EXTRA_FEATURE);
            if (extraFeatureAnimation != null) {
                return extraFeatureAnimation;
            }
        }

        return super.getSymbolAnimation(symbolUIId);
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        if (SlotGame.state().isBeforeMoreFreeSpins()) {
            // With no animation to wait for, the section finishes and moves on at once instead of
            // waiting for an end that never comes.
            if (animations.isEmpty()) {
                finishAnimation();
                runNext();
            } else {
                // Only the first widget's end is awaited; finishAnimation clears this handler
                // again.
                animations.get(0).setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        finishAnimation();
                        runNext();
                    }
                });
            }
        }
    }
}
