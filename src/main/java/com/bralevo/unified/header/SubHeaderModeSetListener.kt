/*
 * Tells the sub-header, on every header mode-set change, whether its logged-out search buttons are
 * enabled: they are, unless the set holds REGISTER_FLAG without TITLE_FLAG.
 */
package com.bralevo.unified.header

class SubHeaderModeSetListener internal constructor(private val subHeaderView: SubHeaderView) : HeaderView.Listener {

    override fun onModeSetChanged(modeSet: Set<Int>?) {
        // Enabled when the set is null, contains 1, or lacks 128. For example, {128} disables,
        // while {1, 128} and {} enable.
        subHeaderView.setSearchUserLoggedOutButtonsEnables(modeSet != null && modeSet.contains(HeaderView.TITLE_FLAG)
                || modeSet == null
                || !modeSet.contains(HeaderView.REGISTER_FLAG))
    }
}
