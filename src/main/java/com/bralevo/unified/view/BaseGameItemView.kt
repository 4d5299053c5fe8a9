/*
 * Binds one LobbyGameInfo to an inflated game tile, styles the tile's child views from a Style,
 * and shows the game's download, install or update state. onFinishInflate finds the children and
 * attaches the listeners; middleLayer must be assigned before applyStyle or update, and update
 * needs the non-null style that applyStyle stores. update fills the title, label and play-icon
 * layout and loads the icon, then calls onDownloadStateChanged. That method picks one switchTo*
 * visibility layout and starts or stops the progress and jackpot Rx subscriptions. Those
 * subscriptions live in fields, so they carry over when the tile is rebound to another game.
 */
package com.bralevo.unified.view

import android.animation.AnimatorInflater
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.ICallback
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.Type
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Subclasses supply the layout; the child ids looked up in onFinishInflate are the contract
 * between that layout and this class.
 */
abstract class BaseGameItemView : RelativeLayout, IGameItemView, GlideImageProvider.RecyclableView {
    var wasMeasured: Boolean = false
        private set

    override var callback: ICallback? = null
    /**
     * Assigned in onFinishInflate; reading it earlier throws, because the property is lateinit.
     */
    protected lateinit var icon: ImageView
    protected var iconBackground: ImageView? = null
    protected var iconContainer: View? = null
    var iconPlay: ImageView? = null
    var iconUpdating: ImageView? = null
    var iconFav: ImageView? = null
    var contentBackgroundView: View? = null
    protected var title: TextView? = null
    var progressBar: ProgressViewWithAnimation? = null
    protected var jackpotView: View? = null
    var jackpotValueTv: TextView? = null
    private var suggestedGameLabel: Button? = null
    protected var rippleView: View? = null
    var selectedCheckBox: ImageView? = null
    protected var dotsMenu: View? = null


    /**
     * Stays null until applyStyle runs; update dereferences it with !!, so update must not run
     * first.
     */
    protected var style: Style? = null
    protected lateinit var dotsMenuStyle: Style
    /**
     * Defaults to TILE_10x10; the update overloads without a type argument reuse whatever type was
     * last set.
     */
    protected var type: Type = Type.TILE_10x10
    protected var parentRecyclerView: RecyclerView? = null
    /**
     * Set only by update; gameState, the icon URI and both subscriptions read it, so none of them
     * may run before the first update.
     */
    internal lateinit var gameInfo: LobbyGameInfo
    var isEditMode: Boolean = false

    /**
     * A subscription that is non-null and not yet unsubscribed counts as active; the subscribe
     * methods then return without creating a second one.
     */
    var gameDownloadingSubscription: Subscription? = null
    var jackpotEventsSubscription: Subscription? = null

    protected var columns: Float = 0.toFloat()
    protected var sectionId: String? = null


    /**
     * Each listener is built once with this view and is reused across every rebind.
     */
    private val onFavClickListener: View.OnClickListener = BaseGameItemViewFavClickListener(this)
    private val onMenuClickListener: View.OnClickListener = BaseGameItemViewMenuClickListener(this)
    internal val selectCheckboxListener: View.OnClickListener = BaseGameItemViewSelectCheckboxListener(this)
    private val selfTouchListener: View.OnTouchListener = BaseGameItemViewTouchListener(this)

    /**
     * Supplied by the owner after construction; applyStyle, update and gameState all read it.
     */
    internal lateinit var middleLayer: IMiddleLayer
    protected var gameStateSubscription: Subscription? = null
    /**
     * When true, the favourite icon is shown only for games that are already favourites.
     */
    var hideNotFavoritesIcon: Boolean = false

