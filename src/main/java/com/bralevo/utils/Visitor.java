/*
 * A callback for walking a structure one element at a time; each visit says whether to go on, and
 * a Collector also builds a result.
 */
package com.bralevo.utils;

/**
 * Visits the elements of a structure; {@link Result#STOP} ends the walk.
 */
public interface Visitor<T> {

    enum Result {
        CONTINUE, STOP;

        public boolean isStop() {
            return this == STOP;
        }
    }

    Result visit(T element);

    /**
     * A visitor that gathers a result: init() before the walk, getResult() after it.
     */
    interface Collector<T, R> extends Visitor<T> {
        void init();

        R getResult();
    }
}
