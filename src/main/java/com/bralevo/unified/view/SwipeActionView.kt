/*
 * Implements a swipe-to-act control. An image child can be dragged sideways to reveal a one-line
 * label in the gap it leaves, and reaching the full swipe width fires action listeners. Drag moves
 * from the image's touch listener and frames from ValueAnimators both go through
 * changeCurrentSwipeWidth. That method stores the signed distance, requests layout and moves the
 * CLOSED, SWIPING, OPENED state machine with its notifications. onMeasure and onLayout then size
 * the view and place the children from that distance, and setImageUri loads the image through a
 * Glide-based builder with a scaled placeholder.
 */
package com.bralevo.unified.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.GlideImageProvider

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hosts an image child, a single-line label, and optional background and foreground images. Its
 * own width is the image width plus the absolute swipe distance, so dragging the image makes room
 * for the label beside it.
 */
class SwipeActionView : ViewGroup {

    companion object {
        /**
         * StateListener receives these three values. SWIPING covers every distance strictly
         * between zero and swipeWidth.
         */
        const val STATE_CLOSED = 1
        const val STATE_SWIPING = 2
        const val STATE_OPENED = 3

        /**
         * MODE_LEFT keeps the swipe distance in 0..swipeWidth and MODE_RIGHT keeps it in
         * -swipeWidth..0, both in the touch clamp and in the targets chosen by open and bounce.
         */
        const val MODE_LEFT = 1
        const val MODE_RIGHT = 2

        /**
         * Both durations are milliseconds passed to the ValueAnimator; open() uses the close
         * duration as well.
         */
        private const val DEFAULT_CLOSE_DURATION_MS = 300
        private const val DEFAULT_BOUNCE_DURATION_MS = 500
        /**
         * Default fraction of swipeWidth that bounce() travels. Being below 1, it never reaches
         * the opened state.
         */
        private const val DEFAULT_BOUNCE = 0.33f
    }

