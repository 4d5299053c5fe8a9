/*
 * Shows a per-game context menu for a game tile and dims the rest of the screen around that tile.
 * show builds rows from the game's install state and the user's login state, and has a
 * DropDownItemBuilder render each row. It then hands placement to a DropDownShowStrategy chosen by
 * the style's dropDownType. popupWindow is the shared state: show sets it, the dismiss listener
 * clears it after running the caller's dismiss callback and hiding the dim layer, and isShown and
 * dismiss read it.
 */
package com.bralevo.unified.view.dropdown.old

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.view.DimmedView
import rx.functions.Action0

class DropDown<V>(
    private val middleLayer: IMiddleLayer,
    private val itemBuilder: DropDownItemBuilder,
    gameItemView: V
)
        where V : View, V : IGameItemView {

    /**
     * Held as a plain View; the IGameItemView side is recovered by a cast when a row is clicked.
     */
    private val gameItemView: View = gameItemView
    private val context: Context = gameItemView.context

    private var popupWindow: PopupWindow? = null

    val isShown: Boolean
        get() = popupWindow != null

    fun show(anchor: View, game: LobbyGameInfo, style: Style, callback: IGameItemView.ICallback?,
             dismissCallback: Action0) {

        val menuView = View.inflate(context, R.layout.dropdown_menu, null)
        val content = menuView.findViewById<View>(R.id.dropDownMenuContent) as ViewGroup

        // The dim overlay is searched from the topmost ancestor of the tile. If it is absent, the
        // menu shows without dimming.
        val dimmedView = findRootView(gameItemView).findViewById<View>(R.id.dimmed_view) as DimmedView?

        menuView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        popupWindow = PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // One listener serves every row, and the row's tag (its MenuAction, set below) tells which
        // action was picked. The popup is dismissed before the menu callback is invoked.
        val itemClickListener = object : View.OnClickListener {
            override fun onClick(itemView: View) {
                popupWindow!!.dismiss()

                callback?.onMenuClick(game, itemView.tag as IGameItemView.MenuAction, gameItemView as IGameItemView)
            }
        }

        val menuItems = createItemsList(game)

        for (i in menuItems.indices) {
            val menuItem = menuItems[i]

            // Passing the index and total count lets the builder choose first, middle or last row
            // backgrounds.
            val menuItemView = itemBuilder.buildItem(context, content, menuItem, i, menuItems.size, style)

            content.addView(menuItemView)

            menuItemView.tag = menuItem.action
            menuItemView.setOnClickListener(itemClickListener)
        }

        // Outside touches can reach the popup. A transparent drawable gives the window a
        // background without drawing any visible backing behind the row backgrounds.
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing popupWindow here is what turns isShown false and makes later dismiss calls do
        // nothing.
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                dismissCallback.call()

                dimmedView?.visibility = View.GONE

                popupWindow = null
            }
        })

        // A null or empty dropDownType falls back to the "default" strategy key.
        var menuType: String? = style.dropDownType
        if (TextUtils.isEmpty(menuType)) {
            menuType = "default"
        }

        val strategy = DropDownShowStrategy.getStrategy(menuType!!)
        strategy.showPopupAsDropDown(gameItemView, anchor, menuView, popupWindow!!, menuItems.size, style)

        // The dim layer is clipped to the tile's rectangle. That rectangle is taken in global
        // coordinates and shifted up by the status bar height. The context must be an Activity
        // here, because it is cast for the status bar lookup.
        if (dimmedView != null) {
            val gameTileRect = Rect()
            gameItemView.getGlobalVisibleRect(gameTileRect)
            val statusBarHeight = AndroidUtils.getStatusBarHeight(context as Activity)
            gameTileRect.top -= statusBarHeight
            gameTileRect.bottom -= statusBarHeight
            dimmedView.clipRect(RectF(gameTileRect))
            dimmedView.visibility = View.VISIBLE
        }
    }

    fun dismiss() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Installed, CheckingUpdate and WaitingForUpdate count as playable. Logged-in users get one
     * Play row, while guests get PlayForReal plus PlayForFun when demo mode is supported. Any
     * other state gets Download. GameInfo is always appended last, so the list holds two or three
     * rows; for example, a guest with an installed, demo-capable game gets PlayForReal,
     * PlayForFun, GameInfo.
     */
    private fun createItemsList(game: LobbyGameInfo): List<DropDownMenuItem> {
        // The game must also be a GameInfo, or this cast throws.
        val gameState = middleLayer.gameLayer.getGameState(game as GameInfo)
        val demoSupported = middleLayer.gameLayer.isDemoModeSupported(game)

        val menuItems = ArrayList<DropDownMenuItem>()

        if (gameState == GameState.Installed || gameState == GameState.CheckingUpdate || gameState == GameState.WaitingForUpdate) {
            if (middleLayer.userService.userState.isLoggedIn) {
                menuItems.add(DropDownMenuItem(I18N.get("LOBBY_BUTTON_PLAYNOW"),
                    R.drawable.dropdown_play_icon_selector,
                    STYLE_PLAY_FOR_REAL, IGameItemView.MenuAction.Play))
            } else {
                menuItems.add(DropDownMenuItem(I18N.get("LOBBY_BUTTON_PLAYNOW"),
                    R.drawable.dropdown_play_icon_selector,
                    STYLE_PLAY_FOR_REAL, IGameItemView.MenuAction.PlayForReal))

                if (demoSupported)
                    menuItems.add(DropDownMenuItem(I18N.get("LOBBY_BUTTON_PLAYFORFUN"),
                        R.drawable.dropdown_play_for_fun_icon_selector,
                        STYLE_PLAY_FOR_FUN, IGameItemView.MenuAction.PlayForFun))
            }
        } else {
            menuItems.add(
                DropDownMenuItem(
                    I18N.get("LOBBY_BUTTON_DOWNLOAD"),
                    R.drawable.dropdown_download_icon_selector,
                    STYLE_DOWNLOAD,
                    IGameItemView.MenuAction.Download
                )
            )
        }

        menuItems.add(DropDownMenuItem(I18N.get("LOBBY_BUTTON_GAMEINFO"),
            R.drawable.dropdown_gameinfo_icon_selector,
            STYLE_GAME_INFO, IGameItemView.MenuAction.GameInfo))

        return menuItems
    }

    companion object {
        /**
         * Recurses up through parents while they are Views and returns the last View reached.
         */
        private fun findRootView(v: View): View {
            return if (v.parent != null && v.parent is View) {
                findRootView(v.parent as View)
            } else v

        }

        //styles
        private var STYLE_DOWNLOAD = "download_image"
        private var STYLE_PLAY_FOR_REAL = "play_for_real_image"
        private var STYLE_PLAY_FOR_FUN = "play_for_fun_image"
        private var STYLE_GAME_INFO = "game_info_image"
    }
}
