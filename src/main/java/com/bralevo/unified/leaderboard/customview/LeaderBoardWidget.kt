/*
 * Draws a game icon clipped to a circle, with a ring around it, an optional progress arc, an
 * optional selection ring and an optional pill-shaped label near the bottom edge. The constructor
 * reads XML attributes into observable properties. Each property's observer updates the matching
 * paint and invalidates the view. setupBitmap turns the current drawable and view size into a
 * rounded drawable plus the oval bounds, and onDraw paints them in layers using those shared rects
 * and paints. The initialized flag, set only after every paint exists, stops setupBitmap from
 * running while the superclass constructor is still calling the overridden setImage* methods.
 */
package com.bralevo.unified.leaderboard.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bralevo.unified.R

import kotlin.properties.Delegates

class LeaderBoardWidget : AppCompatImageView {
    companion object {
        /**
         * progress is measured on a 0..PROGRESS_MAX scale. onDraw turns it into an arc sweep of
         * 360 * progress / PROGRESS_MAX degrees, so 25 gives 90 degrees.
         */
        internal val PROGRESS_MAX = 100
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {

        // Only the three-argument constructor reads attributes. The one-argument constructor keeps
        // the resource defaults from the property initializers and gets its geometry later from
        // onSizeChanged.
        val array = this.context.theme.obtainStyledAttributes(
            attrs, R.styleable.LeaderBoardWidget, 0, 0
        )

        (0 until array.indexCount).forEach {
            // getIndex walks only the attributes that were actually set, so an attribute left out
            // of the layout keeps its property initializer value. The fallback passed to getColor
            // or getDimension is used only when the value cannot be resolved.
            val attr = array.getIndex(it)

            // Each branch assigns through the observable delegate, so the paint tied to that
            // property is updated as the attribute is read.
            when (attr) {
                R.styleable.LeaderBoardWidget_colorOuterCircle ->
                    colorOuterCircle = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorOuterCircle)
                    )

                R.styleable.LeaderBoardWidget_colorInnerCircle ->
                    colorInnerCircle = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorInnerCircle)
                    )

