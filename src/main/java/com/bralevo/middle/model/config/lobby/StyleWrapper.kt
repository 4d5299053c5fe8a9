package com.bralevo.middle.model.config.lobby

import com.bralevo.middle.model.config.lobby.style.Style

/**
 * Mutable holder for one optional Style, null until set.
 */
class StyleWrapper {
    var style: Style? = null
}
