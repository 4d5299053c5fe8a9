/*
 * Immutable half-open integer interval [from, to) whose constructors reject from greater than to,
 * with overlap tests and equality by value.
 */
package com.bralevo.utils;

public final class Range {
    private final int from;
    private final int to; //exclusive

    public Range(){ this(0, 0); }

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
        valitate();
    }

    public Range(Range range){
        this(range.from, range.to);
    }

    /**
     * Runs from the main constructor, so every instance keeps from <= to and length() is never
     * negative. Range(5, 3) throws IllegalStateException.
     */
    private void valitate(){
        if(this.from > this.to){
            throw new IllegalStateException("Range is in inconsystance state! " + toString());
        }
    }

    public int from(){ return from; }
    public int to(){ return to; }

    public boolean contains(int idx){
        return from <= idx && to > idx;
    }

    public int length(){
        return to - from;
    }

    /**
     * Ranges that only touch count as intersecting: [0,5) and [5,8) pass the first test because 5
     * lies in from..to inclusive. A null argument gives false.
     */
    public boolean intersection(Range range){
        if(range == null)
            return false;

        if((from <= range.from && to >= range.from) ||
           (from <= range.to && to >= range.to) ||
           (from >= range.from && to <= range.to))
            return true;

        return false;
    }

    /**
     * Takes the larger start and the smaller end: [0,5) with [3,8) gives [3,5), and touching
     * ranges give an empty one such as [5,5). No overlap or null gives [0,0).
     */
    public Range intersects(Range range){
        if(intersection(range))
            return new Range(from < range.from ? range.from : from, to >= range.to ? range.to : to);
        else
            return new Range();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + from;
        result = prime * result + to;
        return result;
    }

    /**
     * Compares the same two fields hashCode mixes, so equal ranges hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Range))
            return false;

        final Range other = (Range) obj;
        if (from != other.from)
            return false;
        if (to != other.to)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Range [from=" + from + ", to=" + to + "]";
    }
}
