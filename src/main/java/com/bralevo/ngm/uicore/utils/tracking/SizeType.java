/*
 * Six kinds of size computation, each counted per object by Stats.
 */
package com.bralevo.ngm.uicore.utils.tracking;

/** Which size of a widget was computed: width or height, min, pref or max. */
public enum SizeType {
    WMIN, WPREF, WMAX, HMIN, HPREF, HMAX
}
