/*
 * Sorted doubly linked list of listeners used as a scratch buffer for priority-ordered dispatch.
 * add keeps nodes in ascending priority from first to last, and the iterator walks backward from
 * last, so callers see the highest priority first. Nodes come from one static pool shared by every
 * instance, and clear resets them and hands them back.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.utils.collections.TinyPool;
import com.bralevo.utils.log.Logger;

import java.util.Iterator;

class PriorityQueue implements Iterable<InteractionListener> {

    /**
     * Static, so nodes released by one queue are reused by any other.
     */
    private static ItemPool pool = new ItemPool(32);

    private PriorityQueue.Item first;
    private PriorityQueue.Item last;
    private int len = 0;

    public boolean isEmpty() {
        return len == 0;
    }

    public int size() {
        return len;
    }

    public void clear() {
        if (len == 0) return;
        PriorityQueue.Item item = first;
        while (item != null) {
            PriorityQueue.Item next = item.getNext();
            // ItemPool.release resets the node before pooling it, so no listener stays referenced
            // from the pool.
            pool.release(item);
            item = next;
        }
        len = 0;
        first = last = null;
    }

    public void add(InteractionListener l) {
        PriorityQueue.Item item = pool.take(l);
        // Priority is captured once by Item.set, so changing a listener's priority later does not
        // reorder nodes already queued.
        final int cPriority = item.getPriority();
        if (len == 0) {
            first = last = item;
        } else if (cPriority < first.getPriority()) {
            first.setPrev(item);
            first = item;
        } else if (cPriority < last.getPriority()) {
            //go left to right
            PriorityQueue.Item i = first;
            // Middle insert: for 1,4,9 and a new 5, the walk stops at 4 because its successor 9 is
            // greater, giving 1,4,5,9. Equal priorities land after the existing ones.
            while (i != null) {
                final PriorityQueue.Item n = i.getNext();
                if (n == null || n.getPriority() > cPriority) {
                    break;
                }
                i = n;
            }
            if (i == null) {
                Logger.error("PriorityQueue error, try insert " + cPriority + " to " + dump());
                return;
            }
            i.setNext(item);
        } else {
            // Priorities equal to or above the last node are appended, so among equal priorities
            // the listener added later is iterated first.
            last.setNext(item);
            last = item;
        }
        len++;
    }

    protected String dump() {
        StringBuilder sb = new StringBuilder();
        PriorityQueue.Item i = first;
        while (i != null) {
            sb.append(i.getPriority());
            sb.append(" ");
            i = i.getNext();
        }
        return sb.toString();
    }

    @Override
    public Iterator<InteractionListener> iterator() {
        return new Iterator<InteractionListener>() {

            // Starts at the tail, which holds the highest priority, and follows prev links.
            private PriorityQueue.Item cur = last;

            @Override
            public boolean hasNext() {
                return cur != null;
            }

            @Override
            public InteractionListener next() {
                InteractionListener res = cur.getListener();
                cur = cur.getPrev();
                return res;
            }

            @Override
            public void remove() {
            }
        };
    }

    static class ItemPool extends TinyPool<PriorityQueue.Item> {

        public ItemPool(int capacity) {
            super(capacity);
        }

        public PriorityQueue.Item take(InteractionListener listener) {
            return super.take().set(listener);
        }

        @Override
        public void release(PriorityQueue.Item item) {
            super.release(item.reset());
        }

        @Override
        protected PriorityQueue.Item[] createBuffer(int size) {
            return new PriorityQueue.Item[size];
        }

        @Override
        protected PriorityQueue.Item createNew() {
            return new PriorityQueue.Item();
        }
    }

    static class Item {

        private InteractionListener listener;
        private int priority;
        private PriorityQueue.Item prev;
        private PriorityQueue.Item next;

        public Item() {
        }

        public Item(InteractionListener listener) {
            set(listener);
        }

        public PriorityQueue.Item getPrev() {
            return prev;
        }

        public PriorityQueue.Item getNext() {
            return next;
        }

        /**
         * Splices the given node in directly before this one, between this node and its old
         * predecessor; the caller updates first when this node was the head.
         */
        public void setPrev(PriorityQueue.Item prev) {
            final PriorityQueue.Item previous = this.prev;
            if (previous != null) {
                previous.next = prev;
                prev.prev = previous;
            }
            prev.next = this;
            this.prev = prev;
        }

        /**
         * Mirror of setPrev: inserts the given node directly after this one; the caller updates
         * last when appending.
         */
        public void setNext(PriorityQueue.Item next) {
            final PriorityQueue.Item nexts = this.next;
            if (nexts != null) {
                nexts.prev = next;
                next.next = nexts;
            }
            next.prev = this;
            this.next = next;
        }

        public PriorityQueue.Item set(InteractionListener listener) {
            this.listener = listener;
            this.priority = listener.getPriority();
            return this;
        }

        public PriorityQueue.Item reset() {
            listener = null;
            prev = null;
            next = null;
            priority = 0;
            return this;
        }

        public InteractionListener getListener() {
            return listener;
        }

        public int getPriority() {
            return priority;
        }

    }
}
