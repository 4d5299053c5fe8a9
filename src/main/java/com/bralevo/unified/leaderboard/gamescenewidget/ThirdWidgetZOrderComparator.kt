/*
 * Sorts LeaderBoardWidget objects by translationZ, highest first; any element that is null or not
 * a widget makes the cast throw.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget

import java.util.Comparator

import kotlin.comparisons.compareValues

class ThirdWidgetZOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        // Reversed argument order sorts by descending translationZ, topmost widget first.
        return compareValues((o2 as LeaderBoardWidget).translationZ, (o1 as LeaderBoardWidget).translationZ)
    }
}
