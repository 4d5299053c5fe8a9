/*
 * A Style that also carries menu styles keyed by name in contentList.
 */
package com.bralevo.middle.model.menu

import com.bralevo.middle.model.config.lobby.style.Style

class GameMenuStyle : Style {
    constructor(style: Style) : super(style)

    constructor() : super()

    var contentList: Map<String, MenuStyle> = HashMap()
}
