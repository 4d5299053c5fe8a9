/*
 * Maps any int, negative or past the end, onto a valid position of a sequence by wrapping. It also
 * offers an iterable that walks a given count of elements from a start, wrapping as often as
 * needed.
 */
package com.bralevo.utils.collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Indexing that wraps around a sequence, both ways: index -1 of [a, b, c] is c, index 3 is a.
 */
public final class Loop {
    private Loop() {
    }

    public static int realIndex(int index, int size) {
        // % keeps the sign of index, so a negative remainder is shifted up: -4 with size 3 gives
        // -1, then 2. A size of 0 throws ArithmeticException.
        int i = index % size;
        return i < 0 ? i + size : i;
    }

    public static <T> T get(int index, List<T> sequence) {
        return sequence.get(realIndex(index, sequence.size()));
    }

    /**
     * count elements of a sequence from start on, wrapping around its end.
     */
    public static class LoopIterable<T> implements Iterable<T> {
        private final int start;
        private final int count;
        private final List<T> sequence;

        public LoopIterable(int start, int count, List<T> sequence) {
            this.start = start;
            this.count = count;
            this.sequence = sequence;
        }

        @Override
        public Iterator<T> iterator() {
            return new Iterator<T>() {
                // Each iterator counts from 0 on its own, and the sequence size is read on every
                // next, so list changes show through.
                int i;

                @Override
                public boolean hasNext() {
                    return i < count;
                }

                @Override
                public T next() {
                    if (i >= count) throw new NoSuchElementException();
                    // Example: start 2 and count 4 over [a, b, c] yield c, a, b, c.
                    return get(start + i++, sequence);
                }
            };
        }
    }
}
