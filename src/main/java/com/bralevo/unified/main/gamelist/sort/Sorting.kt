/*
 * Provides two comparators for LobbyGameInfo lists: case-insensitive name order, and most recently
 * played first.
 */
package com.bralevo.unified.main.gamelist.sort

import com.bralevo.unified.commons.model.LobbyGameInfo

class Sorting {
    object Alphabetical : Comparator<LobbyGameInfo> {
        override fun compare(o1: LobbyGameInfo, o2: LobbyGameInfo): Int {
            val name1 = o1.name.toLowerCase()
            val name2 = o2.name.toLowerCase()

            return name1.compareTo(name2)
        }
    }

    object Recently : Comparator<LobbyGameInfo> {
        override fun compare(o1: LobbyGameInfo, o2: LobbyGameInfo): Int {
            // A zero date means never played; mapping it to Long.MIN_VALUE puts such games after
            // every dated one.
            val val1 = if (o1.lastPlayedDate == 0L) Long.MIN_VALUE else o1.lastPlayedDate
            val val2 = if (o2.lastPlayedDate == 0L) Long.MIN_VALUE else o2.lastPlayedDate
            // Reversing the comparison gives descending order, and it avoids subtracting longs,
            // which would overflow with MIN_VALUE.
            return if (val1 < val2) 1 else if (val1 > val2) -1 else 0
        }

    }
}
