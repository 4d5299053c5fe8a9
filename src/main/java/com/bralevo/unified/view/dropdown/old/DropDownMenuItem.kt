/*
 * Mutable data for one drop-down menu entry: a title, an image resource id, an icon style id and a
 * menu action.
 */
package com.bralevo.unified.view.dropdown.old

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

class DropDownMenuItem(
    internal var title: String,
    internal var defaultImageResId: Int,
    internal var iconStyleId: String,
    internal var action: IGameItemView.MenuAction
)
