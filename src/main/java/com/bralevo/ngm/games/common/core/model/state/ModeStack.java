/*
 * Keeps game modes in last-in, first-out order on a java.util.Stack and lets callers look modes up
 * and remove them by exact runtime class. The for-each iterator walks from the top down, while
 * class lookups and class removal scan from the bottom up.
 */
package com.bralevo.ngm.games.common.core.model.state;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Container of modes, that can be played consequently.
 */
public class ModeStack implements Iterable<IGameMode> {

    private final Stack<IGameMode> modes = new Stack<>();

    public void push(IGameMode mode) {
        modes.push(mode);
    }

    /**
     * Returns null on an empty stack instead of throwing, as peek does.
     */
    public IGameMode pop() {
        if (modes.isEmpty()) {
            return null;
        }
        return modes.pop();
    }

    public IGameMode peek() {
        if (modes.isEmpty()) {
            return null;
        }
        return modes.peek();
    }

    public int size() {
        return modes.size();
    }

    public boolean remove(IGameMode mode) {
        return modes.remove(mode);
    }

    @Override
    public Iterator<IGameMode> iterator() {
        return new Iterator<IGameMode>() {

            // Starts past the last element and walks backwards, so after pushing A, B, C iteration
            // yields C, B, A; remove deletes the element just returned.
            private ListIterator<IGameMode> iter = modes.listIterator(modes.size());

            @Override
            public boolean hasNext() {
                return iter.hasPrevious();
            }

            @Override
            public IGameMode next() {
                return iter.previous();
            }

            @Override
            public void remove() {
                iter.remove();
            }
        };
    }

    public boolean hasMode(Class<?> modeClass) {
        for (IGameMode m : modes) {
            if (m.getClass().equals(modeClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only the exact class, not subclasses, and returns the earliest-pushed match, which
     * is why the cast to T holds.
     */
    public <T> T getMode(Class<T> modeClass) {
        for (IGameMode m : modes) {
            if (m.getClass().equals(modeClass)) {
                return (T) m;
            }
        }
        return null;
    }

    public boolean remove(Class<?> modeClass) {
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).getClass().equals(modeClass)) {
                modes.remove(i);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        modes.clear();
    }

}
