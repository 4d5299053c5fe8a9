/*
 * Enumerates three bonus notification kinds: golden chips, free spins, and messages.
 */
package com.bralevo.gameplatform.overlay

enum class BonusNotificationType {
    GOLDEN_CHIPS,
    FREE_SPINS,
    BONUS_MESSAGE
}
