/*
 * Picks a tile layout configuration from a bundled JSON asset, chosen by device class,
 * orientation, grid or list mode, and the style's title-height setting. The asset is parsed with
 * Gson on first use and cached in this object for every later call. getTilesInfoProvider maps the
 * flags to one parsed ScreenModeConfig entry and throws NullPointerException when that entry is
 * absent from the JSON.
 */
package com.bralevo.unified.category

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.category.model.ScreenModeConfig
import com.bralevo.unified.category.model.TilesJsonConfig
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import java.io.IOException
import java.io.InputStreamReader

object TileInfoFactory {
    private var tilesJsonConfig: TilesJsonConfig? = null

    fun getTilesInfoProvider(context: Context, tileStyle: Style, isGrid: Boolean): ScreenModeConfig {
        // The style must define isHeightWithoutTitle, and a null value throws here before any
        // config is read.
        val isHeightWithoutTitle = tileStyle.isHeightWithoutTitle!!
        val isHeightWithTitle = !isHeightWithoutTitle

        // The parsed config is kept for the life of the process, so later calls never re-read the
        // asset.
        if (tilesJsonConfig == null) {
            tilesJsonConfig = parseTilesJsonConfig(context)
        }

        val isTablet10 = context.resources.getBoolean(R.bool.isTablet10)
        val isTablet7 = context.resources.getBoolean(R.bool.isTablet7)
        // A device counts as a phone only when neither tablet flag is set, and if both flags are
        // set the 10-inch branches match first.
        val isPhone = !isTablet7 && !isTablet10
        val isLandscape = AndroidUtils.isLandscape(context)
        val isPortrait = !isLandscape

        // Branches are tried in order, so the grid flag wins over the title setting. Example: a
        // portrait phone gets phonePortGrid in grid mode, phonePort when height includes the
        // title, and phonePortNoTitle otherwise. Tablets use the same entry, such as tab10Land,
        // for grid and titled lists.
        return when {
            isGrid && isTablet10 && isLandscape -> tilesJsonConfig!!.tab10Land ?: throw NullPointerException()
            isGrid && isTablet10 && isPortrait -> tilesJsonConfig!!.tab10Port ?: throw NullPointerException()
            isGrid && isTablet7 && isLandscape -> tilesJsonConfig!!.tab7Land ?: throw NullPointerException()
            isGrid && isTablet7 && isPortrait -> tilesJsonConfig!!.tab7Port ?: throw NullPointerException()
            isGrid && isPhone && isLandscape -> tilesJsonConfig!!.phoneLandGrid ?: throw NullPointerException()
            isGrid && isPhone && isPortrait -> tilesJsonConfig!!.phonePortGrid ?: throw NullPointerException()
            isHeightWithTitle && isTablet10 && isLandscape -> tilesJsonConfig!!.tab10Land ?: throw NullPointerException()
            isHeightWithTitle && isTablet10 && isPortrait -> tilesJsonConfig!!.tab10Port ?: throw NullPointerException()
            isHeightWithTitle && isTablet7 && isLandscape -> tilesJsonConfig!!.tab7Land ?: throw NullPointerException()
            isHeightWithTitle && isTablet7 && isPortrait -> tilesJsonConfig!!.tab7Port ?: throw NullPointerException()
            isHeightWithTitle && isPhone && isLandscape -> tilesJsonConfig!!.phoneLand ?: throw NullPointerException()
            isHeightWithTitle && isPhone && isPortrait -> tilesJsonConfig!!.phonePort ?: throw NullPointerException()
            isHeightWithoutTitle && isTablet10 && isLandscape -> tilesJsonConfig!!.tab10LandNoTitle ?: throw NullPointerException()
            isHeightWithoutTitle && isTablet10 && isPortrait -> tilesJsonConfig!!.tab10PortNoTitle ?: throw NullPointerException()
            isHeightWithoutTitle && isTablet7 && isLandscape -> tilesJsonConfig!!.tab7LandNoTitle ?: throw NullPointerException()
            isHeightWithoutTitle && isTablet7 && isPortrait -> tilesJsonConfig!!.tab7PortNoTitle ?: throw NullPointerException()
            isHeightWithoutTitle && isPhone && isLandscape -> tilesJsonConfig!!.phoneLandNoTitle ?: throw NullPointerException()
            isHeightWithoutTitle && isPhone && isPortrait -> tilesJsonConfig!!.phonePortNoTitle ?: throw NullPointerException()

            // fake configuration if all configurations are wrong
            else -> tilesJsonConfig!!.phoneLandNoTitle ?: throw NullPointerException()
        }
    }

    private fun parseTilesJsonConfig(context: Context): TilesJsonConfig {
        val gsonBuilder = GsonBuilder()
        // Type names that match no enum constant map to TILE_10x10 instead of failing the whole
        // parse.
        gsonBuilder.registerTypeAdapter(IGameItemView.Type::class.java, JsonDeserializer<IGameItemView.Type> { json, _, _ ->
            try {
                return@JsonDeserializer IGameItemView.Type.valueOf(json.asString)

            } catch (e: IllegalArgumentException) {
                return@JsonDeserializer IGameItemView.Type.TILE_10x10
            }
        })
        val gson = gsonBuilder.create()
        var tilesConfigJson: InputStreamReader? = null
        try {
            tilesConfigJson = InputStreamReader(context.assets.open("category_fragment_tiles_config.json"))
        } catch (e: IOException) {
            // do nothing
        }

        // Gson fills TilesJsonConfig fields by name, so a mode key missing from the asset stays
        // null and later surfaces as a NullPointerException.
        val tilesJsonConfig: TilesJsonConfig = gson.fromJson(tilesConfigJson, TilesJsonConfig::class.java)

        return tilesJsonConfig
    }
}
