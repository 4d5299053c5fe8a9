/*
 * Holds one grid row's grow priority, cell alignment and preferred height as plain mutable fields
 * with no checks. vgrow and valignment start out null, and prefHeight starts at -1 unless one is
 * given.
 */
package com.bralevo.ngm.uicore.widget.layouts.constraints;

import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;

/**
 * Settings of one grid row: how it grows, how its cells align, and an optional fixed preferred
 * height (negative: computed from the cells).
 */
public class RowConstraints {

    private Priority vgrow;
    private VPos valignment;
    private float prefHeight = -1;

    public RowConstraints() {
    }

    /**
     * Only the preferred height can be set here. The other two fields stay null until their
     * setters are called.
     */
    public RowConstraints(float prefHeight) {
        this.prefHeight = prefHeight;
    }

    public Priority getVgrow() {
        return vgrow;
    }

    public void setVgrow(Priority vgrow) {
        this.vgrow = vgrow;
    }

    public VPos getValignment() {
        return valignment;
    }

    public void setValignment(VPos valignment) {
        this.valignment = valignment;
    }

    public float getPrefHeight() {
        return prefHeight;
    }

    public void setPrefHeight(float prefHeight) {
        this.prefHeight = prefHeight;
    }
}
