/*
 * Shows the details screen for one game: its preview image, icon, title, description, screenshots,
 * an info table and download or play buttons. createPresenter reads the game, an optional tour and
 * a source string from the arguments that Builder wrote, and passes them with the application's
 * MiddleLayer to GameDetailsPresenter. onCreateView and onViewCreated then find the views, style
 * them from the "screen_game_info:game_info" config style and wire the click handlers. After that
 * the presenter drives the screen through the View callbacks: the switchTo... methods choose which
 * of the download button, dimming overlay, progress view and play buttons are visible, and the
 * show... methods reveal info rows. The view setup reads gameInfo and middleLayer, which are set
 * only in createPresenter, so that call has to happen first.
 */
package com.bralevo.unified.gamedetails

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.ProgressViewWithAnimation
import java.util.ArrayList

/**
 * One listener instance serves the play, download, favourite, overlay and progress views, and
 * onClick tells them apart by reference identity.
 */
class GameDetailsFragment : HeaderFragment<GameDetailsContract.Presenter, GameDetailsContract.Navigator>(), GameDetailsContract.View, View.OnClickListener {
    /**
     * Filled in createPresenter from the "game" argument, falling back to LobbyGameInfo.empty()
     * when the argument is missing.
     */
    private lateinit var gameInfo: LobbyGameInfo
    private lateinit var middleLayer: MiddleLayer

    private lateinit var scrollView: NestedScrollView
    private lateinit var gameIcon: ImageView

    private var appBarLayout: AppBarLayout? = null
    private var favoriteIcon: ImageView? = null
    /**
     * Root style for the screen, set in onCreateView; every per-element style used below is
     * fetched from it with getContentStyle by one of the companion keys.
     */
    private lateinit var gameInfoConfig: Style

    /**
     * The nullable views below are filled by findViewById in onViewCreated; the state and row
     * methods dereference most of them with !!, so the presenter may call those methods only once
     * the view has been created.
     */
    private var detailsPopup: View? = null
    private var detailsTable: View? = null
    private var jackpotRow: View? = null
    private var linesRow: View? = null
    private var betPerLineRow: View? = null
    private var jackpotLabel: TextView? = null
    private var jackpotValue: TextView? = null
    private var linesLabel: TextView? = null
    private var linesValue: TextView? = null
    private var betPerLineLabel: TextView? = null
    private var betPerLineValue: TextView? = null
    private var iconButtonLayout: View? = null
    private var buttonsContainer: View? = null
    private var gameIsUnavailableLabel: TextView? = null

    private var downloadButton: AppCompatButton? = null
    private var downloadButtonOverlay: View? = null
    private var playRealButton: AppCompatButton? = null
    private var playDemoButton: AppCompatButton? = null
    private var progressView: ProgressViewWithAnimation? = null
    /**
     * True only when the showFavouriteStarOnGameDetails resource is true and
     * settings.favoritesEnabled is also true; switchToIdleView and showPlayButtons read it to
     * decide whether the star is visible.
     */
    private var showFavouriteStar: Boolean = false

    // Table Separators
    private var tableSeparatorJackpot: View? = null
    private var tableSeparatorLines: View? = null
    private var tableSeparatorBetPerLine: View? = null

    override fun getScreenName() = "game_info"

    override fun getConfigType() = STYLE_CONFIG_TYPE

    /**
     * Counts as a phone only when both tablet boolean resources are false.
     */
    private val isPhone: Boolean
        get() {
            val isTablet10 = resources.getBoolean(R.bool.isTablet10)
            val isTablet7 = resources.getBoolean(R.bool.isTablet7)
            return !isTablet7 && !isTablet10
        }

    /**
     * Reads the arguments under the same keys Builder.setupArgs writes; gameTour and gameSource
     * come back null when they were not supplied.
     */
    override fun createPresenter(savedInstanceState: Bundle?): GameDetailsContract.Presenter {
        gameInfo = requireArguments().getParcelable(KEY_GAME) ?: LobbyGameInfo.empty()
        val gameTour: GameTourModel? = requireArguments().getParcelable(GAME_TOUR)
        val gameSource: String? = requireArguments().getString(GAME_SOURCE)
        middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        return GameDetailsPresenter(this, navigator, middleLayer, gameInfo, gameTour, gameSource)
    }

