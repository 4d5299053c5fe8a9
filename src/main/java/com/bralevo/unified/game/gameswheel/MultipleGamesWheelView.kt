/*
 * A RelativeLayout that shows lobby games on a wheel which slides in and out from the left or
 * right edge, with a collapsed background and an arrow button that toggles between the two states.
 * After inflation binds the child views and works out icon geometry, setAlignWheelLeft sets layout
 * rules, backgrounds and arrow images for one side. setGames reorders the games, installs click
 * and selection listeners and an adapter, and selects the middle slot. Item icons start empty and
 * are filled by loadBitmap, which fetches each image on the io scheduler and builds a circular
 * icon over a border bitmap in createIcon. The open and close animations share the opened flag,
 * hideTranslationDistance and lastAnimation.
 */
package com.bralevo.unified.game.gameswheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bralevo.unified.R
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.game.gameswheel.view.WheelView
import com.bralevo.unified.game.gameswheel.view.WheelViewUnified
import com.bralevo.unified.game.gameswheel.view.adapter.WheelArrayAdapter
import com.bralevo.unified.utils.GlideImageProvider

import rx.Observable
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MultipleGamesWheelView : RelativeLayout, MultipleGamesWheel {

    private var shadowBitmap: Bitmap? = null
    internal var gameNameView: TextView? = null
    private var arrowButton: ImageView? = null
    private var closedBackground: View? = null
    internal var wheelView: WheelViewUnified? = null

    /**
     * Starts true, so the view comes up opened once onFinishInflate calls setOpened.
     */
    internal var opened = true
    private var loginState = false
    private val clipToCircle = true
    /**
     * Offset of the wheel when hidden, computed by animateClose; it stays 0 until the first close,
     * and animateOpen uses that 0 to take its starting offset from the current bounds instead.
     */
    private var hideTranslationDistance = 0
    private var iconItemRadius = 0
    private var totalItemRadius = 0
    /**
     * Kept so that a new open or close can cancel the animation that is still running.
     */
    private var lastAnimation: ViewPropertyAnimator? = null
    private var shadowRect: Rect? = null
    private var iconBounds: Rect? = null
    private var alignWheelLeft = false

    internal var onGameClickListener: MultipleGamesWheel.OnGameClickListener? = null
    private var shadowDestRect: Rect? = null
    private var iconDestRect: Rect? = null
    private var totalItemDiameter: Int = 0
    private var iconDiameter: Int = 0
    /**
     * Cleared rather than unsubscribed on detach, so it can still take new subscriptions if the
     * view is attached again.
     */
    internal val compositeSubscription: CompositeSubscription = CompositeSubscription()


    constructor(context: Context):super(context){}

    constructor(context: Context, attrs: AttributeSet):super(context, attrs){}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int):super(context, attrs, defStyleAttr){}

    /**
     * Binds the inflated children, so every method that uses the !! fields depends on this having
     * run first. For icon geometry, radii of 40 and 30 px give an 80 px item and a 60 px icon with
     * offset 10, so iconDestRect is (10, 10, 70, 70) and the icon sits centred in the border.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        arrowButton = findViewById<View>(R.id.arrow_button) as ImageView
        wheelView = findViewById<View>(R.id.wheelViewInner) as WheelViewUnified
        wheelView!!.setOnWheelItemVisibilityChangeListener(WheelItemIconVisibilityListener(this))
        wheelView!!.wheelWidth = resources.getDimensionPixelOffset(R.dimen.wheel_width)

        closedBackground = findViewById(R.id.closedBackground)
        gameNameView = findViewById<View>(R.id.game_name) as TextView
        totalItemRadius = resources.getDimensionPixelOffset(R.dimen.total_wheel_item_radius)
        iconItemRadius = resources.getDimensionPixelOffset(R.dimen.icon_wheel_item_radius)

        shadowBitmap = BitmapFactory.decodeResource(resources, R.drawable.game_border_wheel)
        shadowRect = Rect(0, 0, shadowBitmap!!.width, shadowBitmap!!.height)

        totalItemDiameter = totalItemRadius * 2
        iconDiameter = iconItemRadius * 2
        shadowDestRect = Rect(0, 0, totalItemDiameter, totalItemDiameter)
        val offset = (totalItemDiameter - iconDiameter) / 2
        iconDestRect = Rect(offset, offset, offset + iconDiameter, offset + iconDiameter)
        iconBounds = Rect(0, 0, iconDiameter, iconDiameter)

        arrowButton!!.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if (opened)
                    animateClose()
                else
                    animateOpen()
            }
        })
        wheelView!!.setWheelItemTransformer(MultipleGamesWheelItemTransformer())
        // Applies the initial flag so visibility and the arrow image match it before any click.
        setOpened(opened)
    }

    /**
     * Adds the rules for the current side, then removes the rules for the other side. LayoutParams
     * keep their rules across calls, so without the removal a switch would leave both
     * ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT set. The game name goes to the right of the wheel
     * when it is left-aligned and to its left otherwise.
     */
    private fun updateWheelPositionDependsOnHand() {
        wheelView!!.position = if (alignWheelLeft) WheelView.LEFT else WheelView.RIGHT
        // Selection sits at 0 degrees for a left wheel and at 180 for a right one.
        wheelView!!.selectionAngle = if (alignWheelLeft) 0f else 180f
        wheelView!!.setBackgroundResource(if (alignWheelLeft) R.drawable.wheel_left else R.drawable.wheel_right)
        closedBackground!!.setBackgroundResource(if (alignWheelLeft) R.drawable.wheel_left else R.drawable.wheel_right)
        if (alignWheelLeft) {
            (closedBackground!!.layoutParams as RelativeLayout.LayoutParams).leftMargin = resources
                    .getDimensionPixelOffset(R.dimen.wheel_close_bg_margin)
        } else {
            (closedBackground!!.layoutParams as RelativeLayout.LayoutParams).rightMargin = resources
                    .getDimensionPixelOffset(R.dimen.wheel_close_bg_margin)
        }
        addRule(wheelView!!, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT)
        addRule(closedBackground!!, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT)
        addRule(arrowButton!!, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT)
        addRule(gameNameView!!, RelativeLayout.RIGHT_OF, RelativeLayout.LEFT_OF, R.id.wheelViewInner)

        removeRule(wheelView!!, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT)
        removeRule(closedBackground!!, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT)
        removeRule(arrowButton!!, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT)
        removeRule(gameNameView!!, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF)

        updateArrows(opened)
    }

    /**
     * Each helper picks the first rule when the wheel is left-aligned and the second otherwise;
     * removeRule callers pass the pair reversed, so they drop the opposite side's rule.
     */
    private fun addRule(view: View, leftRule: Int, rightRule: Int) {
        (view.layoutParams as RelativeLayout.LayoutParams).addRule(if (alignWheelLeft) leftRule else rightRule)
    }

    private fun addRule(view: View, leftRule: Int, rightRule: Int, id: Int) {
        (view.layoutParams as RelativeLayout.LayoutParams).addRule(if (alignWheelLeft) leftRule else rightRule, id)
    }

    private fun removeRule(view: View, leftRule: Int, rightRule: Int) {
        (view.layoutParams as RelativeLayout.LayoutParams).removeRule(if (alignWheelLeft) leftRule else rightRule)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeSubscription.clear()
    }

    /**
     * Both branches end at translationX 0, because translationXBy moves relative to the start
     * offset set just before it. Before any close, the start is closedBackground.right minus the
     * wheel width: with right 100 and width 400, the wheel starts at -300 and moves by +300. After
     * a close, it starts at the stored hide distance and moves back by its negation.
     */
    private fun animateOpen() {
        if (lastAnimation != null) {
            lastAnimation!!.cancel()
        }

        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setOpened(true)
            }
        }

        // Made visible before sliding; setOpened runs only when the animation ends.
        wheelView!!.visibility = View.VISIBLE
        closedBackground!!.visibility = View.INVISIBLE

        if (hideTranslationDistance == 0) {
            val translationX = wheelView!!.width - closedBackground!!.right
            wheelView!!.translationX = (closedBackground!!.right - wheelView!!.width).toFloat()
            animateTranslationX(translationX, listener)
        } else {
            wheelView!!.translationX = hideTranslationDistance.toFloat()
            animateTranslationX(-hideTranslationDistance, listener)
        }
    }

    /**
     * The name is hidden at once, while wheel and background visibility change only in setOpened
     * at the end.
     */
    private fun animateClose() {
        gameNameView!!.visibility = View.GONE

        if (lastAnimation != null) {
            lastAnimation!!.cancel()
        }
        // Reset so the hide distance, measured from the resting layout position, is also the final
        // translation.
        wheelView!!.translationX = 0f
        // When left-aligned, the wheel's right edge moves to the background's right edge;
        // otherwise the wheel's left edge moves to the background's left edge.
        hideTranslationDistance = if (alignWheelLeft) closedBackground!!.right - wheelView!!.width else closedBackground!!.left - wheelView!!.left
        animateTranslationX(hideTranslationDistance, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setOpened(false)
            }
        })
    }

    /**
     * Duration is in milliseconds, and the animator is stored so it can be cancelled.
     */
    private fun animateTranslationX(translation: Int, listener: AnimatorListenerAdapter) {
        lastAnimation = wheelView!!.animate().setDuration(OPEN_ANIMATION_DURATION.toLong()).translationXBy(translation.toFloat()).setListener(listener)
        lastAnimation!!.start()
    }

    /**
     * The listeners capture the reordered list, so wheel positions index into it, and positions
     * outside its range are ignored.
     */
    private fun update(games: List<LobbyGameInfo>) {


        val newItems = repositionItems(games)
        wheelView!!.setOnWheelItemClickListener { parent, position, isSelected ->
            if (position >= 0 && position <= newItems.size - 1) {
                val selectedGameItem = newItems[position]
                if (onGameClickListener != null) {
                    onGameClickListener!!.onGameClicked(selectedGameItem)
                }
            }
        }
        wheelView!!.setOnWheelItemSelectedListener { parent, itemDrawable, position ->
            if (position >= 0 && position <= newItems.size - 1) {
                gameNameView!!.text = newItems[position].name
            }
        }

        // The third argument depends on loginState at this call, so a later setLoginState does not
        // change items already built.
        val wheelItems = newItems.map { game -> WheelGameItem(game.id!!, game.name, game.getImageIcon("5x5", true, true, loginState)) }

        wheelView!!.setAdapter(Adapter(wheelItems))
        // Middle index of the reordered list. With 5 games it is 2, and newItems[2] is games[0];
        // with 4 games it is 1, and newItems[1] is also games[0]. An empty list gives -1.
        val selectedItem = if (games.size % 2 == 1) games.size / 2 else games.size / 2 - 1
        wheelView!!.selected = selectedItem
    }

    //region Setters
    fun setLoginState(loginState: Boolean) {
        this.loginState = loginState
    }

    /**
     * Sets the resting state: opened shows the wheel and name and hides the closed background, and
     * closed does the reverse.
     */
    private fun setOpened(opened: Boolean) {
        this.opened = opened
        wheelView!!.visibility = if (opened) View.VISIBLE else View.INVISIBLE
        closedBackground!!.visibility = if (opened) View.INVISIBLE else View.VISIBLE
        gameNameView!!.visibility = if (opened) View.VISIBLE else View.GONE
        updateArrows(opened)
    }

    private fun updateArrows(opened: Boolean) {
        // arrow_left is shown when the wheel is left-aligned and opened, or right-aligned and
        // closed.
        val arrowId = if (if (alignWheelLeft) opened else !opened) R.drawable.arrow_left else R.drawable.arrow_right
        arrowButton!!.setImageResource(arrowId)
    }
    //endregion

    // Even indices from the highest down, then odd indices from 1 up
    private fun repositionItems(games: List<LobbyGameInfo>): List<LobbyGameInfo> {
        val items  = ArrayList<LobbyGameInfo>()
        var i: Int
        // For 5 games the result is indices 4, 2, 0, 1, 3, and for 4 games it is 2, 0, 1, 3, so
        // games[0] always lands in the slot update selects. An empty list yields an empty list,
        // and a single game yields just that game.
        i = games.size - 1
        if (i % 2 != 0) {
            i--
        }
        while (i >= 0) {
            items.add(games[i])
            i -= 2
        }
        var end = games.size - 1
        if (end % 2 != 1) {
            end--
        }
        i = 1
        while (i <= end) {
            items.add(games[i])
            i += 2
        }

        return items
    }

    //region MultipleGamesWheel
    override fun getView(): View {
        return this
    }

    override fun setOnGameClickListener(listener: MultipleGamesWheel.OnGameClickListener) {
        onGameClickListener = listener
    }

    fun setAlignWheelLeft(handRight: Boolean) {
        alignWheelLeft = handRight
        updateWheelPositionDependsOnHand()
    }


    override fun setGames(games: List<LobbyGameInfo>) {
        update(games)
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Posted to the view's message queue so it runs on the UI thread after current work; it shows
     * the whole view and slides the wheel in from its closed position.
     */
    override fun open() {
        post {
            setVisible(true)
            animateOpen()
        }
    }

    /**
     * Hides the whole view and sets the closed state without animation, also posted.
     */
    override fun close() {
        post {
            setVisible(false)
            setOpened(false)
        }
    }

    /**
     * An item's icon stays null until loadBitmap has set it.
     */
    private inner class Adapter(items: List<WheelGameItem>) : WheelArrayAdapter<WheelGameItem>(items) {

        override fun getDrawable(position: Int): Drawable? {
            return getItem(position).icon
        }
    }

    /**
     * fromCallable runs on the io scheduler, and flatMap runs on that same thread, so createIcon
     * also runs off the main thread. Errors in the fetch go through BlankBitmapOnErrorFunction
     * instead of ending the stream. A null bitmap leaves the icon null, and the emitted item only
     * signals that the icon was set.
     */
    internal fun loadBitmap(gameItem: WheelGameItem): Observable<String> {
        return Observable.fromCallable {
            val bitmap = GlideImageProvider().getBitmap(context, gameItem.iconUri)
            return@fromCallable bitmap
        }
                .onErrorReturn(BlankBitmapOnErrorFunction)
                .subscribeOn(Schedulers.io())
                .flatMap {bitmap ->
                    gameItem.icon = if(bitmap != null) createIcon(bitmap) else null
                    Observable.just("")}
    }

    companion object {

        private var OPEN_ANIMATION_DURATION = 300

        fun newInstance(context: Context, container: ViewGroup, loginState: Boolean, handRight: Boolean):MultipleGamesWheelView{
            // Inflated without attaching, so the caller adds it to the container. Inflation has
            // already run onFinishInflate, so setAlignWheelLeft can use the bound children.
            val view : MultipleGamesWheelView = LayoutInflater.from(context).inflate(R.layout.view_multiple_games_wheel, container, false) as MultipleGamesWheelView
            view.setLoginState(loginState)
            view.setAlignWheelLeft(handRight)
            return view
        }
    }

   /**
    * Builds one item bitmap of totalItemDiameter: the border bitmap is scaled to fill it, and the
    * game image, cropped to a circle, is placed at iconDestRect.
    */
   private fun createIcon(loaded: Bitmap): BitmapDrawable {
        val bitmap = Bitmap.createBitmap(totalItemDiameter, totalItemDiameter, Bitmap.Config.ARGB_8888)
        val icon = BitmapDrawable(bitmap)
        val canvas = Canvas(bitmap)
        if (clipToCircle) {
            canvas.drawARGB(0, 0, 0, 0)
            canvas.drawBitmap(shadowBitmap!!, shadowRect, shadowDestRect!!, null)

            val iconBitmap = Bitmap.createBitmap(iconDiameter, iconDiameter, Bitmap.Config.ARGB_8888)
            val iconBitmapCanvas = Canvas(iconBitmap)
            iconBitmapCanvas.drawARGB(0, 0, 0, 0) // make background transparent
            val paint = Paint()
            paint.isAntiAlias = true
            val circleColor = -0xbdbebe
            paint.color = circleColor
            // The circle only serves as a mask for the next draw.
            iconBitmapCanvas.drawCircle(iconBitmap.width / 2f, iconBitmap.height / 2f, iconBitmap.width / 2f, paint)

            // SRC_IN keeps the loaded image only where the circle was drawn, which crops it to a
            // circle.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            iconBitmapCanvas.drawBitmap(loaded, Rect(0, 0, loaded.width, loaded.height), iconBounds!!, paint)

            // ADD sums the cropped icon's channels with the border pixels beneath it.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
            canvas.drawBitmap(iconBitmap, iconBounds, iconDestRect!!, paint)
            // Its pixels are already drawn into bitmap, so the temporary bitmap can be released.
            iconBitmap.recycle()
        } else {
            canvas.drawBitmap(loaded, Rect(0, 0, loaded.width, loaded.height), shadowDestRect!!, null)
        }
        return icon
    }
//endregion

}
