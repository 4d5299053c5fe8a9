/*
 * Shows a game tour as one row in a list. The section inflates a single layout and passes its
 * model, style and click listener to a view holder. On each bind, the holder sets the localized
 * button text, sends clicks to the listener and loads the background image for the current
 * orientation.
 */
package com.bralevo.unified.gametour

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class GameTourSection(context: Context,
                      private val gameTourModel: GameTourModel,
                      private val itemClickListener: OnItemClickListener,
                      private val style: Style) : SingleRowSection<GameTourSection.ViewHolder>(context) {

    /**
     * Each holder gets the same model, style and listener the section was built with, so the row
     * always shows this one tour.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_game_tour_section, parent, false)
        return ViewHolder(view, gameTourModel, style, itemClickListener)
    }

    /**
     * showGameTourInfo is called only from the info button; onClick is called from the row itself
     * or the start button.
     */
    interface OnItemClickListener {
        fun onClick(gameTour: GameTourModel)
        fun showGameTourInfo()
    }

    class ViewHolder(itemView: View,
                     private val gameTourModel: GameTourModel,
                     private val style: Style,
                     private val itemClickListener: OnItemClickListener?) : BaseViewHolder(itemView) {

        private val gameTourImage: ImageView = itemView.findViewById(R.id.game_tour_image)!!
        private val startGameTour: Button = itemView.findViewById<View>(R.id.start_game_tour) as Button
        private val infoButton: Button = itemView.findViewById<View>(R.id.game_tour_info) as Button

        override fun bind(position: Int) {
            startGameTour.text = I18N.get("LOBBY_GAME_TOUR_TITLE")

            // One shared listener tells the info button apart by view identity, and any other view
            // starts the tour with the bound model; with a null listener, clicks do nothing.
            val clickListener = View.OnClickListener { view ->
                if (itemClickListener != null) {
                    if (view == infoButton) {
                        itemClickListener.showGameTourInfo()
                    } else {
                        itemClickListener.onClick(gameTourModel)
                    }
                }
            }
            itemView.setOnClickListener(clickListener)
            startGameTour.setOnClickListener(clickListener)
            infoButton.setOnClickListener(clickListener)

            // In landscape only the landscape background is used, with no fallback to the portrait
            // one; if the chosen URL is null, no image is loaded and the view keeps its previous
            // content.
            when {
                AndroidUtils.isLandscape(itemView.context) -> gameTourModel.mainScreenBackgroundLandscape?.let {
                    GlideImageProvider().setImageURI(gameTourImage, Uri.parse(StyleHelper.resolveImageUrlNoDpi(it)))
                }
                else -> gameTourModel.mainScreenBackground?.let {
                    GlideImageProvider().setImageURI(gameTourImage, Uri.parse(StyleHelper.resolveImageUrlNoDpi(it)))
                }
            }
            // Each button takes its style from a fixed content key in the lobby style.
            StyleHelper.applyButtonStyle(startGameTour, style.getContentStyle("button:game_tour"))
            StyleHelper.applyButtonStyle(infoButton, style.getContentStyle("button:game_tour_info"))

        }
    }
}