    /**
     * Inflates without attaching to the container; the fragment framework adds the returned view
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_game_details, container, false)
        gameInfoConfig = middleLayer.lobbyRepository.commonStyles.requireConfigStyle(STYLE_CONFIG_TYPE)

        downloadButton = view.findViewById(R.id.download_btn)
        playRealButton = view.findViewById(R.id.play_real_btn)
        playDemoButton = view.findViewById(R.id.play_demo_btn)
        // Both play buttons start hidden, and only showPlayButtons makes them visible again.
        playDemoButton?.visibility = View.GONE
        playRealButton?.visibility = View.GONE
        StyleHelper.applyButtonStyle(downloadButton!!, gameInfoConfig.getContentStyle(STYLE_DOWNLOAD_BUTTON), true)

        playDemoButton?.setOnClickListener(this)
        playRealButton?.setOnClickListener(this)
        downloadButton?.setOnClickListener(this)
        return view
    }

    /**
     * All styling is done here in one pass, before the presenter has pushed any state to the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutInfo = middleLayer.repository.configs.layoutInfo
        val gameImageBackgroundStyle = gameInfoConfig.getContentStyle(STYLE_ICON_BACKGROUND)
        headerView.addMode(1)
        headerView.setTitle(gameInfo.name)

        appBarLayout = findViewById(R.id.main_appbar)
        progressView = findViewById(R.id.progress)

        // With a click listener the progress view consumes taps; onClick has no branch for it, so
        // those taps do nothing.
        progressView?.setOnClickListener(this@GameDetailsFragment)

        scrollView = view.findViewById(R.id.scroll_view)!!
        // Starts the content at the top.
        scrollView.smoothScrollTo(0, 0)

        detailsPopup = findViewById(R.id.details_popup)
        detailsPopup?.let {
            ViewCompat.setElevation(it, AndroidUtils.dpToPixels(context, 10).toFloat())
        }

        val gamePreviewBackground = view.findViewById<ImageView>(R.id.game_preview_bg)
        // With the resource flag on, the height follows the TILE_30x10 aspect: screen width
        // divided by its ratio, so a 1080-pixel screen and a ratio of 3 give a height of 360. The
        // layout params are changed in place before the view is laid out.
        gamePreviewBackground?.let { previewBackground ->
            if (resources.getBoolean(R.bool.gameInfoPreviewCalculateSize)) {
                val screenWidth = AndroidUtils.getScreenWidth()
                val height = screenWidth / IGameItemView.Type.TILE_30x10.ratio()
                val lp = previewBackground.layoutParams
                lp.height = height.toInt()
            }
            StyleHelper.applyGameIconBackgroundColor(previewBackground, null, layoutInfo.placeholderBgColor)
            StyleHelper.applyViewStyle(previewBackground, gameImageBackgroundStyle)
            AndroidUtils.setPlaceholder(previewBackground, layoutInfo.placeholderImage)
            // If the header_image style has no url, the path falls back to "30x10"; getImageIcon
            // also receives the login state, so the chosen image can differ for guests.
            val previewImagePath = resolveStyleImageUrl(gameInfoConfig, STYLE_PREVIEW, "30x10")
            val previewImageUrl = gameInfo.getImageIcon(previewImagePath, true, true, middleLayer.userService.userState.isLoggedIn)
            // The request listener receives the layout info, so the placeholder settings are
            // available when the load finishes.
            GlideImageProvider.ImageLoaderBuilder.forView(previewBackground)
                    .path(previewImageUrl)
                    .listener(GamePreviewBackgroundRequestListener(previewBackground, layoutInfo))
                    .build()
        }

        detailsPopup?.let {
            StyleHelper.applyViewStyle(it, gameInfoConfig)
        }
        StyleHelper.applyViewStyle(scrollView, gameInfoConfig)

        val placeholderBackground = view.findViewById<ImageView>(R.id.placeholder_background)!!
        val iconContainer = view.findViewById<CardView>(R.id.icon_container)!!
        // The icon card and the placeholder behind the icon take the layout's placeholder colour
        // and image, so that area is filled while the icon is still loading.
        iconContainer.setCardBackgroundColor(Color.parseColor(middleLayer.repository.configs.layoutInfo.placeholderBgColor))
        AndroidUtils.setPlaceholder(placeholderBackground, middleLayer.repository.configs.layoutInfo.placeholderImage)
        StyleHelper.applyGameIconBackgroundColor(placeholderBackground, null, middleLayer.repository.configs.layoutInfo.placeholderBgColor)

        gameIcon = view.findViewById(R.id.game_icon)!!
        // The name comes from the public SHARED_VIEW_TRANSITION_NAME constant, so code outside
        // this class can match the icon in a shared-element transition.
        ViewCompat.setTransitionName(gameIcon, SHARED_VIEW_TRANSITION_NAME)
        // The icon path falls back to "10x10" when the icon style has no url; the with-background
        // and with-name flags come from the root style.
        val imageUrlInfo: String = resolveStyleImageUrl(gameInfoConfig, STYLE_ICON, "10x10")
        val gameIconWithBackground = gameInfoConfig.gameIconWithBackground
        val gameIconWithName = gameInfoConfig.gameIconWithName
        val gameIconPath = gameInfo.getImageIcon(imageUrlInfo, gameIconWithBackground, gameIconWithName, middleLayer.userService.userState.isLoggedIn)
        GlideImageProvider.ImageLoaderBuilder.forView(gameIcon)
                .path(gameIconPath)
                .priority(Priority.IMMEDIATE)
                .build()

        val gameTitle = view.findViewById<TextView>(R.id.game_title)!!
        val gameDetailedTitle = view.findViewById<TextView>(R.id.game_detailed_title)!!
        val gameDescription = view.findViewById<TextView>(R.id.game_description)!!
        val gameInfoLabel = view.findViewById<TextView>(R.id.gameInfoLabel)!!
        gameIsUnavailableLabel = view.findViewById(R.id.gameIsUnavailableLabel)
        gameIsUnavailableLabel!!.setText(I18N.get("LOBBY_GAME_INFO_GAME_UNAVAILABLE"))

        StyleHelper.applyLabelStyle(gameTitle, gameInfoConfig.getContentStyle(STYLE_GAME_TITLE))
        StyleHelper.applyLabelStyle(gameDetailedTitle, gameInfoConfig.getContentStyle(STYLE_GAME_DETAILED_TITLE))
        StyleHelper.applyLabelStyle(gameDescription, gameInfoConfig.getContentStyle(STYLE_GAME_DESCRIPTION))
        StyleHelper.applyLabelStyle(gameInfoLabel, gameInfoConfig.getContentStyle(STYLE_GAME_INFO_LABEL))
        // If no style exists for the not-available label, it is styled like the description.
        var notAvailableStyle = gameInfoConfig.getContentStyle(STYLE_GAME_NOT_AVAILABLE)
        if (notAvailableStyle == null) {
            notAvailableStyle = gameInfoConfig.getContentStyle(STYLE_GAME_DESCRIPTION)
        }
        StyleHelper.applyLabelStyle(gameIsUnavailableLabel!!, notAvailableStyle)

        gameInfoLabel.text = I18N.get("LOBBY_GAMEINFO_GAMEINFO_LABEL")
        gameTitle.text = gameInfo.name
        gameDetailedTitle.text = middleLayer.gamesRepository.getLocalizedGameType(gameInfo)
        // TextUtils.isEmpty is true for both null and "", so the description view is removed in
        // either case.
        if (!TextUtils.isEmpty(gameInfo.description)) {
            gameDescription.text = gameInfo.description
        } else {
            gameDescription.visibility = View.GONE
        }

        // The three info rows start GONE, and each show... method treats "not VISIBLE" as "not yet
        // styled", so the styling and labels are applied only on the first call.
        detailsTable = findViewById(R.id.details_table)
        jackpotRow = findViewById(R.id.jackpot_row)
        jackpotLabel = findViewById(R.id.jackpot)
        jackpotValue = findViewById(R.id.jackpot_value)
        jackpotRow!!.visibility = View.GONE

        linesRow = findViewById(R.id.lines_row)
        linesLabel = findViewById(R.id.lines)
        linesValue = findViewById(R.id.lines_value)
        linesRow!!.visibility = View.GONE

        betPerLineRow = findViewById(R.id.bet_per_line_row)
        betPerLineLabel = findViewById(R.id.bet_per_line)
        betPerLineValue = findViewById(R.id.bet_per_line_value)
        betPerLineRow!!.visibility = View.GONE

        buttonsContainer = findViewById(R.id.rl_buttons_container)
        iconButtonLayout = findViewById(R.id.icon_button_layout)

        val screenshotsList = view.findViewById<RecyclerView>(R.id.screenshots_list)!!
        // Disabling nested scrolling on this horizontal list leaves vertical scrolling to the
        // enclosing NestedScrollView.
        screenshotsList.isNestedScrollingEnabled = false
        // Always holds exactly three URIs, one for each screenshot slot.
        val resolvedScreenshotList: List<Uri> = resolveScreenshotList(gameInfoConfig)
        val backgroundImage = middleLayer.repository.configs.layoutInfo.placeholderImage
        screenshotsList.adapter = ScreenshotsAdapter(resolvedScreenshotList, backgroundImage, gameImageBackgroundStyle)
        screenshotsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Without a screenshots_view style the list is hidden but still gets its adapter; the
        // divider is applied only when that style has its own nested divider style.
        val screenshotsViewStyle = gameInfoConfig.getContentStyle(SCREENSHOTS_SCREENSHOTS_VIEW)
        if (screenshotsViewStyle == null) {
            screenshotsList.visibility = View.GONE
        } else {
            val screenshotsDividerStyle = screenshotsViewStyle.getContentStyle(STYLE_SCREENSHOTS_DIVIDER)
            if (screenshotsDividerStyle != null) {
                StyleHelper.applyListDividers(screenshotsList, screenshotsDividerStyle, 0, true)
            }
        }
        val screenshotsContainerStyle = gameInfoConfig.getContentStyle(SCREENSHOTS_CONTAINER)
        if (screenshotsContainerStyle != null) {
            StyleHelper.applyViewStyle(screenshotsList, screenshotsContainerStyle)
        }


        showFavouriteStar = if (resources.getBoolean(R.bool.showFavouriteStarOnGameDetails)) middleLayer.settings.favoritesEnabled else false

        favoriteIcon = findViewById(R.id.icon_favourite)
        // When the star is disabled the icon gets no listener here; it is hidden later by
        // switchToIdleView or showPlayButtons.
        favoriteIcon?.let { ivFavorite ->
            if (showFavouriteStar) {
                // The initial selected state mirrors the stored favourite flag, and onClick
                // toggles it from there.
                ivFavorite.isSelected = middleLayer.gameLayer.isFavorite(gameInfo)
                StyleHelper.applyButtonStyle(ivFavorite, gameInfoConfig.getContentStyle(STYLE_FAVORITES_BUTTON))
                ivFavorite.setOnClickListener(this@GameDetailsFragment)
            }
        }

        downloadButtonOverlay = findViewById(R.id.download_button_overlay)
        // The listener makes the overlay consume taps, so the download button underneath cannot be
        // pressed while the overlay is shown; onClick has no branch for the overlay itself.
        downloadButtonOverlay?.setOnClickListener(this)
        // Uses the same key as STYLE_DOWNLOAD_BUTTON, so the overlay's corners match the download
        // button it covers.
        initDownloadButtonOverlay(gameInfoConfig.getContentStyle("button:download_button"))

        val progressStyle = gameInfoConfig.getContentStyle("loading_bar:progress_game_item_download")
        if (progressStyle != null) {
            // Overrides the configured corner radius with the icon corner-radius dimension,
            // converted from pixels to dp, so the progress bar's corners follow the icon.
            progressStyle.cornerRadius = AndroidUtils.pixelsToDp(context, resources.getDimensionPixelSize(R.dimen.game_details_game_icon_corner_radius))
            progressView!!.applyStyle(progressStyle)
        }

        val separatorStyle = gameInfoConfig.getContentStyle(STYLE_SEPARATOR)
        tableSeparatorJackpot = findViewById(R.id.jackpotSeparator)
        tableSeparatorLines = findViewById(R.id.linesSeparator)
        tableSeparatorBetPerLine = findViewById(R.id.betPerLineSeparator)
        // The separators start hidden in every case; a show... method makes one visible only when
        // both label styles of its row exist.
        tableSeparatorJackpot!!.visibility = View.GONE
        tableSeparatorLines!!.visibility = View.GONE
        tableSeparatorBetPerLine!!.visibility = View.GONE
        if (separatorStyle != null) {
            StyleHelper.applyViewStyle(tableSeparatorJackpot!!, separatorStyle)
            StyleHelper.applyViewStyle(tableSeparatorLines!!, separatorStyle)
            StyleHelper.applyViewStyle(tableSeparatorBetPerLine!!, separatorStyle)
        } else {
            tableSeparatorJackpot!!.visibility = View.GONE
            tableSeparatorLines!!.visibility = View.GONE
            tableSeparatorBetPerLine!!.visibility = View.GONE
        }
        // Links the scroll view to the app bar so the footer layout can coordinate them.
        val footerCoordinatorLayout = findViewById<FooterCoordinatorLayout>(R.id.footer_coordinator_layout)!!
        footerCoordinatorLayout.setDependantChildView(scrollView)
        appBarLayout?.let {
            footerCoordinatorLayout.setDependency(it)
        }

        // On tablets the sub-header scrolls away and comes back on any downward scroll in
        // landscape. In portrait, without SCROLL_FLAG_SCROLL, ENTER_ALWAYS has no effect and the
        // sub-header stays in place.
        if (AndroidUtils.isTablet(context)) {
            val layoutParams = subHeaderView!!.layoutParams as AppBarLayout.LayoutParams
            if (AndroidUtils.isLandscape(context)) {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
            } else {
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
            }
            // Assigning the params back applies the changed scroll flags.
            subHeaderView!!.layoutParams = layoutParams
        }
    }

    /**
     * scrollView is lateinit, so this works only after onViewCreated has run.
     */
    override fun getDependencyLayoutParams(): ViewGroup.LayoutParams {
        return scrollView.layoutParams
    }

