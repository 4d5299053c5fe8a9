/*
 * Favorites screen built on GamesWithExplanationFragment: it supplies a FavoritesPresenter as its
 * presenter, a GamesSection of 30x10 tiles for the games list, and its own title, style config
 * key, menu action, screen name and source tag. Instances come from the Builder, which plugs this
 * class into the shared HeaderFragment construction with a menu and no search.
 */
package com.bralevo.unified.favorites

import android.os.Bundle
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.games.GamesWithExplanationContract
import com.bralevo.unified.games.GamesWithExplanationFragment
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.ArraySection

class FavoritesFragment : GamesWithExplanationFragment(), GamesWithExplanationContract.View {

    override val title get() = I18N["LOBBY_MENU_FAVORITES"]
    override fun getConfigType() = STYLE_CONFIG_TYPE
    override fun getAction() = Action.OpenFavorites

    /**
     * The same source tag goes to the presenter here and to the games section below.
     */
    override fun createPresenter(savedInstanceState: Bundle?): GamesWithExplanationContract.Presenter {
        return FavoritesPresenter(
                this,
                navigator,
                middle,
                source
        )
    }

    /**
     * Phone and tablet read the same integer resource, so any column difference comes only from
     * resource qualifiers.
     */
    override val deviceListColumnCount: Int
        get() = resources.getInteger(R.integer.games_with_explanation_screen_list_view_columns)

    override val tabletListColumnCount: Int
        get() = resources.getInteger(R.integer.games_with_explanation_screen_list_view_columns)

    /**
     * Requires the presenter to exist already and to implement PresenterWithGameItem; otherwise
     * the non-null assertion or the cast throws.
     */
    override fun getGamesSection(style: Style): ArraySection<LobbyGameInfo, GamesSection.GameViewHolder> {
        return GamesSection(
                context,
                middle,
                GameItemCallbackWithPresenter(presenter!! as PresenterWithGameItem),
                style,
                source,
                IGameItemView.Type.TILE_30x10)
    }

    override fun getScreenName() = "favourites"

    /**
     * This tag is separate from the screen name "favourites" and is what the presenter and the
     * section receive.
     */
    override val source = "favorites_screen"

    companion object {

        /**
         * Key used to look up this screen's style in the common lobby styles.
         */
        @LobbyCommonStyles.ConfigType
        private var STYLE_CONFIG_TYPE = "screen_favorites:favorites"

        /**
         * Returns the base fragment type; the Builder's createFragment decides that the concrete
         * class is FavoritesFragment.
         */
        fun newInstance(): GamesWithExplanationFragment = Builder().withMenu().noSearch().build()
    }

    class Builder: HeaderFragment.Builder<GamesWithExplanationFragment>() {

        override fun createFragment() = FavoritesFragment()
    }
}
