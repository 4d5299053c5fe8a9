/*
 * Section whose holder wraps a bare View with no content and binds nothing. The adapter's
 * addNewLine appends it as a non-sticky section.
 */
package com.bralevo.unified.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup

class NewLineSection(context: Context) : SingleRowSection<BaseViewHolder>(context) {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return object : BaseViewHolder(View(context)) {
            override fun bind(position: Int) {}
        }
    }

}
