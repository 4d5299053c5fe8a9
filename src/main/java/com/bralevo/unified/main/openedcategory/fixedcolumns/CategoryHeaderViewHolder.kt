/*
 * Holds the category header's More button, labels it with localized text and reports the bound
 * category to the callback when the button is pressed.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns

import android.view.View
import android.widget.Button

import com.bralevo.middle.model.Category
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.recycler.ViewHolderWithData

class CategoryHeaderViewHolder(itemView: View, private val callback: OnCategoryClickListener?) : ViewHolderWithData<Category>(itemView), View.OnClickListener {

    /**
     * The cast fails unless the layout's more view is a Button.
     */
    private val moreButton: Button = itemView.findViewById<View>(R.id.more) as Button

    init {
        moreButton.text = I18N.get("More...")
        moreButton.setOnClickListener(this)
    }

    override fun bindItem(category: Category, position: Int) {
        //nothing to do. category is set in it through bindViewHolder method
    }

    override fun onClick(v: View) {
        // A click before any category is bound, or with no callback, does nothing.
        item?.let {
            callback?.onCategoryClicked(it)
        }
    }


}
