/*
 * Integer slots for named attributes, all below MAX_ATTRIBUTES; slots 7 through 11 have no named
 * key.
 */
package com.bralevo.ngm.uicore.graphic.gl.constants;

public interface AttributeKeys {

    int MAX_ATTRIBUTES = 16;

    int POSITION = 0;
    int NORMAL = 1;
    int UV = 2;
    int UV2 = 3;
    int COLOR = 4;
    int JOINT_WEIGHT = 5;
    int JOINT_INDEX = 6;
    int CUSTOM_1 = 12;
    int CUSTOM_2 = 13;
    int CUSTOM_3 = 14;
    int CUSTOM_4 = 15;
}
