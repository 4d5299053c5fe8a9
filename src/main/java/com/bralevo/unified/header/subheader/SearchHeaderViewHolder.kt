/*
 * A search header row that hands the typed query to an OnSearchListener when the keyboard's search
 * action fires. The init block wires that action once, when the holder is built. Later, applyStyle
 * paints the background and the text field from a Style and collapses a parent AppBarLayout. The
 * initial-state, user-state and separator hooks do nothing here.
 */
package com.bralevo.unified.header.subheader

import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.playgunlake.app.play.us.R
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.main.OnSearchListener
import com.bralevo.unified.utils.StyleHelper

internal class SearchHeaderViewHolder (headerView: View, searchListener: OnSearchListener)
    : HeaderViewHolder(headerView) {

    /**
     * Nullable because findViewById returns null when the layout has no R.id.searchView; every use
     * goes through a safe call, so without it there is no styling and no search.
     */
    internal var searchView: EditText? = headerView.findViewById(R.id.searchView)

    override fun setInitialState() {

    }

    override fun setUserState(viewParent: ViewParent, middleLayer: MiddleLayer) {
    }

    override fun applyStyle(viewParent: ViewParent, style: Style) {
        super.applyStyle(viewParent, style)
        StyleHelper.applyBackground(headerView, style)

        searchView?.let {
            // The field's look comes from the nested content entry keyed "textfield:field", not
            // from the header's own style.
            StyleHelper.applyTextFieldStyle(it, style.getContentStyle("textfield:field"))
        }
        // The app bar is collapsed only when this header sits directly in an AppBarLayout; other
        // parents are left as they are.
        if (viewParent is AppBarLayout) {
            viewParent.setExpanded(false)
        }
    }

    override fun hideSeparator() {
    }

    init {
        searchView?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed by returning true; any other action returns
                // false, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener.onSearch(searchView?.text.toString())
                    return true
                }
                return false
            }
        })

    }
}
