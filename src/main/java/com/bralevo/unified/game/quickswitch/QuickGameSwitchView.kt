/*
 * A FrameLayout that shows two edge handles for switching to the previous or next game, plus a
 * dimmed overlay with a tip text and a close button. Every constructor builds a presenter that is
 * given this view as its contract view, and the lifecycle, dispatcher, callback and hide/show
 * requests are forwarded to it. All child views start GONE. A switch appears only once
 * showPreviousGameSwitch or showNextGameSwitch places it, as VISIBLE or INVISIBLE depending on the
 * hidden flag. Running animations are kept in fields so a newer animation, or detaching from the
 * window, can cancel them.
 */
package com.bralevo.unified.game.quickswitch

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.IMiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.QuickGameSwitch
import com.bralevo.unified.utils.AnimatorListener
import com.bralevo.unified.view.SwipeActionView

class QuickGameSwitchView : FrameLayout, QuickGameSwitch, QuickGameSwitchContract.View {
    companion object {
        @JvmField
        internal var LOG_TAG = QuickGameSwitchView::class.java.simpleName

        @JvmField
        internal var SWIPE_TRANSLATION_ANIMATION_DURATION_MS = 500L
        private var SWIPE_HIDE_SHOW_ANIMATION_DURATION_MS = 250L
        private var TIP_ANIMATION_DURATION_MS = 300L

        /**
         * Inflating the layout instead of calling a constructor means onFinishInflate has bound
         * every child view before the login state is stored. The cast requires the layout root to
         * be this class. Passing false leaves adding the view to container to the caller.
         */
        fun newInstance(
            context: Context,
            container: ViewGroup,
            loginState: Boolean
        ): QuickGameSwitchView {
            val result = LayoutInflater.from(context)
                .inflate(R.layout.view_quick_game_switch, container, false) as QuickGameSwitchView
            result.setLoginState(loginState)
            return result
        }
    }

