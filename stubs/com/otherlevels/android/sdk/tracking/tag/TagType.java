// Stand-in for the OtherLevels SDK's tag value types (not served by any registry): the three the app maps to.
package com.otherlevels.android.sdk.tracking.tag;

public enum TagType {
    TIMESTAMP, NUMERIC, STRING
}
