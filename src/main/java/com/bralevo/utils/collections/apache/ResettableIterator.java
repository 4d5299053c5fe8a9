package com.bralevo.utils.collections.apache;

import java.util.Iterator;

/**
 * ResettableIterator interface defines a iterator that can be reset back to an initial state.
 */
public interface ResettableIterator extends Iterator {
    
    /**
     * Resets the iterator back to the start.
     */
    void reset();
    
}
