/*
 * Shows a game's drop-down menu as a dialog and forwards every button press to a
 * DropDownPresenter, which drives the view back through the DropDownContract.View methods. The
 * caller must call setGameInfoWrapper, then showDialog, which stores the middle layer, builds the
 * presenter and shows the fragment. onStart then binds the views, fills the title and icon, wires
 * the click listeners and calls presenter.onViewCreated last. Both dismissDialog and onCancel
 * report closing to the presenter.
 */
package com.bralevo.unified.dialogs.dropdown

import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.playgunlake.app.play.us.R
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.dialogs.dropdown.view.DropDownItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class DropDownDialog : DialogFragment(), DropDownContract.View {

    /**
     * Used as the fragment tag in showDialog.
     */
    val TAG: String = DropDownDialog::class.java.simpleName

    private lateinit var rootDialogView: LinearLayout
    private lateinit var presenter: DropDownContract.Presenter
    private lateinit var middleLayer: IMiddleLayer
    private lateinit var gameInfoWrapper: GameInfoWrapper

    private lateinit var gameTitle: TextView
    private lateinit var jackpotKey: TextView
    private lateinit var jackpotValue: TextView
    private lateinit var linesLabel: TextView
    private lateinit var linesValue: TextView
    private lateinit var installButton: TextView
    private lateinit var playForRealButton: TextView
    private lateinit var playForFunButton: TextView
    private lateinit var favoritesItem: DropDownItemView
    private lateinit var gameInfoItem: DropDownItemView
    private lateinit var closeItem: DropDownItemView
    private var style: Style? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the wrapper, middle layer and
        // presenter set before show are still there when the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Tablets centre the dialog on both axes. Phones centre it horizontally and pin it to the
        // bottom of the screen.
        dialog?.window?.setGravity(Gravity.CENTER_HORIZONTAL or if (AndroidUtils.isTablet(activity)) Gravity.CENTER_VERTICAL else Gravity.BOTTOM)
        // Replaces the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater?.inflate(resourceId(inflater.context), container)!!
    }

    override fun onStart() {
        super.onStart()
        // Views are looked up on every start because a retained fragment gets a new view after
        // each recreation.
        with(view) {
            this?.let {
                rootDialogView = it.findViewById<View>(R.id.root) as LinearLayout
                gameTitle = it.findViewById(com.bralevo.unified.R.id.game_title)!!
                jackpotKey = it.findViewById(com.bralevo.unified.R.id.jackpot_label)!!
                jackpotValue = it.findViewById(com.bralevo.unified.R.id.jackpot_value)!!
                linesLabel = it.findViewById(com.bralevo.unified.R.id.lines_label)!!
                linesValue = it.findViewById(com.bralevo.unified.R.id.lines_value)!!
                installButton = it.findViewById(com.bralevo.unified.R.id.install_btn)!!
                playForRealButton = it.findViewById(com.bralevo.unified.R.id.play_real_btn)!!
                playForFunButton = it.findViewById(com.bralevo.unified.R.id.play_demo_btn)!!
                favoritesItem = it.findViewById(com.bralevo.unified.R.id.favorites_item)!!
                gameInfoItem = it.findViewById(com.bralevo.unified.R.id.game_info_item)!!
                closeItem = it.findViewById(com.bralevo.unified.R.id.close_item)!!
            }
        }

        // Needs setGameInfoWrapper to have run first, or the lateinit wrapper throws here.
        gameTitle.text = gameInfoWrapper.gameInfo.name
        gameInfoItem.setTitle(I18N.get("LOBBY_BUTTON_GAMEINFO"))
        closeItem.setTitle(I18N.get("LOBBY_BUTTON_CLOSE"))

        val gameIcon = view?.findViewById<ImageView>(com.bralevo.unified.R.id.game_icon)
        gameIcon?.let { imageView ->
            val imageUrl = gameInfoWrapper.gameInfo.getImageIcon(
                    "10x10",
                    style?.gameIconWithBackground ?: true,
                    style?.gameIconWithName ?: true,
                    middleLayer.userService.userState.isLoggedIn)
            GlideImageProvider().setImageURI(imageView, imageUrl)
        }

        installButton.setOnClickListener { presenter.onInstallClick() }

        playForFunButton.setOnClickListener { presenter.onPlayForFunClick() }

        playForRealButton.setOnClickListener { presenter.onPlayForRealClick() }

        favoritesItem.setOnClickListener { presenter.onFavoritesClick() }

        gameInfoItem.setOnClickListener { presenter.onGameInfoClick() }

        closeItem.setOnClickListener { presenter.onCloseClick() }

        // Runs after the views and listeners are ready, so whatever the presenter calls back in
        // response can use them.
        presenter.onViewCreated()
    }

    /**
     * A tablet in any orientation, or a phone in portrait, gets view_3dots_menu. Only a phone in
     * landscape gets the landscape-phone layout.
     */
    private fun resourceId(context: Context): Int {
        return if (AndroidUtils.isTablet(context) || !AndroidUtils.isLandscape(context)) {
            com.bralevo.unified.R.layout.view_3dots_menu
        } else {
            com.bralevo.unified.R.layout.view_3dots_menu_landscape_phone
        }
    }

    /**
     * Writes to the views bound in onStart, so it must only run after that binding. The saved
     * style is later read by onStart when it loads the icon.
     */
    override fun applyStyle(style: Style) {
        this.style = style
        StyleHelper.applyViewStyle(rootDialogView, style)
        // Each label or button looks up its own content style by a companion key. The key and
        // value labels share gameInfoKey and gameInfoValueKey.
        StyleHelper.applyLabelStyle(gameTitle, style.getContentStyle(gameTitleKey))
        StyleHelper.applyLabelStyle(jackpotKey, style.getContentStyle(gameInfoKey))
        StyleHelper.applyLabelStyle(jackpotValue, style.getContentStyle(gameInfoValueKey))
        StyleHelper.applyLabelStyle(linesLabel, style.getContentStyle(gameInfoKey))
        StyleHelper.applyLabelStyle(linesValue, style.getContentStyle(gameInfoValueKey))
        installButton.resources.getDimensionPixelOffset(com.bralevo.unified.R.dimen._3dots_menu_button_image_padding_left)
        installButton.resources.getDimensionPixelOffset(com.bralevo.unified.R.dimen._3dots_menu_play_for_real_button_image_padding_left)
        // The localized text is written into the content style before applyButtonStyle reads it.
        // When a key has no content style, the ?. skips the write.
        style.getContentStyle(installButtonKey)?.text = I18N.get("LOBBY_BUTTON_DOWNLOAD")
        style.getContentStyle(playForRealButtonKey)?.text = I18N.get("LOBBY_BUTTON_PLAYNOW")
        style.getContentStyle(playForFunButtonKey)?.text = I18N.get("LOBBY_BUTTON_PLAYFORFUN")
        StyleHelper.applyButtonStyle(installButton, style.getContentStyle(installButtonKey))
        StyleHelper.applyButtonStyle(playForRealButton, style.getContentStyle(playForRealButtonKey))
        StyleHelper.applyButtonStyle(playForFunButton, style.getContentStyle(playForFunButtonKey))
        // The indices follow the menu order: favorites 0, game info 1, close 2. The favorites
        // image is set separately by setFavourite.
        favoritesItem.applyItemStyle(style, 0)
        gameInfoItem.applyItemStyle(style, 1)
        gameInfoItem.applyImageStyle(style.getContentStyle(gameInfoImageKey))
        closeItem.applyItemStyle(style, 2)
        closeItem.applyImageStyle(style.getContentStyle(closeImageKey))
    }

    /**
     * Requires setGameInfoWrapper first, since the presenter is built from the wrapper's view,
     * callback and game info.
     */
    fun showDialog(iMiddleLayer: IMiddleLayer, fragmentManager: FragmentManager) {
        this.middleLayer = iMiddleLayer
        presenter = DropDownPresenter(
                this,
                gameInfoWrapper.gameItemView,
                iMiddleLayer,
                gameInfoWrapper.gameItemCallback,
                gameInfoWrapper.gameInfo
        )
        presenter = DropDownPresenter(
                this,
                gameInfoWrapper.gameItemView,
                iMiddleLayer,
                gameInfoWrapper.gameItemCallback,
                gameInfoWrapper.gameInfo
        )
        // Showing the fragment is what leads to onCreateView and onStart, so the presenter exists
        // before those run.
        show(fragmentManager, TAG)
    }

    override fun showGameJackpot(jackpot: String) {
        // The label is a localized key plus ": ", and the value is shown as the presenter passed
        // it.
        jackpotKey.text = I18N.get("LOBBY_GAMEINFO_JACKPOT") + ": "
        jackpotValue.text = jackpot
    }

    override fun showGameLines(lines: String) {
        linesLabel.text = I18N.get("LOBBY_GAMEINFO_LINES") + ": "
        linesValue.text = lines
    }

    /**
     * Before install, only the download button is visible.
     */
    override fun switchToUninstalledView() {
        installButton.visibility = View.VISIBLE
        playForFunButton.visibility = View.GONE
        playForRealButton.visibility = View.GONE
    }

    override fun switchToInstalledView(isFunModeAvailable: Boolean) {
        installButton.visibility = View.GONE
        playForFunButton.visibility = if (isFunModeAvailable) View.VISIBLE else View.GONE
        playForRealButton.visibility = View.VISIBLE
        // With no fun button beside it, the real-play button's left margin is set to zero so no
        // gap is left for the hidden button.
        if (!isFunModeAvailable) {
            (playForRealButton.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
        }
    }

    /**
     * For example, true shows the "remove" title with removeFromFavoritesImageKey, and false shows
     * the "add" title with addToFavoritesImageKey.
     */
    override fun setFavourite(isFavourite: Boolean, style: Style) {
        favoritesItem.setTitle(I18N.get(if (isFavourite) "LOBBY_REMOVE_FROM_FAVORITES" else "LOBBY_ADD_TO_FAVORITES"))
        favoritesItem.applyImageStyle(style.getContentStyle(if (isFavourite) removeFromFavoritesImageKey else addToFavoritesImageKey))
    }

    /**
     * Tells the presenter before closing, so it sees every close made through this path.
     */
    override fun dismissDialog() {
        presenter.onDismiss()
        dismiss()
    }

    /**
     * A cancel from the back key or an outside touch does not pass through dismissDialog, so the
     * presenter is told here as well.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        presenter.onDismiss()
    }

    fun setGameInfoWrapper(gameInfoWrapper: GameInfoWrapper) {
        this.gameInfoWrapper = gameInfoWrapper
    }

    /**
     * The keys name content styles that are looked up in a Style.
     */
    companion object {

        const val gameTitleKey = "game_title"
        const val gameInfoKey = "game_info_key"
        const val gameInfoValueKey = "game_info_value"
        const val installButtonKey = "install_button"
        const val playForRealButtonKey = "play_for_real_button"
        const val playForFunButtonKey = "game_for_fun_button"
        const val itemTitleKey = "item_title"
        const val addToFavoritesImageKey = "add_to_favorites_image"
        const val removeFromFavoritesImageKey = "remove_from_favorites_image"
        const val gameInfoImageKey = "game_info_image"
        const val closeImageKey = "close_image"
        const val styleDivider = "item_divider"


        /**
         * The return type is DialogFragment, so callers must cast the result to DropDownDialog to
         * reach setGameInfoWrapper and showDialog.
         */
        fun newInstance(): DialogFragment {
            return DropDownDialog()
        }
    }


    /**
     * Groups the tile view, its callback and the game info so they can be set as one before
     * showDialog hands all three to the presenter.
     */
    data class GameInfoWrapper(
            var gameItemView: IGameItemView,
            var gameInfo: LobbyGameInfo,
            var gameItemCallback: IGameItemView.ICallback
    )

}
