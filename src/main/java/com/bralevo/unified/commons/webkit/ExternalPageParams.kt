package com.bralevo.unified.commons.webkit

import android.os.Bundle

/**
 * What an external (web) page is opened with: its address or url id, its title, the query
 * parameters to add, and how the page screen shows.
 */
data class ExternalPageParams(
    val url: String,
    val title: String? = null,
    val urlParams: Bundle? = null,
    val hideHeader: Boolean = false,
    val hideSubHeader: Boolean = false,
    val hideTimeStatusBar: Boolean = false,
    val hasBackButton: Boolean = false,
    val needNoAuthorization: Boolean = false,
    val openNewWindowUrlsInExternalBrowser: Boolean = false,
    val showBonusMessages: Boolean = true
)