    /**
     * Builds a dimmed background for the overlay. The empty state set matches every view state, so
     * the single GradientDrawable always applies. The overlay then takes the download button's
     * rounded corners, with the radius converted from dp to pixels. When the style is present, its
     * four corner flags and cornerRadius must be non-null.
     */
    private fun initDownloadButtonOverlay(style: Style?) {
        if (style != null) {
            val states = StateListDrawable()
            val enabled = GradientDrawable()
            enabled.setColor(resources.getColor(R.color.dimmed_view_color))
            states.addState(intArrayOf(), enabled)
            downloadButtonOverlay!!.background = states

            val bgDrawable = downloadButtonOverlay?.background
            StyleHelper.setCorners(bgDrawable, style.isRoundLeftTop!!, style.isRoundRightTop!!,
                    style.isRoundRightBottom!!, style.isRoundLeftBottom!!, AndroidUtils.dpToPixels(context, style.cornerRadius!!.toInt()).toFloat())
        }
    }

    /**
     * Not installed: the download button and the star (if enabled) are shown, and everything else
     * is hidden.
     */
    override fun switchToIdleView() {
        favoriteIcon!!.visibility = if (showFavouriteStar) View.VISIBLE else View.GONE
        downloadButton!!.visibility = View.VISIBLE
        downloadButtonOverlay!!.visibility = View.GONE
        playRealButton!!.visibility = View.GONE
        playDemoButton!!.visibility = View.GONE
        progressView!!.visibility = View.GONE
    }

