/*
 * Descending-elevation comparator for LeaderBoardWidget lists; equal translationZ values compare
 * as 0, so a stable sort keeps their existing order.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget

import java.util.Comparator

import kotlin.comparisons.compareValues

class TopMostWidgetZOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        // Comparing o2 against o1 sorts in descending translationZ order, highest elevation first.
        return compareValues((o2 as LeaderBoardWidget).translationZ, (o1 as LeaderBoardWidget).translationZ)
    }

}
