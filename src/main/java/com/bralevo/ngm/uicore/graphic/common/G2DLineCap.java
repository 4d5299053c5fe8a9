/*
 * End styles for open stroked lines: butt, round or square.
 */
package com.bralevo.ngm.uicore.graphic.common;

public enum G2DLineCap {
    BUTT, ROUND, SQUARE
}
