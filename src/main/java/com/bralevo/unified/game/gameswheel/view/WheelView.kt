/*
 * Keeps one turning state, wheelRotation in degrees. itemState turns it into each item's angle
 * from selectionAngle and its circle on the ring, and updateSelection rounds it to the nearest
 * item. onDraw draws items within 90° of the selection and reports items crossing that limit to
 * the visibility listener. Drags move it between 0 and the last item's angle; lifting or
 * cancelling snaps it through the selected setter, and a tap without a drag is hit-tested against
 * the visible items. The ring's size comes from onSizeChanged, so geometry holds only after
 * layout.
 */
package com.bralevo.unified.game.gameswheel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.bralevo.unified.game.gameswheel.view.adapter.WheelAdapter
import com.bralevo.unified.game.gameswheel.view.transformer.WheelItemTransformer

/**
 * A wheel whose centre sits on the left or right edge of the view: its items lie on a ring, the
 * half facing the view is shown, and dragging turns the wheel. The item at selectionAngle is the
 * selected one; the wheel snaps to the nearest item when the finger lifts.
 */
open class WheelView : View {

    /** LEFT or RIGHT: the edge the wheel's centre sits on. */
    var position: Int = RIGHT
        set(value) {
            // onDraw re-reads this for the centre's x on every draw.
            field = value
            invalidate()
        }

    /** Angle in degrees (counter-clockwise from the positive x axis) where the selected item sits. */
    var selectionAngle: Float = 180f
        set(value) {
            field = value
            invalidate()
        }

    /** Thickness of the ring the items sit on, in pixels; an item's diameter. */
    var wheelWidth: Int = 0
        set(value) {
            // Stays 0 until onSizeChanged sets a default of a third of the radius; a value set
            // earlier is kept.
            field = value
            invalidate()
        }

    /** The selected item's position in the adapter. */
    var selected: Int
        get() = selectedPosition
        set(value) {
            // Puts the item exactly on selectionAngle: with itemAngle 25.9°, selecting 2 sets
            // rotation 51.8°. updateSelection notifies only if the position changed.
            wheelRotation = value * itemAngle()
            updateSelection()
            invalidate()
        }

    private var adapter: WheelAdapter? = null
    private var itemTransformer: WheelItemTransformer? = null
    private var clickListener: OnWheelItemClickListener? = null
    private var selectListener: OnWheelItemSelectListener? = null
    private var visibilityListener: OnWheelItemVisibilityChangeListener? = null

    /**
     * Degrees the ring has turned; 0 puts item 0 at selectionAngle, and each further item needs
     * another itemAngle.
     */
    private var wheelRotation = 0f
    /**
     * -1 while nothing is selected: an empty adapter, or before the first updateSelection.
     */
    private var selectedPosition = -1
    /**
     * Last visibility reported per item, sized at setAdapter; all false at first, so the first
     * draw reports every visible item.
     */
    private var itemVisible = BooleanArray(0)
    private val wheelBounds = Circle()
    private val itemBounds = Rect()
    private var lastTouchAngle = 0f
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setAdapter(adapter: WheelAdapter) {
        this.adapter = adapter
        itemVisible = BooleanArray(adapter.getCount())
        wheelRotation = 0f
        selectedPosition = -1
        // With a non-empty adapter this selects item 0 and calls the select listener, because
        // selectedPosition was just reset to -1.
        updateSelection()
        invalidate()
    }

    fun setWheelItemTransformer(transformer: WheelItemTransformer) {
        itemTransformer = transformer
        invalidate()
    }

    fun setOnWheelItemClickListener(listener: OnWheelItemClickListener) {
        clickListener = listener
    }

    fun setOnWheelItemSelectedListener(listener: OnWheelItemSelectListener) {
        selectListener = listener
    }

    fun setOnWheelItemVisibilityChangeListener(listener: OnWheelItemVisibilityChangeListener) {
        visibilityListener = listener
    }

    /** Redraws after the drawable of the item at position has changed (for example, its icon loaded). */
    fun invalidateWheelItemDrawable(position: Int) {
        invalidate()
    }

    private fun count(): Int = adapter?.getCount() ?: 0

    /**
     * Items are centred midway across the band: radius 300 and wheelWidth 100 give a ring of 250.
     */
    private fun ringRadius(): Float = wheelBounds.radius - wheelWidth / 2f

    /** The angle between two neighbouring items, so that items of diameter wheelWidth do not overlap. */
    private fun itemAngle(): Float {
        val ring = ringRadius()
        // Falls back to 30° before layout, or when ringRadius is not positive.
        if (ring <= 0f || wheelWidth <= 0) return DEFAULT_ITEM_ANGLE
        // Half the item diameter, widened by ITEM_SPACING, over the ring radius gives half the
        // step: atan(50 × 1.15 / 250) ≈ 12.9°, so items sit about 25.9° apart.
        return Math.toDegrees(2.0 * Math.atan((wheelWidth / 2f * ITEM_SPACING / ring).toDouble())).toFloat()
    }

