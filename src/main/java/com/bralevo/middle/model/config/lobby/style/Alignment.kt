/*
 * Alignment options for lobby styles; constant names are lowercase as written.
 */
package com.bralevo.middle.model.config.lobby.style

enum class Alignment {
    left, center, right, center_horizontal, center_bottom
}