    /**
     * Every constructor calls initialise, so the lateinit presenter exists before any override
     * delegates to it.
     */
    constructor(context: Context) : super(context) {
        initialise(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialise(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initialise(context)
    }

    /**
     * drawableByName returning 0 is treated as "no such drawable", and the bundled placeholder
     * logo is used instead.
     */
    private fun getPlaceholderId(): Int {
        val placeholderId = AndroidUtils.drawableByName(context, "quick_switch_placeholder")
        return if (placeholderId == 0) R.drawable.placeholder_logo else placeholderId
    }

    /**
     * Assigned in initialise, which every constructor runs.
     */
    internal lateinit var presenter: QuickGameSwitchContract.Presenter
    internal lateinit var previousSwipeActionView: SwipeActionView
    internal lateinit var nextSwipeActionView: SwipeActionView
    internal lateinit var closeImageView: ImageView
    internal lateinit var dimmedView: View
    internal lateinit var tipTextView: TextView
    internal var previousAnimator: Animator? = null
    internal var nextAnimator: Animator? = null
    /**
     * tipAnimator and hideShowAnimator hold the running animation and are set back to null by
     * their own end listeners.
     */
    internal var tipAnimator: Animator? = null
    internal var hideShowAnimator: Animator? = null
    /**
     * Set by hideShowSwitchViews; a switch placed while this is true comes in INVISIBLE and later
     * bounces in on show.
     */
    private var hidden = false
    /**
     * Pixel offsets read from dimension resources in initialise. The hide offset is applied
     * negatively to the previous switch and positively to the next, moving each toward its own
     * edge. The bounce offset is the overshoot past the resting position.
     */
    private var swipeViewHideTranslation = 0
    private var swipeViewBounceTranslation = 0
    private var loginState = false
    private val closeClickListener = QuickGameSwitchViewCloseClickListener(this)
    private val previousSwipeActionListener = QuickGameSwitchViewPreviousSwipeActionListener(this)
    private val nextSwipeActionListener = QuickGameSwitchViewNextSwipeActionListener(this)
    private val previousSwipeImageListener = QuickGameSwitchViewPreviousSwipeImageListener(this)
    private val nextSwipeImageListener = QuickGameSwitchViewNextSwipeImageListener(this)
    /**
     * The !! calls make a missing id in the layout fail here at inflation. GONE marks a side with
     * no switch placed, and hideShowSwitchViews skips GONE switches.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        dimmedView = findViewById(R.id.dimmedview)!!
        closeImageView = findViewById<ImageView>(R.id.close_imageview)!!
        tipTextView = findViewById<TextView>(R.id.tip_textview)!!
        previousSwipeActionView = findViewById<SwipeActionView>(R.id.previous_swipe_view)!!
        nextSwipeActionView = findViewById<SwipeActionView>(R.id.next_swipe_view)!!
        dimmedView.visibility = View.GONE
        closeImageView.visibility = View.GONE
        tipTextView.visibility = View.GONE
        previousSwipeActionView.visibility = View.GONE
        nextSwipeActionView.visibility = View.GONE
        closeImageView.setOnClickListener(closeClickListener)
        previousSwipeActionView.addActionListener(previousSwipeActionListener)
        previousSwipeActionView.addImageListener(previousSwipeImageListener)
        nextSwipeActionView.addActionListener(nextSwipeActionListener)
        nextSwipeActionView.addImageListener(nextSwipeImageListener)
    }

    /**
     * getViewActivity must find a hosting activity or the !! throws. The presenter receives
     * whatever login state was stored before attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = AndroidUtils.getViewActivity(this)!!
        presenter.onAttachedToWindow(activity, loginState)
    }

    /**
     * Cancelling an animator also runs its end listeners, so the tip and hide/show fields are
     * cleared here too.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetachedFromWindow()
        previousAnimator?.cancel()
        nextAnimator?.cancel()
        tipAnimator?.cancel()
        hideShowAnimator?.cancel()
    }

    override fun setDispatcher(dispatcher: QuickGameSwitch.Dispatcher) {
        presenter.setDispatcher(dispatcher)
    }

    override fun setCallback(callback: QuickGameSwitch.Callback) {
        presenter.setCallback(callback)
    }

    override val view: View
        get() = this

    /**
     * These only notify the presenter; the animated hiding and showing is done by hideSwitchViews
     * and showSwitchViews.
     */
    override fun hideSwitches() {
        presenter.onHideSwitches()
    }

    override fun showSwitches() {
        presenter.onShowSwitches()
    }

    override fun hideSwitchViews() {
        hideShowSwitchViews(true)
    }

    override fun showSwitchViews() {
        hideShowSwitchViews(false)
    }

    /**
     * The switch starts offset by the hide translation, so a later show slides it to 0 or, if it
     * is INVISIBLE, bounces it in.
     */
    override fun showPreviousGameSwitch(imageUri: Uri, previousText: String?) {
        previousSwipeActionView.translationX = (-swipeViewHideTranslation).toFloat()
        previousSwipeActionView.visibility = if (hidden) INVISIBLE else VISIBLE
        previousSwipeActionView.setSwipeText(previousText)
        previousSwipeActionView.setImageUri(imageUri)
    }

    override fun showNextGameSwitch(imageUri: Uri, nextText: String?) {
        nextSwipeActionView.translationX = swipeViewHideTranslation.toFloat()
        nextSwipeActionView.visibility = if (hidden) INVISIBLE else VISIBLE
        nextSwipeActionView.setSwipeText(nextText)
        nextSwipeActionView.setImageUri(imageUri)
    }

    /**
     * Does nothing unless the next switch is visible. The switch is opened with the tip text and
     * locked, and the overlay then fades in from alpha 0 to 1 over 300 ms.
     */
    override fun showTip(topTip: String, nextTip: String) {
        if (nextSwipeActionView.visibility == VISIBLE) {
            tipTextView.text = topTip
            nextSwipeActionView.setSwipeText(nextTip)
            nextSwipeActionView.open()
            nextSwipeActionView.isSwipeDisabled = true
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val alpha = animation.animatedValue as Float
                    dimmedView.alpha = alpha
                    closeImageView.alpha = alpha
                    tipTextView.alpha = alpha
                }
            })
            animator.duration = TIP_ANIMATION_DURATION_MS
            animator.addListener(object : AnimatorListener() {
                // The overlay views become visible only when the fade starts, and both switches
                // are locked for as long as the tip stays up.
                override fun onAnimationStart(animation: Animator) {
                    previousSwipeActionView.isSwipeDisabled = true
                    nextSwipeActionView.isSwipeDisabled = true
                    dimmedView.visibility = View.VISIBLE
                    closeImageView.visibility = View.VISIBLE
                    tipTextView.visibility = View.VISIBLE
                }

                // Clearing the field lets hideTip and onDetachedFromWindow see that no fade is
                // running.
                override fun onAnimationEnd(animation: Animator) {
                    tipAnimator = null
                }
            })
            tipAnimator = animator
            animator.start()
        }
    }

    /**
     * Ending a running fade jumps it to full alpha and runs its end listener before the overlay is
     * hidden. The local copy keeps the reference, since that listener nulls the field.
     */
    override fun hideTip(nextText: String?) {
        if (nextSwipeActionView.visibility == VISIBLE) {
            val tipAnimator = tipAnimator
            tipAnimator?.end()
            // The listener is registered before close() so the state change is not missed. On
            // state 1 it removes itself, so it runs only once, unlocks both switches and restores
            // the switch text.
            nextSwipeActionView.addStateListener(object : SwipeActionView.StateListener {
                override fun onStateChanged(state: Int) {
                    if (state == 1) {
                        nextSwipeActionView.removeStateListener(this)
                        previousSwipeActionView.isSwipeDisabled = false
                        nextSwipeActionView.isSwipeDisabled = false
                        nextSwipeActionView.setSwipeText(nextText)
                    }
                }
            })
            nextSwipeActionView.close()
            // The overlay is hidden at once, with no fade-out.
            dimmedView.visibility = View.GONE
            closeImageView.visibility = View.GONE
            tipTextView.visibility = View.GONE
        }
    }

    override fun disableSwipe() {
        previousSwipeActionView.isSwipeDisabled = true
        nextSwipeActionView.isSwipeDisabled = true
    }

    override fun enableSwipe() {
        previousSwipeActionView.isSwipeDisabled = false
        nextSwipeActionView.isSwipeDisabled = false
    }

    private fun initialise(context: Context) {
        // Throws ClassCastException if the application context is not a LobbyApplication.
        val application = context.applicationContext as LobbyApplication
        presenter = QuickGameSwitchPresenter(
            this,
            application.middleLayer as IMiddleLayer,
            application.middleLayer.userGameService
        )
        val resources = context.resources
        swipeViewHideTranslation =
            resources.getDimensionPixelSize(R.dimen.quick_game_switch_swipe_hide_translation)
        swipeViewBounceTranslation =
            resources.getDimensionPixelSize(R.dimen.quick_game_switch_swipe_bounce_translation)
    }

    /**
     * Example: hide=true, previous switch visible at translationX 0, next switch GONE. Only the
     * previous switch slides from 0 to minus the hide offset, over 250 ms. hidden is stored first
     * so that switches placed later come in INVISIBLE.
     */
    private fun hideShowSwitchViews(hide: Boolean) {
        hidden = hide
        hideShowAnimator?.cancel()
        var animatorSet: AnimatorSet? = null
        var previousAnimator: Animator? = null
        var nextAnimator: Animator? = null
        var duration: Long = SWIPE_HIDE_SHOW_ANIMATION_DURATION_MS
        if (previousSwipeActionView.visibility != GONE) {
            this.previousAnimator?.cancel()
            // A switch kept invisible while hidden bounces back in when shown again
            previousAnimator = if (!hide && previousSwipeActionView.visibility == INVISIBLE) {
                previousSwipeActionView.visibility = VISIBLE
                duration = SWIPE_TRANSLATION_ANIMATION_DURATION_MS
                createPreviousBounceAnimator()
            } else {
                ObjectAnimator.ofFloat(
                    previousSwipeActionView,
                    "translationX",
                    previousSwipeActionView.translationX,
                    if (hide) -swipeViewHideTranslation.toFloat() else 0f
                )
            }
        }
        if (nextSwipeActionView.visibility != GONE) {
            this.nextAnimator?.cancel()
            nextAnimator = if (!hide && nextSwipeActionView.visibility == INVISIBLE) {
                nextSwipeActionView.visibility = VISIBLE
                duration = SWIPE_TRANSLATION_ANIMATION_DURATION_MS
                createNextBounceAnimator()
            } else {
                ObjectAnimator.ofFloat(
                    nextSwipeActionView,
                    "translationX",
                    nextSwipeActionView.translationX,
                    if (hide) swipeViewHideTranslation.toFloat() else 0f
                )
            }
        }
        // With both switches GONE no set is built, and nothing is animated or locked.
        if (previousAnimator != null || nextAnimator != null) {
            animatorSet = AnimatorSet()
        }
        if (animatorSet != null) {
            // Swiping is turned off as the set starts. In this method only a bounce animator's end
            // listener turns it back on.
            previousSwipeActionView.isSwipeDisabled = true
            nextSwipeActionView.isSwipeDisabled = true
            if (previousAnimator != null && nextAnimator != null) {
                animatorSet.play(previousAnimator).with(nextAnimator)
            } else if (previousAnimator != null) {
                animatorSet.play(previousAnimator)
            } else {
                animatorSet.play(nextAnimator)
            }
            // The set duration overrides each child's, so one bounce makes both switches run for
            // 500 ms.
            animatorSet.duration = duration
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.addListener(object : AnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    hideShowAnimator = null
                }
            })
            hideShowAnimator = animatorSet
            animatorSet.start()
        }
    }

    /**
     * Keyframes run from the current position past 0 by the bounce offset and then back to 0. For
     * example, with a hide offset of 120 and a bounce of 20, the path is -120, then 20, then 0.
     * closeImmediate at the start makes the handle arrive closed.
     */
    internal fun createPreviousBounceAnimator(): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(
            previousSwipeActionView,
            "translationX",
            previousSwipeActionView.translationX,
            swipeViewBounceTranslation.toFloat(),
            0f
        )
        animator.addListener(object : AnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                previousSwipeActionView.closeImmediate()
                previousSwipeActionView.isSwipeDisabled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                previousSwipeActionView.isSwipeDisabled = false
            }
        })
        return animator
    }

    /**
     * This mirrors the previous bounce with the signs reversed: from +hide, to -bounce, then to 0.
     * Only this bounce path, and not the plain slide, reports onNextGameSwitchInitialized to the
     * presenter when it ends.
     */
    internal fun createNextBounceAnimator(): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(
            nextSwipeActionView,
            "translationX",
            nextSwipeActionView.translationX,
            -swipeViewBounceTranslation.toFloat(),
            0f
        )
        animator.addListener(object : AnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                nextSwipeActionView.closeImmediate()
                nextSwipeActionView.isSwipeDisabled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                nextSwipeActionView.isSwipeDisabled = false
                presenter.onNextGameSwitchInitialized()
            }
        })
        return animator
    }

    /**
     * This only stores the value; it reaches the presenter solely through onAttachedToWindow, so
     * it must be set before the view is attached.
     */
    fun setLoginState(loginState: Boolean) {
        this.loginState = loginState
    }
}
