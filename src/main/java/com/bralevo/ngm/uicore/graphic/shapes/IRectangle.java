/*
 * Gives a read-only view of an axis-aligned rectangle by its position, size and edges.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

/** A read-only axis-aligned rectangle. */
public interface IRectangle extends IShape {

    float x();

    float y();

    float width();

    float height();

    float minX();

    float minY();

    float maxX();

    float maxY();
}
