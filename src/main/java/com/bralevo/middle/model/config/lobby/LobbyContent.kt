/*
 * Holds lobby layout configuration that Gson fills in: the main home sections, the header sections
 * and the navigation bar styles, each read from a typed JSON key. The getters assert with !! that
 * the matching key was present and throw NullPointerException if it was not.
 * findFixedCategoriesSection looks for an inline menu section, checking header sections before
 * main sections, and fixedCategoriesBar only reports whether it found one. The companion object
 * holds the id and type strings and maps a section id to the Section subclass that matches it,
 * defaulting to plain Section.
 */
package com.bralevo.middle.model.config.lobby

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.NavigationStyle
import com.bralevo.unified.commons.model.OrderedJSONObject

class LobbyContent {

    /**
     * Ordered main sections from the home_sections:main key; the setter is private to this class,
     * while Gson writes the field by reflection.
     */
    @SerializedName("home_sections:main")
    var sectionsObject: OrderedJSONObject<Section>? = null
        private set

    /**
     * Header sections; reads here go through the map's values, so their order is the map's
     * iteration order rather than the separate order list.
     */
    @SerializedName("navigation_header_content:header")
    private var header: SectionsSortedMap? = null

    @SerializedName("navigation_bar_content:navigation")
    private var navigation: OrderedJSONObject<NavigationStyle>? = null

    /**
     * Throws NullPointerException when the main sections key was absent from the JSON.
     */
    fun getSections(): List<Section> = sectionsObject!!.orderedContent

    fun getHeader(): List<Section> {
        // Copies the values into a fresh list, so callers may change the list without touching the
        // map; unlike SectionsSortedMap.getSections, this throws instead of returning an empty
        // list when sections is null.
        return ArrayList(header!!.sections!!.values)
    }

    /**
     * Same non-null assertion as getSections, here for the navigation key.
     */
    fun getNavigation(): List<NavigationStyle> = navigation!!.orderedContent

    fun fixedCategoriesBar(): Boolean {
        // True when an inline menu section exists in either the header or the main sections.
        return findFixedCategoriesSection() != null
    }

    /**
     * First match wins: header sections are checked first and accept type menu or category_menu,
     * then main sections accept only menu; both checks ignore case and require isInline. Example:
     * a header section of type Category_Menu with isInline false is skipped, and a main section of
     * type MENU with isInline true is returned. Returns null when nothing matches.
     */
    fun findFixedCategoriesSection(): Section? {
        for (section in header!!.sections!!.values) {
            if ((section.type.equals(MENU_TYPE, ignoreCase = true) || section.type.equals(CATEGORY_MENU_TYPE, ignoreCase = true)) && section.isInline) {
                return section
            }
        }

        // Main sections are searched only when no header section qualified.
        for (section in sectionsObject!!.orderedContent) {
            if (section.type.equals(MENU_TYPE, ignoreCase = true) && section.isInline) {
                return section
            }
        }
        return null
    }