    /**
     * The rotation that brings the last item to the selection: 5 items at 25.9° give 103.6°; it is
     * 0 for one item or none.
     */
    private fun maxRotation(): Float = Math.max(0, count() - 1) * itemAngle()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The centre sits on the left or right edge. The radius is min(w, h/2), so a 400×600 view
        // gets 300 and the half wheel fits vertically.
        wheelBounds.centerX = if (position == LEFT) 0f else w.toFloat()
        wheelBounds.centerY = h / 2f
        wheelBounds.radius = Math.min(w.toFloat(), h / 2f)
        if (wheelWidth == 0) wheelWidth = (wheelBounds.radius / 3f).toInt()
        // itemAngle depends on size, so the rotation is rebuilt from the selected item (or item 0)
        // to keep it on selectionAngle.
        wheelRotation = Math.max(0, selectedPosition) * itemAngle()
    }

    /** Item i sits at selectionAngle + i * itemAngle, turned back by the wheel's wheelRotation. */
    private fun itemState(position: Int): ItemState {
        val step = itemAngle()
        // The raw angle is selectionAngle + i·step − wheelRotation: with selection 180°, step
        // 25.9° and rotation 25.9°, item 2 lands about 25.9° from the selection.
        val angleFromSelection = Circle.shortestAngle(Circle.clamp180(selectionAngle + position * step - wheelRotation), Circle.clamp180(selectionAngle))
        // Placed by polar coordinates around the wheel centre; y subtracts the sine because screen
        // y grows downward.
        val radians = Math.toRadians((selectionAngle + angleFromSelection).toDouble())
        val ring = ringRadius()
        val bounds = Circle(
                wheelBounds.centerX + (ring * Math.cos(radians)).toFloat(),
                wheelBounds.centerY - (ring * Math.sin(radians)).toFloat(),
                wheelWidth / 2f)
        // relativePosition is the same angle in item steps, for example 25.9° / 25.9° = 1.
        return ItemState(angleFromSelection, angleFromSelection / step, bounds)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        wheelBounds.centerX = if (position == LEFT) 0f else width.toFloat()
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val state = itemState(i)
            val visible = Math.abs(state.angleFromSelection) <= VISIBLE_HALF_ANGLE
            // Items beyond the array sized at setAdapter are drawn but never reported.
            if (i < itemVisible.size && itemVisible[i] != visible) {
                itemVisible[i] = visible
                visibilityListener?.onItemVisibilityChange(adapter, i, visible)
            }
            if (!visible) continue
            // A null drawable skips the item for this draw only; its visibility was already
            // reported above.
            val drawable = adapter.getDrawable(i) ?: continue
            val transformer = itemTransformer
            // Without a transformer the item fills its circle's bounding square.
            if (transformer != null) transformer.transform(state, itemBounds) else itemBounds.set(state.bounds.boundingRect)
            drawable.bounds = itemBounds
            drawable.draw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items the event goes to View's default handling.
        if (count() == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDragging = false
                // The down only records where the finger is; rotation starts on the first move
                // past the slop.
                lastTouchAngle = wheelBounds.angleToDegrees(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val touchAngle = wheelBounds.angleToDegrees(event.x, event.y)
                // Change in the finger's angle since the last event; subtracting it from the
                // rotation makes the ring follow the finger.
                val delta = Circle.shortestAngle(touchAngle, lastTouchAngle)
                lastTouchAngle = touchAngle
                // A move of more than 12 px from the down point starts a drag, which lasts until
                // the next down.
                if (isDragging || Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > TOUCH_SLOP) {
                    isDragging = true
                    // Held within [0, maxRotation]: rotation 10° with delta 15° gives −5°, which
                    // is held at 0.
                    wheelRotation = Math.max(0f, Math.min(maxRotation(), wheelRotation - delta))
                    updateSelection()
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // Reassigning the current selection snaps the rotation onto that item's exact
                    // angle.
                    selected = selectedPosition
                } else {
                    onClick(event.x, event.y)
                }
            }
            // A cancel snaps the same way but never counts as a tap.
            MotionEvent.ACTION_CANCEL -> selected = selectedPosition
        }
        return true
    }

    private fun onClick(x: Float, y: Float) {
        for (i in 0 until count()) {
            val state = itemState(i)
            // Hit-testing uses the untransformed circle, so a scaled drawable keeps the same hit
            // area; the first matching item wins.
            if (Math.abs(state.angleFromSelection) <= VISIBLE_HALF_ANGLE && state.bounds.contains(x, y)) {
                clickListener?.onWheelItemClick(this, i, i == selectedPosition)
                return
            }
        }
    }

    /** The selected item is the one nearest selectionAngle; listeners hear only of a change. */
    private fun updateSelection() {
        val count = count()
        // Rounds the rotation to item steps and keeps it within the adapter: 40° at 25.9° per item
        // is 1.54, so item 2.
        val nearest = if (count == 0) -1 else Math.max(0, Math.min(count - 1, Math.round(wheelRotation / itemAngle())))
        if (nearest != selectedPosition) {
            selectedPosition = nearest
            // No select callback fires when the selection becomes -1.
            if (nearest >= 0) selectListener?.onWheelItemSelected(this, adapter?.getDrawable(nearest), nearest)
        }
    }

    /**
     * Where an item is drawn: its angle from the selection in degrees, the same in item steps, and
     * its circle on the view.
     */
    class ItemState internal constructor(val angleFromSelection: Float, val relativePosition: Float, val bounds: Circle)

    fun interface OnWheelItemClickListener {
        fun onWheelItemClick(parent: WheelView, position: Int, isSelected: Boolean)
    }

    fun interface OnWheelItemSelectListener {
        fun onWheelItemSelected(parent: WheelView, itemDrawable: Drawable?, position: Int)
    }

    interface OnWheelItemVisibilityChangeListener {
        fun onItemVisibilityChange(adapter: WheelAdapter, position: Int, isVisible: Boolean)
    }

    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        private const val DEFAULT_ITEM_ANGLE = 30f
        private const val ITEM_SPACING = 1.15f
        private const val VISIBLE_HALF_ANGLE = 90f
        private const val TOUCH_SLOP = 12.0
    }
}
