/*
 * Implements MainScreenContract.View with bodies that do nothing: each add, show, update and clear
 * method has an empty body, and the size and column queries all return zero. A caller can drive
 * the main-screen view contract through this class without any layout being built.
 */
package com.bralevo.unified.main.withtabs

import android.content.Context
import android.view.View
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.CategoriesSection
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.MainScreenContract
import com.bralevo.unified.main.categories.gameicons.CategoryRecord
import com.bralevo.unified.main.openedcategory.gametile.GameTileType

/**
 * Declared open so a subclass can override only the members it needs and keep the empty behaviour
 * for the rest.
 */
open class StubMainScreenView(private val presenter: MainScreenWithTabsContract.Presenter, private val view: View) : MainScreenContract.View {


    override fun scrollContentUp() {

    }

    override fun showMessageDialog(message: String) {

    }

    override fun clearVisualState() {

    }


    override fun animateAppearanceIfNeeded() {

    }


    /**
     * The games list is ignored, so the displayed list never changes through this class.
     */
    override fun updateGameList(games: List<LobbyGameInfo>) {

    }

    override fun addLineSeparatorSection(style: Style) {}

    /**
     * Each opened-category builder accepts a category, its games, the tile type and a section
     * config, then adds nothing to the screen.
     */
    override fun addOpenedWithBackground(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection
    ) {
    }

    override fun addOpenedCategoryLayout7(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, columns: Float
    ) {
    }

    override fun addOpenedCategoryHorizontalScroll(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, columns: Float
    ) {
    }

    override fun addOpenedCategoryFixedColumns(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, expandable: Boolean
    ) {
    }

    override fun addOpenedCategoryLayout5(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, columns: Float
    ) {
    }

    /**
     * Returns 0, so a caller that sizes a fixed-column category from this value gets no games per
     * row.
     */
    override fun gamesInFixedColumnsCategory(): Int {
        return 0
    }

    /**
     * The float column queries below all return 0.0f, so any width or count derived by multiplying
     * or dividing by them comes out as zero or undefined.
     */
    override fun gamesInGridLayout5(): Float {
        return 0.0f
    }

    override fun columnsLayout7Grid1(): Float {
        return 0.0f
    }

    override fun columnsLayout7Grid2(): Float {
        return 0.0f
    }

    override fun gamesInHorizontalScrollSmall(): Float {
        return 0.0f
    }

    override fun addOpenedCategoryHorizontalScrollSmall(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection,
            expandable: Boolean, withRatio: Boolean, high: Boolean
    ) {
    }

    /**
     * Returns 0 games for the big horizontal scroll, matching the other count queries.
     */
    override fun gamesInHorizontalScrollBig(): Int {
        return 0
    }

    override fun addOpenedCategoryHorizontalScrollBig(
            category: Category, games: List<LobbyGameInfo>,
            gameTileType: GameTileType, section: OpenedCategorySection, expandable: Boolean
    ) {
    }

    /**
     * The section adders for tours, games, apps, promotions, search, footer and filters all have
     * empty bodies, and their ids, styles and sections are discarded.
     */
    override fun addGameTour(gameTour: GameTourModel) {}

    override fun addGamesSection(gameTileId: String) {}

    override fun addMoreAppsSection() {}

    override fun addPromotionsSection(bannerId: String, elementStyleId: String) {}

    override fun addSearchSection(section: Section) {}

    override fun addFooter(withFiltersBar: Boolean) {}

    override fun addFiltersBar(section: Section) {}


    override fun getContext(): Context {

        return null!!
    }

    /**
     * The category-section builders for icons, badges, tables and type 5 ignore their records and
     * sections and add nothing.
     */
    override fun addCategoriesSectionWithGameIcons(categoryRecords: List<CategoryRecord>, section: CategoriesSection) {
    }

    override fun addCategoriesSectionHorizontalScrollWithGameIcons(categoryRecords: List<CategoryRecord>, section: CategoriesSection) {
    }

    override fun addCategoriesSectionBadgesHorizontal(categories: List<Category>, section: CategoriesSection) {
    }

    override fun addCategoriesSectionBadgesVertical(categories: List<Category>, categoriesSection: CategoriesSection) {
    }

    override fun addCategoriesSectionType5(categories: List<Category>, section: CategoriesSection) {
    }

    override fun addCategoriesSectionTable(categories: List<Category>, section: CategoriesSection) {
    }

}
