/*
 * Declares the point test and bounding box that every shape answers.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

/** A region of the plane. */
public interface IShape {

    boolean contains(float x, float y);

    IRectangle bounds();
}
