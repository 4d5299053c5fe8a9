/*
 * Orders game ids by their position in the recently played list, so a sort puts recently played
 * games first in list order and all others after them.
 */
package com.bralevo.game.download

class RecentlyPlayedOrderComparator(private val recentlyPlayedIdList: List<String>) : Comparator<String> {

    // Ids missing from the recently played list are ordered last
    override fun compare(leftId: String, rightId: String): Int {
        // indexOf scans the list, so each comparison costs time linear in its length; a result of
        // -1 becomes MAX_VALUE.
        val leftIndex: Int = recentlyPlayedIdList.indexOf(leftId).let {
            if (it == -1) {
                Integer.MAX_VALUE
            } else {
                it
            }
        }
        // The right id gets the same mapping; with both indices between 0 and MAX_VALUE, the
        // difference below stays within Int range.
        val rightIndex: Int = recentlyPlayedIdList.indexOf(rightId).let {
            if (it == -1) {
                Integer.MAX_VALUE
            } else {
                it
            }
        }
        // Unlisted ids compare equal to each other. Example: list [a, b]: compare(b, a) is 1;
        // compare(a, x) is 0 - MAX_VALUE, negative.
        return leftIndex - rightIndex
    }

}
