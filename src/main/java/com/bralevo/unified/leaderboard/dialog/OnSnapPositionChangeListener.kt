/*
 * Callback contract through which SnapOnScrollListener reports a newly snapped adapter position.
 */
package com.bralevo.unified.leaderboard.dialog

/**
 * Told the adapter position of the item a SnapHelper settles on, each time it changes.
 */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