    companion object {
        /**
         * Maps to GamesGridSection in the class table below.
         */
        const val GRID_LAYOUT_2020 = "grid_game:grid_layout_2020"

        /**
         * These nine category menu ids all resolve to CategoriesSection.
         */
        const val CATEGORIES_MENU_LAYOUT_1 = "grid_game:categories_menu_layout_1"
        const val CATEGORIES_MENU_LAYOUT_2_TYPE_1 = "grid_game:categories_menu_layout_2_type_1"
        const val CATEGORIES_MENU_LAYOUT_2_TYPE_2 = "grid_game:categories_menu_layout_2_type_2"
        const val CATEGORIES_MENU_LAYOUT_3 = "grid_game:categories_menu_layout_3"
        const val CATEGORIES_MENU_LAYOUT_5 = "grid_game:categories_menu_layout_5"
        const val CATEGORIES_MENU_LAYOUT_6 = "grid_game:categories_menu_layout_6"
        const val CATEGORIES_MENU_LAYOUT_7 = "grid_game:categories_menu_layout_7"
        const val CATEGORIES_MENU_BADGES_VERTICAL_SMALL = "grid_game:categories_menu_badges_vertical_small"
        const val CATEGORIES_MENU_BADGES_VERTICAL_BIG = "grid_game:categories_menu_badges_vertical_big"

        /**
         * These ten grid layout ids all resolve to OpenedCategorySection.
         */
        const val CATEGORY_GRID_LAYOUT_1 = "grid_game:grid_layout_1"
        const val CATEGORY_GRID_LAYOUT_2 = "grid_game:grid_layout_2"
        const val CATEGORY_GRID_LAYOUT_3 = "grid_game:grid_layout_3"
        const val CATEGORY_GRID_LAYOUT_3_WITH_RATIO = "grid_game:grid_layout_3_with_ratio"
        const val CATEGORY_GRID_LAYOUT_4 = "grid_game:grid_layout_4"
        const val CATEGORY_GRID_LAYOUT_5 = "grid_game:grid_layout_5"
        const val CATEGORY_GRID_LAYOUT_6 = "grid_game:grid_layout_6"
        const val CATEGORY_GRID_LAYOUT_7_TYPE_1 = "grid_game:grid_layout_7_type_1"
        const val CATEGORY_GRID_LAYOUT_7_TYPE_2 = "grid_game:grid_layout_7_type_2"
        const val CATEGORY_GRID_LAYOUT_7_TYPE_3 = "grid_game:grid_layout_7_type_3"
        /**
         * The constants below are section types, navigation element ids and keys; of these, only
         * MORE_APPS_SECTION and GAME_TOUR_SECTION_ID appear in the class table.
         */
        const val OTHER_APPS = "other_apps"
        const val NAVIGATION_VIEW_TYPE = "navigation_view"
        const val NAVIGATION_TITLE_ID = "navigation_title"
        const val NAVIGATION_BACK_ID = "navigation_bar_element:navigation_back"
        const val PROMOTION_TYPE = "promotion_grid"
        const val NAVIGATION_LEFT_ID = "left"
        const val NAVIGATION_CLOSE_ID = "navigation_bar_element:navigation_close"
        const val NAVIGATION_CENTER_ID = "center"
        const val NAVIGATION_RIGHT_ID = "right"
        const val NAVIGATION_MENU_ID = "navigation_bar_element:navigation_menu"
        const val NAVIGATION_DELETE_ID = "navigation_bar_element:navigation_delete"
        const val HEADER_ID = "navigation_header:header"
        const val FILTERING_BAR = "filters_bar"
        const val LOGIN_HEADER_VIEW = "login_header_view"
        const val LOGIN_HEADER_VIEW_TYPE_2 = "login_header_view_type_2"
        const val SEARCH_USER_HEADER_VIEW_TYPE = "search_user_header_view"
        const val SEARCH_HEADER_VIEW = "search_header_view"
        const val VIEW_TYPE = "view"
        const val SEARCH_ID = "style:search"
        const val NAVIGATION_ID = "navigation_bar:navigation"
        const val FOOTER_ID = "footer:footer_"
        const val SEPARATOR_TYPE = "separator"
        const val NAVIGATION_SEPARATOR = "separator:separator_"
        const val MORE_APPS_SECTION = "more_apps:more_apps_"
        const val MAIN_SECTION_ID = "screen_main_element:main"
        const val GAME_TOUR_SECTION_ID = "style:game_tour"
        /**
         * Both menu types are matched by findFixedCategoriesSection.
         */
        const val MENU_TYPE = "menu"
        const val CATEGORY_MENU_TYPE = "category_menu"
        const val CATEGORY_GRID_TYPE = "category_grid"
        const val GAMES_GRID_TYPE = "games_grid"
        const val STYLE_NAVIGATION_SELECT = "navigation_bar_element:navigation_select"
        const val APP_CONFIGURE_BUTTON_ID = "app_configure_button"
        const val BUTTON_CATEGORY = "button:category"

        /**
         * The four promotion banner ids resolve to PromotionsSection.
         */
        const val PROMOTION_ID_1 = "promotion_banners:promotion_1"
        const val PROMOTION_ID_2 = "promotion_banners:promotion_2"
        const val PROMOTION_ID_3 = "promotion_banners:promotion_3"
        const val PROMOTION_ID_4 = "promotion_banners:promotion_4"

        /*
    sections classes forming by section_id
    in some cases section_id not equal to section_type, so we should map section id to section class
     */
        private val sectionsClasses = mapOf(
            CATEGORIES_MENU_LAYOUT_1 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_2_TYPE_1 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_2_TYPE_2 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_3 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_5 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_6 to CategoriesSection::class.java,
            CATEGORIES_MENU_LAYOUT_7 to CategoriesSection::class.java,
            CATEGORIES_MENU_BADGES_VERTICAL_SMALL to CategoriesSection::class.java,
            CATEGORIES_MENU_BADGES_VERTICAL_BIG to CategoriesSection::class.java,

            CATEGORY_GRID_LAYOUT_1 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_2 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_3 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_3_WITH_RATIO to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_4 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_5 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_6 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_7_TYPE_1 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_7_TYPE_2 to OpenedCategorySection::class.java,
            CATEGORY_GRID_LAYOUT_7_TYPE_3 to OpenedCategorySection::class.java,

            PROMOTION_ID_1 to PromotionsSection::class.java,
            PROMOTION_ID_2 to PromotionsSection::class.java,
            PROMOTION_ID_3 to PromotionsSection::class.java,
            PROMOTION_ID_4 to PromotionsSection::class.java,

            MORE_APPS_SECTION to MoreAppsSection::class.java,
            GAME_TOUR_SECTION_ID to GameTourSection::class.java,
            GRID_LAYOUT_2020 to GamesGridSection::class.java,
        )

        /**
         * Java callers can call this as a static method. The class is looked up by sectionId
         * alone, and a null or unknown id falls back to Section. Example:
         * promotion_banners:promotion_2 gives PromotionsSection, while grid_game:grid_layout_8
         * gives Section.
         */
        @JvmStatic
        fun resolveSectionClass(sectionType: String?, sectionId: String?): Class<out Section> {
            return sectionsClasses[sectionId] ?: Section::class.java
        }
    }
}
