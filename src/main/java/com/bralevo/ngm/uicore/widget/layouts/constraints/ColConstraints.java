/*
 * Holds one grid column's grow priority, cell alignment and preferred width as plain mutable
 * fields with no checks. hgrow and halignment start out null, and prefWidth starts at -1 unless
 * one is given.
 */
package com.bralevo.ngm.uicore.widget.layouts.constraints;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Priority;

/**
 * Settings of one grid column: how it grows, how its cells align, and an optional fixed
 * preferred width (negative: computed from the cells).
 */
public class ColConstraints {

    private Priority hgrow;
    private HPos halignment;
    private float prefWidth = -1;

    public ColConstraints() {
    }

    /**
     * Only the preferred width can be set here. The other two fields stay null until their setters
     * are called.
     */
    public ColConstraints(float prefWidth) {
        this.prefWidth = prefWidth;
    }

    public Priority getHgrow() {
        return hgrow;
    }

    public void setHgrow(Priority hgrow) {
        this.hgrow = hgrow;
    }

    public HPos getHalignment() {
        return halignment;
    }

    public void setHalignment(HPos halignment) {
        this.halignment = halignment;
    }

    public float getPrefWidth() {
        return prefWidth;
    }

    public void setPrefWidth(float prefWidth) {
        this.prefWidth = prefWidth;
    }
}
