/*
 * Base fragment for a game management screen: it inflates a shared layout with a storage bar, a
 * four-entry legend of labels and values, a loading indicator and a footer linked to the app bar.
 * onViewCreated binds these views and, when the style config has a memory bar entry, colours the
 * bar and legend swatches from its four colours and styles the labels. Subclasses supply
 * configStyle, then call setSizes to fill the bar and values, animateProgress to reveal it, and
 * setDependFooterView to link a view with the footer. The lateinit views are assigned only in
 * onViewCreated, so those calls must come after it.
 */
package com.bralevo.unified.gamemanagement

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.ui.IView
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.LoadingView
import com.bralevo.unified.view.MultipleProgressView

/**
 * BaseGameManagementFragment - contains a loading element for showing content loading progress
 */
abstract class BaseGameManagementFragmentWithSubHeader<P : HeaderContract.Presenter, N : HeaderContract.Navigator> : HeaderFragment<P, N>(),
    IView {

    /**
     * Nullable, but it is assigned in onViewCreated and force-unwrapped there, so a layout without
     * R.id.loadingView fails at that point.
     */
    protected var loadingView: LoadingView? = null
    protected lateinit var progressView: MultipleProgressView
    protected lateinit var textViewValue2: TextView
    protected lateinit var textViewValue3: TextView
    protected lateinit var textViewValue1: TextView
    protected lateinit var textViewValue4: TextView

    protected lateinit var guideline3: Guideline
    protected lateinit var storageGroup3: View

    protected lateinit var footerCoordinatorLayout: FooterCoordinatorLayout

    /**
     * Holds the storage_bar view looked up in onViewCreated; stays null if the layout has no such
     * id.
     */
    protected var controls: View? = null
    protected lateinit var appBarLayout: AppBarLayout
    /**
     * Read during onViewCreated, so subclasses must have it ready before the view is created.
     */
    protected abstract val configStyle: Style

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_manager_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each `!!` lookup throws at view creation if the inflated layout lacks the id.
        progressView = view.findViewById(R.id.multipleProgressView)!!

        textViewValue1 = view.findViewById(R.id.textView1Value)!!
        textViewValue2 = view.findViewById(R.id.textView2Value)!!
        textViewValue3 = view.findViewById(R.id.textView3Value)!!
        textViewValue4 = view.findViewById(R.id.textView4Value)!!

        storageGroup3 = view.findViewById(R.id.group3)!!

        guideline3 = view.findViewById(R.id.guideline3)!!

        headerView.setTitle(I18N.get("LOBBY_GAME_MANAGEMENT_SCREEN_TITLE"))

        // Runs only when the memory bar style exists; otherwise the bar, swatches and labels keep
        // their layout defaults. Color.parseColor throws IllegalArgumentException on any colour
        // string it cannot parse.
        configStyle.getContentStyle("memory_bar:memorybar")?.let {
            val color1 = it.color1
            val color2 = it.color2
            val color3 = it.color3
            val color4 = it.color4

            // color4 serves both as the bar background and as the fourth swatch, which is labelled
            // free space, so free space appears as unfilled bar.
            progressView.setBackgroundColor(Color.parseColor(color4))
            progressView.setColors(Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3))

            // cornerRadius must be non-null whenever the memory bar style is present; its dp value
            // is converted to pixels for the current context.
            progressView.setCornerRadius(AndroidUtils.dpToPixels(context, it.cornerRadius!!))

            val tv1 = findViewById<TextView>(R.id.textView1)
            val tv2 = findViewById<TextView>(R.id.textView2)
            val tv3 = findViewById<TextView>(R.id.textView3)
            val tv4 = findViewById<TextView>(R.id.textView4)

            val v1 = findViewById<View>(R.id.view1)
            val v2 = findViewById<View>(R.id.view2)
            val v3 = findViewById<View>(R.id.view3)
            val v4 = findViewById<View>(R.id.view4)
            v1!!.setBackgroundColor(Color.parseColor(color1))
            v2!!.setBackgroundColor(Color.parseColor(color2))
            v3!!.setBackgroundColor(Color.parseColor(color3))
            v4!!.setBackgroundColor(Color.parseColor(color4))

            tv1!!.text = I18N.get("LOBBY_GAME_MANAGEMENT_STORAGE")
            tv2!!.text = I18N.get("LOBBY_GAME_MANAGEMENT_GAMES")
            tv3!!.text = I18N.get("LOBBY_GAME_MANAGEMENT_MARKED")
            tv4!!.text = I18N.get("LOBBY_GAME_MANAGEMENT_FREE_SPACE")

            // Assumes the disk usage style exists whenever the memory bar style does; if it is
            // missing, this `!!` throws.
            val textStyle = configStyle.getContentStyle(DISK_USAGE_DISKUSAGE)!!.getContentStyle(MEMORY_TEXT)
            StyleHelper.applyLabelStyle(tv1, textStyle)
            StyleHelper.applyLabelStyle(tv2, textStyle)
            StyleHelper.applyLabelStyle(tv3, textStyle)
            StyleHelper.applyLabelStyle(tv4, textStyle)

            val valueStyle = configStyle.getContentStyle(DISK_USAGE_DISKUSAGE)!!.getContentStyle(MEMORY_VALUE)
            StyleHelper.applyLabelStyle(textViewValue1, valueStyle)
            StyleHelper.applyLabelStyle(textViewValue2, valueStyle)
            StyleHelper.applyLabelStyle(textViewValue3, valueStyle)
            StyleHelper.applyLabelStyle(textViewValue4, valueStyle)
        }

        loadingView = findViewById(R.id.loadingView)
        controls = findViewById(R.id.storage_bar)

        footerCoordinatorLayout = view.findViewById(R.id.footer_coordinator_layout)!!
        appBarLayout = view.findViewById(R.id.main_appbar)!!

        // The spinner shows no measurable progress, only that loading is under way.
        loadingView!!.progressView.isIndeterminate = true
        // this.view is the same view passed in, non-null at this point because onCreateView
        // returned it.
        StyleHelper.applyViewStyle(this.view!!, configStyle)

        // apply style only if it exists
        configStyle.getContentStyle(PROGRESS_PROGRESS)?.let { style ->
            loadingView!!.progressView.applyStyle(style)
        }
    }


    /**
     * Links the given view and the app bar through the footer layout; call only after
     * onViewCreated, since both fields are lateinit.
     */
    protected fun setDependFooterView(view: View){
        footerCoordinatorLayout.setDependantChildView(view)
        footerCoordinatorLayout.setDependency(appBarLayout)
    }

    /**
     * The texts show human-readable sizes, while the bar is drawn from usedByOtherApps,
     * visualGamesSpace and markedSpace, so the games section can differ from the gamesSpace text.
     * Free space gets no section of its own.
     */
    fun setSizes(totalSpace: Long, usedByOtherApps: Long, gamesSpace: Long, visualGamesSpace: Long, markedSpace: Long, freeSpace: Long) {
        progressView.setTotal(totalSpace)
        textViewValue1.text = AndroidUtils.readableFileSize(usedByOtherApps)
        textViewValue2.text = AndroidUtils.readableFileSize(gamesSpace)
        textViewValue3.text = AndroidUtils.readableFileSize(markedSpace)
        textViewValue4.text = AndroidUtils.readableFileSize(freeSpace)
        progressView.setSections(usedByOtherApps, visualGamesSpace, markedSpace)
    }

    /**
     * Runs both animators together for 600 ms: openPosition from its current value to 1.0 and
     * alphaCustom from 0 to 1. ObjectAnimator resolves these names to the progress view's matching
     * setters, and to a getter for openPosition because only an end value is given.
     */
    fun animateProgress() {
        val progressAnimationOpen = ObjectAnimator.ofFloat(progressView, "openPosition", 1.0f)
        val progressAnimationAlpha = ObjectAnimator.ofFloat(progressView, "alphaCustom", 0.0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(progressAnimationOpen).with(progressAnimationAlpha)
        animatorSet.duration = 600
        animatorSet.start()
    }

    companion object {
        const val DISK_USAGE_DISKUSAGE = "disk_usage:diskusage"
        const val PROGRESS_PROGRESS = "progress:progress"
        /**
         * Same key as the literal used for the memory bar lookup in onViewCreated.
         */
        const val MEMORY_BAR_MEMORYBAR = "memory_bar:memorybar"
        const val MEMORY_TEXT = "label:memory_text"
        const val MEMORY_VALUE = "label:memory_value"
    }
}
