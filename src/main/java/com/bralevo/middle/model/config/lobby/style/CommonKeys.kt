/*
 * Shared string ids for lobby view elements, written in kind:name form.
 */
package com.bralevo.middle.model.config.lobby.style

object CommonKeys {
    const val SEPARATOR_ID = "separator:separator_"
    const val LOADING = "view:loading"
    const val TITLE_ID = "label:title"
    const val PROGRESS_ID = "progress:progress_"
}
