/*
 * Restyles the views of one game tile in place: each GameTile hook gets a single view and rewrites
 * its layout params, size, padding or relative rules using dimension resources. The container is
 * given a width percent computed from the screen width and the same dimension that gameTileImage
 * uses for the image, with landscape splitting the usable width into two columns. The optional
 * Style only affects which icon Uri getIconSize asks for.
 */
package com.bralevo.unified.gamemanagement.manual.tiles

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.percentlayout.widget.PercentRelativeLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LobbyGameInfo

class GameIceTile(private val style: Style?) : GameTile {

    override fun gameTileContainer(container: ViewGroup) {
        // The percent is applied only when the parent is a PercentRelativeLayout; with any other
        // parent the container is left unchanged, and requestLayout is needed for the new percent
        // to take effect.
        if (container.layoutParams is PercentRelativeLayout.LayoutParams) {
            (container.layoutParams as PercentRelativeLayout.LayoutParams).percentLayoutInfo.widthPercent = calcGameTileContainerPercent(container.context)
            container.requestLayout()
        }
    }

    private fun calcGameTileContainerPercent(context: Context): Float {
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val containerWidth = context.resources.getDimensionPixelOffset(R.dimen.game_item_manager_size)
        val padding = context.resources.getDimensionPixelOffset(R.dimen.phone_4dp_w)
        val metrics = DisplayMetrics()
        // The context must be an Activity, since the display metrics are read through its window
        // manager.
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        // In landscape the available width is split between two columns
        val percent = containerWidth * 100 / (if (isLandscape) (metrics.widthPixels - padding * 4) / 2 else metrics.widthPixels - padding * 2)

        return (percent / 100f)
    }

    override fun gameTileImage(gameTileImage: ImageView) {
        val resource = gameTileImage.resources
        val size = resource.getDimensionPixelOffset(R.dimen.game_item_manager_size)
        gameTileImage.layoutParams.height = size
        gameTileImage.layoutParams.width = size
        resource.getDimension(R.dimen.game_item_view_corner_radius)
    }

    override fun placeholder(placeholder: ImageView) {
        val size = placeholder.resources.getDimensionPixelOffset(R.dimen.phone_88dp_h)
        placeholder.layoutParams.height = size
        placeholder.layoutParams.width = size
    }

    override fun favouriteIcon(favouriteIcon: ImageView) {
        val params = favouriteIcon.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Pins the favourite icon to the right edge of the image container rather than the right
        // edge of the parent.
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image_container)
    }

    override fun selectCheckbox(selectCheckbox: ImageView) {
        val dimension = selectCheckbox.resources.getDimensionPixelOffset(R.dimen.phone_21dp_w)
        selectCheckbox.layoutParams.height = dimension
        selectCheckbox.layoutParams.width = dimension
        selectCheckbox.setPadding(0, 0, 0, 0)
    }

    override fun gameTitle(title: TextView) {
        val params = title.layoutParams as RelativeLayout.LayoutParams
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        // Width is match-parent but bounded on the right by the checkbox, so a long title is kept
        // to one line and ellipsized before it reaches the checkbox.
        params.addRule(RelativeLayout.LEFT_OF, R.id.game_select_checkbox)
        title.setSingleLine(true)
        title.ellipsize = TextUtils.TruncateAt.END
        val dimension = title.resources.getDimensionPixelOffset(R.dimen.phone_10dp_h)
        params.topMargin = dimension
    }

    override fun gameInfoContainer(gameInfoContainer: ViewGroup) {
        if (gameInfoContainer is LinearLayout) {
            val resource = gameInfoContainer.resources
            // Bottom gravity plus bottom padding pushes the info content to the lower edge;
            // non-LinearLayout containers are not touched.
            gameInfoContainer.gravity = Gravity.BOTTOM
            gameInfoContainer.setPadding(
                0, 0, 0, resource.getDimensionPixelOffset(R.dimen.phone_10dp_h))
        }
    }

    /**
     * A null gameInfo gives a null Uri; when style is null, both flags evaluate to true because
     * null != false.
     */
    override fun getIconSize(gameInfo: LobbyGameInfo?, loginState: Boolean): Uri? = gameInfo?.getImageIcon(
        "10x10", style?.gameIconWithBackground != false, style?.gameIconWithName != false, loginState
    )
}
