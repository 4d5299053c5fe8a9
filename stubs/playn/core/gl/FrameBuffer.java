/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import java.util.ArrayDeque;

/** A GL frame buffer binding (id and size), kept on a stack while drawing goes elsewhere, from a pool. */
public class FrameBuffer {

    public int id;
    public int width;
    public int height;

    public FrameBuffer set(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
        return this;
    }

    /** Reuses released frame buffer records. */
    public static class Pool {
        private final ArrayDeque<FrameBuffer> free = new ArrayDeque<>();

        public FrameBuffer take() {
            FrameBuffer buffer = free.poll();
            return buffer != null ? buffer : new FrameBuffer();
        }

        public void release(FrameBuffer buffer) {
            free.push(buffer);
        }
    }

    /** The bindings to go back to, last in first out. */
    public static class Stack {
        private final ArrayDeque<FrameBuffer> stack = new ArrayDeque<>();

        public void push(FrameBuffer buffer) {
            stack.push(buffer);
        }

        public FrameBuffer pop() {
            return stack.pop();
        }

        public boolean isEmpty() {
            return stack.isEmpty();
        }
    }
}