    /**
     * The deleting state leaves every view as it is.
     */
    override fun switchToDeletingView() {
    }

    /**
     * The download button stays visible beneath the dimming overlay, the progress view is shown
     * and the star is hidden.
     */
    override fun switchToInstallingView() {
        favoriteIcon!!.visibility = View.GONE
        downloadButtonOverlay!!.visibility = View.VISIBLE
        downloadButton!!.visibility = View.VISIBLE
        playRealButton!!.visibility = View.GONE
        playDemoButton!!.visibility = View.GONE
        progressView!!.visibility = View.VISIBLE
    }

    /**
     * A download in progress: the installing view with the progress view at the given percentage.
     */
    override fun showProgress(progress: Int) {
        switchToInstallingView()
        progressView!!.setProgress(progress)
    }

    /**
     * A paused download looks exactly like an active one at the same percentage.
     */
    override fun switchToPausedView(progress: Int) {
        showProgress(progress)
    }

    /**
     * Logged-out and logged-in installed states share one layout; only the demo flag differs.
     */
    override fun switchToInstalledLoggedOutView(showDemoButton: Boolean) {
        showPlayButtons(showDemoButton)
    }

    override fun switchToInstalledLoggedInView(supportedDemoButton: Boolean) {
        showPlayButtons(supportedDemoButton)
    }


