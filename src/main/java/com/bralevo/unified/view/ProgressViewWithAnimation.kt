/*
 * Stacks a DimmedProgressView that fills this RelativeLayout with a centred image loaded from a
 * Style URL. The children are built lazily by init(), and only while the layout is visible.
 * Progress and style set before that are held in fields and pushed to the children once they
 * exist.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

/**
 *  Progress view with an animation image in its center.
 *  Both, progress view and animation depend on the current Style.
 */
class ProgressViewWithAnimation : RelativeLayout {

    private var progressView: DimmedProgressView? = null
    private var animationView: ImageView = ImageView(context)
    private var isInitialized = false
    private var style: Style? = null
    private var progress = 0
    private val paint = Paint(0)

    constructor(context: Context) : super(context) {
        init()
        paint.color = resources.getColor(R.color.dimmed_gameitem_progress_color)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        paint.color = resources.getColor(R.color.dimmed_gameitem_progress_color)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        paint.color = resources.getColor(R.color.dimmed_gameitem_progress_color)
    }

    /**
     * A view created hidden builds its children the first time it becomes visible; later calls hit
     * the isInitialized guard.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        init()
    }

    /**
     * The style is always stored so init() can apply it later, but it is forwarded only once
     * children exist.
     */
    fun applyStyle(style: Style?) {
        this.style = style
        if (isInitialized) {
            progressView?.applyStyle(style)
            updateAnimationController()
        }
    }

    fun getProgress(): Int = progress

    fun setProgress(progress: Int) {
        this.progress = progress
        if (isInitialized) {
            progressView?.progress = progress
        }
    }

    private fun init() {
        // Skipping while hidden defers child creation; the flag prevents adding the children
        // twice.
        if (visibility != View.VISIBLE || isInitialized) {
            return
        }

        val animationSize = resources.getDimension(R.dimen.phone_42dp_h).toInt()
        val animationParams = RelativeLayout.LayoutParams(animationSize, animationSize)
        animationParams.addRule(CENTER_IN_PARENT, TRUE)
        animationView.layoutParams = animationParams
        updateAnimationController()

        progressView = DimmedProgressView(context)
        progressView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Added first, so the animation image draws on top of the progress rings.
        addView(progressView)
        addView(animationView)

        isInitialized = true

        // Replays values recorded before the children existed.
        progressView!!.progress = progress
        progressView!!.applyStyle(style)
    }

    private fun updateAnimationController() {
        // Does nothing when the style or its URL is null; otherwise the URL is resolved through
        // StyleHelper and loaded with GlideImageProvider.
        style?.progressAnimationUmageUrl?.let {
            GlideImageProvider().setImageURI(animationView, Uri.parse(StyleHelper.resolveImageUrlNoDpi(it)))
        }
    }

    companion object {
        private const val LOG_TAG = "ProgressViewWithAnimation"
    }
}
