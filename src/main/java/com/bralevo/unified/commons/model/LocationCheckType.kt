/*
 * Source-only IntDef that limits annotated ints to UNKNOWN_LOCATION_BLOCKED (0) or
 * UNKNOWN_LOCATION_ENABLED (1), checked by lint.
 */
package com.bralevo.unified.commons.model

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(LocationCheckType.Companion.UNKNOWN_LOCATION_BLOCKED, LocationCheckType.Companion.UNKNOWN_LOCATION_ENABLED)
annotation class LocationCheckType{

    companion object {
        const val UNKNOWN_LOCATION_BLOCKED = 0
        const val UNKNOWN_LOCATION_ENABLED = 1
    }
}