    /**
     * Each play button is kept INVISIBLE, holding its space, until applyButtonStyle calls the
     * trailing lambda, which is what makes it visible. So a button appears only after its style is
     * applied. When the demo is not offered, the demo button is GONE both before and after
     * styling.
     */
    private fun showPlayButtons(showForFun: Boolean) {
        favoriteIcon!!.visibility = if (showFavouriteStar) View.VISIBLE else View.GONE
        playRealButton!!.visibility = View.INVISIBLE
        playDemoButton!!.visibility = if (showForFun) View.INVISIBLE else View.GONE
        playRealButton?.invalidate()
        playDemoButton?.invalidate()
        StyleHelper.applyButtonStyle(playRealButton!!, gameInfoConfig.getContentStyle(STYLE_PLAY_NOW_BUTTON), true) { playRealButton!!.visibility = View.VISIBLE }
        StyleHelper.applyButtonStyle(playDemoButton!!, gameInfoConfig.getContentStyle(STYLE_PLAY_FOR_FUN_BUTTON), true) { playDemoButton!!.visibility = if (showForFun) View.VISIBLE else View.GONE }
        downloadButtonOverlay!!.visibility = View.GONE
        downloadButton!!.visibility = View.GONE
        progressView!!.visibility = View.GONE
    }

