/*
 * A single-row section with a search field and a search button. The button click and the
 * keyboard's search action both pass the field's current text to the listener. The cursor is
 * hidden until the field gains focus. The views are styled once from the Style's content styles,
 * so bind has nothing to do per position.
 */
package com.bralevo.unified.main.search

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnSearchListener
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.StyleHelper

class SearchSection(context: Context, private val searchListener: OnSearchListener, private val style: Style) : SingleRowSection<BaseViewHolder>(context) {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_section_layout, parent, false)
        return ViewHolder(view, searchListener)
    }

    inner class ViewHolder(itemView: View, searchListener: OnSearchListener?) : BaseViewHolder(itemView) {

        /**
         * Kept public so code holding the holder can read or change the query text.
         */
        val field: EditText = itemView.findViewById<View>(R.id.field) as EditText
        private val searchButton: ImageView = itemView.findViewById<View>(R.id.search_button) as ImageView
        private val searchIcon: ImageView = itemView.findViewById<View>(R.id.search_icon) as ImageView

        init {
            searchButton.setOnClickListener { searchListener?.onSearch(field.text.toString()) }
            // The cursor is shown only while the field has focus and hidden again when focus
            // leaves.
            field.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> field.isCursorVisible = hasFocus }
            // Posted, so it runs on the UI thread after the current pass and the field starts with
            // a hidden cursor until it gets focus.
            field.post(Runnable {
                field.isCursorVisible = false
            })
            field.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                val text = field.text.toString()
                // Only the search action triggers a search; other editor actions such as done or
                // next are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener?.onSearch(text)
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs, even after a search.
                false
            }
            // Each content-style key matches the id of the view it styles.
            StyleHelper.applyBackground(itemView, style)
            StyleHelper.applyTextFieldStyle(field, style.getContentStyle("field"))
            StyleHelper.applyImageStyle(searchIcon, style.getContentStyle("search_icon"))
            StyleHelper.applyImageStyle(searchButton, style.getContentStyle("search_button"))
        }

        /**
         * No per-position data; all setup happens once in init.
         */
        override fun bind(position: Int) {}
    }
}
