package com.bralevo.ngm.uicore.common;

/**
 * Interface represents a 4D point.
 */
public interface IPoint4D {

    /**
     * Get point's X.
     */
    float x();
    
    /**
     * Get point's Y.
     */
    float y();
    
    /**
     * Get point's Z.
     */
    float z();
    
    /**
     * Get point's W.
     */
    float w();

    /**
     * Set the point at the given location.
     */
    IPoint4D set(float x, float y, float z, float w);

    /**
     * Set the point from another point.
     */
    IPoint4D set(IPoint4D pt);

    /**
     * Set the point from an float array, takes the first four components of the array.
     */
    IPoint4D set(float[] pt);
    
    /**
     * Set the point from an float array, given an offset inside this array.
     */
    IPoint4D set(float[] pt, int offset);

    /**
     * Create an float array of 4 elements and set the point's values inside this array.
     */
    float[] get();

    /**
     * Set the point's values inside the given array, takes the first four indices of the array.
     */
    float[] get(float[] pt);

    /**
     * Set the point's values inside the given array, at the specified offset.
     */
    float[] get(float[] pt, int offset);
    
    /**
     * Set x.
     */
    IPoint4D setX(float x);
    
    /**
     * Set y.
     */
    IPoint4D setY(float y);
    
    /**
     * Set z.
     */
    IPoint4D setZ(float z);
    
    /**
     * Set w.
     */
    IPoint4D setW(float w);

    /**
     * Check if the point equals another point.
     */
    boolean equals(float x, float y, float z, float w);

}