    /**
     * Expands the app bar with animation and then scrolls the content to the top, so the whole
     * header is shown.
     */
    override fun scrollContentUp() {
        appBarLayout!!.setExpanded(true, true)
        scrollView.smoothScrollTo(0, 0)
    }

    /**
     * The value text is replaced on every call. The label text, both styles and the separator are
     * set only the first time, while the row is still GONE from onViewCreated.
     */
    override fun showGameJackpot(jackpot: String?) {
        jackpotValue!!.text = jackpot
        if (jackpotRow!!.visibility != View.VISIBLE) {
            val infoTitle = gameInfoConfig.getContentStyle(STYLE_JACKPOT_GAME_INFO_KEY)
            val infoValue = gameInfoConfig.getContentStyle(STYLE_JACKPOT_GAME_INFO_VALUE)
            StyleHelper.applyLabelStyle(jackpotLabel!!, infoTitle)
            StyleHelper.applyLabelStyle(jackpotValue!!, infoValue)
            jackpotLabel!!.text = I18N.get("LOBBY_GAMEINFO_JACKPOT")
            jackpotRow!!.visibility = View.VISIBLE
            // A separator appears only under a row whose key and value styles are both configured.
            if (infoTitle != null && infoValue != null) {
                tableSeparatorJackpot!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same first-call pattern as showGameJackpot, applied to the lines row.
     */
    override fun showGameLines(lines: String?) {
        linesValue!!.text = lines
        if (linesRow!!.visibility != View.VISIBLE) {
            val infoTitle = gameInfoConfig.getContentStyle(STYLE_LINES_GAME_INFO_KEY)
            val infoValue = gameInfoConfig.getContentStyle(STYLE_LINES_GAME_INFO_VALUE)
            StyleHelper.applyLabelStyle(linesLabel!!, infoTitle)
            StyleHelper.applyLabelStyle(linesValue!!, infoValue)
            linesLabel!!.text = I18N.get("LOBBY_GAMEINFO_LINES")
            linesRow!!.visibility = View.VISIBLE
            if (infoTitle != null && infoValue != null) {
                tableSeparatorLines!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same first-call pattern as showGameJackpot, applied to the bet-per-line row.
     */
    override fun showGameBetPerLine(betPerLine: String?) {
        betPerLineValue!!.text = betPerLine
        if (betPerLineRow!!.visibility != View.VISIBLE) {
            val infoTitle = gameInfoConfig.getContentStyle(STYLE_BET_PER_LINE_GAME_INFO_KEY)
            val infoValue = gameInfoConfig.getContentStyle(STYLE_BET_PER_LINE_GAME_INFO_VALUE)
            StyleHelper.applyLabelStyle(betPerLineLabel!!, infoTitle)
            StyleHelper.applyLabelStyle(betPerLineValue!!, infoValue)
            betPerLineLabel!!.text = I18N.get("LOBBY_GAMEINFO_BETPERLINE")
            betPerLineRow!!.visibility = View.VISIBLE
            if (infoTitle != null && infoValue != null) {
                tableSeparatorBetPerLine!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An unavailable game shows only the notice: the info table, the buttons and the icon button
     * layout are all hidden. Views that were not found are skipped.
     */
    override fun setGameIsAvailable(isAvailable: Boolean) {
        gameIsUnavailableLabel?.visibility = if (isAvailable) View.GONE else View.VISIBLE
        detailsTable?.visibility = if (isAvailable) View.VISIBLE else View.GONE
        buttonsContainer?.visibility = if (isAvailable) View.VISIBLE else View.GONE
        iconButtonLayout?.visibility = if (isAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Clicks from views that match no branch are ignored, and nothing is forwarded while presenter
     * is null.
     */
    override fun onClick(view: View) {
        when {
            view === playDemoButton -> presenter?.onPlayForFunClicked(gameInfo, null)
            view === playRealButton -> presenter?.onPlayForRealClicked(gameInfo, null)
            view === downloadButton -> presenter?.downloadGame(gameInfo)
            view === favoriteIcon -> {
                // The star flips locally first, and the new selected state is what gets sent to
                // the presenter.
                favoriteIcon?.apply {
                    isSelected = !isSelected
                }
                presenter?.onFavoriteClicked(gameInfo, favoriteIcon!!.isSelected)
            }
        }
    }

    override fun showDownloadingError() {
        // Uses the application context so the toast does not hold on to this fragment's activity;
        // the message is a fixed, unlocalized string.
        Toast.makeText(requireContext().applicationContext, "Downloading error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the style's url when the element has a style with a non-null url, and otherwise the
     * default. With no icon style, for example, the result is "10x10".
     */
    private fun resolveStyleImageUrl(configStyle: Style, elementId: String, defaultImageUrl: String): String {
        var resolvedUrl = defaultImageUrl
        val contentStyle = configStyle.getContentStyle(elementId)
        if (contentStyle != null) {
            val url = contentStyle.url
            if (url != null) {
                resolvedUrl = url
            }
        }
        return resolvedUrl
    }

    /**
     * The slots are always in the same order, with fallbacks "main", "bonus" and "big_win"; each
     * one is resolved against the current login state.
     */
    private fun resolveScreenshotList(gameInfoConfig: Style): List<Uri> {
        val lobbyStyleKey_imagepath1 = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_1, "main")
        val lobbyStyleKey_imagepath2 = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_2, "bonus")
        val lobbyStyleKey_imagepath3 = resolveStyleImageUrl(gameInfoConfig, STYLE_SCREENSHOT_3, "big_win")
        val screenshotList = ArrayList<Uri>()
        val userLoggedIn = middleLayer.userService.userState.isLoggedIn
        screenshotList.add(gameInfo.getScreenshot(lobbyStyleKey_imagepath1, userLoggedIn))
        screenshotList.add(gameInfo.getScreenshot(lobbyStyleKey_imagepath2, userLoggedIn))
        screenshotList.add(gameInfo.getScreenshot(lobbyStyleKey_imagepath3, userLoggedIn))
        return screenshotList
    }

    /**
     * The argument keys are shared by Builder.setupArgs and createPresenter, and the STYLE_ keys
     * address content styles under the root config style.
     */
    companion object {
        private val GAME_SOURCE = "game_source"
        private val GAME_TOUR = "gameTour"
        @JvmField
        val SHARED_VIEW_TRANSITION_NAME = "gameDetailsFragmentGameIcon"

        private val KEY_GAME = "game"

        /**
         * The annotation limits this value to the accepted config-type strings.
         */
        @LobbyCommonStyles.ConfigType
        private val STYLE_CONFIG_TYPE = "screen_game_info:game_info"

        private val STYLE_BET_PER_LINE_GAME_INFO_KEY = "label:bet_per_line_game_info_key"
        private val STYLE_BET_PER_LINE_GAME_INFO_VALUE = "label:bet_per_line_game_info_value"
        private val STYLE_GAME_DESCRIPTION = "label:game_description"
        private val STYLE_GAME_DETAILED_TITLE = "label:game_detailed_title"
        private val STYLE_LINES_GAME_INFO_KEY = "label:lines_game_info_key"
        private val STYLE_LINES_GAME_INFO_VALUE = "label:lines_game_info_value"
        private val STYLE_SEPARATOR = "separator:separator_view"
        private val STYLE_ICON = "imageview:icon_image"
        private val STYLE_ICON_BACKGROUND = "imageview:icon_background"
        private val STYLE_PREVIEW = "imageview:header_image"
        private val STYLE_SCREENSHOT_1 = "imageview:screenshot_image_1"
        private val STYLE_SCREENSHOT_2 = "imageview:screenshot_image_2"
        private val STYLE_SCREENSHOT_3 = "imageview:screenshot_image_3"
        private val STYLE_GAME_TITLE = "label:game_title"
        private val STYLE_JACKPOT_GAME_INFO_KEY = "label:jackpot_game_info_key"
        private val STYLE_JACKPOT_GAME_INFO_VALUE = "label:jackpot_game_info_value"
        private val STYLE_DOWNLOAD_BUTTON = "button:download_button"
        private val STYLE_FAVORITES_BUTTON = "button:favorites_button"
        private val STYLE_PLAY_NOW_BUTTON = "button:game_button"
        private val STYLE_PLAY_FOR_FUN_BUTTON = "button:game_demo_button"
        private val STYLE_GAME_INFO_LABEL = "label:game_info_label"
        private val STYLE_GAME_NOT_AVAILABLE = "label:game_not_available_title"

        private val STYLE_SCREENSHOTS_DIVIDER = "separator:screenshots_divider"
        /**
         * Public, like SCREENSHOTS_SCREENSHOTS_VIEW, so these style keys can be used outside this
         * class.
         */
        @JvmField
        val SCREENSHOTS_CONTAINER = "view:screenshots_container"
        @JvmField
        val SCREENSHOTS_SCREENSHOTS_VIEW = "screenshots:screenshots_view"

        /**
         * withBack returns the base builder type, so the result is cast back to Builder to reach
         * withGameSource. The screen is built with a back action and no search.
         */
        fun newInstance(gameInfo: LobbyGameInfo, gameTour: GameTourModel? = null, gameSource: String): GameDetailsFragment {
            return (Builder(gameInfo)
                    .withGameTour(gameTour)
                    .withBack() as Builder)
                    .withGameSource(gameSource)
                    .noSearch()
                    .build()
        }
    }

    /**
     * Holds the game, tour and source until the base builder asks for arguments; a null tour or
     * source is stored as null.
     */
    class Builder(private val gameInfo: LobbyGameInfo) : HeaderFragment.Builder<GameDetailsFragment>() {
        private var gameTour: GameTourModel? = null
        private var gameSource: String? = null

        fun withGameTour(gameTour: GameTourModel?): Builder {
            this.gameTour = gameTour
            return this
        }

        fun withGameSource(gameSource: String?): Builder {
            this.gameSource = gameSource
            return this
        }

        /**
         * The base header arguments are written first, and then the three values this screen reads
         * in createPresenter.
         */
        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putParcelable(KEY_GAME, gameInfo)
            args.putParcelable(GAME_TOUR, gameTour)
            args.putString(GAME_SOURCE, gameSource)
        }

        override fun createFragment(): GameDetailsFragment {
            return GameDetailsFragment()
        }
    }
}
