/*
 * Called per section view, it rewrites the scroll flags every time, so a section can switch
 * between sticky and scrolling.
 */
package com.bralevo.unified.utils

import android.view.View
import com.bralevo.middle.model.config.lobby.Section
import com.google.android.material.appbar.AppBarLayout

/**
 * Applies a configured section's sticky flag to its view in the app bar: a sticky section stays pinned (no scroll
 * flags), any other scrolls away with the content and comes back on the first scroll up.
 */
object SectionHelper {

    fun applyStickyBehaviour(view: View, section: Section) {
        // A view whose parent is not an AppBarLayout keeps its flags untouched.
        val params = view.layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = if (section.isSticky) 0
            else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        view.layoutParams = params
    }
}
