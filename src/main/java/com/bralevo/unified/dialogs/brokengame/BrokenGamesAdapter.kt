/*
 * Binds a list of games to item views where at most one position, selectedItem, is drawn larger
 * and shows its name, while every other row uses itemWidth and hides the name. Tapping a row
 * stores its position and calls notifyDataSetChanged, so all visible rows rebind with the new
 * sizes. Each bind applies the label style, sets the placeholder colour and image, then loads the
 * game icon through the Glide builder with rounded corners. The selected position can be written
 * to and read back from a Bundle, and it needs to be restored before rows bind for the first
 * layout to use it.
 */
package com.bralevo.unified.dialogs.brokengame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

class BrokenGamesAdapter(
    private val itemWidth: Int,
    private val selectedItemWidth: Int,
    private val games: MutableList<LobbyGameInfo>,
    private val isLoggedIn: Boolean,
    private val style: Style?,
    private val placeHolderImage: String,
    private val placeHolderColor: String?
) : RecyclerView.Adapter<BrokenGamesAdapter.ViewHolder>() {

    companion object {
        private const val SELECTED_POSITION = "SELECTED_POSITION"
    }

    /**
     * Position of the enlarged row, starting at 0 so the first game is selected at first; a value
     * outside 0 until games.size matches no row, so every item then uses itemWidth.
     */
    var selectedItem = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_broken_game_item, parent, false)
    )

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gameInfo = games[position]

        StyleHelper.applyLabelStyle(holder.gameNameView, style?.getContentStyle("label:alert_message"))
        holder.gameNameView.text = gameInfo.name
        holder.gameNameView.visibility = if (selectedItem == position) View.VISIBLE else View.GONE
        // Width and height always take the same value, so container, placeholder and image stay
        // square; with itemWidth 80 and selectedItemWidth 120 the selected row is 120 by 120 and
        // the rest 80 by 80. Both branches are set on every bind because a recycled holder keeps
        // the size from its last bind.
        holder.imageContainer.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.imagePlaceholder.layoutParams.height = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.imagePlaceholder.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.gameImageView.layoutParams.height = if (selectedItem == position) selectedItemWidth else itemWidth
        holder.gameImageView.layoutParams.width = if (selectedItem == position) selectedItemWidth else itemWidth

        // Reset on every bind so a recycled holder does not keep the previous game's placeholder.
        StyleHelper.setViewBackground(holder.imagePlaceholder, placeHolderColor)
        AndroidUtils.setPlaceholder(holder.imagePlaceholder, placeHolderImage)

        // Each style flag falls back to true when the style or the flag is null.
        val iconPath = gameInfo.getImageIcon(
            "10x10",
            style?.gameIconWithBackground ?: true,
            style?.gameIconWithName ?: true,
            isLoggedIn
        )

        // The corner radius comes from a dimension resource and is truncated to whole pixels by
        // toInt.
        GlideImageProvider.ImageLoaderBuilder.forView(holder.gameImageView)
            .path(iconPath)
            .radius(holder.imageContainer.context.resources.getDimension(R.dimen.popup_corner_radius).toInt())
            .build()

        // The tapped position replaces the old selection, and a full rebind shrinks the old row
        // and enlarges the new one in the same pass.
        holder.view.setOnClickListener {
            selectedItem = position

            notifyDataSetChanged()
        }
    }

    fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt(SELECTED_POSITION, selectedItem)
    }

    /**
     * Only overwrites when the key is present, so a bundle without it keeps the current selection.
     */
    fun onRestoreInstanceState(bundle: Bundle) {
        if (bundle.containsKey(SELECTED_POSITION)) {
            selectedItem = bundle.getInt(SELECTED_POSITION)
        }
    }

    /**
     * Looks up the four child views once per holder; each !! throws at creation if the inflated
     * layout lacks that id.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val gameNameView: TextView = view.findViewById(R.id.gameName)!!
        val gameImageView: ImageView = view.findViewById(R.id.gameImageView)!!
        val imageContainer: RelativeLayout = view.findViewById(R.id.imageContainer)!!
        val imagePlaceholder: ImageView = view.findViewById(R.id.imagePlaceholder)!!
    }
}
