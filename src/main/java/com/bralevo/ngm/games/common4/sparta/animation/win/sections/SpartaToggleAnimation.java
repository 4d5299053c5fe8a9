/*
 * Cycles through the spin's round wins, showing one at a time. For each win its slots animate with
 * staggered delays, the matching side button lights up and the line-win panel shows it; when that
 * line's animation ends, the highlights are removed. currentIndex walks the round-win list and, at
 * the end, either finishes the section or wraps to 0. Running animations are kept per round win so
 * hideAnimation can stop them. Every widget that was animated is collected so finishAnimation can
 * hide it.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpartaToggleAnimation extends SpartaBaseAnimation {

    protected Map<RoundWin, Animation> animations = new HashMap<>();
    protected Set<Widget> widgets = new HashSet<Widget>();
    protected int currentIndex;
    protected List<Integer> winAppearOrder;
    protected int symbolDelay;
    protected int toggleDelay;

    public SpartaToggleAnimation(IWinAnimatorData data, int symbolDelay, int toggleDelay) {
        super(data);
        this.symbolDelay = symbolDelay;
        this.toggleDelay = toggleDelay;
    }

    public SpartaToggleAnimation(IWinAnimatorData data) {
        this(data, 0, 0);
    }

    /**
     * Repeats endlessly in manual play and makes a single pass during autospin.
     */
    public boolean isRepeat() {
        return SlotGame.state().isAutoSpin() ? false : true;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        currentIndex = 0;
        showNextLine();
    }

    protected void showNextLine() {
        // Returns at once when the inherited animated flag is false, so a pending showNextLine
        // callback arriving after the section stops shows nothing.
        if (!animated) {
            return;
        }
        // With 3 wins, indexes 0, 1 and 2 are shown. At 3 a non-repeating toggle finishes and
        // moves on, and a repeating one wraps and shows index 0 again.
        if (currentIndex == roundWins().size()) {
            if (!isRepeat()) {
                finishAnimation();
                runNext();
            }
            currentIndex = 0;
            showNextLine();
        } else {
            playSound();
            showCurrentWin();
            currentIndex++;
        }
    }

    protected void showCurrentWin() {
        final RoundWin roundWin = roundWins().get(currentIndex);
        Animation.Group group = new NestedGroup();

        // For payline wins this is every slot of the line, winners and non-winners, reversed for
        // reverse-order wins; otherwise it is only the winning slots.
        List<Slot> winningSlots = getSlotsToAnim(roundWin);

        Animation slotAnimation;
        Animation.Group animationGroup;

        Widget animationWidget;
        for (int i = 0; i < winningSlots.size(); i++) {
            final Slot slot = winningSlots.get(i);
            animationGroup = new Animation.Group();
            // Winning slots use the base win animations and the others use the NON_WIN line
            // animations. A null widget means the slot only adds its delay and, possibly, the
            // popup action.
            animationWidget = getSlotAnimationWidget(roundWin.getWinningSlots().contains(slot), slot);
            if (animationWidget != null) {
                slotAnimation = createWidgetAnimation(animationWidget);
                animationGroup.add(slotAnimation);
                widgets.add(animationWidget);
            }
            // The popup action attaches to the slot whose index equals the winning-slot count
            // minus one; with 3 winning slots it runs at i = 2.
            if (i == roundWin.getWinningSlots().size() - 1) {
                animationGroup.add(new Animation.Action() {
                    @Override
                    public void run() {
                        playLineWinSound();
                        winData.getUI().getView().lineWin().show(winData, roundWin);
                    }
                });
            }
            // Each slot starts symbolDelay * i after the line starts: with symbolDelay 100, the
            // slot at i = 2 starts at 200.
            group.add(new Animation.Sequence(new Animation.Delay(symbolDelay * i), animationGroup));
        }

        // onStart lights this line's side button. onEnd drops the win from the running map and
        // hides its side button and its panel entry.
        group.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                winData.getUI().getSideButtons().showWinState(roundWin.getLineNumber());
            }
            @Override
            public void onEnd() {
                animations.remove(roundWin);
                winData.getUI().getSideButtons().hideWinState(roundWin.getLineNumber());
                ((SpartaLineWinPanel) winData.getUI().getView().lineWin()).hide(roundWin);
            }
        });

        Animation.Action showNextLine = new Animation.Action() {
            @Override
            public void run() {
                showNextLine();
            }
        };

        Animation animation;
        // With a positive toggleDelay, the next line starts toggleDelay after this one, in
        // parallel with it. For the last line of a single pass, or when toggleDelay is 0, the next
        // step waits until the line's animations end, so the section finishes only after the final
        // line completes.
        if (toggleDelay > 0 && (currentIndex != roundWins().size() - 1 || isRepeat())) {
            animation = new Animation.Group(group, new Animation.Sequence(new Animation.Delay(toggleDelay), showNextLine));
        } else {
            animation = new Animation.Sequence(group, showNextLine);
        }
        animations.put(roundWin, animation);
        SymbolAnimator.startImmediately(animation);
    }

    protected Animation createWidgetAnimation(Widget widget){
        return widget.getTweenAnimation().createAnimation(widget);
    }

    protected Widget getSlotAnimationWidget(boolean win, Slot slot){
        // The cast requires winData to be a SpartaWinAnimatorData.
        return win ? winData.getWinAnimations().get(slot) : ((SpartaWinAnimatorData)winData).getLineAnimations().get(slot);
    }

    protected List<Slot> getSlotsToAnim(RoundWin win){
        if (win.getLineNumber() <= 0) {
            return win.getWinningSlots();
        }
        List<Slot> winningSlots = SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getSlots();
        if(win.isReverseOrder()){
            Collections.reverse(winningSlots);
        }
        return winningSlots;
    }

    protected List<RoundWin> roundWins() {
        return winData.getSpinResult().getRoundWins();
    }

    protected void playLineWinSound() {}

    /**
     * Besides the base teardown, it stops every line animation still running, empties the map and
     * hides the whole line-win panel.
     */
    @Override
    protected void hideAnimation() {
        super.hideAnimation();
        for (Animation anim : animations.values()) {
            anim.stop();
        }
        animations.clear();
        winData.getUI().getView().lineWin().hide();
    }

    /**
     * Hides every widget this run animated and empties the set, so the next run starts with none.
     */
    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        for (Widget widget : widgets) {
            widget.setVisible(false);
        }
        widgets.clear();
    }
}
