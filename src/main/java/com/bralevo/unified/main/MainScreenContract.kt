package com.bralevo.unified.main

import android.content.Context

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.CategoriesSection
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.PresenterWithGameItem
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.categories.gameicons.CategoryRecord
import com.bralevo.unified.main.openedcategory.gametile.GameTileType
import com.bralevo.unified.ui.IView

/**
 * Contract for the lobby main screen: the presenter handles clicks, the view builds sections, and
 * the navigator opens other screens.
 */
interface MainScreenContract {

    interface Presenter : PresenterWithGameItem {
        /**
         * Filter button click handler
         */
        fun filterButtonClicked()

        /**
         * Show more button click handler
         */
        fun promotionsMoreButtonClicked()

        /**
         * Click on promotion listener
         */
        fun promotionBannerClicked(promotionItem: PromotionItem)

        /**
         * @param category category
         */
        fun categoryClicked(category: Category)

        /**
         * Shows all games of the category
         */
        fun onMoreClicked(category: Category, games: List<LobbyGameInfo>)

        /**
         * Click on sort button listener
         */
        fun sortButtonClicked()

        /**
         * Click on Show Game Tout Info listener
         */
        fun onShowGameToutInfoClicked()

        /**
         * Click on Game Tout listener
         */
        fun onGameTourClicked(gameTour: GameTourModel)

        /**
         * Click on more info listener
         */
        fun onMoreInfoClicked(url: String)

        /**
         * Click on app item listener
         */
        fun onItemClick(appModel: AppInfo, downloadItem: DownloadItem?)

        /**
         * Click on download progress listener
         */
        fun onProgressClick(downloadItem: DownloadItem)
    }

    /**
     * The view builds the lobby by appending sections in call order, so the order of the add calls
     * sets the layout order.
     */
    interface View : IView {

        /**
         * Returns context to access resources
         */
        fun getContext(): Context?

        /**
         * Update game list by filtered games
         */
        fun updateGameList(games: List<LobbyGameInfo>)

        /**
         * Scroll content up
         */
        fun scrollContentUp()

        /**
         * Add filters bar to games section
         */
        fun addFiltersBar(section: Section)

        /**
         * Add games section
         */
        fun addGamesSection(gameTileId: String)

        /**
         * Add line separator customized by style.
         */
        fun addLineSeparatorSection(style: Style)

        /**
         * add promotions section
         */
        fun addPromotionsSection(styleId: String, promotionId: String)

        /**
         * Add footer with/without filters
         * @param withFiltersBar  whether the filters bar is present
         */
        fun addFooter(withFiltersBar: Boolean)

        /**
         * Add fixed number of categories per row
         */
        fun addCategoriesSectionTable(categories: List<Category>, section: CategoriesSection)

        /**
         * Add the search section
         * @param section search section
         */
        fun addSearchSection(section: Section)

        /**
         * add categories section view without game type ids
         * @param categories categories list
         * @param section categories section
         */
        fun addCategoriesSectionType5(categories: List<Category>, section: CategoriesSection)

        /**
         * add categories section view with badges
         * @param categories categories list
         * @param section categories section
         */
        fun addCategoriesSectionBadgesHorizontal(categories: List<Category>, section: CategoriesSection)

        /**
         * add categories section view with badges
         * @param categories categories list
         * @param categoriesSection categories section
         */
        fun addCategoriesSectionBadgesVertical(categories: List<Category>, categoriesSection: CategoriesSection)

        /**
         * Add categories section view with game icons
         * @param categoryRecords list of [CategoryRecord]
         * @param section categories section
         */
        fun addCategoriesSectionWithGameIcons(categoryRecords: List<CategoryRecord>, section: CategoriesSection)

        /**
         * Add horizontal scroll categories section view with game icons
         * @param categoryRecords list of [CategoryRecord]
         * @param section categories section with horizontal scroll
         */
        fun addCategoriesSectionHorizontalScrollWithGameIcons(categoryRecords: List<CategoryRecord>, section: CategoriesSection)

        /**
         * add a game tour section
         * @param gameTour GameTourModel
         */
        fun addGameTour(gameTour: GameTourModel)

        /**
         * add a more apps to the category section view
         */
        fun addMoreAppsSection()

