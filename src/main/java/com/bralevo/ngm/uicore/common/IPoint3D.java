package com.bralevo.ngm.uicore.common;

/**
 * Interface represents a 3D point.
 */
public interface IPoint3D {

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
     * Set the point at the given location.
     */
    IPoint3D set(float x, float y, float z);

    /**
     * Set the point from another point.
     */
    IPoint3D set(IPoint3D pt);

    /**
     * Set the point from an float array, takes the first three components of the array.
     */
    IPoint3D set(float[] pt);
    
    /**
     * Set the point from an float array, given an offset inside this array.
     */
    IPoint3D set(float[] pt, int offset);

    /**
     * Create an float array of 3 elements and set the point's values inside this array.
     */
    float[] get();

    /**
     * Set the point's values inside the given array, takes the first three indices of the array.
     */
    float[] get(float[] vec);

    /**
     * Set the point's values inside the given array, at the specified offset.
     */
    float[] get(float[] vec, int offset);
    
    /**
     * Set x.
     */
    IPoint3D setX(float x);
    
    /**
     * Set y.
     */
    IPoint3D setY(float y);
    
    /**
     * Set z.
     */
    IPoint3D setZ(float z);

    /**
     * Get a float array of 3 elements containing this point values.
     */
    float[] floats();

    /**
     * Check if the point equals another point.
     */
    boolean equals(float x, float y, float z);

}
