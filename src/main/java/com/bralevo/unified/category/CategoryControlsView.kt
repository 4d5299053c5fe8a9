/*
 * Inflates a controls bar holding one search button, styles it from a screen Style, and forwards
 * search clicks to a registered listener. Call applyStyle before setSearchVisibility: it sets
 * hasSearch from whether the style defines a search button, and visibility calls do nothing until
 * then.
 */
package com.bralevo.unified.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class CategoryControlsView : RelativeLayout, View.OnClickListener {

    private var searchImageView: ImageView? = null
    private var listener: Listener? = null

    private var hasSearch = false

    interface Listener {
        fun searchButtonClicked()
    }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.category_controls_view, this)

        searchImageView = findViewById(R.id.search_imageview)
        // This view is the click listener and tells clicks apart by identity in onClick.
        searchImageView!!.setOnClickListener(this)
    }

    fun applyStyle(screenStyle: Style) {
        // When the screen Style has no controls_container entry, the whole screen style is applied
        // to this bar instead.
        val style = screenStyle.getContentStyle(CONTROLS_CONTAINER) ?: screenStyle
        StyleHelper.applyViewStyle(this, style)

        val searchButtonStyle = screenStyle.getContentStyle(SEARCH_BUTTON)
        hasSearch = searchButtonStyle != null
        // A missing search button style is passed on as null.
        StyleHelper.applyButtonStyle(searchImageView!!, searchButtonStyle)
    }


    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onClick(view: View) {
        // Clicks that arrive before setListener are dropped.
        val listener = this.listener ?: return
        if (view === searchImageView) {
            listener.searchButtonClicked()
        }
    }

    fun setSearchVisibility(isSearchVisible: Boolean) {
        // Without a styled search button, the visibility set by the layout stays as it is.
        if(hasSearch) {
            // GONE rather than INVISIBLE, so the hidden button takes up no space in the
            // RelativeLayout.
            searchImageView!!.visibility = if (isSearchVisible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val CONTROLS_CONTAINER = "imageview:controls_container"
        private const val SEARCH_BUTTON = "button:search_button"
    }
}
