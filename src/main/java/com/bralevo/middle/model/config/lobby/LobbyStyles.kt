/*
 * Insertion-ordered map of named styles that pushes one shared style into each entry.
 */
package com.bralevo.middle.model.config.lobby

import com.bralevo.middle.model.config.lobby.style.Style

class LobbyStyles : LinkedHashMap<String, Style>() {
    fun applySharedConfig(sharedStyle: Style?) {
        for ((key, value) in entries) {
            // A null sharedStyle throws here, but only when the map has entries.
            value.applySharedConfigStyle(key, sharedStyle!!)
        }
    }
}
