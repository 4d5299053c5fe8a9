/*
 * Plain enum of four execution modes with no further behaviour.
 */
package com.bralevo.ngm.uicore.common;

public enum ExecMode {
    NONE,
    SERIAL,
    PARALLEL,
    UNKNOWN
}
