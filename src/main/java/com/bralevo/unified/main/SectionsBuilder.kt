/*
 * Turns a list of lobby section configs into calls on the main screen view, then always finishes
 * with a footer. buildSections may first let AutoRearranging reorder games, then dispatches each
 * section on its type string and, for most types, on its style id to a private helper. The helper
 * gathers categories from GameLayer or LobbyRepository and game lists through the same
 * AutoRearranging instance, then calls the matching view method. Helpers return whether the
 * section counts as added, and the loop uses that to remember the last added type so separators
 * never stack.
 */
package com.bralevo.unified.main

import com.bralevo.game.GameLayer
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.CategoriesSection
import com.bralevo.middle.model.config.lobby.GameTourSection
import com.bralevo.middle.model.config.lobby.GamesGridSection
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.config.lobby.PromotionsSection
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.categories.gameicons.CategoryRecord
import com.bralevo.unified.main.openedcategory.gametile.GameTileType

class SectionsBuilder(
    private val view: MainScreenContract.View,
    private val lobbyRepository: LobbyRepository,
    private val settings: Settings,
    private val gameLayer: GameLayer
) {

    /**
     * Read from the repository when the builder is constructed; only used to look up separator
     * styles by style id.
     */
    private val styles: LobbyStyles = lobbyRepository.styles
    /**
     * One instance serves both rearrangeGames in buildSections and getCategoryGames in
     * games(category), so category game lists come from the object that did the rearranging.
     */
    private val autoRearranging = AutoRearranging(gameLayer, lobbyRepository.featureConfig)

    fun buildSections(sections: List<Section>) {
        // When the feature config disables rearranging this step is skipped, but games(category)
        // still reads through autoRearranging.
        if (!lobbyRepository.featureConfig.isGamesAutoRearrangingDisabled) {
            autoRearranging.rearrangeGames(sections)
        }

        // Holds the type of the last section that returned true. A section that adds nothing
        // leaves it unchanged, so separator, an unsupported promotion style, then separator yields
        // a single separator line.
        var previousAddedSection: String? = null
        // Passed to addFooter so the footer knows whether a filters bar is present.
        var isFiltersBarAdded = false

        for (section in sections) {
            val isPrevSeparatorSection = previousAddedSection == "separator"

            // Each cast assumes the section object is the subclass matching its type string, and a
            // mismatch throws ClassCastException. "category_menu" and "menu" are handled
            // identically, and unknown types count as not added. A separator right after another
            // added separator is skipped. A game tour counts only when its gameTour is non-null.
            val isAdded = when (section.type) {
                "category_menu" -> addCategoriesMenu(section as CategoriesSection)
                "menu" -> addCategoriesMenu(section as CategoriesSection)
                "promotion_grid" -> addPromotion(section as PromotionsSection)
                "category_grid" -> addOpenedCategory(section as OpenedCategorySection)
                "view" -> addView(section)
                "filters_bar" -> {
                    // Set as soon as the type is seen; the bar itself always counts as added.
                    isFiltersBarAdded = true
                    view.addFiltersBar(section)
                    true
                }
                "games_grid" -> {
                    // Always counts as added; the section's tileId must be non-null.
                    addGamesGrid(section as GamesGridSection)
                    true
                }
                "other_apps" -> {
                    // Always counts as added; a "view" section with style "more_apps:more_apps_"
                    // reaches the same view call.
                    view.addMoreAppsSection()
                    true
                }
                "separator" -> if (!isPrevSeparatorSection) addLineSeparatorSection(section) else false
                "game_tour" -> (section as GameTourSection).gameTour?.let { view.addGameTour(it) } != null
                else -> false
            }

            // Only sections that returned true update the previous type used for separator
            // suppression.
            if (isAdded) {
                previousAddedSection = section.type
            }
        }

        // Called even when no section was added.
        view.addFooter(isFiltersBarAdded)
    }

    private fun addGamesGrid(section: GamesGridSection) {
        // The !! throws NullPointerException when the config has no tileId.
        view.addGamesSection(section.tileId!!)
    }

    //region categories section
    private fun addCategoriesMenu(categoriesSection: CategoriesSection): Boolean {
        // Three style ids share the vertical badges layout. A null or unrecognised style id
        // returns false, so nothing is drawn and the section is not counted.
        when (categoriesSection.getStyleId()) {
            "grid_game:categories_menu_badges_vertical_big",
            "grid_game:categories_menu_badges_vertical_small",
            "grid_game:categories_menu_layout_6" -> addCategoriesBadgesVertical(categoriesSection)
            "grid_game:categories_menu_layout_1" -> addCategoriesTable(categoriesSection)
            "grid_game:categories_menu_layout_2_type_1" -> addCategoriesHorizontalScrollWithGameIcons(categoriesSection)
            "grid_game:categories_menu_layout_2_type_2" -> addCategoriesWithGameIcons(categoriesSection)
            "grid_game:categories_menu_layout_5" -> addCategoriesType5(categoriesSection)
            "grid_game:categories_menu_layout_7" -> addCategoriesBadgesHorizontal(
                categoriesSection
            )
            else -> return false
        }
        return true
    }

    private fun addCategoriesTable(categoriesSection: CategoriesSection) {
        // Categories come from the section's own id list, in config order, minus ids the game
        // layer cannot resolve.
        val categories: List<Category> = fromCategoryIds(categoriesSection.categories)
        view.addCategoriesSectionTable(categories, categoriesSection)
    }

    private fun addCategoriesHorizontalScrollWithGameIcons(categoriesSection: CategoriesSection) {
        // Ignores the section's category id list and takes the repository's getCategories(1) list
        // instead.
        val categories: List<Category> = lobbyRepository.getCategories(1)
        val categoryRecords: MutableList<CategoryRecord> = ArrayList()
        for (category in categories) {
            // Each record gets at most 3 games; a category with 10 games keeps the first 3 in
            // rearranged order.
            categoryRecords.add(CategoryRecord(category, games(category, 3)))
        }
        view.addCategoriesSectionHorizontalScrollWithGameIcons(categoryRecords, categoriesSection)
    }

    private fun addCategoriesWithGameIcons(categoriesSection: CategoriesSection) {
        // Unlike the horizontal scroll variant, this uses the ids listed in the section.
        val categories: List<Category> = fromCategoryIds(categoriesSection.categories)
        val categoryRecords: MutableList<CategoryRecord> = ArrayList()
        for (category in categories) {
            categoryRecords.add(CategoryRecord(category, games(category, 3)))
        }
        view.addCategoriesSectionWithGameIcons(categoryRecords, categoriesSection)
    }

    /**
     * Uses the repository's getCategories(1) list, not the section's ids.
     */
    private fun addCategoriesBadgesVertical(categoriesSection: CategoriesSection) {
        view.addCategoriesSectionBadgesVertical(
            lobbyRepository.getCategories(1),
            categoriesSection
        )
    }

    /**
     * Same category source as the vertical badges variant.
     */
    private fun addCategoriesBadgesHorizontal(categoriesSection: CategoriesSection) {
        view.addCategoriesSectionBadgesHorizontal(
            lobbyRepository.getCategories(1),
            categoriesSection
        )
    }

    /**
     * Same category source as the badges variants.
     */
    private fun addCategoriesType5(section: CategoriesSection) {
        view.addCategoriesSectionType5(
            lobbyRepository.getCategories(1),
            section
        )
    }

    private fun addLineSeparatorSection(section: Section): Boolean {
        // Styles are keyed by the section's style id; a missing or null id yields no style.
        val style: Style? = styles[section.getStyleId()]
        if (style != null) {
            view.addLineSeparatorSection(style)
        }
        // Returns true even when no style was found and nothing was drawn, so the section still
        // counts as a separator and suppresses the next one.
        return true
    }
    //endregion

    //region category section
    private fun addOpenedCategory(openedCategorySection: OpenedCategorySection): Boolean {
        // A category id the game layer does not know means the section is skipped and not counted.
        val category = gameLayer.getCategory(openedCategorySection.categoryId) ?: return false

        val games = games(category)
        // A category without games is skipped and not counted, so it does not affect separator
        // suppression.
        if (games.isEmpty()) return false

        // Three styles share one view call. grid_layout_1 passes withRatio=false and
        // hasSeeAll=false, grid_layout_3_with_ratio passes true and false, and grid_layout_3
        // passes false and true. The two layout 7 types differ only in the column count the view
        // supplies.
        when (openedCategorySection.getStyleId()) {
            "grid_game:grid_layout_1" -> addOpenedCategoryHorizontalScrollSmall(
                openedCategorySection,
                category,
                games,
                false,
                false
            )
            "grid_game:grid_layout_3_with_ratio" -> addOpenedCategoryHorizontalScrollSmall(
                openedCategorySection,
                category,
                games,
                true,
                false
            )
            "grid_game:grid_layout_3" -> addOpenedCategoryHorizontalScrollSmall(
                openedCategorySection,
                category,
                games,
                false,
                true
            )
            "grid_game:grid_layout_4" -> addOpenedCategoryFixedColumns(
                openedCategorySection,
                category,
                games
            )
            "grid_game:grid_layout_5" -> addOpenedCategoryLayout5(
                openedCategorySection,
                category,
                games
            )
            "grid_game:grid_layout_6" -> addOpenedCategoryHorizontalScrollBig(
                openedCategorySection,
                category,
                games
            )
            "grid_game:grid_layout_7_type_1" -> addOpenedCategoryLayout7(
                openedCategorySection,
                view.columnsLayout7Grid1(),
                category,
                games
            )
            "grid_game:grid_layout_7_type_2" -> addOpenedCategoryLayout7(
                openedCategorySection,
                view.columnsLayout7Grid2(),
                category,
                games
            )
            "grid_game:grid_layout_7_type_3" -> addOpenedCategoryWithBackground(
                openedCategorySection,
                category,
                games
            )
        }
        return true
    }

    private fun addOpenedCategoryWithBackground(
        section: OpenedCategorySection,
        category: Category,
        games: List<LobbyGameInfo>
    ) {
        // The tile type is derived from the section's tileId, the same way in every opened
        // category helper.
        val gameTileType = GameTileType.fromTileId(section.tileId)
        view.addOpenedWithBackground(category, games, gameTileType, section)
    }

    private fun addOpenedCategoryHorizontalScrollSmall(
        section: OpenedCategorySection,
        category: Category,
        games: List<LobbyGameInfo>,
        withRatio: Boolean,
        hasSeeAll: Boolean
    ) {
        // Scrollable only when the games exceed what the view fits. With a limit of 4, 6 games are
        // scrollable and 4 are not, and the full list is passed either way.
        val maxSizes = view.gamesInHorizontalScrollSmall()
        val isScrollable = games.size > maxSizes
        val gameTileType = GameTileType.fromTileId(section.tileId)
        view.addOpenedCategoryHorizontalScrollSmall(
            category, games, gameTileType, section, isScrollable, withRatio, hasSeeAll
        )
    }

    private fun addOpenedCategoryHorizontalScrollBig(
        section: OpenedCategorySection,
        category: Category,
        games: List<LobbyGameInfo>
    ) {
        val maxGames = view.gamesInHorizontalScrollBig()
        // Same rule as the small scroll, using the view's big scroll capacity.
        val isScrollable = games.size > maxGames
        val gameTileType = GameTileType.fromTileId(section.tileId)
        view.addOpenedCategoryHorizontalScrollBig(category, games, gameTileType, section, isScrollable)
    }

    private fun addOpenedCategoryFixedColumns(
        section: OpenedCategorySection,
        category: Category,
        games: List<LobbyGameInfo>
    ) {
        val maxGames = view.gamesInFixedColumnsCategory()
        val isScrollable = games.size > maxGames
        // Unlike the scroll layouts, the list is cut here. With a limit of 6, 9 games become the
        // first 6 and isScrollable is true, while 5 games pass unchanged with false.
        val visibleGames = if (isScrollable) games.subList(0, maxGames) else games
        val gameTileType = GameTileType.fromTileId(section.tileId)
        view.addOpenedCategoryFixedColumns(category, visibleGames, gameTileType, section, isScrollable)
    }

    private fun addOpenedCategoryLayout7(
        section: OpenedCategorySection,
        columns: Float,
        category: Category,
        games: List<LobbyGameInfo>
    ) {
        // The column count is chosen by the caller from the view, one value per layout 7 type.
        val gameTileType = GameTileType.fromTileId(section.tileId)
        view.addOpenedCategoryLayout7(category, games, gameTileType, section, columns)
    }

    private fun addOpenedCategoryLayout5(
        section: OpenedCategorySection,
        category: Category,
        games: List<LobbyGameInfo>
    ) {
        val gameTileType = GameTileType.fromTileId(section.tileId)
        // The view supplies both the grid capacity and the rendering, and the full game list is
        // passed.
        view.addOpenedCategoryLayout5(category, games, gameTileType, section, view.gamesInGridLayout5())
    }
    //endregion

    //region views section
    private fun addView(section: Section): Boolean {
        // Only search and more-apps styles are supported; any other style counts as not added.
        when (section.getStyleId()) {
            "style:search" -> view.addSearchSection(section)
            "more_apps:more_apps_" -> view.addMoreAppsSection()
            else -> return false
        }
        return true
    }
    //endregion


    //region promotion section
    private fun addPromotion(promotionsSection: PromotionsSection): Boolean {
        // All four promotion styles share one view call that receives the style id to tell them
        // apart.
        when (promotionsSection.getStyleId()) {
            "promotion_banners:promotion_1",
            "promotion_banners:promotion_2",
            "promotion_banners:promotion_3",
            "promotion_banners:promotion_4" -> addPromotionsSection(promotionsSection)
            else -> return false
        }
        return true
    }

    private fun addPromotionsSection(section: PromotionsSection) {
        // The !! cannot fail here, because the caller only reaches this after matching a non-null
        // style id.
        view.addPromotionsSection(section.getStyleId()!!, section.promotionId)
    }
    //endregion

    private fun fromCategoryIds(ids: List<String>): List<Category> {
        // Keeps the order of ids and silently drops any the game layer returns null for.
        val list = ArrayList<Category>()
        for (categoryId in ids) {
            val category = gameLayer.getCategory(categoryId)
            if (category != null) {
                list.add(category)
            }
        }
        return list
    }

    private fun games(category: Category, limit: Int): List<LobbyGameInfo> {
        val games = games(category)
        return if (games.size > limit) {
            // subList returns a view backed by the list that getCategoryGames returned, not a
            // copy.
            games.subList(0, limit)
        } else games
    }

    /**
     * Every category game list in this class comes through here, so its order follows
     * AutoRearranging whenever rearranging ran.
     */
    private fun games(category: Category): List<LobbyGameInfo> = autoRearranging.getCategoryGames(category)

}
