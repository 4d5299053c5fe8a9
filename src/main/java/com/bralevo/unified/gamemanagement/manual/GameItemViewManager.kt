/*
 * A list row showing one game for game management: icon, title, favourite toggle, download
 * progress, last-played date, size and a selection checkbox. newInstance inflates the layout, sets
 * middleLayer and then applies a Style. onFinishInflate binds the child views, and update(model,
 * selected) fills them from a LobbyGameInfo. While the view is attached and a game is set, it
 * subscribes to game state, download progress and size streams, and switches between the favourite
 * icon and the progress bar; detaching unsubscribes. middleLayer must be set before applyStyle,
 * update or attach, and a style must be applied before update, because updateGameTile dereferences
 * style with !!.
 */
package com.bralevo.unified.gamemanagement.manual

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.percentlayout.widget.PercentRelativeLayout

import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.utils.rx.RxBridge
import com.bralevo.unified.gamemanagement.manual.tiles.GameTile
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.ProgressViewWithAnimation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import rx.subscriptions.CompositeSubscription

class GameItemViewManager : PercentRelativeLayout {

    /**
     * Extends the generic game item callback with a selection notification that carries this view,
     * its game and the new selected flag.
     */
    interface ICallback : IGameItemView.ICallback {
        fun selectClicked(view: GameItemViewManager, game: LobbyGameInfo, selected: Boolean)
    }

    private lateinit var icon: ImageView
    private lateinit var iconBackground: ImageView
    private lateinit var iconContainer: View
    private var contentBackgroundView: View? = null
    private lateinit var gameInfoContainer: LinearLayout
    private lateinit var iconFav: ImageView
    private lateinit var title: TextView
    /**
     * Internal rather than private, as are size, selectedCheckBox, gameInfo, middleLayer and
     * callback, so other code in the same module can reach them.
     */
    internal lateinit var progressBar: ProgressViewWithAnimation
    private lateinit var lastPlayedLabel: TextView
    private lateinit var lastPlayed: TextView
    private lateinit var sizeLabel: TextView
    internal lateinit var size: TextView
    internal lateinit var selectedCheckBox: ImageView

    /**
     * Both listeners are built at construction with a reference to this view. The checkbox
     * listener is attached once in onFinishInflate; the favourite listener is attached again on
     * every update.
     */
    private val selectCheckboxListener: View.OnClickListener = GameItemSelectClickListener(this)
    private val onFavClickListener: View.OnClickListener = GameItemFavouriteClickListener(this)

    internal lateinit var gameInfo: LobbyGameInfo
    private var style: Style? = null
    /**
     * Set by createGameTile when a tile supplies its own icon. It is never cleared, so it stays in
     * effect for later updates too.
     */
    private var iconUri: Uri? = null
    internal lateinit var middleLayer: IMiddleLayer

    internal var callback: ICallback? = null

    private var subscriptions: CompositeSubscription? = null

    /**
     * Asks the game layer on every read, so it needs both middleLayer and gameInfo to be
     * initialised.
     */
    private val gameState: GameState
        get() = middleLayer.gameLayer.getGameState(gameInfo)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each !! lookup throws if the inflated layout lacks that id. Only the content background is
     * optional, and it stays null when absent.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        icon = findViewById(R.id.view_game_icon)!!
        iconBackground = findViewById(R.id.placeholder_background)!!
        iconContainer = findViewById(R.id.image_container)!!
        contentBackgroundView = findViewById(R.id.content_background_view)
        gameInfoContainer = findViewById(R.id.game_info_container)!!

        iconFav = findViewById(R.id.view_game_icon_favourite)!!
        title = findViewById(R.id.view_game_title)!!
        progressBar = findViewById(R.id.view_game_progress)!!
        selectedCheckBox = findViewById(R.id.game_select_checkbox)!!

        lastPlayedLabel = findViewById(R.id.lastPlayedLabel)!!
        lastPlayed = findViewById(R.id.lastPlayed)!!
        sizeLabel = findViewById(R.id.sizeLabel)!!
        size = findViewById(R.id.size)!!