    @IntDef(STATE_CLOSED, STATE_SWIPING, STATE_OPENED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    @IntDef(MODE_LEFT, MODE_RIGHT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode

    /**
     * Holds 0 only until initialize sets STATE_CLOSED. After that it is changed only by
     * changeCurrentSwipeWidth and onRestoreInstanceState.
     */
    @State
    var state: Int = 0
        private set

    @Mode
    var mode: Int = 0
        private set

    /**
     * When true, drags no longer move the image (the touch listener only toggles pressed state)
     * and reaching full width fires no action. It is saved and restored with the instance state.
     */
    var isSwipeDisabled: Boolean = false

    private var textView: TextView? = null
    private var draweeView: ImageView? = null
    private var backgroundImageView: ImageView? = null
    private var foregroundImageView: ImageView? = null

    private var swipeWidth: Int = 0
    /**
     * Signed distance the image is moved: positive in MODE_LEFT, negative in MODE_RIGHT, zero when
     * closed. Measure, layout, state and the swipe fraction are all derived from it.
     */
    private var currentSwipeWidth: Int = 0

    private var swipeTextOffset: Int = 0
    /**
     * A negative value (the -1 default) means no cap. Otherwise the label is measured no wider
     * than the smaller of this and swipeWidth.
     */
    private var swipeTextMaxWidth: Int = 0

    private var closeDuration: Long = 0
    private var bounceDuration: Long = 0

    private var bounce: Float = 0.toFloat()

    private var autoClose = false

    /**
     * The running open, close or bounce animation. Its listeners reset this to null on end or
     * cancel, so it tracks at most one animator.
     */
    private var animator: Animator? = null
    private var isActionDisabled: Boolean = false
    /**
     * Raw x of the last handled event. Each move adds only the difference since then, so the
     * distance accumulates over the gesture.
     */
    private var previousX: Float = 0.toFloat()

    /**
     * Copy-on-write lists let a listener add or remove itself from inside a callback without
     * disturbing the loop that is notifying.
     */
    private val swipeListenerList = CopyOnWriteArrayList<SwipeListener>()
    private val stateListenerList = CopyOnWriteArrayList<StateListener>()
    private val actionListenerList = CopyOnWriteArrayList<ActionListener>()
    private val imageListenerList = CopyOnWriteArrayList<ImageListener>()

    /**
     * Installed on the image child only. Returning true for ACTION_DOWN is what lets the later
     * move and up events of that gesture reach this listener.
     */
    private val draweeTouchListener = object : OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            if (isActionDisabled) {
                return false
            }

            // With swiping off, only pressed feedback is shown and false is returned, so the
            // image's own click handling still sees the events.
            if (isSwipeDisabled) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        previousX = motionEvent.x
                        view.isPressed = true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.isPressed = false
                }
                return false
            }

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    previousX = motionEvent.x
                    return true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_MOVE -> {
                    for (i in 0 until motionEvent.pointerCount) {
                        if (motionEvent.getPointerId(i) == motionEvent.getPointerId(motionEvent.actionIndex)) {
                            // Example in MODE_RIGHT with swipeWidth 200: a current -50 and a drag
                            // of -30 px gives -80; a further drag of -150 is clamped to -200.
                            val deltaX = motionEvent.x - previousX
                            val newSwipeWidth = if (mode == MODE_RIGHT) {
                                Math.max(-swipeWidth, Math.min(0, currentSwipeWidth + deltaX.toInt()))
                            } else {
                                Math.max(0, Math.min(swipeWidth, currentSwipeWidth + deltaX.toInt()))
                            }
                            changeCurrentSwipeWidth(newSwipeWidth)
                            previousX = motionEvent.x
                            return true
                        }
                    }
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    // Nothing to settle when already fully closed or fully open, so the event is
                    // left unhandled.
                    if (currentSwipeWidth == 0 || Math.abs(currentSwipeWidth) == swipeWidth || isSwipeDisabled) {
                        return false
                    }
                    // The snap threshold is half of swipeWidth. With 200, a release at 90 animates
                    // closed and a release at 100 animates open.
                    if (Math.abs(currentSwipeWidth) < swipeWidth * 0.5f) {
                        close()
                    } else {
                        open()
                    }
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                else -> return false
            }
        }
    }

    /**
     * Every animation frame goes through changeCurrentSwipeWidth, so animated and dragged movement
     * produce the same layout, state changes and notifications.
     */
    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        changeCurrentSwipeWidth(valueAnimator.animatedValue as Int)
    }

    /**
     * When an open or close animation ends or is cancelled, this detaches itself and the update
     * listener and clears the animator field, so the finished animator no longer refers back to
     * this view.
     */
    private val swipeAnimatorListener = object : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            removeListeners(animator)
        }

        override fun onAnimationCancel(animator: Animator) {
            removeListeners(animator)
        }

        override fun onAnimationRepeat(animator: Animator) {}

        private fun removeListeners(animator: Animator) {
            (animator as ValueAnimator).removeAllUpdateListeners()
            animator.removeAllListeners()
            this@SwipeActionView.animator = null
        }

    }

    /**
     * Used by bounce(). On end or cancel it clears the animator in the same way as
     * swipeAnimatorListener.
     */
    private val bounceAnimatorListener = object : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            swipeAnimatorListener.onAnimationEnd(animator)
            (animator as ValueAnimator).removeAllUpdateListeners()
            animator.removeAllListeners()
            this@SwipeActionView.animator = null
        }

        override fun onAnimationCancel(animator: Animator) {
            swipeAnimatorListener.onAnimationCancel(animator)
            (animator as ValueAnimator).removeAllUpdateListeners()
            animator.removeAllListeners()
            this@SwipeActionView.animator = null
        }

        override fun onAnimationRepeat(animator: Animator) {}

    }

    /**
     * Read once when the view is built. It is the corner radius for loaded images and the target
     * half-diagonal for the placeholder.
     */
    private val draweeViewRadius = context.resources.getDimension(R.dimen.phone_24dp_w)

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    /**
     * The image and foreground take the parent's specs unchanged, and the view then adds the swipe
     * distance to the image width. Example: an image 100 wide with currentSwipeWidth -40 gives a
     * measured width of 140. The background and label are measured only while swiped.
     */
    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        draweeView!!.measure(widthMeasureSpec, heightMeasureSpec)
        if (foregroundImageView != null) {
            foregroundImageView!!.measure(widthMeasureSpec, heightMeasureSpec)
        }
        val requiredWidth = draweeView!!.measuredWidth + Math.abs(currentSwipeWidth)
        val requiredHeight = draweeView!!.measuredHeight
        if (currentSwipeWidth != 0 && !isActionDisabled) {
            if (backgroundImageView != null) {
                backgroundImageView!!.measure(
                        View.MeasureSpec.makeMeasureSpec(requiredWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(requiredHeight, View.MeasureSpec.AT_MOST)
                )
            }
            // The label width cap is swipeWidth when no max width is set, otherwise
            // min(swipeWidth, swipeTextMaxWidth).
            textView!!.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            if (swipeTextMaxWidth < 0) swipeWidth else Math.min(swipeWidth, swipeTextMaxWidth),
                            View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.getSize(heightMeasureSpec),
                            View.MeasureSpec.AT_MOST
                    )
            )
        }
        setMeasuredDimension(requiredWidth, requiredHeight)
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Zero counts as translating right. This affects only the image offset, because the label
        // is not laid out at zero.
        val isTranslatingRight = currentSwipeWidth >= 0

        val width = measuredWidth
        val height = measuredHeight

        val drawerViewWidth = draweeView!!.measuredWidth
        val drawerViewHeight = draweeView!!.measuredHeight

        // A positive distance shifts the image right, leaving the gap on its left. A negative one
        // keeps the image at 0 with the gap on its right, since measure widened the view by the
        // distance.
        val left = if (isTranslatingRight) currentSwipeWidth else 0
        val right = left + drawerViewWidth
        val bottom = drawerViewHeight

        draweeView!!.layout(left, 0, right, bottom)
        if (foregroundImageView != null) {
            foregroundImageView!!.layout(left, 0, right, bottom)
        }

        if (currentSwipeWidth != 0 && !isActionDisabled) {
            if (backgroundImageView != null) {
                backgroundImageView!!.layout(0, 0, Math.abs(currentSwipeWidth) + drawerViewWidth, height)
            }

            val textWidth = textView!!.measuredWidth
            val textHeight = textView!!.measuredHeight
            val textY = (height - textHeight) / 2
            // The label sits in the gap, swipeTextOffset away from the image. Example: width 140,
            // image 100, offset 8, label 20. Translating right gives left 12 (gap 0..40);
            // otherwise it gives 108 (gap 100..140).
            val textLeft = if (isTranslatingRight) width - drawerViewWidth - swipeTextOffset - textWidth else drawerViewWidth + swipeTextOffset
            val textRight = textLeft + textWidth
            val textBottom = textY + textHeight
            textView!!.layout(textLeft, textY, textRight, textBottom)
        } else {
            if (backgroundImageView != null) {
                // Zero size keeps the background hidden while closed.
                backgroundImageView!!.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Only the state and the swipe-disabled flag are stored; the distance is rebuilt from them on
     * restore.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, state, isSwipeDisabled)
    }

    override fun onRestoreInstanceState(instanceState: Parcelable) {
        val state = instanceState as SavedState

        super.onRestoreInstanceState(state.superState)

        // A drag cut off midway comes back closed. An opened view comes back at full width on its
        // mode's side. The fields are set directly, so no listener is notified.
        when (state.state) {
            STATE_CLOSED, STATE_SWIPING -> {

                this.state = STATE_CLOSED
                currentSwipeWidth = 0
            }
            STATE_OPENED -> {
                this.state = STATE_OPENED
                currentSwipeWidth = if (mode == MODE_LEFT) swipeWidth else -swipeWidth
            }
        }
        this.isSwipeDisabled = state.isSwipeDisabled
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling runs the animator listener, which detaches it and clears the field.
        animator?.cancel()
    }

    /**
     * Puts an inset grey oval behind the image. It then either shows the placeholder at once or
     * hands the uri to the image loader with rounded corners, using the placeholder for both
     * loading and error.
     */
    fun setImageUri(uri: Uri?) {
        val outerDrawable = GradientDrawable()
        outerDrawable.setColor(ContextCompat.getColor(context, R.color.button_dark_grey))
        outerDrawable.shape = GradientDrawable.OVAL

        val inset = context.resources.getDimension(R.dimen.phone_6dp_w).toInt()
        draweeView!!.background = InsetDrawable(outerDrawable, inset, inset, inset, inset)

        // A null uri shows the placeholder, and the String overload with null does the same.
        if (uri == null) {
            draweeView!!.setImageDrawable(placeholder)
            return
        }
        // placeholder is a computed property, so each of its two reads below decodes and scales
        // the resource again, and the loader receives two separate drawables.
        val builder = GlideImageProvider.ImageLoaderBuilder.forView(draweeView!!)
        builder
                .path(uri)
                .radius(draweeViewRadius.toInt())
                .placeholderDrawable(placeholder)
                .errorDrawable(placeholder)
                .listener(object : RequestListener<Drawable> {

                    // Flag for this request only: image listeners hear of a successful load once,
                    // even if the resource is delivered again.
                    private var onImageLoadedNotificationWasSent = false

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        notifyImageLoadFailed(e?.cause)
                        // Returning false lets Glide continue its default handling, so the error
                        // drawable is still shown.
                        return false
                    }

                    override fun onResourceReady(drawable: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Switches from the CENTER type set in initialize to center crop for the
                        // loaded image; nothing here switches it back.
                        draweeView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                        if (!onImageLoadedNotificationWasSent) {
                            onImageLoadedNotificationWasSent = true
                            notifyImageLoaded()
                        }
                        return false
                    }

                })
                .build()
    }

    /**
     * Recomputed on every read. It finds the configured placeholder drawable by name through the
     * application's repository, decodes it, and scales it so its half-diagonal fits
     * draweeViewRadius.
     */
    private val placeholder: BitmapDrawable
        get() {
            val middleLayer = (context.applicationContext as LobbyApplication).middleLayer
            val drawableId = AndroidUtils.drawableByName(context, middleLayer.repository.configs.layoutInfo.placeholderImage)
            val placeholder: Bitmap = BitmapFactory.decodeResource(context.resources, drawableId)

            // The ratio is long side over short side, so it is at least 1. The recursion uses it
            // to shrink the long side proportionally faster.
            val aspectRatio = Math.max(placeholder.width / placeholder.height.toFloat(), placeholder.height / placeholder.width.toFloat())
            val resizePair = getScaledWidthAndHeight(placeholder.width, placeholder.height, aspectRatio, draweeViewRadius)
            return BitmapDrawable(
                    context.resources, Bitmap.createScaledBitmap(
                    placeholder,
                    resizePair.first,
                    resizePair.second,
                    true)
            )
        }

    // Shrinks the size step by step until the image's half-diagonal fits within the radius
    private fun getScaledWidthAndHeight(imageWidth: Int, imageHeight: Int, ratio: Float, radius: Float): Pair<Int, Int> {
        // This also ends the recursion if shrinking drives a side to zero or below.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return Pair(0, 0)
        }
        val currentHypotenuse = Math.sqrt((imageWidth * imageWidth + imageHeight * imageHeight).toDouble()) / 2
        if (currentHypotenuse <= radius) {
            return Pair(imageWidth, imageHeight)
        }
        // Example: a 100x50 image (ratio 2) with radius 30 loses 4 from the width and 2 from the
        // height per step. 56x28 has a half-diagonal of about 31.3 and 52x26 about 29.1, so the
        // result is 52x26. A ratio of 1.5 removes 3 per step, and equal sides shrink by 2 each.
        return when {
            imageWidth > imageHeight -> getScaledWidthAndHeight(imageWidth - (2 * ratio).toInt(), imageHeight - 2, ratio, radius)
            imageHeight > imageWidth -> getScaledWidthAndHeight(imageWidth - 2, imageHeight - (2 * ratio).toInt(), ratio, radius)
            else -> getScaledWidthAndHeight(imageWidth - 2, imageHeight - 2, ratio, radius)
        }
    }

    fun setImageUri(uriString: String?) {
        setImageUri(if (uriString == null) null else Uri.parse(uriString))
    }

    fun setSwipeText(swipeText: CharSequence?) {
        textView!!.text = swipeText
    }

    fun setSwipeText(@StringRes swipeTextResourceId: Int) {
        textView!!.setText(swipeTextResourceId)
    }

    /**
     * Animates from the current distance to full width on the mode's side. Arriving there marks
     * the view opened and fires the action through changeCurrentSwipeWidth.
     */
    fun open() {
        animateSwipe(
                closeDuration,
                swipeAnimatorListener,
                currentSwipeWidth,
                if (mode == MODE_RIGHT) -swipeWidth else swipeWidth
        )
    }

    /**
     * Reaching zero reports STATE_CLOSED through changeCurrentSwipeWidth.
     */
    fun close() {
        animateSwipe(closeDuration, swipeAnimatorListener, currentSwipeWidth, 0)
    }

    /**
     * Jumps straight to zero without animating, still producing the swipe and closed
     * notifications.
     */
    fun closeImmediate() {
        if (state != STATE_CLOSED) {
            changeCurrentSwipeWidth(0)
        }
    }

    /**
     * Animates through current, 0, peak, 0. Example: swipeWidth 200 and bounce 0.33 give a peak of
     * 66, or -66 in MODE_RIGHT. The state passes through closed and swiping along the way.
     */
    fun bounce() {
        val value = (swipeWidth * bounce).toInt()
        animateSwipe(
                bounceDuration,
                bounceAnimatorListener,
                currentSwipeWidth,
                0,
                if (mode == MODE_RIGHT) -value else value,
                0
        )
    }

    /**
     * Adding the same listener twice is ignored. The remove methods do nothing for an unknown or
     * null listener.
     */
    fun addSwipeListener(listener: SwipeListener) {
        if (!swipeListenerList.contains(listener)) {
            swipeListenerList.add(listener)
        }
    }

    fun removeSwipeListener(listener: SwipeListener?) {
        swipeListenerList.remove(listener)
    }

    fun addStateListener(listener: StateListener) {
        if (!stateListenerList.contains(listener)) {
            stateListenerList.add(listener)
        }
    }

    fun removeStateListener(listener: StateListener?) {
        stateListenerList.remove(listener)
    }

    fun addActionListener(listener: ActionListener) {
        if (!actionListenerList.contains(listener)) {
            actionListenerList.add(listener)
        }
    }

    fun removeActionListener(listener: ActionListener?) {
        actionListenerList.remove(listener)
    }

    fun addImageListener(listener: ImageListener) {
        if (!imageListenerList.contains(listener)) {
            imageListenerList.add(listener)
        }
    }

    fun removeImageListener(listener: ImageListener?) {
        imageListenerList.remove(listener)
    }

    /**
     * Reads the XML attributes and recycles the array before building children. Children are added
     * as background, image, label, foreground, which is also their default drawing order, so the
     * foreground covers the image and the background lies under everything.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {

        // Attribute indices into R.styleable.SwipeActionView
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeActionView)
        val textAppearanceId = ta.getResourceId(0, -1)
        mode = ta.getInteger(9, MODE_RIGHT)
        // Falls back to a dimension resource when the attribute is absent.
        swipeWidth = ta.getDimensionPixelSize(12, getResources().getDimensionPixelSize(R.dimen.swipe_action_view_default_swipe_width))

        val backgroundImageViewDrawable = ta.getDrawable(7)
        val backgroundImageViewPadding = ta.getDimensionPixelSize(8, 0)

        swipeTextOffset = ta.getDimensionPixelSize(11, 0)
        // -1 is the no-cap marker that onMeasure checks for.
        swipeTextMaxWidth = ta.getDimensionPixelSize(10, -1)

        ta.getDimensionPixelSize(6, 0)

        val foregroundImageViewDrawable = ta.getDrawable(5)

        autoClose = ta.getBoolean(1, false)
        closeDuration = ta.getInteger(4, DEFAULT_CLOSE_DURATION_MS).toLong()
        // A base and parent base of 1 return the fraction exactly as written in the attribute.
        bounce = ta.getFraction(2, 1, 1, DEFAULT_BOUNCE)
        bounceDuration = ta.getInteger(3, DEFAULT_BOUNCE_DURATION_MS).toLong()

        ta.recycle()

        if (backgroundImageViewDrawable != null) {
            backgroundImageView = ImageView(context).apply {
                setPadding(
                        backgroundImageViewPadding,
                        0,
                        backgroundImageViewPadding,
                        0)
            }

            backgroundImageView!!.scaleType = ImageView.ScaleType.FIT_XY
            backgroundImageView!!.setImageDrawable(backgroundImageViewDrawable)
            addView(backgroundImageView)
        }

        // Only this child gets the touch listener, so a drag must start on the image.
        draweeView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
        }
        addView(draweeView)
        draweeView!!.setOnTouchListener(draweeTouchListener)

        textView = TextView(context).apply {
            maxLines = 1
        }
        textView!!.ellipsize = TextUtils.TruncateAt.END
        if (textAppearanceId != -1) {
            textView!!.setTextAppearance(context, textAppearanceId)
        }
        addView(textView)

        if (foregroundImageViewDrawable != null) {
            foregroundImageView = ImageView(context)
            foregroundImageView!!.scaleType = ImageView.ScaleType.FIT_XY
            foregroundImageView!!.setImageDrawable(foregroundImageViewDrawable)
            addView(foregroundImageView)
        }

        // Starting values: closed, zero distance, nothing animating.
        state = STATE_CLOSED
        isActionDisabled = false
        isSwipeDisabled = false
        currentSwipeWidth = 0
        previousX = 0f
        animator = null
    }

    /**
     * Single entry point for moving the image, used by drags, animations and closeImmediate. An
     * unchanged value returns early, so listeners hear nothing for repeated values.
     */
    internal fun changeCurrentSwipeWidth(newSwipeWidth: Int) {
        if (newSwipeWidth == currentSwipeWidth) {
            return
        }

        currentSwipeWidth = newSwipeWidth

        requestLayout()

        // The fraction is never negative: -150 with swipeWidth 200 reports 0.75.
        notifySwipe(1f * Math.abs(currentSwipeWidth) / swipeWidth)

        if (currentSwipeWidth == 0) {
            if (state != STATE_CLOSED) {
                state = STATE_CLOSED
                notifyStateChanged(STATE_CLOSED)
            }
            return
        }

        // Reaching swipeWidth counts as opened, whether by a drag or by the open animation.
        if (Math.abs(currentSwipeWidth) >= swipeWidth) {
            if (state != STATE_OPENED) {
                state = STATE_OPENED
                notifyStateChanged(STATE_OPENED)

                // The action fires once per entry into the opened state. Auto close then starts
                // the close animation right away.
                if (!isActionDisabled && !isSwipeDisabled) {
                    notifyAction()
                    if (autoClose) {
                        close()
                    }
                }
            }
        } else if (state != STATE_SWIPING) {
            state = STATE_SWIPING
            notifyStateChanged(STATE_SWIPING)
        }
    }

    /**
     * Cancels any running animation first. Its listener clears the field before the new animator
     * is assigned, so the new one stays tracked. The values are keyframes, such as current and
     * target for open or close.
     */
    private fun animateSwipe(duration: Long, animatorListener: Animator.AnimatorListener, vararg values: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(*values).apply {
            addUpdateListener(animatorUpdateListener)
            addListener(animatorListener)
            setDuration(duration)
        }
        animator?.start()
    }

    /**
     * Each notify method walks its list in insertion order on the caller's thread.
     */
    private fun notifySwipe(swipeWidthFraction: Float) {
        for (swipeListener in swipeListenerList) {
            swipeListener.onSwipe(swipeWidthFraction)
        }
    }

    private fun notifyStateChanged(state: Int) {
        for (stateListener in stateListenerList) {
            stateListener.onStateChanged(state)
        }
    }

    private fun notifyAction() {
        for (actionListener in actionListenerList) {
            actionListener.onAction()
        }
    }

    private fun notifyImageLoaded() {
        for (imageListener in imageListenerList) {
            imageListener.onImageLoaded()
        }
    }

    private fun notifyImageLoadFailed(e: Throwable?) {
        for (imageListener in imageListenerList) {
            imageListener.onImageLoadFailed(e)
        }
    }

    /**
     * The parcel holds the superclass state, then the state as an int, then the flag as one byte.
     * The Parcel constructor must read them in the same order that writeToParcel writes them.
     */
    class SavedState : View.BaseSavedState {

        @State
        val state: Int

        val isSwipeDisabled: Boolean

        constructor(superState: Parcelable?, @State state: Int, isSwipeDisabled: Boolean) : super(superState) {
            this.state = state
            this.isSwipeDisabled = isSwipeDisabled
        }

        constructor(source: Parcel) : super(source) {
            state = source.readInt()
            isSwipeDisabled = source.readByte().toInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(state)
            out.writeByte((if (isSwipeDisabled) 1 else 0).toByte())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Receives the swipe distance as a fraction of swipeWidth on every change, from 0 when closed
     * to 1 when fully open.
     */
    interface SwipeListener {
        fun onSwipe(swipeWidthFraction: Float)
    }

    interface StateListener {
        fun onStateChanged(@State state: Int)
    }

    /**
     * Called when the view reaches full width while swiping and actions are enabled.
     */
    interface ActionListener {
        fun onAction()
    }

    /**
     * Fed by the Glide request that setImageUri starts. On failure it receives the cause of the
     * Glide exception, which may be null.
     */
    interface ImageListener {
        fun onImageLoaded()

        fun onImageLoadFailed(e: Throwable?)
    }

}
