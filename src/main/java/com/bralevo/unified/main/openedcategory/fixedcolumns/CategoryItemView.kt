/*
 * Shows one category tile: the view is inflated from its layout and caches the title label once
 * inflation completes, and update fills in the name and applies the lobby style to the whole view
 * and to the title.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class CategoryItemView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var title: TextView? = null

    /**
     * title is set only here, so calling update on an instance built in code rather than inflated
     * throws at title!!.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.categoryTitle)
    }

    fun update(category: Category, style: Style) {
        title!!.text = category.name
        StyleHelper.applyViewStyle(this, style)
        StyleHelper.applyLabelStyle(title!!, style.getContentStyle("label:category_title"))
    }

    companion object {
        fun newInstance(context: Context, parent: ViewGroup): CategoryItemView {
            // The cast requires the layout root to be this class; attachToRoot is false, so the
            // caller attaches the view.
            return LayoutInflater.from(context).inflate(R.layout.view_category_item_openend_layout_4, parent, false) as CategoryItemView
        }
    }
}
