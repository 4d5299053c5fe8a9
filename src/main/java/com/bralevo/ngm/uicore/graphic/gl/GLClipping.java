/*
 * Holds counts of clip planes and plane intersections, both starting at zero.
 */
package com.bralevo.ngm.uicore.graphic.gl;

public class GLClipping {
    
    private int numPlanes = 0;
    
    private int numIntersection = 0;

    public int getNumPlanes() {
        return numPlanes;
    }
    
    public int getNumIntersection() {
        return numIntersection;
    }
}
