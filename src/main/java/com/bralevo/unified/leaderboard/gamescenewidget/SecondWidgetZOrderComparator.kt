/*
 * Orders LeaderBoardWidget instances by elevation, highest translationZ first. The cast throws for
 * null or non-widget elements, so the comparator works only on lists of widgets.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget

import java.util.Comparator

import kotlin.comparisons.compareValues

class SecondWidgetZOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        // Arguments are swapped to sort by translationZ in descending order, so the widget drawn
        // on top comes first.
        return compareValues((o2 as LeaderBoardWidget).translationZ, (o1 as LeaderBoardWidget).translationZ)
    }
}
