package com.bralevo.ngm.uicore.common;

/**
 * Interface represents a 2D point.
 */
public interface IPoint2D {

    /**
     * Get point's X.
     */
    float x();

    /**
     * Get point's Y.
     */
    float y();

    /**
     * Set the point at the given location.
     */
    IPoint2D set(float x, float y);
    
    /**
     * Set the point from another point.
     */
    IPoint2D set(IPoint2D pt);

    /**
     * Set the point from an float array, takes the first two components of the array.
     */
    IPoint2D set(float[] pt);
    
    /**
     * Set the point from an float array, given an offset inside this array.
     */
    IPoint2D set(float[] pt, int offset);

    /**
     * Create an float array of 2 elements and set the point's values inside this array.
     */
    float[] get();

    /**
     * Set the point's values inside the given array, takes the first two indices of the array.
     */
    float[] get(float[] pt);

    /**
     * Set the point's values inside the given array, at the specified offset.
     */
    float[] get(float[] pt, int offset);

    /**
     * Set x.
     */
    IPoint2D setX(float x);
    
    /**
     * Set y.
     */
    IPoint2D setY(float y);

    /**
     * Add the values to the point.
     */
    @Deprecated
    IPoint2D add(float x, float y);

    /**
     * Check if the point equals another point.
     */
    boolean equals(float x, float y);

}