        selectedCheckBox.setOnClickListener(selectCheckboxListener)
    }

    /**
     * gameInfo is assigned first because updateGameTile, the favourite state and gameState all
     * read it. updateGameTile runs before the icon load, so a tile-provided iconUri takes
     * precedence over the default icon.
     */
    fun update(model: LobbyGameInfo, selected: Boolean) {
        gameInfo = model
        updateGameTile()
        title.text = model.name
        updateFavoriteIconState()
        val layoutInfo = middleLayer.repository.configs.layoutInfo
        // the tile's icon, if set, wins over the default one
        val iconUri = this.iconUri ?: gameInfo.getImageIcon(
            "20x10",
            style?.gameIconWithBackground ?: true,
            style?.gameIconWithName ?: true,
            middleLayer.userService.userState.isLoggedIn
        )
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
            .path(iconUri)
            .placeholder(AndroidUtils.drawableByName(context, layoutInfo.placeholderImage))
            .build()

        iconFav.setOnClickListener(onFavClickListener)
        // Sets the favourite-versus-progress visibility for the current state right away, without
        // waiting for a state event.
        onDownloadStateChanged(gameState)

        lastPlayedLabel.text = I18N.get("LOBBY_GAME_MANAGEMENT_LAST_PLAYED")
        sizeLabel.text = I18N.get("LOBBY_GAME_MANAGEMENT_SIZE")

        val timestamp = gameInfo.lastPlayedDate

        // A timestamp of zero means the game was never played and shows the localised text. Any
        // other value is taken as epoch milliseconds and formatted as day/month/two-digit year in
        // the default locale.
        if (timestamp == 0L) {
            lastPlayed.text = I18N.get("LOBBY_GAME_MANAGEMENT_NOT_PLAYED")
        } else {
            val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
            val date = Date(timestamp)
            lastPlayed.text = dateFormat.format(date)
        }

        selectedCheckBox.isSelected = selected

        updateScaleType()
    }

    /**
     * Both isRoundedCorners and isNoElevation are force-unwrapped, so a style missing either one
     * throws. This method also reads middleLayer configs, which is why newInstance sets
     * middleLayer first.
     */
    internal fun applyStyle(style: Style) {
        this.style = style

        val roundedCorners = style.isRoundedCorners!!

        if (roundedCorners) {
            StyleHelper.setCorners(
                iconBackground.context,
                iconBackground.drawable,
                true, true, true, true,
                R.dimen.game_icon_corner_radius
            )
            StyleHelper.setCorners(icon, true, true, true, true, resources.getDimension(R.dimen.game_icon_corner_radius))
        }

        // On tablets the 1.3 coefficient is passed to every label style; on phones null is passed
        // instead.
        val coef: Float? = if (AndroidUtils.isTablet(context)) 1.3f else null

        StyleHelper.applyViewStyle(this, style)
        if (contentBackgroundView != null) {
            StyleHelper.applyViewStyle(contentBackgroundView!!, style.getContentStyle("content_background"))
        }
        StyleHelper.applyLabelStyle(title, style.getContentStyle("game_title"), coef)

        StyleHelper.applyButtonStyle(iconFav, style.getContentStyle("favorites_button"))

        StyleHelper.applyButtonStyle(
            selectedCheckBox,
            style.getContentStyle("button_game_checker_id")
        )

        StyleHelper.applyLabelStyle(lastPlayedLabel, style.getContentStyle("label_key"), coef)
        StyleHelper.applyLabelStyle(lastPlayed, style.getContentStyle("label_value"), coef)

        StyleHelper.applyLabelStyle(sizeLabel, style.getContentStyle("label_key"), coef)
        StyleHelper.applyLabelStyle(size, style.getContentStyle("label_value"), coef)

        StyleHelper.applyGameIconBackgroundColor(
            iconBackground,
            style.getContentStyle("icon_background"),
            middleLayer.repository.configs.layoutInfo.placeholderBgColor
        )

        // With image borders, the icon and its placeholder background get the same padding
        // dimension on all sides so they stay aligned. Without borders both get 0.
        var margin = if (style.hasImageBorders == true)
            resources.getDimensionPixelOffset(R.dimen.game_view_icon_padding)
        else
            0

        (icon.layoutParams as RelativeLayout.LayoutParams).setMargins(margin, margin, margin, margin)
        (iconBackground.layoutParams as RelativeLayout.LayoutParams).setMargins(margin, margin, margin, margin)

        val noElevation = style.isNoElevation!!

        // The elevation property exists only from Lollipop on, so older devices keep their
        // elevation.
        if (noElevation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 0f
        }

        updateScaleType()

        style.borderColor?.let {
            StyleHelper.setViewBorderColor(this, R.dimen.phone_1dp_h, it)
        }
        // The progress bar's style gets the icon corner radius written into it before it is
        // applied, so the bar's corners match the icon.
        val contentStyle = style.getContentStyle("loading_bar:progress_game_item_download")
        contentStyle?.apply {
            cornerRadius = resources.getDimensionPixelSize(R.dimen.game_icon_corner_radius)
            progressBar.applyStyle(this)
        }
    }

    /**
     * A tile is built only when the style names a non-empty game management style and the factory
     * returns a tile for it. Otherwise the views keep their default arrangement.
     */
    private fun updateGameTile() {
        if (!TextUtils.isEmpty(style!!.gameManagementStyle)) {
            val gameTile = GameTileFactory.createGameTile(style, style!!.gameManagementStyle!!)
            if (gameTile != null) {
                createGameTile(gameTile)
            }
        }
    }

    /**
     * Hands every relevant child view to the tile, then stores the icon URI it chooses for this
     * game and the login state.
     */
    fun createGameTile(gameTile: GameTile) {
        gameTile.gameTileContainer(iconContainer as ViewGroup)
        gameTile.gameTileImage(icon)
        gameTile.placeholder(iconBackground)
        gameTile.favouriteIcon(iconFav)
        gameTile.selectCheckbox(selectedCheckBox)
        gameTile.gameTitle(title)
        gameTile.gameInfoContainer(gameInfoContainer as ViewGroup)
        iconUri = gameTile.getIconSize(gameInfo, middleLayer.userService.userState.isLoggedIn)
    }

    /**
     * Runs only after update has set a game. It re-runs update with the checkbox's current
     * selection to refresh the row, then creates a fresh subscription set for this attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (this::gameInfo.isInitialized) {
            //init view
            update(gameInfo, selectedCheckBox.isSelected)

            //bind view model
            subscriptions = CompositeSubscription()

            subscriptions!!.add(RxBridge.create(middleLayer.gameLayer.gameStateObservable!!)
                .subscribe({
                    // The event payload is ignored; any game state event makes the view re-read
                    // this game's own state.
                    onDownloadStateChanged(gameState)
                }))

            subscriptions!!.add(RxBridge.create(middleLayer.gameLayer.getGameDownloadProgressObservable(gameInfo))
                .subscribe({ progressEvent ->
                    switchToDownloading()
                    // Any progress event forces the downloading look before the percentage is
                    // shown.
                    progressBar.setProgress(progressEvent.percentageProgress)
                }))

            // Size lookup errors go to GameItemSizeErrorIgnorer, and the size text keeps its
            // previous value.
            subscriptions!!.add(RxBridge.create(middleLayer.gameLayer.getGameSize(gameInfo))
                .subscribe({ size ->
                    this.size.text = Utils.formatFileSize(size)
                }, GameItemSizeErrorIgnorer)
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Uses the same guard as attach, so subscriptions are only disposed for views that could
        // have created them.
        if (this::gameInfo.isInitialized) {
            subscriptions?.unsubscribe()
        }
    }

    /**
     * Measures twice: the first pass gives the row height, which is copied to the icon's layout
     * height. The second pass makes that new height take effect in this measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        icon.layoutParams.height = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    private fun switchToDownloading() {
        iconFav.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Looks the same as the downloading state: the favourite icon is hidden and the progress bar
     * is shown.
     */
    private fun switchToInstalling() {
        iconFav.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Same visuals as downloading, but nothing calls this method; the Paused branch in
     * onDownloadStateChanged leaves the views unchanged.
     */
    private fun switchToPaused() {
        iconFav.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Gives the favourite icon back to the visibility rule and hides the progress bar.
     */
    private fun switchToDownloaded() {
        updateFavoriteVisibility()
        progressBar.visibility = View.GONE
    }

    /**
     * Progress is read up front but used only in the downloading branches. Installed and any
     * unlisted state both get the downloaded look, while Paused keeps whatever was shown before.
     */
    private fun onDownloadStateChanged(gameState: GameState) {
        val progress = middleLayer.gameLayer.getGameDownloadingProgress(gameInfo)
        updateFavoriteIconState()
        when (gameState) {
            GameState.Installed -> switchToDownloaded()
            GameState.Downloading, GameState.WaitingForUpdate -> {
                switchToDownloading()
                progressBar.setProgress(progress)
            }
            GameState.Installing, GameState.InstallingUpdate -> switchToInstalling()
            GameState.Paused -> {
            }
            else -> switchToDownloaded()
        }
    }

    private fun updateFavoriteIconState() {
        iconFav.isSelected = middleLayer.gameLayer.isFavorite(gameInfo)
        updateFavoriteVisibility()
    }

    /**
     * When the resource flag is true, the icon is shown and enabled for every game. When it is
     * false, it is shown only for favourites and is disabled, so it cannot be toggled.
     */
    private fun updateFavoriteVisibility() {
        val favorite = middleLayer.gameLayer.isFavorite(gameInfo)
        val gameManagementShowFavoriteIconForNotBookmarkedItem =
                resources.getBoolean(R.bool.gameManagementShowFavoriteIconForNotBookmarkedItem)
        iconFav.visibility =
                if (gameManagementShowFavoriteIconForNotBookmarkedItem || favorite) View.VISIBLE else View.GONE
        iconFav.isEnabled = gameManagementShowFavoriteIconForNotBookmarkedItem
    }

    /**
     * Always CENTER_INSIDE, applied after both update and applyStyle.
     */
    private fun updateScaleType() {
        icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent's layout params apply without adding the
         * view. The caller must still call update with a game before the row shows any data.
         */
        fun newInstance(ctx: Context, parent: ViewGroup, middleLayer: IMiddleLayer, style: Style): GameItemViewManager {
            val view = LayoutInflater
                .from(ctx)
                .inflate(R.layout.view_game_item_manager, parent, false) as GameItemViewManager
            view.middleLayer = middleLayer
            view.applyStyle(style)
            return view
        }
    }
}
