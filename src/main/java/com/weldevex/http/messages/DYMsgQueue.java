/*
 * Holds outgoing messages under one lock. The sender takes batches from the head, and isInitFirst
 * tells it whether the next batch starts with an init.
 */
package com.weldevex.http.messages;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * FIFO of messages waiting to be sent; an init message always goes to the head.
 */
public class DYMsgQueue {

    private final ArrayDeque<DYHttpBaseMsg> mQueue = new ArrayDeque<>();

    public synchronized void addToQueue(DYHttpBaseMsg msg) {
        if (msg.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) {
            // An init jumps ahead of waiting messages. Two inits end up newest first, because each
            // one goes to the head.
            mQueue.addFirst(msg);
        } else {
            mQueue.addLast(msg);
        }
    }

    public synchronized int size() {
        return mQueue.size();
    }

    /**
     * Removes and returns up to n messages from the head, oldest first.
     */
    public synchronized ArrayList<DYHttpBaseMsg> getFromQueue(int n) {
        ArrayList<DYHttpBaseMsg> res = new ArrayList<>();
        // Stops at n or when the queue is empty: with 3 queued and n of 5 it returns 3, and an n
        // of 0 or less returns an empty list.
        while (res.size() < n && !mQueue.isEmpty()) {
            res.add(mQueue.pollFirst());
        }
        return res;
    }

    public synchronized boolean isInitFirst() {
        DYHttpBaseMsg first = mQueue.peekFirst();
        return first != null && first.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT;
    }
}
