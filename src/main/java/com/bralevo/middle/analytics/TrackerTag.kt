/*
 * Pairs a tag name and value with its TagInfo type, and toString prints all three fields.
 */
package com.bralevo.middle.analytics

import com.bralevo.middle.model.sdk.TagInfo

data class TrackerTag(val name: String, val value: String, val type: TagInfo.Type) {
    override fun toString(): String {
        return "TrackerTag(name=$name, value=$value, type=$type)"
    }
}
