/*
 * Reorders the games of the lobby's category-grid sections so that games already near the top of
 * an earlier section sink to the bottom of later sections. rearrangeGames keeps the primary
 * section's order as it is. It then processes the other grid sections in list order, checking each
 * one against every section already stored. getCategoryGames serves these stored lists. It falls
 * back to gameLayer's live list when the feature is disabled or the category was never arranged.
 */
package com.bralevo.unified.main

import com.bralevo.game.GameLayer
import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.FeatureConfig
import com.bralevo.middle.model.config.lobby.OpenedCategorySection
import com.bralevo.middle.model.config.lobby.Section
import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * Class that manage games rearrangement in the lobby.
 * Rearranged games sections with latter moved in bottom
 * */
class AutoRearranging(private val gameLayer: GameLayer, private val featureConfig: FeatureConfig) {
     companion object {
         private var NUMBER_OF_REARRANGED_GAMES = 8
     }

     /**
      * Keyed by categoryId in processing order; a repeated categoryId overwrites the earlier
      * entry.
      */
     private val sectionGamesMap = LinkedHashMap<String, SectionGames>()

     fun getCategoryGames(category: Category): List<LobbyGameInfo> {
         return if (featureConfig.isGamesAutoRearrangingDisabled || !sectionGamesMap.containsKey(category.id)) {
             gameLayer.getLobbyGames(category)
         } else {
             // The !! cannot fail here because containsKey was checked in the condition above.
             sectionGamesMap[category.id]!!.games
         }
     }

     fun rearrangeGames(sections: List<Section>) {
         if (featureConfig.isGamesAutoRearrangingDisabled) {
             return
         }

         // Cleared before the early returns, so a layout with no grid sections leaves no stale
         // lists and getCategoryGames falls back to gameLayer.
         sectionGamesMap.clear()
         val openedCategorySections = getOpenedCategorySections(sections)
         if (openedCategorySections.isEmpty()) {
             return
         }

         val mainSection = findPrimarySection(openedCategorySections) ?: return
         val mainSectionGames = initSectionGames(getSectionGames(mainSection))
         sectionGamesMap[mainSection.categoryId] = mainSectionGames
         // Each later section is rearranged once per stored section, in order. For example, if the
         // primary section's visible set is {a,b}, the list [a,c,b,d] becomes [c,d,a,b]. Its top
         // entries are then checked against the next stored section.
         for (section in openedCategorySections) {
             if (section !== mainSection) {
                 val sectionToRearrange = initSectionGames(getSectionGames(section))
                 for (sectionGames in sectionGamesMap.values) {
                     rearrangeSection(sectionGames, sectionToRearrange)
                 }
                 sectionGamesMap[section.categoryId] = sectionToRearrange
             }
         }
     }

     private fun getOpenedCategorySections(sections: List<Section>): List<OpenedCategorySection> {
         val openedCategorySections = ArrayList<OpenedCategorySection>()
         for (section in sections) {
             if (section.type == "category_grid") {
                 // Any section typed "category_grid" must be an OpenedCategorySection, or this
                 // cast throws.
                 openedCategorySections.add(section as OpenedCategorySection)
             }
         }
         return openedCategorySections
     }

     private fun findPrimarySection(openedCategorySections: List<OpenedCategorySection>): OpenedCategorySection? {
         if (openedCategorySections.isEmpty()) {
             return null
         }

         for (section in openedCategorySections) {
             // A recently-played grid is preferred (case-insensitive); otherwise the first grid
             // section is primary.
             if (section.categoryId.equals("recently_played", ignoreCase = true)) {
                 return section
             }
         }

         return openedCategorySections[0]
     }

     private fun getSectionGames(section: OpenedCategorySection): List<LobbyGameInfo> {
         val category = gameLayer.getCategory(section.categoryId)
         return if (category != null) {
             gameLayer.getLobbyGames(category)
         } else {
             // An unknown category yields an empty game list for that section.
             emptyList()
         }
     }

     private fun initSectionGames(gamesList: List<LobbyGameInfo>): SectionGames {
         val sectionGames = SectionGames()
         sectionGames.games.addAll(gamesList)
         sectionGames.updateVisibleGames()
         return sectionGames
     }

     /**
      * A stable partition: games not visible in rearrangedSection keep their order and move up,
      * and the visible ones keep their order after them.
      */
     private fun rearrangeSection(rearrangedSection: SectionGames, sectionToRearrange: SectionGames) {
         val reorderedGames = ArrayList<LobbyGameInfo>()
         val gamesToMove = ArrayList<LobbyGameInfo>()
         for (lobbyGameInfo in sectionToRearrange.games) {
             if (rearrangedSection.visibleGames.contains(lobbyGameInfo.id)) {
                 gamesToMove.add(lobbyGameInfo)
             } else {
                 reorderedGames.add(lobbyGameInfo)
             }
         }
         sectionToRearrange.games.clear()
         sectionToRearrange.games.addAll(reorderedGames)
         sectionToRearrange.games.addAll(gamesToMove)
         sectionToRearrange.updateVisibleGames()
     }

     private class SectionGames {
         val games = ArrayList<LobbyGameInfo>()
         val visibleGames = HashSet<String>()

         internal fun updateVisibleGames() {
             visibleGames.clear()
             // Only the first NUMBER_OF_REARRANGED_GAMES games (fewer if the list is shorter)
             // count as visible. Games with a null id are skipped, so they are never moved.
             val gamesCount = Math.min(games.size, NUMBER_OF_REARRANGED_GAMES)
             for (i in 0 until gamesCount) {
                 val gameId = games[i].id
                 if (gameId != null) {
                     visibleGames.add(gameId)
                 }
             }
         }
     }
 }
