/*
 * Copies installer branding (logo URL, lobby text color, lobby background color) from the
 * repository's InstallerConfig onto the app's mutable style trees. initRepository reads two
 * boolean resources into the singleton's flags, fills id-to-getter maps through initIcons and
 * initColors, then walks game UI, lobby, header, common screen and menu styles recursively. At
 * each node it overwrites icon, text-color and background fields wherever a mapping yields a
 * non-empty value. The flags must be set before initColors runs, because they choose which keys
 * get registered. The maps are only ever added to, never cleared, so a later call keeps any
 * entries registered by an earlier one.
 */
package com.bralevo.middle.model.config

import android.content.Context
import android.text.TextUtils
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.middle.model.menu.MenuItemWrapperStyle

object InstallerMappings {

    /**
     * Keyed by a style's elementId, or by the map key it was reached through when elementId is
     * null; every value returns lobbyLogoURL.
     */
    private val iconsMappings: MutableMap<String, IconGetAction> = HashMap()
    /**
     * Looked up by getTextColor; ids without an entry fall back to getAllTextColor, so unmapped
     * elements still receive lobbyTextColor.
     */
    private val textColorsMappings: MutableMap<String, ColorGetAction> = HashMap()
    /**
     * Used by processLobbyElement; a style gets a background only if its id matches a key here
     * exactly, for example "grid_game:grid_layout_1" but not "grid_layout_1" with another prefix.
     */
    private val lobbyBackgroundColorMappings: MutableMap<String, ColorGetAction> = HashMap()
    /**
     * Used by processScreensElement for the common screen styles, with the same exact-key matching
     * as the lobby map.
     */
    private val screensBackgroundColorMappings: MutableMap<String, ColorGetAction> = HashMap()
    /**
     * Only the "menu_app:menu" key is ever read, both by setMenuItemBackground and for the menu's
     * own background in initRepository.
     */
    private val menuBackgroundColorMappings: MutableMap<String, ColorGetAction> = HashMap()

    /**
     * Any id listed here makes getTextColor return null, so setTextColor leaves that style's
     * colors as they were.
     */
    private val skippedTextElements: MutableList<String> = ArrayList() // Don't set any color
    /**
     * Read from R.bool.skipLobbyTextColor; when true, getTextColor returns null for every id and
     * no text colors are changed.
     */
    private var skipLobbyTextColor = false;
    /**
     * Read from R.bool.updateLobbyHeaderBackgroundOnly; when true, initColors registers a smaller
     * key set, menu backgrounds are applied only to wrappers that have an imageView, and the
     * shared status bar color is set.
     */
    private var updateLobbyHeaderBackgroundOnly = false;

    /**
     * Default text-color getter, used both for the empty key and as the fallback for unmapped ids.
     */
    private val getAllTextColor: ColorGetAction = object : ColorGetAction {
        override fun getColor(installerConfig: InstallerConfig): String? {
            return installerConfig.data.lobbyTextColor
        }
    }

    /**
     * One shared getter is registered under four ids, so any style reached under one of them has
     * its image fields replaced by the logo URL.
     */
    private fun initIcons() {
        val mLogoAction: IconGetAction = object : IconGetAction {
            override fun getIcon(installerConfig: InstallerConfig): String? {
                return installerConfig.data.lobbyLogoURL
            }
        }
        iconsMappings["top_logo"] = mLogoAction
        iconsMappings["menu_logo_image"] = mLogoAction
        iconsMappings["logo"] = mLogoAction
        iconsMappings["imageview:logo"] = mLogoAction
    }

