/*
 * Corner styles where stroked segments meet: bevel, miter or round.
 */
package com.bralevo.ngm.uicore.graphic.common;

public enum G2DLineJoin {
    BEVEL, MITER, ROUND
}
