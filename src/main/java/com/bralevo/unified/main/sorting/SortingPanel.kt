/*
 * A frame layout holding the filter and sort buttons, inflated from a layout at creation. While
 * attached it subscribes to GameListInteractor.gamesContentSubject. On each emission it counts the
 * enabled filters, other than the one with id "all", across every filter group from
 * ContentManaging.getFilters, and shows the badge when the count is above zero. The subscription
 * is disposed on detach. applyStyles styles the child views, and callers reach the buttons through
 * filtersView and sortView.
 */
package com.bralevo.unified.main.sorting

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.gamelist.ContentManaging
import com.bralevo.unified.main.gamelist.GameListInteractor
import com.bralevo.unified.utils.StyleHelper

import io.reactivex.disposables.Disposable

class SortingPanel(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val styleKey = "filters_bar:filters_bar_"
    var disposable: Disposable? = null

    init {
        val inflater = LayoutInflater.from(context)
        addView(inflater.inflate(R.layout.view_filtering_controls, this, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The emitted games list is unused; each emission only triggers a recount. With groups {a:
        // {all=true}, b: {x=true, y=false}} the count is 1, so the badge shows. The context cast
        // throws unless the panel sits in an Activity whose application is a LobbyApplication.
        disposable = GameListInteractor.gamesContentSubject.subscribe { games: List<LobbyGameInfo?>? ->
            updateBadge(
                    ContentManaging.getFilters(((context as Activity).application as LobbyApplication).middleLayer)
                        .flatMap { it.value.entries }.count { it.value && it.key.id != "all" }
            )
        }
    }

    /**
     * Looked up on every read; `!!` throws if the inflated layout lacks the view.
     */
    val filtersView: View get() = findViewById<View>(R.id.button_filters)!!
    val sortView: View get() = findViewById<View>(R.id.button_sort)!!


    /**
     * Call after inflation; each content-style key is paired with the child view it styles.
     */
    fun applyStyles(style: Style) {
        StyleHelper.applyButtonStyle(findViewById(R.id.button_filters), style.getContentStyle("view:filters"))
        StyleHelper.applyButtonStyle(findViewById(R.id.button_sort), style.getContentStyle("view:sorting"))
        //icons positioning inside view.
        StyleHelper.applyImageStyle(findViewById(R.id.filtering_badge), style.getContentStyle("imageview:filters_badge"))
        StyleHelper.applyLabelStyle(findViewById(R.id.label_filter), style.getContentStyle("label:filters"))
        StyleHelper.applyLabelStyle(findViewById(R.id.label_sort), style.getContentStyle("label:sorting"))

        StyleHelper.applyImageStyle(findViewById(R.id.image_filter), style.getContentStyle("imageview:filters"))
        StyleHelper.applyImageStyle(findViewById(R.id.image_sort), style.getContentStyle("imageview:sorting"))
        // The divider must exist, or `!!` throws.
        StyleHelper.applyViewStyle(findViewById(R.id.divider)!!, style.getContentStyle("separator:separator_"))

    }

    /**
     * INVISIBLE keeps the badge's space in the layout, so the labels do not shift when it toggles.
     */
    private fun updateBadge(selectedFilters: Int) {
        if (selectedFilters > 0) {
            findViewById<AppCompatImageView>(R.id.filtering_badge)!!.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.filtering_badge)!!.visibility = View.INVISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each attach replaces the field with a new subscription, so disposing here stops updates
        // while the panel is detached.
        disposable?.dispose()
    }

    override fun onMeasure(widthMeasureSpec: Int,
                           heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureAllChildren
        findViewById<ConstraintLayout>(R.id.button_filters)!!.minimumWidth = findViewById<ConstraintLayout>(R.id.button_filters)!!.minimumWidth
        // Gives the sort button the same minimum width as the filters button.
        findViewById<LinearLayoutCompat>(R.id.button_sort)!!.minimumWidth = findViewById<ConstraintLayout>(R.id.button_filters)!!.minimumWidth
    }
}