    /**
     * Every background key maps to the same getter, so all matched elements receive
     * lobbyBackGroundColor; the two branches differ only in which ids are eligible.
     */
    private fun initColors() {
        textColorsMappings[""] = getAllTextColor
        val all_lobby_background_color: ColorGetAction = object : ColorGetAction {
            override fun getColor(installerConfig: InstallerConfig): String? {
                return installerConfig.data.lobbyBackGroundColor
            }
        }

        // Full mode registers bare ids, "type:name" ids and screen keys; the else branch limits
        // coloring to navigation, category menus, headers, the menu and the search bar.
        if(!updateLobbyHeaderBackgroundOnly) {
            lobbyBackgroundColorMappings["login_header_view"] = all_lobby_background_color
            lobbyBackgroundColorMappings["search_header_view"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_4"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_5"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_6"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_7_type_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_7_type_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_layout_7_type_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["promotion_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["promotion_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_2_type_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_2_type_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_5"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_6"] = all_lobby_background_color
            lobbyBackgroundColorMappings["categories_menu_layout_7"] = all_lobby_background_color
            lobbyBackgroundColorMappings["search"] = all_lobby_background_color
            lobbyBackgroundColorMappings["footer"] = all_lobby_background_color

            //Common screen background
            screensBackgroundColorMappings["shared"] = all_lobby_background_color
            screensBackgroundColorMappings["login"] = all_lobby_background_color
            screensBackgroundColorMappings["forgot_password"] = all_lobby_background_color
            screensBackgroundColorMappings["change_password"] = all_lobby_background_color
            screensBackgroundColorMappings["game_info"] = all_lobby_background_color
            screensBackgroundColorMappings["category"] = all_lobby_background_color
            screensBackgroundColorMappings["settings"] = all_lobby_background_color
            screensBackgroundColorMappings["about"] = all_lobby_background_color
            screensBackgroundColorMappings["game_management"] = all_lobby_background_color
            screensBackgroundColorMappings["footer"] = all_lobby_background_color
            screensBackgroundColorMappings["search"] = all_lobby_background_color
            screensBackgroundColorMappings["game_advisor"] = all_lobby_background_color
            screensBackgroundColorMappings["favorites"] = all_lobby_background_color
            screensBackgroundColorMappings["ice2017_configure"] = all_lobby_background_color

            // Keys registered twice in this block simply replace their entry with the same getter,
            // leaving the result unchanged.
            lobbyBackgroundColorMappings["login_header_view"] = all_lobby_background_color
            lobbyBackgroundColorMappings["navigation_header_login:login_"] = all_lobby_background_color
            lobbyBackgroundColorMappings["navigation_header_search:search_"] = all_lobby_background_color
            // grid layouts
            lobbyBackgroundColorMappings["grid_game:grid_layout_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_4"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_5"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_6"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_7_type_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_7_type_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:grid_layout_7_type_3"] = all_lobby_background_color

            lobbyBackgroundColorMappings["promotion_banners:promotion_1"] =all_lobby_background_color
            lobbyBackgroundColorMappings["promotion_banners:promotion_2"] = all_lobby_background_color

            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_2_type_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_2_type_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_5"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_6"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_7"] = all_lobby_background_color
            lobbyBackgroundColorMappings["search"] = all_lobby_background_color
            lobbyBackgroundColorMappings["footer"] = all_lobby_background_color

            lobbyBackgroundColorMappings["screen_main_element:main"] = all_lobby_background_color
            lobbyBackgroundColorMappings["view:main_screen_content_list"] = all_lobby_background_color

            // Both branches register this key, which setMenuItemBackground dereferences with !!;
            // without it every menu element would throw.
            menuBackgroundColorMappings["menu_app:menu"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_promotions:promotions"] = all_lobby_background_color
            //Common screen background
            screensBackgroundColorMappings["shared:shared_"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_login:login"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_forgot_password:forgot_password"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_change_password:change_password"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_game_info:game_info"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_category:category"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_settings:settings"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_about:about"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_game_management_auto:game_management_automatically"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_game_management_manual:game_management"] = all_lobby_background_color
            screensBackgroundColorMappings["footer"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_search:search"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_advisor:game_advisor"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_favorites:favorites"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_home:home"] = all_lobby_background_color
            screensBackgroundColorMappings["screen_language:language_selector"] = all_lobby_background_color
            screensBackgroundColorMappings["ice2017_configure"] = all_lobby_background_color
            screensBackgroundColorMappings["searchbar:games_search_bar"] = all_lobby_background_color

        }else{
            // Header-only mode: screens and grids keep their configured backgrounds, and only
            // these navigation and header elements are recolored.
            lobbyBackgroundColorMappings["navigation_bar:navigation"] = all_lobby_background_color

            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_3"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_2_type_1"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_2_type_2"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_5"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_6"] = all_lobby_background_color
            lobbyBackgroundColorMappings["grid_game:categories_menu_layout_7"] = all_lobby_background_color

            menuBackgroundColorMappings["menu_app:menu"] = all_lobby_background_color
            lobbyBackgroundColorMappings["login_header_view"] = all_lobby_background_color
            lobbyBackgroundColorMappings["search_header_view"] = all_lobby_background_color
            lobbyBackgroundColorMappings["navigation_header_login:login_"] = all_lobby_background_color
            lobbyBackgroundColorMappings["navigation_header_search:search_"] = all_lobby_background_color

            screensBackgroundColorMappings["searchbar:games_search_bar"] = all_lobby_background_color
        }
    }
    /**
     * Returns null when the id is null or unmapped; otherwise it returns whatever the mapped
     * getter yields, which may itself be null or empty.
     */
    private fun getIconUrl(id: String?, installerConfig: InstallerConfig): String? {
        var url: String? = null
        if (iconsMappings.containsKey(id)) {
            val iconGetAction: IconGetAction = iconsMappings[id]!!
            url = iconGetAction.getIcon(installerConfig)
        }
        return url
    }

    /**
     * Example: with both skip conditions false, id "title" has no entry, so the result is
     * lobbyTextColor from the fallback getter.
     */
    private fun getTextColor(installerConfig: InstallerConfig, id: String?): String? {
        var color: String? = null
        if (!skippedTextElements.contains(id) && !skipLobbyTextColor) {
            if (textColorsMappings.containsKey(id)) {
                val colorGetAction: ColorGetAction = textColorsMappings[id]!!
                color = colorGetAction.getColor(installerConfig)
            } else {
                color = getAllTextColor.getColor(installerConfig)
            }
        }
        return color
    }

    /**
     * Returns the mapped getter's color on an exact key match, otherwise null; a null id never
     * matches because no null key is inserted.
     */
    private fun getBackgroundColor(
        installerConfig: InstallerConfig,
        id: String?,
        elementMappings: Map<String, ColorGetAction>
    ): String? {
        var color: String? = null
        if (elementMappings.containsKey(id)) {
            val colorGetAction: ColorGetAction = elementMappings[id]!!
            color = colorGetAction.getColor(installerConfig)
        }
        return color
    }

    /**
     * Does nothing when the repository has no InstallerConfig; the flags and maps then stay as
     * they were.
     */
    fun initRepository(context:Context,repository: Repository) {
        val installerConfig: InstallerConfig? = repository.installerConfig
        if (installerConfig == null) {
            return
        }
        // Both flags must be read before initColors, whose branch depends on
        // updateLobbyHeaderBackgroundOnly.
        skipLobbyTextColor = context.resources.getBoolean(R.bool.skipLobbyTextColor);
        updateLobbyHeaderBackgroundOnly = context.resources.getBoolean(R.bool.updateLobbyHeaderBackgroundOnly);
        initIcons()
        initColors()
        val styles: LobbyStyles = repository.styles
        val commonStyles: LobbyCommonStyles = repository.commonStyles
        val menuConfig: MenuConfig = repository.menuConfig
        val content: LobbyContent = repository.content
        val gameUiConfig = repository.gameUiConfig

        // Game UI styles are matched against the lobby background map, the same as the lobby
        // styles that follow.
        for (entry in gameUiConfig.all.entries) {
            processLobbyElement(installerConfig, entry.value, entry.key)
        }
        for (entry in styles.entries) {
            processLobbyElement(installerConfig, entry.value, entry.key)
        }
        // Each header section is processed under its own elementId. Its "view:container" child is
        // then processed again under the section's id, so the container can pick up the section's
        // mapping even though the recursive pass already visited it under the "view:container"
        // key.
        for (section in content.getHeader()) {
            processLobbyElement(installerConfig, section.sectionStyle, section.elementId)
            val viewStyle = section.sectionStyle?.content?.get("view:container")
            if (viewStyle != null) {
                processLobbyElement(installerConfig, viewStyle, section.elementId)
            }
        }
        for (entry in commonStyles.entries) {
            processScreensElement(installerConfig, entry.value, entry.key)
        }
        // menuStyle and menuContent are asserted non-null, so a menu config lacking either throws
        // here.
        for (entry in menuConfig.menuStyle!!.menuContent!!.entries) {
            processMenuElement(installerConfig, entry.value, entry.key)
        }

        if(!updateLobbyHeaderBackgroundOnly){
            // In full mode this is assigned even when the getter returns null, so a missing
            // lobbyBackGroundColor leaves the menu background null.
            menuConfig.menuStyle.backgroundColor = menuBackgroundColorMappings["menu_app:menu"]?.getColor(installerConfig)
        }
        // Throws if the common styles have no "shared:shared_" entry while header-only mode is on
        // and a background color is configured.
        if(updateLobbyHeaderBackgroundOnly && !TextUtils.isEmpty(installerConfig.data.lobbyBackGroundColor)){
            repository.commonStyles.getConfigStyle("shared:shared_")!!.statusBarColor = installerConfig.data.lobbyBackGroundColor
        }
    }

    /**
     * Visits icon and text color, then the background (full mode only), then children. In
     * header-only mode the background is applied further down, only to wrappers that have an
     * imageView.
     */
    private fun processMenuElement(installerConfig: InstallerConfig, style: Style?, id: String?) {
        setIcon(installerConfig, style, id)
        setTextColor(installerConfig, style, id)
        if(!updateLobbyHeaderBackgroundOnly) {
            setMenuItemBackground(installerConfig, style, id, menuBackgroundColorMappings)
        }

        // style is asserted non-null here, but setIcon has already done so on its first line.
        if (style!!.content == null) {
            return
        }
        for ((key, value) in style.content) {
            processMenuElement(installerConfig, value, key)
        }
        if (style is MenuItemWrapperStyle) {
            if (style.button != null) {
                // The button and every submenu item are processed under the wrapper's elementId,
                // so mappings keyed by the wrapper's id also reach them.
                processMenuElement(installerConfig, style.button, style.elementId)
                if (style.button?.actionData?.submenuStyle != null) {
                    // Throws if a submenu style exists but its menuContent is null.
                    val subMenuItems: Collection<MenuItemWrapperStyle> = style.button!!.actionData?.submenuStyle?.menuContent?.values!!
                    for (subMenuItem in subMenuItems) {
                        processMenuElement(installerConfig, subMenuItem, style.elementId)
                    }
                }
            }
        }
        // The imageView icon is looked up by its own elementId, or by the wrapper's id when that
        // is null.
        if (style is MenuItemWrapperStyle) {
            if (style.imageView != null) {
                setIcon(installerConfig, style.imageView, id)
                if (updateLobbyHeaderBackgroundOnly)
                    setMenuItemBackground(installerConfig, style, id, menuBackgroundColorMappings)
            }
        }
    }

    /**
     * Recurses into content and then navigationStyleList, but only when content is non-null,
     * because the early return skips the navigation list as well.
     */
    private fun processScreensElement(
        installerConfig: InstallerConfig,
        style: Style?,
        id: String?
    ) {
        setIcon(installerConfig, style, id)
        setTextColor(installerConfig, style, id)
        setBackground(installerConfig, style, id, screensBackgroundColorMappings)
        if (style!!.content == null) {
            return
        }
        for ((key, value) in style.content) {
            processScreensElement(installerConfig, value, key)
        }
        val navigationStyleList = style.navigationStyleList
        if (navigationStyleList != null && !navigationStyleList.isEmpty()) {
            for ((key, value) in navigationStyleList) {
                processScreensElement(installerConfig, value, key)
            }
        }
    }

    /**
     * Depth-first walk over the lobby style tree; each child is looked up by its key in the
     * parent's content map.
     */
    private fun processLobbyElement(
        installerConfig: InstallerConfig,
        style: Style?,
        id: String?
    ) {
        setIcon(installerConfig, style, id)
        setTextColor(installerConfig, style, id)
        setBackground(installerConfig, style, id, lobbyBackgroundColorMappings)
        if (style!!.content == null) {
            return
        }
        for ((key, value) in style.content) {
            processLobbyElement(installerConfig, value, key)
        }
    }

    /**
     * A null or blank color, or a null style, leaves the existing background untouched.
     */
    private fun setBackground(
        installerConfig: InstallerConfig,
        style: Style?,
        id: String?,
        elementMappings: Map<String, ColorGetAction>
    ) {
        val backgroundColor: String? = getBackgroundColor(installerConfig, id, elementMappings)
        if (!backgroundColor.isNullOrBlank() && style != null) {
            style.backgroundColor = backgroundColor
        }
    }

    /**
     * The id is ignored: every menu element passed here gets the single "menu_app:menu" color, and
     * a wrapper's primaryChild is recolored along with it.
     */
    private fun setMenuItemBackground(
        installerConfig: InstallerConfig,
        style: Style?,
        id: String?,
        elementMappings: Map<String, ColorGetAction>
    ) {
        val color = elementMappings["menu_app:menu"]!!.getColor(installerConfig)
        if(!color.isNullOrBlank()){
            if(style is MenuItemWrapperStyle){
                style.primaryChild.backgroundColor = color
            }
            if(style != null){
                style.backgroundColor = color
            }
        }
    }

    /**
     * Sets the normal, pressed and highlighted label colors to the same value. style is
     * dereferenced only when a color is found, although callers already assert it non-null.
     */
    private fun setTextColor(installerConfig: InstallerConfig, style: Style?, id: String?) {
        val textColor: String? = getTextColor(installerConfig, id)
        if (!TextUtils.isEmpty(textColor)) {
            style!!.textColor = textColor
            style.labelColorPressed = textColor
            style.buttonFontColorHighlighted = textColor
        }
    }

    /**
     * Only image fields that are already non-null are replaced, so a style with no image slot is
     * unchanged. Example: elementId null, key "top_logo", viewImage set and a non-empty logo URL
     * means viewImage becomes that URL.
     */
    private fun setIcon(installerConfig: InstallerConfig, style: Style?, id: String?) {
        val iconId: String? = if (style!!.elementId != null) style.elementId else id
        val iconUrl = getIconUrl(iconId, installerConfig)
        if (!TextUtils.isEmpty(iconUrl)) {
            if (style.buttonImage != null) style.buttonImage = iconUrl
            if (style.buttonImageDisabled != null) style.buttonImageDisabled = iconUrl
            if (style.buttonImagePressed != null) style.buttonImagePressed = iconUrl
            if (style.buttonImageSelected != null) style.buttonImageSelected = iconUrl
            if (style.viewImage != null) style.viewImage = iconUrl
            if (style.url != null) style.url = iconUrl
            if (style.imageUrlLand != null) style.imageUrlLand = iconUrl
        }
    }

    /**
     * Strategy for reading an image URL from the InstallerConfig; a single instance is shared by
     * several ids.
     */
    interface IconGetAction {
        fun getIcon(installerConfig: InstallerConfig): String?
    }

    /**
     * Strategy for reading a color string from the InstallerConfig; null or empty results are
     * treated as "leave unchanged" by the setters.
     */
    interface ColorGetAction {
        fun getColor(installerConfig: InstallerConfig): String?
    }
}