    /**
     * Asked from the game layer on every read, never cached, so the switchTo* methods see the live
     * state, which may differ from the state passed to onDownloadStateChanged.
     */
    internal val gameState: GameState
        get() = middleLayer.gameLayer.getGameState(this.gameInfo)


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    /**
     * The icon cast is non-null, so the layout must contain view_game_icon as an ImageView or
     * inflation throws; the other children may be absent and stay null, except
     * ripple_effect_button, which the !! below requires.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        icon = findViewById<View>(R.id.view_game_icon) as ImageView
        iconBackground = findViewById<View>(R.id.placeholder_background) as ImageView?
        iconContainer = findViewById(R.id.image_container)
        iconPlay = findViewById<View>(R.id.view_game_icon_play) as ImageView?
        iconUpdating = findViewById<View>(R.id.view_game_icon_updating) as ImageView?
        rippleView = findViewById(R.id.ripple_effect_button)
        iconFav = findViewById<View>(R.id.view_game_icon_favourite) as ImageView?
        contentBackgroundView = findViewById(R.id.content_background_view)
        title = findViewById<View>(R.id.view_game_title) as TextView?
        progressBar = findViewById<View>(R.id.view_game_progress) as? ProgressViewWithAnimation
        jackpotView = findViewById(R.id.jackpot_view)
        jackpotValueTv = findViewById<View>(R.id.jackpot_value) as TextView?
        suggestedGameLabel = findViewById<View>(R.id.suggested_game_icon) as Button?
        selectedCheckBox = findViewById<View>(R.id.game_select_checkbox) as ImageView?
        if (iconFav != null) {
            iconFav!!.setOnClickListener(onFavClickListener)
        }
        // Touches are handled on the ripple overlay rather than on the root, so hiding that
        // overlay also stops taps on the tile.
        rippleView!!.setOnTouchListener(selfTouchListener)
        if (selectedCheckBox != null) {
            selectedCheckBox!!.setOnClickListener(selectCheckboxListener)
        }

        // stateListAnimator exists only from API 21, so older devices get the checkbox without the
        // spring animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (selectedCheckBox != null) {
                selectedCheckBox!!.stateListAnimator = AnimatorInflater.loadStateListAnimator(getContext(), R.xml.animate_spring)
            }
        }
    }

    /**
     * Updates the content of the view
     *
     * @param model          The data to populate.
     * @param type           The type of tile.
     * @param transitionName The transition name set on the icon.
     */
    fun update(model: LobbyGameInfo, type: Type, transitionName: String?) {
        // Both fields are set first because getIconByType and gameState, which run later in this
        // method, read them.
        this.type = type
        this.gameInfo = model
        // A rebound tile drops the previous game's progress and jackpot (its shown value too); the
        // state switch at the end subscribes again for this game.
        gameDownloadingSubscription?.unsubscribe()
        unsubscribeFromJackpotEvents()

        // A null name clears any transition name left over from the game this tile showed before.
        ViewCompat.setTransitionName(icon, transitionName)
        if (title != null) {
            // The flag is a nullable Boolean; a null style or a null flag throws here.
            if (style!!.isHideGameTitle!!) {
                title!!.visibility = View.GONE
            } else {
                title!!.text = model.name
                title!!.visibility = View.VISIBLE
            }


        }
        if (suggestedGameLabel != null) {
            suggestedGameLabel!!.visibility = if (model.isSuggestedGame) View.VISIBLE else View.GONE
        }

        // A null hasImageBorders counts as false and gives 0; true gives the
        // game_view_icon_padding dimension, which is used as every margin below.
        val padding = if (style!!.hasImageBorders == true) {
            resources.getDimensionPixelOffset(R.dimen.game_view_icon_padding)
        } else {
            0
        }
        // A bottom-right play icon is a square of phone_31dp_h on each side; otherwise it takes
        // play_icon_width by play_icon_height at the top left. Both are inset by the border
        // padding.
        if (gameInfo.isPlayIconBottomRight) {
            var params = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.phone_31dp_h), context.resources.getDimensionPixelSize(R.dimen.phone_31dp_h))
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image_container)
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image_container)
            params.setMargins(padding, padding, padding, padding)
            if (iconPlay != null) {
                iconPlay!!.layoutParams = params
            }
        } else {
            var params = RelativeLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.play_icon_width), context.resources.getDimensionPixelSize(R.dimen.play_icon_height))
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.image_container)
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.image_container)
            params.setMargins(padding, padding, padding, padding)
            if (iconPlay != null) {
                iconPlay!!.layoutParams = params


            }
        }

        // The URI depends on type, style and login state, so rebinding with another type loads a
        // different image.
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
                .path(getIconByType(gameInfo))
                .radius(context.resources.getDimension(R.dimen.phone_3dp_w).toInt())
                .build()

        // The placeholder drawable is looked up by its name from the layout config and sits behind
        // the icon while the image loads.
        iconBackground!!.setImageResource(AndroidUtils.drawableByName(context, middleLayer.repository.configs.layoutInfo.placeholderImage))

        // Brings the badges, progress bar and subscriptions in line with the new game's current
        // state straight away.
        onDownloadStateChanged(gameState)
    }

    fun setTitleSingleLine() {
        if (title != null) {
            title!!.isSingleLine = true
            title!!.maxLines = 1
        }
    }

    /**
     * Updates the content of the view
     *
     * @param model          The data to populate.
     * @param transitionName The transition name set on the icon.
     */
    override fun update(model: LobbyGameInfo, transitionName: String?) {
        // Keeps the tile type from the previous update.
        update(model, type, transitionName)
    }


    /**
     * The null transition name clears the icon's name; edit mode and the checkbox are set after
     * the full rebind.
     */
    override fun update(model: LobbyGameInfo, isEditMode: Boolean, isSelected: Boolean) {
        update(model, type, null)
        this.isEditMode = isEditMode
        if (selectedCheckBox != null) {
            selectedCheckBox!!.visibility = if (isEditMode) View.VISIBLE else View.GONE
        }
        if (selectedCheckBox != null) {
            selectedCheckBox!!.isSelected = isSelected
        }
    }

    /**
     * @param style Set a basic style to the view
     */
    override fun applyStyle(style: Style?) {
        // Even a null style is stored, and update would then fail; the early return keeps whatever
        // styling the children already have.
        this.style = style
        if (this.style == null) {
            return
        }
        StyleHelper.applyViewStyle(this, this.style!!)

        // The ripple background is dropped when a pressed colour is configured. Only when that
        // colour is empty is isRippleDisabled read, and a null value there throws.
        if (!TextUtils.isEmpty(this.style!!.backgroundPressedColor) || this.style!!.isRippleDisabled!!) {
            rippleView!!.background = null
        }

        StyleHelper.applyImageStyle(iconPlay, this.style!!.getContentStyle(DOWNLOADED))
        StyleHelper.applyImageStyle(iconUpdating, this.style!!.getContentStyle(UPDATING))
        StyleHelper.applyButtonStyle(iconFav, this.style!!.getContentStyle(FAVORITES))
        StyleHelper.applyButtonStyle(selectedCheckBox, this.style!!.getContentStyle(BUTTON_GAME_CHECKER_ID))
        // With a non-zero tile radius, only the two bottom corners of the jackpot background are
        // rounded, with the tile's radius. The flags are set on the style object returned before
        // it is applied.
        if (this.style!!.getContentStyle(JACKPOT_BACKGROUND) != null) {
            val jackpotViewStyle = this.style!!.getContentStyle(JACKPOT_BACKGROUND)
            if (this.style!!.cornerRadius != 0) {
                jackpotViewStyle?.isRoundRightBottom = true
                jackpotViewStyle?.isRoundLeftBottom = true
                jackpotViewStyle?.isRoundRightTop = false
                jackpotViewStyle?.isRoundLeftTop = false
                jackpotViewStyle?.isRoundLeftTop = false
                jackpotViewStyle?.cornerRadius = this.style!!.cornerRadius
            }
            StyleHelper.applyViewStyle(jackpotView!!, this.style!!.getContentStyle(JACKPOT_BACKGROUND))
        }
        if (this.style!!.getContentStyle(JACKPOT_LABEL) != null) {
            StyleHelper.applyLabelStyle(jackpotValueTv, this.style!!.getContentStyle(JACKPOT_LABEL))
        }

        if (contentBackgroundView != null) {
            StyleHelper.applyViewStyle(contentBackgroundView!!, this.style!!.getContentStyle(CONTENT_BACKGROUND))
        }

        if (suggestedGameLabel != null) {
            StyleHelper.applyButtonStyle(suggestedGameLabel!!, this.style!!.getContentStyle(SUGGESTED_LABEL))
            suggestedGameLabel!!.text = I18N.get("LOBBY_GAME_TILE_SUGGESTED_LABEL")
        }

        if (title != null) {
            StyleHelper.applyLabelStyle(title!!, this.style!!.getContentStyle(GAME_TITLE))
        }

        // The placeholder background colour comes from the layout config, which is why middleLayer
        // must already be set here.
        StyleHelper.applyGameIconBackgroundColor(iconBackground!!, this.style!!, middleLayer.repository.configs.layoutInfo.placeholderBgColor)

        // The progress bar takes the tile's corner radius so that its corners match the tile.
        val progressStyle = this.style!!.getContentStyle("loading_bar:progress_game_item_download")
        if (progressStyle != null) {
            progressStyle.cornerRadius = this.style!!.cornerRadius
            progressBar?.applyStyle(progressStyle)
        }

        // Same padding rule as in update: the image-border dimension, or 0 when borders are off or
        // unset.
        val padding = if (this.style!!.hasImageBorders == true) {
            resources.getDimensionPixelOffset(R.dimen.game_view_icon_padding)
        } else {
            0
        }
        val borderColor = this.style!!.borderColor
        if (borderColor != null) {
            StyleHelper.setViewBorderColor(this, R.dimen.phone_1dp_h, borderColor)
        }
        // This cast is non-null, so the icon must sit directly in a RelativeLayout; the next two
        // casts use as? and skip views that are missing.
        var params: RelativeLayout.LayoutParams? = icon.layoutParams as RelativeLayout.LayoutParams
        params?.setMargins(padding, padding, padding, padding)

        params = iconPlay?.layoutParams as? RelativeLayout.LayoutParams
        params?.setMargins(padding, padding, padding, padding)

        params = jackpotView?.layoutParams as? RelativeLayout.LayoutParams
        // The jackpot strip keeps a bottom margin of 0, unlike the icon and the play icon.
        params?.setMargins(padding, padding, padding, 0)


        // Elevation exists only from API 21; isNoElevation is a nullable Boolean read with !!.
        if (this.style!!.isNoElevation!! && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 0f
        }
    }


    /**
     * The icon is the shared element for transitions and carries the name set in update.
     */
    override fun getTransitionView(): View? = icon

    /**
     * Releases the images of every icon view through a new provider; optional views that are
     * absent are skipped.
     */
    override fun recycle() {
        GlideImageProvider().run {
            iconPlay?.let { recycleImage(it) }
            iconFav?.let { recycleImage(it) }
            iconBackground?.let { recycleImage(it) }
            iconUpdating?.let { recycleImage(it) }
            recycleImage(icon)
        }
    }


    /**
     * Walks up the parents until it finds a RecyclerView. It stops at the first parent that is not
     * a View, and if none is found the previous parentRecyclerView is kept.
     */
    fun findParent(view: View) {
        if (view is RecyclerView) {
            parentRecyclerView = view
        } else if (view.parent != null && view.parent is View) {
            findParent(view.parent as View)
        }
    }

    /**
     * Adds the left and right margins and padding of each ancestor View up to the first parent
     * that is not a View. Example: a parent with padding 8+8 and margins 4+4, under a grandparent
     * with padding 16+16, gives 24 + 32 = 56 pixels.
     */
    protected fun getContainerOffset(parent: ViewParent?): Int {
        var offset = 0
        if (parent is View) {
            if (parent.layoutParams != null && parent.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = parent.layoutParams as ViewGroup.MarginLayoutParams
                offset += params.leftMargin + params.rightMargin
            }
            offset += parent.paddingLeft + parent.paddingRight
            offset += getContainerOffset(parent.getParent())
        }
        return offset
    }

    protected fun getIconByType(model: LobbyGameInfo): Uri {
        // The when covers every Type, so each tile size maps to its image size key; TILE_30x05
        // maps to "30x5", without the leading zero.
        return when (type) {
            Type.TILE_10x10 -> getIconImageUri(model, "10x10")
            Type.TILE_15x10 -> getIconImageUri(model, "15x10")
            Type.TILE_20x10 -> getIconImageUri(model, "20x10")
            Type.TILE_15x20 -> getIconImageUri(model, "15x20")
            Type.TILE_30x10 -> getIconImageUri(model, "30x10")
            Type.TILE_30x05 -> getIconImageUri(model, "30x5")
        }
    }

    private fun getIconImageUri(model: LobbyGameInfo, type: String): Uri {
        // Without a style the icon is asked for with a background and without the name.
        val withBackground = if (style != null) style!!.gameIconWithBackground else true
        val withName = if (style != null) style!!.gameIconWithName else false
        val isLoggedIn = middleLayer.userService.userState.isLoggedIn

        return model.getImageIcon(type, withBackground, withName, isLoggedIn)
    }

    /**
     * For a pending or checked update the tile stays tappable and shows the favourite icon and the
     * update badge, but no play icon, and the jackpot is shown.
     */
    private fun switchToCheckingUpdate() {
        setFavoriteIconVisibility(View.VISIBLE)
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
        rippleView!!.visibility = View.VISIBLE
        if (iconPlay != null) {
            iconPlay!!.visibility = View.GONE
        }
        if (iconUpdating != null) {
            iconUpdating!!.visibility = View.VISIBLE
        }

        subscribeToJackpotEvents()
    }

    /**
     * While updating, the progress bar replaces the tap overlay and the update badge stays
     * visible.
     */
    private fun switchToUpdating() {
        setFavoriteIconVisibility(View.GONE)
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
        rippleView!!.visibility = View.GONE
        if (iconPlay != null) {
            iconPlay!!.visibility = View.GONE
        }
        if (iconUpdating != null) {
            iconUpdating!!.visibility = View.VISIBLE
        }


        unsubscribeFromJackpotEvents()
    }

    /**
     * Same as updating, but without the update badge.
     */
    private fun switchToDownloading() {
        setFavoriteIconVisibility(View.GONE)
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
        rippleView!!.visibility = View.GONE
        if (iconPlay != null) {
            iconPlay!!.visibility = View.GONE
        }
        if (iconUpdating != null) {
            iconUpdating!!.visibility = View.GONE
        }


        unsubscribeFromJackpotEvents()
    }

    private fun switchToInstalling() {
        setFavoriteIconVisibility(View.GONE)
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
        rippleView!!.visibility = View.GONE
        if (iconPlay != null) {
            iconPlay!!.visibility = View.GONE
        }
        if (iconUpdating != null) {
            // The badge reads the live gameState, so it shows only while an update, not a fresh
            // install, is installing.
            iconUpdating!!.visibility = if (gameState === GameState.InstallingUpdate) View.VISIBLE else View.GONE
        }


        unsubscribeFromJackpotEvents()
    }

    /**
     * Same visibility as downloading.
     */
    private fun switchToPaused() {

        setFavoriteIconVisibility(View.GONE)
        if (progressBar != null) {
            progressBar!!.visibility = View.VISIBLE
        }
        rippleView!!.visibility = View.GONE
        if (iconPlay != null) {
            iconPlay!!.visibility = View.GONE
        }
        if (iconUpdating != null) {
            iconUpdating!!.visibility = View.GONE
        }

        unsubscribeFromJackpotEvents()
    }

    /**
     * The ripple and favourite icon come back, and the play icon appears only when the live state
     * is Installed.
     */
    private fun switchToDownloaded() {

        setFavoriteIconVisibility(View.VISIBLE)
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
        rippleView!!.visibility = View.VISIBLE
        if (gameState === GameState.Installed) {
            iconPlay?.visibility = View.VISIBLE
        } else {
            iconPlay?.visibility = View.GONE
        }
        if (iconUpdating != null) {
            iconUpdating!!.visibility = View.GONE
        }

        subscribeToJackpotEvents()
    }


    /**
     * The progress is read once, before the layout switch, and is pushed straight into the bar for
     * the states that show it.
     */
    protected fun onDownloadStateChanged(state: GameState) {
        val gameLayer = middleLayer.gameLayer
        val gameDownloadingProgress = gameLayer.getGameDownloadingProgress(gameInfo)

        // Refreshes the favourite selected state on every state change, whatever the icon's
        // visibility turns out to be.
        setFavoriteIconState()

        when (state) {
            GameState.Downloading -> {
                switchToDownloading()
                progressBar?.setProgress(gameDownloadingProgress)
            }
            GameState.Installing, GameState.InstallingUpdate -> {
                switchToInstalling()
                progressBar?.setProgress(gameDownloadingProgress)
            }
            GameState.Updating -> {
                switchToUpdating()
                progressBar?.setProgress(gameDownloadingProgress)
            }
            // No progress is pushed here because this layout hides the bar.
            GameState.WaitingForUpdate, GameState.CheckingUpdate -> switchToCheckingUpdate()

            // Installed and every other state, Paused included, use the downloaded layout;
            // checkGameDownloadingSubscription still keeps the progress stream for Paused.
            GameState.Installed -> switchToDownloaded()
            else -> switchToDownloaded()
        }
        // When download controls are not clickable, the bar takes no touches and the ripple
        // overlay is forced visible after the switch. That overrides the GONE set by the progress
        // layouts, so taps still reach the tile.
        if (!middleLayer.lobbyRepository.getFeatureConfig().areDownloadControlsClickable()) {
            progressBar?.isClickable = false
            progressBar?.isFocusable = false
            rippleView!!.visibility = View.VISIBLE
        }

        // Runs after the layout switch, so a live progress stream only updates a bar that is
        // already in place.
        checkGameDownloadingSubscription(state)

    }


    private fun checkGameDownloadingSubscription(state: GameState) {
        when (state) {
            // Only these three states keep a live progress stream; installing and every other
            // state drop it.
            GameState.Updating, GameState.Downloading, GameState.Paused -> subscribeToGameDownloading()
            else -> unsubscribeFromGameDownloading()
        }

    }

    private fun subscribeToGameDownloading() {
        // Makes repeated state changes idempotent: an active subscription is kept rather than
        // doubled.
        if (gameDownloadingSubscription != null && !gameDownloadingSubscription!!.isUnsubscribed) {
            return
        }

        gameDownloadingSubscription = RxBridge.create(middleLayer.gameLayer.getGameDownloadProgressObservable(gameInfo))
                .subscribe({ progressEvent -> progressBar?.setProgress(progressEvent.percentageProgress) }, BaseGameItemViewDownloadErrorLogger)
    }

    /**
     * The field is left pointing at the unsubscribed object, which the guard in
     * subscribeToGameDownloading treats as inactive.
     */
    protected fun unsubscribeFromGameDownloading() {
        if (gameDownloadingSubscription != null) {
            if (!gameDownloadingSubscription!!.isUnsubscribed) {
                gameDownloadingSubscription!!.unsubscribe()
            }
        }
    }

    protected fun subscribeToJackpotEvents() {
        if (jackpotEventsSubscription != null && !jackpotEventsSubscription!!.isUnsubscribed) {
            return
        }

        // Work is subscribed on the io scheduler, and values come back on the main thread because
        // they update views. The jackpot stays hidden until the first value arrives.
        jackpotEventsSubscription = RxBridge.create(middleLayer.gameLayer.getSimpleGameJackpotObservable(gameInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jackpotValue ->
                    if (jackpotView != null) {
                        jackpotView!!.visibility = View.VISIBLE
                    }
                    if (jackpotValueTv != null) {
                        jackpotValueTv!!.visibility = View.VISIBLE
                    }
                    if (jackpotValueTv != null) {
                        jackpotValueTv!!.text = jackpotValue
                    }
                }, BaseGameItemViewJackpotErrorLogger)
    }

    /**
     * INVISIBLE keeps the jackpot's space in the layout, so the tile does not change size when the
     * jackpot is hidden or shown.
     */
    protected fun unsubscribeFromJackpotEvents() {
        if (jackpotView != null) {
            jackpotView!!.visibility = View.INVISIBLE
        }
        if (jackpotValueTv != null) {
            jackpotValueTv!!.visibility = View.INVISIBLE
        }
        if (jackpotEventsSubscription != null) {
            if (!jackpotEventsSubscription!!.isUnsubscribed) {
                jackpotEventsSubscription!!.unsubscribe()
            }
        }
    }


    private fun setFavoriteIconState() {
        if (iconFav != null) {
            val isFavorite = middleLayer.gameLayer.isFavorite(gameInfo)
            iconFav!!.isSelected = isFavorite
        }
    }

    /**
     * The requested visibility applies only when favourites are enabled and, if
     * hideNotFavoritesIcon is set, the game is a favourite. Example: favourites enabled, hide set,
     * game not a favourite gives GONE even when VISIBLE was requested.
     */
    private fun setFavoriteIconVisibility(visibility: Int) {
        if (iconFav != null) {
            if (middleLayer.settings.getFavoritesEnabled()) {
                if (!hideNotFavoritesIcon) {
                    iconFav!!.visibility = visibility
                } else {
                    if (middleLayer.gameLayer.isFavorite(gameInfo)) {
                        iconFav!!.visibility = visibility
                    } else {
                        iconFav!!.visibility = View.GONE
                    }
                }
            } else {
                iconFav!!.visibility = View.GONE
            }

        }
    }


    /**
     * Spreads the pressed state to the play icon, update badge and title so that their state-based
     * drawables and colours follow the tile.
     */
    internal fun setPressedState(isPressed: Boolean) {
        this.isPressed = isPressed
        iconPlay?.isPressed = isPressed
        iconUpdating?.isPressed = isPressed
        title?.isPressed = isPressed
    }

    fun setFavoritesClickable(isClickable: Boolean) {
        iconFav?.isClickable = isClickable
    }

    fun hideNotFavoritesIcon(hide: Boolean) {
        hideNotFavoritesIcon = hide
    }

    /**
     * Keys passed to Style.getContentStyle, in the form kind:name, to pick the style of each child
     * view.
     */
    companion object {
        const val BUTTON_GAME_CHECKER_ID = "button:button_game_checker_id"
        const val COLOR_BACKGROUND = "color:background"
        const val CONTENT_BACKGROUND = "imageview:content_background"
        const val DOWNLOADED = "imageview:downloaded"
        const val FAVORITES = "button:favorites"
        const val GAME_TITLE = "label:game_title"
        const val JACKPOT_BACKGROUND = "view:jackpot_background"
        const val JACKPOT_LABEL = "label:jackpot_label"
        const val SUGGESTED_LABEL = "button:suggested_label"
        const val UPDATING = "imageview:updating"
    }
}