                R.styleable.LeaderBoardWidget_colorProgress ->
                    colorProgress = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorProgress)
                    )

                R.styleable.LeaderBoardWidget_colorCompleted ->
                    colorCompleted = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorCompleted)
                    )

                R.styleable.LeaderBoardWidget_colorText ->
                    colorText = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorText)
                    )

                R.styleable.LeaderBoardWidget_colorTextBackground ->
                    colorTextBackground = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorTextBackground)
                    )

                R.styleable.LeaderBoardWidget_colorTextBackgroundPrize ->
                    colorTextBackgroundPrize = array.getColor(
                        attr,
                        ContextCompat.getColor(context, R.color.colorTextBackgroundPrize)
                    )

                R.styleable.LeaderBoardWidget_textBottomMargin ->
                    textBottomMargin = array.getDimension(
                        attr,
                        context.resources.getDimension(R.dimen.textBottomMargin)
                    )
                R.styleable.LeaderBoardWidget_textSize ->
                    textSize = array.getDimension(
                        attr,
                        context.resources.getDimension(R.dimen.textSize)
                    )
                R.styleable.LeaderBoardWidget_widthOuterCircle ->
                    widthOuterCircle = array.getDimension(
                        attr,
                        context.resources.getDimension(R.dimen.widthOuterCircle)
                    )

                R.styleable.LeaderBoardWidget_widthInnerCircle ->
                    widthInnerCircle = array.getDimension(
                        attr,
                        context.resources.getDimension(R.dimen.widthInnerCircle)
                    )

                R.styleable.LeaderBoardWidget_widthProgress ->
                    widthProgress = array.getDimension(
                        attr,
                        context.resources.getDimension(R.dimen.widthProgress)
                    )

                // A missing string becomes empty text, which onDraw's isBlank check treats as no
                // label.
                R.styleable.LeaderBoardWidget_text ->
                    text = array.getString(attr) ?: ""
            }
        }
        // The TypedArray goes back to the shared pool here and must not be read after this call.
        array.recycle()

        // Any setImage* call made during superclass construction returned early, so the geometry
        // is built here for the first time.
        setupBitmap()
    }

    var colorOuterCircle: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorOuterCircle
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { outerCirclePaint.color = new } }
    /**
     * One colour drives the large selection ring, the small selection ring and the small ring's
     * glow, so all three are updated together.
     */
    var colorSelectedCircle: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorSelectedCircle
        )
    ) { _, old, new ->
        invalidateIfChanged(old, new) {
            selectedCirclePaint.color = new
            selectedSmallCirclePaint.color = new
            selectedSmallCirclePaint.setShadowLayer(4f, 0f, 0f, new)
        }
    }
    var colorInnerCircle: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorInnerCircle
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { innerCirclePaint.color = new } }
    /**
     * Only invalidates, because onDraw picks progressPaint's colour on every frame from
     * colorProgress or colorCompleted.
     */
    var colorProgress: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorProgress
        )
    ) { _, old, new -> invalidateIfChanged(old, new) }
    var colorTextBackgroundPrize: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorTextBackgroundPrize
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { textBackgroundPrizePaint.color = new } }
    var colorCompleted: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorCompleted
        )
    ) { _, old, new -> invalidateIfChanged(old, new) }
    var colorText: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorText
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { textPaint.color = new } }
    /**
     * Starts from the same colour resource as colorText but applies only to textPaintPrize.
     */
    var colorTextPrize: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorText
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { textPaintPrize.color = new } }
    var textBottomMargin by Delegates.observable(
        resources.getDimension(R.dimen.textBottomMargin)
    ) { _, old, new -> invalidateIfChanged(old, new) }
    var colorTextBackground: Int by Delegates.observable(
        ContextCompat.getColor(
            context,
            R.color.colorTextBackground
        )
    ) { _, old, new -> invalidateIfChanged(old, new) { textBackgroundPaint.color = new } }
    var textSize: Float by Delegates.observable(
        resources.getDimension(R.dimen.textSize)
    ) { _, old, new -> invalidateIfChanged(old, new) { textPaint.textSize = new } }
    var textSizePrize: Float by Delegates.observable(
        resources.getDimension(R.dimen.textSize)
    ) { _, old, new -> invalidateIfChanged(old, new) { textPaintPrize.textSize = new } }
    /**
     * The outer width sets the stroke of three paints and also the insets in setupBitmap, so all
     * bounds are recomputed.
     */
    var widthOuterCircle: Float by Delegates.observable(
        resources.getDimension(R.dimen.widthOuterCircle)
    ) { _, old, new ->
        invalidateIfChanged(old, new) {
            outerCirclePaint.strokeWidth = new
            selectedCirclePaint.strokeWidth = new
            selectedSmallCirclePaint.strokeWidth = new
            setupBitmap()
        }
    }
    var widthInnerCircle: Float by Delegates.observable(
        resources.getDimension(R.dimen.widthInnerCircle)
    ) { _, old, new ->
        invalidateIfChanged(old, new) {
            innerCirclePaint.strokeWidth = new
            setupBitmap()
        }
    }
    var widthProgress: Float by Delegates.observable(
        resources.getDimension(R.dimen.widthProgress)
    ) { _, old, new ->
        invalidateIfChanged(old, new) {
            progressPaint.strokeWidth = new
            setupBitmap()
        }
    }
    var text by Delegates.observable("") { _, old, new ->
        invalidateIfChanged(old, new)
    }
    /**
     * 0 hides the progress arc and the outer ring; PROGRESS_MAX switches the arc to
     * colorCompleted.
     */
    var progress by Delegates.observable(0) { _, old, new ->
        invalidateIfChanged(old, new)
    }
    var countDownTimer: CountDownTimer? = null
    /**
     * Chooses which text and background paints drawText uses. Setting it does not invalidate, so
     * the change shows on the next redraw.
     */
    var isPrizeTextBackground: Boolean = false

    /**
     * These five rects are filled in place by setupBitmap and read by onDraw. They stay empty
     * until a drawable and a view size are both present.
     */
    private val selectedBigCircleBounds = RectF()
    private val selectedSmallCircleBounds = RectF()
    private val outerCircleBounds = RectF()
    private val innerCircleBounds = RectF()
    private val progressCircleBounds = RectF()
    private var initialized = false

    /**
     * Values are compared with equals, so assigning the current value skips both the paint update
     * and the redraw.
     */
    internal fun invalidateIfChanged(old: Any?, new: Any?, onChanged: () -> Unit = {}) {
        if (old != new) {
            onChanged()
            invalidate()
        }
    }

    /**
     * Changing the image through any of these four setters, or changing the view size, rebuilds
     * the rounded icon and every ring bound.
     */
    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        setupBitmap()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        setupBitmap()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        setupBitmap()
    }

    /**
     * Returns early until the init block after the paints has run. The superclass constructor can
     * call the overridden setImage* methods before this class's properties and paints exist, so
     * geometry is built only once they do; the three-argument constructor then calls this at its end.
     */
    private fun setupBitmap() {
        if (!initialized) return
        // With no drawable nothing is recomputed, and onDraw keeps whatever icon and bounds it had
        // before.
        getBitmapFromDrawable(drawable)?.also {
            val bitmap = it
            val roundedImage: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
                context.resources, bitmap
            )
            adjustViewBounds = true
            // Half of the larger view side makes the corners meet, which turns a square view into a
            // circle.
            roundedImage.cornerRadius = Math.max(width, height) / 2.0f

            // Example with a 200x200 view, outer width 4, progress width 6 and inner width 2: the
            // selection ring rect is (2,2,198,198) and the outer ring rect is (6,6,194,194).
            // Strokes are centred on the oval, so each half-width inset keeps a stroke inside its
            // rect. The rings fill 0..4 and 4..8 px in from the edge.
            roundedImage.setBounds(0, 0, width, height)
            selectedBigCircleBounds.set(roundedImage.bounds)
            selectedBigCircleBounds.inset(widthOuterCircle / 2, widthOuterCircle / 2)
            outerCircleBounds.set(selectedBigCircleBounds)
            outerCircleBounds.inset(widthOuterCircle, widthOuterCircle)
            // The small selection ring shares the outer ring's rect, so the glow for a selected
            // item with no progress sits where the outer ring would be.
            selectedSmallCircleBounds.set(outerCircleBounds)

            // bounds is the drawable's live rect, so this also shrinks the drawn icon
            roundedImage.bounds.inset(widthOuterCircle.toInt() * 2, widthOuterCircle.toInt() * 2)
            // Continuing the example, the icon shrinks by 8 to (8,8,192,192). The progress rect
            // grows by 3 to (5,5,195,195), so the arc's 6 px stroke spans 2..8 and its inner edge
            // meets the icon.
            progressCircleBounds.set(roundedImage.bounds)
            progressCircleBounds.inset(-widthProgress / 2, -widthProgress / 2)

            // The inner rect (9,9,191,191) with a 2 px stroke spans 8..10, which lays the inner
            // ring just inside the icon edge.
            innerCircleBounds.set(roundedImage.bounds)
            innerCircleBounds.inset(widthInnerCircle / 2, widthInnerCircle / 2)

            gameIconRoundedBitmap = roundedImage
        }
    }

    /**
     * Stays null until setupBitmap has run with a drawable. Until then onDraw skips the icon and
     * draws only rings and text.
     */
    private var gameIconRoundedBitmap: RoundedBitmapDrawable? = null
    /**
     * Colour and stroke width are read from the properties when the paint is created and updated
     * whenever those properties change.
     */
    internal val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorOuterCircle
        strokeWidth = widthOuterCircle
    }
    private val selectedCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorSelectedCircle
        strokeWidth = widthOuterCircle
    }
    /**
     * Unlike the large selection ring, this one carries a glow in the selection colour, refreshed
     * whenever colorSelectedCircle changes.
     */
    private val selectedSmallCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorSelectedCircle
        strokeWidth = widthOuterCircle
        setShadowLayer(4f, 0f, 0f, colorSelectedCircle)
    }
    internal val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorInnerCircle
        strokeWidth = widthInnerCircle
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
    }
    internal val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorProgress
        strokeWidth = widthProgress
        strokeCap = Paint.Cap.SQUARE
    }

    internal val textBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorTextBackground
        strokeCap = Paint.Cap.ROUND
    }

    private val textBackgroundPrizePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        color = colorTextBackgroundPrize
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Centre alignment makes the x passed to drawText the horizontal middle of the string, which
     * is why drawText passes width / 2.
     */
    internal val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = this@LeaderBoardWidget.textSize
        color = colorText
    }
    private val textPaintPrize = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = this@LeaderBoardWidget.textSizePrize
        color = colorTextPrize
    }

    /**
     * This init runs after every property initializer above it, so once it sets the flag,
     * setupBitmap can read the paints and widths.
     */
    init {
        initialized = true
    }

    override fun onDraw(canvas: Canvas) {
        // The icon is drawn first, so the rings and label are painted on top of it.
        gameIconRoundedBitmap?.draw(canvas)
        when (progress) {
            // Only an exact PROGRESS_MAX uses the completed colour; every other value uses
            // colorProgress.
            PROGRESS_MAX -> progressPaint.color = colorCompleted
            else -> progressPaint.color = colorProgress
        }
        // With progress above 0 the view shows the selection ring (if selected), the outer ring,
        // the arc and the inner ring. With 0 or less it shows only one ring: the glowing small
        // ring when selected, otherwise the inner ring.
        if (progress > 0) {
            if (isSelected) canvas.drawOval(selectedBigCircleBounds, selectedCirclePaint)
            canvas.drawOval(outerCircleBounds, outerCirclePaint)
            // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise. The
            // sweep uses integer maths, so progress 33 gives 11880 / 100 = 118 degrees.
            canvas.drawArc(
                progressCircleBounds, -90.0f, (360 * progress / PROGRESS_MAX).toFloat(),
                false, progressPaint
            )
            canvas.drawOval(innerCircleBounds, innerCirclePaint)
        } else {
            if (isSelected) canvas.drawOval(selectedSmallCircleBounds, selectedSmallCirclePaint)
            else canvas.drawOval(innerCircleBounds, innerCirclePaint)
        }
        if (!text.isBlank()) drawText(canvas)
    }

    /**
     * onDraw reads isSelected to pick which rings to draw, so a change in selection needs a
     * redraw.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    /**
     * The baseline sits textBottomMargin above the bottom edge. The pill is drawn first so the
     * text lands on top of it.
     */
    private fun drawText(canvas: Canvas) {
        val textPaint = if (isPrizeTextBackground) this.textPaintPrize else this.textPaint
        val backgroundPaint =
            if (isPrizeTextBackground) this.textBackgroundPrizePaint else this.textBackgroundPaint
        val textX = width / 2.0f
        val textY = height - textBottomMargin
        val textBackgroundBounds = getTextBackgroundSize(textX, textY, text, textPaint)
        // A corner radius of half the pill's height makes its ends fully round.
        canvas.drawRoundRect(
            textBackgroundBounds, textBackgroundBounds.height() / 2,
            textBackgroundBounds.height() / 2, backgroundPaint
        )
        canvas.drawText(text, width / 2.0f, height - textBottomMargin, textPaint)
    }

    /**
     * Builds the pill rect around the text baseline. Vertically it runs from y plus
     * fontMetrics.top, which is negative, to y plus fontMetrics.bottom. Horizontally it covers the
     * measured text width plus textMargin pixels on each side. Example: a 60 px wide string at x =
     * 100 gives a rect from 54 to 146.
     */
    private fun getTextBackgroundSize(
        x: Float,
        y: Float,
        text: String,
        paint: TextPaint
    ): RectF {
        val textMargin = 16

        val metrics = paint.fontMetrics
        val halfTextLength = paint.measureText(text) / 2 + textMargin
        return RectF(
            x - halfTextLength, y + metrics.top,
            x + halfTextLength, y + metrics.bottom
        )
    }

    /**
     * A BitmapDrawable's own bitmap is reused without copying. Any other drawable is rendered at
     * its intrinsic size into a new ARGB_8888 bitmap. Drawables with no intrinsic size report -1,
     * so the view size, or at least one pixel, is used for that dimension instead.
     */
    private fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? =
        when (drawable) {
            // With no drawable there is no bitmap, and setupBitmap leaves its state unchanged.
            null -> null
            is BitmapDrawable -> drawable.bitmap
            else -> Bitmap.createBitmap(
                drawable.intrinsicWidth.takeIf { it > 0 } ?: width.coerceAtLeast(1),
                drawable.intrinsicHeight.takeIf { it > 0 } ?: height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            ).let {
                // The drawable's bounds are set to the new bitmap's size before drawing so that it
                // fills the whole bitmap.
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                it
            }
        }
}
