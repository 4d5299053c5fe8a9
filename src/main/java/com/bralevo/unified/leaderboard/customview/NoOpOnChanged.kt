/*
 * Single instance of a () -> Unit with an empty invoke.
 */
package com.bralevo.unified.leaderboard.customview

/**
 * Shared no-op block, usable where a change needs no extra work.
 */
internal object NoOpOnChanged : () -> Unit {
    override fun invoke() {}
}
