/*
 * Cascade reel whose spin, stop and refill animations are built by a UACUCascadeReelAnimator, so
 * their start delays can be cancelled. A spin drops the displayed symbols out. Stop appends a
 * delay and an action that applies the new sequence and only then builds the fall of new symbols,
 * so the fall uses whatever sequence is current at that moment. nextWave refills the reel without
 * a drop-out. getState and setState capture and restore the symbol provider and sequence.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelState;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Iterator;
import java.util.List;

public class UACUCascadeReel extends CascadeReel {

    public UACUCascadeReel() {
        super();
        // Replaces the superclass animator; the casts to UACUCascadeReelAnimator below depend on
        // this.
        animator = new UACUCascadeReelAnimator(this);
    }

    public IReelState getState() {
        return new State(symbolProvider, sequence);
    }

    public void setState(IReelState reelState) {
        // Only State instances, such as those from getState, are accepted; any other IReelState
        // fails this cast.
        UACUCascadeReel.State state = (State)reelState;
        symbolProvider = state.getSymbolProvider();
        newSequence = state.getSequence();
        applySequence();
    }

    @Override
    public void spin(Dir dir, final int speed, int delay) {
        spinStartTime = Project.now();
        spinning = true;

        dropAnimation = new ImpatientSequence(
                ((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(delay)),
                startEvent(),
                animator.dropOut(displayedSymbols));
        dropAnimation.start();
    }

    @Override
    public void stop(int steps, int turnStop, boolean slow) {
        // A finished drop is replaced by a fresh sequence, while a running one just gets the stop
        // steps appended.
        if (!dropAnimation.isActive()) {
            dropAnimation = new Animation.Sequence();
        }
        dropAnimation.add(((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(turnStop)));
        dropAnimation.add(new Animation.Action(){
            @Override
            public void run() {
                applySequence();
                List<CascadeSymbol> moreSymbols = getMoreSymbols();
                // Appended from inside the running action, so the fall and the stop event follow
                // it in the same sequence.
                dropAnimation.add(UACUCascadeReel.this.animator.fallNew(displayedSymbols, moreSymbols));
                dropAnimation.add(stopEvent());
            }
        });
        if (!dropAnimation.isActive()) {
            dropAnimation.start();
        }
    }

    /**
     * Stops every cancelable delay registered so far; while the reel is still spinning, delays
     * created afterwards become no-ops.
     */
    @Override
    public void quickStop(int turnStop) {
        ((UACUCascadeReelAnimator)animator).cancel();
    }

    public void nextWave(int delay) {
        List<CascadeSymbol> moreSymbols = getMoreSymbols();

        spinning = true;
        fallAnimation = new Animation.Sequence(
                ((UACUCascadeReelAnimator)animator).cancelable(new Animation.Delay(delay)),
                startEvent(),
                animator.fallNew(displayedSymbols, moreSymbols),
                stopEvent()
        );
        fallAnimation.start();
    }

    public static class State implements IReelState {

        /**
         * Holds the given references as they are, without copying them.
         */
        private Iterator<Integer> symbolProvider;
        private List<Integer> sequence;

        public State(Iterator<Integer> symbolProvider, List<Integer> sequence){

            this.symbolProvider = symbolProvider;
            this.sequence = sequence;
        }

        public Iterator<Integer> getSymbolProvider() {
            return symbolProvider;
        }

        public List<Integer> getSequence() {
            return sequence;
        }
    }
}
