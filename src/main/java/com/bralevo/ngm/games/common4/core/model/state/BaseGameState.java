package com.bralevo.ngm.games.common4.core.model.state;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Extendable basic game state.
 */
public class BaseGameState implements IModeGameState {

    /**
     * A stack of game modes allows easing the switch between normal and bonus modes.
     * Modes are ordered from deep to recent; iteration goes from recent to deep.
     */
    protected Stack<GameMode> modeStack = new Stack<GameMode>() {
        // Iteration walks from the top of the stack down to the bottom, so for-each sees the most
        // recent mode first; get(i) and listIterator still go bottom-up.
        @Override
        public Iterator<GameMode> iterator() {
            return new Iterator<GameMode>() {
                // Starts the list iterator past the last element, so previous() yields the top
                // first; remove() drops the element last returned.
                private ListIterator<GameMode> iter = modeStack.listIterator(modeStack.size());
                @Override public boolean hasNext() { return iter.hasPrevious(); }
                @Override public GameMode next() { return iter.previous(); }
                @Override public void remove() { iter.remove(); }
            };
        }
    };

    @Override
    public Stack<GameMode> getModeStack() {
        return modeStack;
    }

}