        /**
         * Add games to opened category as Layout5
         *
         * @param category opened category object
         * @param section  category section object
         * @param columns  - number of columns to display
         */
        fun addOpenedCategoryLayout5(category: Category, games: List<LobbyGameInfo>,
                                     gameTileType: GameTileType, section: OpenedCategorySection, columns: Float)

        /**
         * Add games to opened category as Layout7
         *
         * @param category category
         * @param games    games
         * @param section  section
         * @param columns  - number of columns to display
         */
        fun addOpenedCategoryLayout7(category: Category, games: List<LobbyGameInfo>,
                                     gameTileType: GameTileType, section: OpenedCategorySection, columns: Float)

        /**
         * Add games to opened category as horizontal scroll game category
         *
         * @param category      category
         * @param games         games
         * @param section      section
         * @param columns - number of columns to display
         */
        fun addOpenedCategoryHorizontalScroll(category: Category, games: List<LobbyGameInfo>,
                                              gameTileType: GameTileType, section: OpenedCategorySection, columns: Float)

        /**
         * Add games to opened category as horizontal scroll with small game tiles
         *
         * @param category      category
         * @param games         games
         * @param section      section
         * @param expandable    - whether the category can be expanded
         */
        fun addOpenedCategoryHorizontalScrollSmall(category: Category, games: List<LobbyGameInfo>,
                                                   gameTileType: GameTileType, section: OpenedCategorySection,
                                                   expandable: Boolean, with: Boolean,
                                                   high: Boolean)

        /**
         * Number of games shown in a small-tile horizontal scroll row; a Float, so it can describe
         * a partly visible tile.
         */
        fun gamesInHorizontalScrollSmall(): Float

        /**
         * Add games to opened category as horizontal scroll with big game tiles
         *
         * @param category      category
         * @param games         games
         * @param section      section
         * @param expandable    - whether the category can be expanded
         */
        fun addOpenedCategoryHorizontalScrollBig(category: Category, games: List<LobbyGameInfo>,
                                                 gameTileType: GameTileType, section: OpenedCategorySection,
                                                 expandable: Boolean)

        /**
         * Number of games shown in a big-tile horizontal scroll row.
         */
        fun gamesInHorizontalScrollBig(): Int

        /**
         * Add games to opened category as fixed number of columns per row
         *
         * @param category      category
         * @param games         games
         * @param section      section
         * @param expandable    - whether the category can be expanded
         */
        fun addOpenedCategoryFixedColumns(category: Category, games: List<LobbyGameInfo>,
                                          gameTileType: GameTileType, section: OpenedCategorySection, expandable: Boolean)

        /**
         * Number of games shown in a fixed-columns category before it is expanded.
         */
        fun gamesInFixedColumnsCategory(): Int

        /**
         * add an opened category to the category section view with background
         */
        fun addOpenedWithBackground(category: Category, games: List<LobbyGameInfo>,
                                    gameTileType: GameTileType, section: OpenedCategorySection)

        /**
         * Column count for the first Layout7 grid; a Float, like the other column counts passed to
         * the add methods.
         */
        fun columnsLayout7Grid1(): Float

        /**
         * Column count for the second Layout7 grid.
         */
        fun columnsLayout7Grid2(): Float

        fun /**
         * Number of columns in grid for Layout5
         */
        gamesInGridLayout5(): Float

        /**
         * Shows the message in a dialog.
         */
        fun showMessageDialog(message: String)

        /**
         * Runs the appearance animation only when the view decides it is needed.
         */
        fun animateAppearanceIfNeeded()

        /**
         * Resets visual state, such as animations, before the sections are rebuilt.
         */
        fun clearVisualState()
    }

    /**
     * Navigation actions started by the main screen presenter.
     */
    interface Navigator : ICommonNavigator {

        /**
         * Open category with the given games
         */
        fun openCategory(category: Category, games: ArrayList<LobbyGameInfo>)

        /**
         * Show More Apps screen
         */
        fun showMoreAppsScreen()

        /**
         * Open ImsPage
         */
        fun openImsPage(urlType: UrlType, title: String)

        /**
         * Open url with mode
         */
        fun openUrlWithMode(url: String)

        /**
         * action to open category
         *
         * @param category category
         */
        fun openCategory(category: Category)

        /**
         * Open gameTour activity
         *
         * @param gameTour game tour to open
         */
        fun openGameTour(gameTour: GameTourModel)
    }
}
