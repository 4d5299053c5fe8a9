/*
 * Fixed set of icon choices a notification can carry, including none.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

/**
 * The icon a leaderboard notification shows beside its text; NONE hides it.
 */
enum class Icon {
    NONE,
    COMPLETED,
    FINISHED,
    CANCELED
}
