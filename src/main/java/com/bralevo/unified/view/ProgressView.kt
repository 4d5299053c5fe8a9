/*
 * Draws a circular progress indicator made of a filled inner circle, a thick outer ring and a
 * progress arc on top. The centre shows a percent label, a play bitmap while paused, or
 * caller-supplied text. Geometry and paints are computed lazily by init() on the next onDraw after
 * anything clears isInitialized, such as layout, layout params, colour changes or a newly loaded
 * bitmap. applyStyle parses Style colours and loads a play bitmap with Rx on an IO thread,
 * delivering it on the main thread. In indeterminate mode a fixed arc rotates with elapsed time,
 * and onDraw re-invalidates itself to animate.
 */
package com.bralevo.unified.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper

import kotlin.math.max

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * This view provides custom circular progress bar drawn by arcs
 */
class ProgressView : View {
    private var progressColor = 0
    private var progressInactiveColor = 0
    private var textColor = 0
    private var textSize = 0f
    private var innerCircleColor = 0
    private var outerDiscColor = 0
    private var maxPadding = 0
    private var radius = 0f
    /**
     * Replaced in init() by 5% of the radius; it sets the stroke widths and the insets of every
     * ring.
     */
    private var border = 6F
    private var textSizeDigits = 20F
    private var textSizePercent = 20F
    private var innerCircleRadius = 0f
    private var isInitialized = false
    private val innerCircleRect = RectF()
    private val outerDiscRect = RectF()
    private val progressRect = RectF()
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerDiscPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressInactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var playBitmap: Bitmap? = null
    private var pendingBitmap : Bitmap? = null
    /**
     * Reset whenever isIndeterminate is assigned, so the rotating arc restarts from angle 0.
     */
    private var indeterminateStartTime: Long = 0
    private val textPaintDigits = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaintPercent = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawText = false
    private val boundText = Rect()
    private var text = ""
    var isIndeterminate = false
        set(value) {
            field = value
            indeterminateStartTime = System.currentTimeMillis()
            invalidate()
        }
    var progress = 0
        set(value) {
            // Clamped to 0..100, so 130 is stored as 100 and -5 as 0.
            var newValue = value
            if (newValue < 0) newValue = 0
            if (newValue > 100) newValue = 100
            field = newValue
            invalidate()
        }
    var isPaused: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var bitmapRectDest: Rect? = null
    private var bitmapRectSrc: Rect? = null
    /**
     * Kept so an in-flight bitmap load can be cancelled on re-style or detach.
     */
    private var playBitmapSubscription: Subscription? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Colours come from resources only when the view is inflated, so a view built in code
        // keeps colour 0 until applyStyle or setCircleBackgroundColor sets it.
        innerCircleColor = ContextCompat.getColor(context, R.color.inner_circle_color)
        outerDiscColor = ContextCompat.getColor(context, R.color.circle_background_color)
        progressColor = ContextCompat.getColor(context, R.color.progress_color)
        progressInactiveColor = ContextCompat.getColor(context, R.color.progress__inactive_color)
        textColor = ContextCompat.getColor(context, R.color.text_color)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending bitmap load so its callback cannot touch a detached view.
        checkPlayBitmapSubscription()
    }

    /**
     * Derives all geometry from width alone. For example, width 200 and padding 10 give radius 90,
     * border 4.5, inner radius 72, inner rect 28..172, ring rect 16.75..183.25, digit size 50,
     * percent size 25 and bitmap rect 75..125.
     */
    private fun init() {
        // Falls back to a default only when setTextSize has not supplied a size.
        if (textSize == 0f) textSize = resources.getDimensionPixelSize(R.dimen.phone_10dp_h).toFloat()
        radius = width / 2f - getMaxPadding()
        border = 0.05f * radius
        maxPadding = getMaxPadding()
        innerCircleRadius = radius - border * 4
        // The indexed assignment is RectF.set(left, top, right, bottom).
        innerCircleRect[0 + maxPadding + border * 4, 0 + maxPadding + border * 4, width - maxPadding - 4 * border] = width - maxPadding - 4 * border
        outerDiscRect[0 + maxPadding + border * 1.5f, 0 + maxPadding + border * 1.5f, width - maxPadding - 1.5f * border] = width - maxPadding - 1.5f * border
        progressRect[0 + maxPadding + border * 1.5f, 0 + maxPadding + border * 1.5f, width - maxPadding - 1.5f * border] = width - maxPadding - 1.5f * border
        innerCirclePaint.color = innerCircleColor
        progressPaint.color = progressColor
        progressPaint.strokeWidth = border
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE
        progressInactivePaint.color = progressInactiveColor
        progressInactivePaint.strokeWidth = border
        progressInactivePaint.isAntiAlias = true
        progressInactivePaint.strokeCap = Paint.Cap.ROUND
        progressInactivePaint.style = Paint.Style.STROKE
        outerDiscPaint.color = outerDiscColor
        // Three borders wide and centred on the same path as the progress arc, so the arc sits in
        // the middle of the ring.
        outerDiscPaint.strokeWidth = border * 3
        outerDiscPaint.strokeCap = Paint.Cap.ROUND
        outerDiscPaint.style = Paint.Style.STROKE
        textSizeDigits = width / 4f
        textSizePercent = textSizeDigits / 2f
        textPaintDigits.textAlign = Paint.Align.CENTER
        textPaintDigits.color = textColor
        textPaintDigits.textSize = textSizeDigits
        textPaintPercent.textAlign = Paint.Align.LEFT
        textPaintPercent.color = textColor
        textPaintPercent.textSize = textSizePercent
        // Recycles the previous bitmap unless it is the pending one about to be reused, then
        // adopts the loaded bitmap or decodes the default drawable.
        if ((playBitmap != null) && !playBitmap!!.isRecycled && (playBitmap != pendingBitmap)) {
            playBitmap!!.recycle()
        }
        playBitmap = pendingBitmap ?: BitmapFactory.decodeResource(resources, R.drawable.play_download)
        bitmapRectSrc = Rect(0, 0, playBitmap!!.width, playBitmap!!.height)
        bitmapRectDest = Rect(width / 2 - ((width * 0.25).toInt() / 2), width / 2 - ((width * 0.25).toInt() / 2), width / 2 + ((width * 0.25).toInt() / 2), width / 2 + ((width * 0.25).toInt() / 2))
        isInitialized = true
        // Re-fits any stored text, because drawText returns early until innerCircleRect has a
        // width.
        drawText(text)
    }

    /**
     * Each non-empty colour string is parsed with Color.parseColor, which throws on an
     * unrecognised format, and forces a re-init. An image URL cancels any earlier load first.
     */
    fun applyStyle(style: Style?) {
        if (style == null) return

        val outerDisc = style.progressOuterCircleColor
        if (!TextUtils.isEmpty(outerDisc)) {
            outerDiscColor = Color.parseColor(outerDisc)
            isInitialized = false
        }

        val innerCircle = style.progressInnerCircleColor
        if (!TextUtils.isEmpty(innerCircle)) {
            innerCircleColor = Color.parseColor(innerCircle)
            isInitialized = false
        }

        val progressActive = style.progressActiveColor
        if (!TextUtils.isEmpty(progressActive)) {
            progressColor = Color.parseColor(progressActive)
            isInitialized = false
        }

        val progressInactive = style.progressInactiveColor
        if (!TextUtils.isEmpty(progressInactive)) {
            progressInactiveColor = Color.parseColor(progressInactive)
            isInitialized = false
        }

        val textColor = style.textColor
        if (!TextUtils.isEmpty(textColor)) {
            this.textColor = Color.parseColor(textColor)
            isInitialized = false
        }

        val progressPlayImageUrl = style.progressPlayImageUrl
        if(!TextUtils.isEmpty(progressPlayImageUrl)) {
            checkPlayBitmapSubscription()
            playBitmapSubscription =
                    StyleHelper.getBitmap(context, progressPlayImageUrl).subscribeOn(Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).subscribe(playBitmapSuccessAction, playBitmapErrorAction)
        }
    }

    fun setCircleBackgroundColor(color: Int) {
        innerCircleColor = color
        outerDiscColor = color
        isInitialized = false
    }

    /**
     * The largest single padding side is used as a uniform inset on all four sides.
     */
    private fun getMaxPadding(): Int {
        return max(max(paddingBottom, paddingTop), max(paddingLeft, paddingRight))
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams
    ) {
        super.setLayoutParams(params)
        // The size may change, so geometry is recomputed on the next draw.
        isInitialized = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isInitialized = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isInitialized) init()
        // The circle is centred on height/2, while the rects use width for both axes, so the parts
        // line up only when the view is square.
        canvas.drawCircle(width / 2f, height / 2f, innerCircleRadius, innerCirclePaint)
        canvas.drawArc(outerDiscRect, 0f, 360f, false, outerDiscPaint)
        if (isIndeterminate) {
            // Elapsed ms × 360 × 1.5 / 1000 gives 1.5 turns per second; after 1000 ms the start
            // angle is 540, which drawArc wraps.
            val inProgress = ((System.currentTimeMillis() - indeterminateStartTime) * 360f * INDETERMINATE_SPEED / 1000).toInt()
            canvas.drawArc(progressRect, inProgress.toFloat(), INDETERMINATE_SEGMENT.toFloat(), false, progressPaint)
            // Requesting another frame keeps the rotation animating for as long as indeterminate
            // mode is on.
            invalidate()
        } else {
            // Starts at 12 o'clock, and integer arithmetic truncates the sweep, so progress 33
            // gives 360*33/100 = 118 degrees.
            canvas.drawArc(progressRect, -90f, (360 * progress / 100).toFloat(), false, if (isPaused) progressInactivePaint else progressPaint)
            // The percent label appears only when not paused, no custom text is set and digits are
            // not disabled.
            if (!(isPaused || drawText || disableDigitProgress)) {
                val textBounds = Rect()
                val textBoundsPercent = Rect()
                val progressStr = progress.toString()
                textPaintDigits.textSize = textSizeDigits
                textPaintDigits.getTextBounds(progressStr, 0, progressStr.length, textBounds)
                textPaintPercent.getTextBounds(" %", 0, 1, textBoundsPercent)
                // Adding half the glyph height to the baseline centres the digits vertically, and
                // the smaller "%" starts just right of them.
                canvas.drawText(progressStr, width / 2f, height / 2 + textBounds.height() / 2f, textPaintDigits)
                canvas.drawText(" %", width / 2 + textBounds.width() / 2f, height / 2f, textPaintPercent)
            } else if (isPaused){
                // playBitmap is non-null here because init() always assigns it before drawing.
                if (!playBitmap!!.isRecycled){
                    val bitmap = playBitmap
                    val rect = bitmapRectDest
                    if(bitmap != null && rect != null){
                        canvas.drawBitmap(bitmap, bitmapRectSrc, rect, bitmapPaint)
                    }
                }
            }else if (text.isNotEmpty()) {
                textPaintDigits.textSize = textSize
                // Uses the textSize that drawText shrank to fit.
                canvas.drawText(text, width / 2f, height / 2 + boundText.height() / 2f, textPaintDigits)
            }
        }
    }

    /**
     * Empty text clears the flag so the percent label returns. Otherwise textSize drops one pixel
     * at a time until the text is no wider than the inner circle, and the shrunken size persists
     * for later texts.
     */
    fun drawText(text: String) {
        this.text = text
        drawText = this.text.isNotEmpty()
        if (drawText) {
            val textWidthTarget = innerCircleRect.width()
            if (textWidthTarget <= 0) return //not initialized yet
            textPaintDigits.textSize = textSize
            textPaintDigits.getTextBounds(this.text, 0, this.text.length, boundText)
            while (textWidthTarget < boundText.width()) {
                textSize -= 1
                textPaintDigits.textSize = textSize
                textPaintDigits.getTextBounds(this.text, 0, this.text.length, boundText)
            }
        }
        invalidate()
    }

    fun setTextSize(textSize: Float) {
        // Does not invalidate or re-fit; fitting reruns only through drawText.
        this.textSize = textSize
    }

    private var disableDigitProgress = false
    fun disableViewDigitProgress(disableViewDigitProgress: Boolean) {
        disableDigitProgress = disableViewDigitProgress
    }

    private val playBitmapSuccessAction : Action1<Bitmap>  = Action1 {
        // Runs on the main thread through observeOn; the next draw's init() adopts the bitmap.
        bitmap -> pendingBitmap = bitmap; isInitialized = false; invalidate()
    }

    private val playBitmapErrorAction : Action1<Throwable> = Action1 {
        // Failures are only logged, and the current play bitmap stays.
        error -> Logger.e(LOG_TAG, "Cannot load play bitmap: ${error.message}")
    }

    private fun checkPlayBitmapSubscription(){
        if(playBitmapSubscription != null && !playBitmapSubscription!!.isUnsubscribed){
            playBitmapSubscription!!.unsubscribe()
        }
    }

    companion object {
        private const val LOG_TAG = "ProgressView"
        /**
         * Length of the rotating arc in degrees.
         */
        private const val INDETERMINATE_SEGMENT = 150
        /**
         * Rotations per second.
         */
        private const val INDETERMINATE_SPEED = 1.5f
    }
}
