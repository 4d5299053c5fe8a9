/*
 * Three unit actions: a click, an impression and a real impression.
 */
package com.weldevex.dyconstants;

public enum DYunitAction {
    UNIT_CLICKED, UNIT_IMPRESSION, UNIT_REAL_IMPRESSION
}
