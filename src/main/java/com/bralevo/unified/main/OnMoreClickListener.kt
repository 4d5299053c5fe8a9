/*
 * Callback for a "more" click, with the category and its games.
 */
package com.bralevo.unified.main

import com.bralevo.middle.model.Category
import com.bralevo.unified.commons.model.LobbyGameInfo

interface OnMoreClickListener {
    fun onMoreClicked(category: Category, games: List<LobbyGameInfo>)
}
