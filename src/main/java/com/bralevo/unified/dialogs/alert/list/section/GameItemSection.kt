/*
 * Builds a list section of game tiles for a dialog. The constructor looks up each game code in the
 * games repository and stores the games it finds as section data. Each ViewHolder binds one game:
 * it loads the icon with Glide using the style's options and shows the configured placeholder
 * image and background. It also wires a click that first dismisses the dialog and then reports the
 * game to the item listener. The Context is held only weakly, for that click callback.
 */
package com.bralevo.unified.dialogs.alert.list.section

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.dialogs.alert.OnAlertDismissClickListener
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.ViewHolderWithData
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

import java.lang.ref.WeakReference

class GameItemSection(context: Context,
                      private val middleLayer: MiddleLayer,
                      private val onAlertDismissClickListener: OnAlertDismissClickListener?,
                      private val onItemClickListener: OnItemClickListener<LobbyGameInfo>?,
                      private val style: Style?,
                      gameCodes: List<String>)
    : ArraySection<LobbyGameInfo, GameItemSection.ViewHolder>(context) {

    /**
     * Held weakly so that a row's click listener does not keep the Context alive; if the Context
     * has been collected, a click still dismisses the dialog but skips the item listener.
     */
    private val contextWeakReference= WeakReference<Context?>(context)

    init {
        setData(parseLobbyGameList(middleLayer, gameCodes))
    }

    /**
     * Codes that the repository does not resolve are dropped and order is kept; for example, [a,
     * b, c] with b unknown gives two games, a then c.
     */
    private fun parseLobbyGameList(middleLayer: MiddleLayer, gameCodes: List<String>): List<LobbyGameInfo> =
        gameCodes.mapNotNull {
            middleLayer.gamesRepository.getLobbyGame(it)
        }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val viewItem = View.inflate(parent.context, R.layout.dialog_game_item, null)
        return ViewHolder(viewItem)
    }

    inner class ViewHolder(private val viewItem: View) : ViewHolderWithData<LobbyGameInfo>(viewItem) {
        private val ivImage = viewItem.findViewById<ImageView>(R.id.iv_game)!!
        private val ivPlaceholder = viewItem.findViewById<ImageView>(R.id.placeholder_background)!!

        override fun bindItem(data: LobbyGameInfo, position: Int) {
            // A null style falls back to an icon with background and with name, and to a radius of
            // 0 below.
            val imageIcon = data.getImageIcon("10x10",
                    style?.gameIconWithBackground?:true,
                    style?.gameIconWithName?:true,
                    middleLayer.userService.userState.isLoggedIn
            )

            GlideImageProvider.ImageLoaderBuilder.forView(ivImage)
                    .path(imageIcon)
                    .radius(style?.cornerRadius ?:0)
                    .build()

            viewItem.setOnClickListener {
                onAlertDismissClickListener?.dismissDialog()
                onItemClickListener?.let { itemListener ->
                    if(contextWeakReference.get()!=null)
                        itemListener.onItemClick(contextWeakReference.get()!!, data)
                }

            }

            AndroidUtils.setPlaceholder(ivPlaceholder, middleLayer.repository.configs.layoutInfo.placeholderImage)
            StyleHelper.setViewBackground(ivPlaceholder, middleLayer.repository.configs.layoutInfo.placeholderBgColor)
        }
    }
}
