/*
 * Keeps the current drawing state and a last-in-first-out stack of saved ones. save pushes the
 * current state and continues with a pooled copy, so later edits leave the saved state intact.
 * restore returns the working copy to the pool and resumes the most recently saved state.
 */
package com.bralevo.ngm.uicore.graphic.common;

public class G2DStateStack {

    private G2DState current;
    private StateStack stack;

    public G2DStateStack(G2DState state) {
        current = state;
        stack = new StateStack();
    }

    public G2DState get() {
        return current;
    }

    public G2DState set(G2DState state) {
        this.current = state;
        return current;
    }

    public G2DState save() {
        stack.push(current);
        return set(G2DState.take(current));
    }

    public G2DState restore() {
        G2DState.release(current);
        // Without a matching save, pop returns null and the current state becomes null.
        return set(stack.pop());
    }

    protected static class StateStack {

        private int capacity;
        /**
         * Index of the top of the stack, -1 when empty. The capacity starts at 16 and doubles as
         * needed.
         */
        private int len = -1;

        private G2DState[] buffer;

        public StateStack(int capacity) {
            this.capacity = capacity;
            buffer = new G2DState[capacity];
        }

        public StateStack() {
            this(16);
        }

        public G2DState pop() {
            if (len == -1) {
                return null;
            }
            G2DState res = buffer[len];
            len--;
            return res;
        }

        public void push(G2DState element) {
            len++;
            if (len >= capacity) {
                grow();
            }
            buffer[len] = element;
        }

        private void grow() {
            capacity *= 2;
            G2DState[] arr = new G2DState[capacity];
            System.arraycopy(buffer, 0, arr, 0, buffer.length);
            buffer = arr;
        }
    }
}
