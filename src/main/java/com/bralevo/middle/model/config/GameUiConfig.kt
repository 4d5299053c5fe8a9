/*
 * Holds the game UI styles that Gson fills from the config keys named in the SerializedName
 * annotations, and builds the in-game side menu from them. getTopMenuItems and getMiddleMenuItems
 * choose the logged-in or logged-out menu by isPlayForReal and take the ordered items of one
 * section. They pass these through getAllMenuItems, which filters them by the
 * GameMenuButtonsConfig flags and appends the custom buttons. A paytable caption and the custom
 * statistic or tutorial buttons rewrite the stored item objects in place, so those new names stay
 * on the styles for later calls. The all property flattens the styles into one map keyed by config
 * id.
 */
package com.bralevo.middle.model.config

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.GameMenuStyle
import com.bralevo.middle.model.menu.MenuItemStyle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.GameMenuCustomButton

class GameUiConfig {
    @SerializedName("footer:game_menu_footer")
    var gameMenuFooter: Style? = null

    @SerializedName("gamui_menu:game_menu_logged_out")
    var menuLoggedOut: GameMenuStyle? = null

    /**
     * Declared non-null with no default, so it must be passed to the constructor; menu selection
     * and the all getter read it without the null checks used for menuLoggedOut.
     */
    @SerializedName("gamui_menu:game_menu_logged_in")
    var menuLoggedIn: GameMenuStyle

    @SerializedName("gameui_common:game_menu_common")
    var gameMenuCommon: Style? = null

    @SerializedName("gameui_alert_blocked_games:blocked_game_dialog")
    var blockedGameDialogStyle: Style? = null

    @SerializedName("limitation_panel:gameui_limitation_panel")
    var limitationPanel: Style? = null

    @SerializedName("gameui_notification_free_spins:game_quick_menu_free_spin_bonus_notification_view")
    var freeSpinsNotification: Style? = null

    @SerializedName("gameui_notification_golden_chips:game_quick_menu_golden_chips_notification_view")
    var goldenChipsNotification: Style? = null

    @SerializedName("session_panel:gameui_session_panel")
    var sessionPanel: Style? = null

    @SerializedName("netloss_cooldown_panel:gameui_netloss_cooldown_panel")
    var netLossCoolDownPanel: Style? = null

    @SerializedName("login_timer_panel:gameui_login_timer_panel")
    var loginTimerPanel: Style? = null
    // BringMoneyIt / BringMoneyEs

    @SerializedName(value = "gameui_bring_money_it:bring_money_it",
                    alternate = ["gameui_bring_money_es:bring_money_es"])
    /**
     * Gson reads this style from either key in the annotation, and the all getter writes it back
     * under both keys.
     */
    var bringMoneyDialog: Style? = null

    @SerializedName("gameui_game_mode_selector:spin_type_selector")
    var chooseModeDialog: Style? = null

    // LimitationsGameEs
    @SerializedName(value = "alert_session_limits:game_limits_dialog",
                    alternate = ["gameui_bring_money_es:game_limitations_es"])
    /**
     * Read from either annotated key like bringMoneyDialog, and likewise stored under both keys by
     * the all getter.
     */
    var spainGameLimitsDialog: Style? = null

    @SerializedName("gameui_responsible_gaming_button_sk:responsible_gaming_button_sk")
    var responsibleGamingButtonSk: Style? = null

    /**
     * Every parameter except menuLoggedIn defaults to null, so callers pass only the styles they
     * have; the parameter order differs from the field order, so named arguments keep the Style
     * slots from being mixed up.
     */
    constructor(gameMenuFooter: Style? = null,
                blockedGameDialogStyle: Style? = null,
                menuLoggedOut: GameMenuStyle? = null,
                goldenChipsNotification: Style? = null,
                menuLoggedIn: GameMenuStyle,
                gameMenuCommon: Style? = null,
                limitationPanel: Style? = null,
                freeSpinsNotification: Style? = null,
                sessionPanel: Style? = null,
                netLossCoolDownPanel: Style? = null,
                loginTimerPanel: Style? = null,
                bringMoneyDialog: Style? = null,
                chooseModeDialog: Style? = null,
                spainGameLimitsDialog: Style? = null,
                responsibleGamingButtonSk: Style? = null) {
        this.gameMenuFooter = gameMenuFooter
        this.blockedGameDialogStyle = blockedGameDialogStyle
        this.menuLoggedOut = menuLoggedOut
        this.goldenChipsNotification = goldenChipsNotification
        this.menuLoggedIn = menuLoggedIn
        this.gameMenuCommon = gameMenuCommon
        this.limitationPanel = limitationPanel
        this.freeSpinsNotification = freeSpinsNotification
        this.sessionPanel = sessionPanel
        this.netLossCoolDownPanel = netLossCoolDownPanel
        this.loginTimerPanel = loginTimerPanel
        this.bringMoneyDialog = bringMoneyDialog
        this.chooseModeDialog = chooseModeDialog
        this.spainGameLimitsDialog = spainGameLimitsDialog
        this.responsibleGamingButtonSk = responsibleGamingButtonSk
    }

    /**
     * Returns the section's items that the config allows, in their original order, followed by
     * custom buttons when allowCustomButtons is true; ServerTime items appear only when
     * allowServerTime is true.
     */
    private fun getAllMenuItems(menuItems: List<MenuItemWrapperStyle>?,
                                gameMenuButtonsConfig: GameMenuButtonsConfig?,
                                allowCustomButtons: Boolean = true,
                                allowServerTime: Boolean = false): List<MenuItemWrapperStyle> {
        // With no config there is no filtering at all: the items come back unchanged and no custom
        // buttons are added.
        if (gameMenuButtonsConfig == null) {
            return menuItems ?: ArrayList()
        }
        val allMenuItems: ArrayList<MenuItemWrapperStyle> = ArrayList()
        // The non-null assertion throws on a null list here, but both public callers replace a
        // missing list with an empty one first.
        for (itemStyle in menuItems!!) {
            // Items without an action are kept before the forbidden check runs, so a forbiddenId
            // on such an item has no effect.
            if (itemStyle.getMenuAction() == null) {
                allMenuItems.add(itemStyle)
                continue
            }
            // A forbidden id removes the item even when its show flag below is on.
            if (itemStyle.forbiddenId != null &&
                    gameMenuButtonsConfig.forbiddenButtons.contains(itemStyle.forbiddenId!!)) {
                continue
            }
            // Each known action is kept only while its matching show flag is set; actions not
            // listed here are always kept.
            when (itemStyle.getMenuAction()) {
                Action.OpenGameSettings -> if (gameMenuButtonsConfig.isShowSettings) {
                    allMenuItems.add(itemStyle)
                }
                Action.OpenGameStatistic -> if (gameMenuButtonsConfig.isShowStatistics) {
                    allMenuItems.add(itemStyle)
                }
                Action.OpenGameTutorial -> if (gameMenuButtonsConfig.isShowTutorial) {
                    allMenuItems.add(itemStyle)
                }
                Action.GameTourNextGame -> if (gameMenuButtonsConfig.isShowGameTour) {
                    allMenuItems.add(itemStyle)
                }
                Action.FreeSpinBonus -> if (gameMenuButtonsConfig.isShowFreeSpins) {
                    allMenuItems.add(itemStyle)
                }
                Action.GoldenChip -> if (gameMenuButtonsConfig.isShowGoldenChips) {
                    allMenuItems.add(itemStyle)
                }
                Action.LeftRightHand -> if (gameMenuButtonsConfig.isLeftRightHandSupported) {
                    allMenuItems.add(itemStyle)
                }
                Action.BonusMoney -> if (gameMenuButtonsConfig.isShowBonusMoney) {
                    allMenuItems.add(itemStyle)
                }
                Action.RealMoney -> if (gameMenuButtonsConfig.isShowRealMoney) {
                    allMenuItems.add(itemStyle)
                }
                Action.Help -> if (gameMenuButtonsConfig.isShowHelp) {
                    allMenuItems.add(itemStyle)
                }
                Action.GameAdviser -> if (gameMenuButtonsConfig.isShowGameAdvisor) {
                    allMenuItems.add(itemStyle)
                }
                // This item is gated by the caller's flag rather than by the config, and
                // getTopMenuItems never sets that flag, so only the middle section can show server
                // time.
                Action.ServerTime -> if (allowServerTime) {
                    allMenuItems.add(itemStyle)
                }
                // Paytable is always kept; a non-empty caption only renames it, with the caption
                // passed through I18N.get.
                Action.Paytable -> {
                    var paytableItem = itemStyle
                    if (!TextUtils.isEmpty(gameMenuButtonsConfig.paytableCaption)) {
                        // This renames the stored item object itself, so the new name is still
                        // there on the next call even if the caption becomes empty.
                        paytableItem = menuItemWithNewName(itemStyle,
                                                           I18N.get(gameMenuButtonsConfig.paytableCaption))
                    }
                    allMenuItems.add(paytableItem)
                }
                else -> allMenuItems.add(itemStyle)
            }
        }
        // getTopMenuItems passes false, so custom buttons end up only in the middle section.
        if (allowCustomButtons) {
            val customButtons = gameMenuButtonsConfig.customButtons
            for (button in customButtons) {
                val addItem = customGameButtonToMenuItemStyle(button)
                val idForMessengerAction = button.idForMessengerAction
                // A settings custom button is added only when the unfiltered section list has no
                // OpenGameSettings item. The check uses menuItems, not allMenuItems, so a built-in
                // item hidden by isShowSettings still blocks the custom one.
                when (idForMessengerAction) {
                    "user_button_settings" -> if (!hasStyle(Action.OpenGameSettings,
                                                            menuItems)) {
                        allMenuItems.add(addItem)
                    }
                    "user_button_statistic" -> {
                        if (!hasStyle(Action.OpenGameStatistic, menuItems)) {
                            allMenuItems.add(addItem)
                        }
                        // Runs whether or not the custom button was added, so an existing
                        // statistic item takes the custom caption as its button text; if that item
                        // was filtered out, nothing is renamed.
                        updateName(Action.OpenGameStatistic, addItem, allMenuItems)
                    }
                    "user_button_tutorial" -> {
                        if (!hasStyle(Action.OpenGameTutorial, menuItems)) {
                            allMenuItems.add(addItem)
                        }
                        // Same as the statistic case: an existing tutorial item keeps its place
                        // but shows the custom caption.
                        updateName(Action.OpenGameTutorial, addItem, allMenuItems)
                    }
                    else -> allMenuItems.add(addItem)
                }
            }
        }
        return allMenuItems
    }

    /**
     * Sets the button text of every item whose action matches to the custom item's name, which is
     * the custom caption; items with a null button are left alone. Identity comparison is enough
     * because enum constants are single instances.
     */
    private fun updateName(
            action: Action, itemStyle: MenuItemWrapperStyle, allMenuItems: ArrayList<MenuItemWrapperStyle>) {
        for (it in allMenuItems) {
            if (it.getMenuAction() === action) {
                it.button?.text = itemStyle.name
            }
        }
    }

    /**
     * Uses the top section of the chosen menu, with no custom buttons and no server time. A
     * missing menu or section gives an empty list; for example, isPlayForReal false with
     * menuLoggedOut null returns an empty list.
     */
    fun getTopMenuItems(gameMenuButtonsConfig: GameMenuButtonsConfig?,
                        isPlayForReal: Boolean): List<MenuItemWrapperStyle> {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        val items = menu?.contentList
                ?.get("gameui_menu_side:game_menu_top_section")
                ?.menuContent
                ?.orderedContent
                ?: ArrayList()
        return getAllMenuItems(items, gameMenuButtonsConfig, false)
    }

    /**
     * Uses the bottom section, allows custom buttons, and shows ServerTime only when
     * isServerTimeEnabled is true.
     */
    fun getMiddleMenuItems(gameMenuButtonsConfig: GameMenuButtonsConfig?,
                           isPlayForReal: Boolean,
                           isServerTimeEnabled: Boolean): List<MenuItemWrapperStyle> {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        val items = menu?.contentList
                ?.get("gameui_menu_side:game_menu_bottom_section")
                ?.menuContent
                ?.orderedContent
                ?: ArrayList()
        return getAllMenuItems(items, gameMenuButtonsConfig, allowServerTime = isServerTimeEnabled)
    }

    /**
     * Scans the unfiltered section list; the non-null assertion holds because getAllMenuItems has
     * already asserted the same list.
     */
    private fun hasStyle(action: Action, menuItems: List<MenuItemWrapperStyle>?): Boolean {
        menuItems!!.forEach {
            if (it.getMenuAction() === action) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the same object it was given after changing its name, so the caller's stored style
     * changes too.
     */
    private fun menuItemWithNewName(menuItem: MenuItemWrapperStyle, name: String?): MenuItemWrapperStyle {
        menuItem.name = name
        return menuItem
    }

    /**
     * Returns the raw section style under the same key that getTopMenuItems reads its items from.
     */
    fun getTopGameMenuStyle(isPlayForReal: Boolean): MenuStyle? {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        return menu?.contentList?.get("gameui_menu_side:game_menu_top_section")
    }

    fun getMiddleGameMenuStyle(isPlayForReal: Boolean): MenuStyle? {
        val menu = if (isPlayForReal) menuLoggedIn else menuLoggedOut
        return menu?.contentList?.get("gameui_menu_side:game_menu_bottom_section")
    }

    /**
     * The built item gets Action.GameAction, so updateName and hasStyle never match custom
     * buttons. Its id carries idForMessengerAction, and its images come from the button's enabled,
     * pressed and disabled states plus the default image.
     */
    private fun customGameButtonToMenuItemStyle(customButton: GameMenuCustomButton): MenuItemWrapperStyle {
        val menuItemStyle = MenuItemWrapperStyle()
        menuItemStyle.button = MenuItemStyle()
        menuItemStyle.button!!.text = customButton.caption
        menuItemStyle.name = customButton.caption
        menuItemStyle.setAction(Action.GameAction)
        menuItemStyle.id = customButton.idForMessengerAction
        menuItemStyle.type = "button"
        menuItemStyle.buttonImage = customButton.getImageForState(GameMenuCustomButton.ButtonState.ENABLED)
        menuItemStyle.buttonImagePressed = customButton.getImageForState(GameMenuCustomButton.ButtonState.PRESSED)
        menuItemStyle.buttonImageDisabled = customButton.getImageForState(GameMenuCustomButton.ButtonState.DISABLED)
        menuItemStyle.buttonImageDefault = customButton.defaultImage
        return menuItemStyle
    }

    /**
     * Each of these lookups returns null when gameMenuCommon is missing or has no entry for the
     * key.
     */
    fun getMenuNoticeLabelStyle(): Style? {
        return gameMenuCommon?.content?.get("label:quick_menu_notice_label")
    }

    fun getMenuNoticeBackground(): Style? {
        return gameMenuCommon?.content?.get("imageview:quick_menu_notice_background")
    }

    fun getLeaderboardNotificationIcon(): Style? {
        return gameMenuCommon?.content?.get("imageview:leaderboard_notification_icon")
    }

    // All configured styles keyed by their config ids, including the menu item buttons
    val all: Map<String, Style>
        get() {
            // A new map is built on each read. A later put replaces an earlier one with the same
            // key, so a logged-in button overwrites a logged-out button with the same id.
            val mapStyle = HashMap<String, Style>()
            gameMenuFooter?.run {
                mapStyle["footer:game_menu_footer"] = this
            }
            blockedGameDialogStyle?.run {
                mapStyle["gameui_alert_blocked_games:blocked_game_dialog"] = this
            }
            menuLoggedOut?.run {
                // Each section's menuContent pairs give the key as the first element and the
                // item's button as the value; return@forEach skips only an item that has no
                // button.
                this.contentList.map {
                    it.value.menuContent?.toList()
                }.forEach {
                    it?.forEach { itemKVp ->
                        val btn = itemKVp.second.button ?: return@forEach
                        mapStyle[itemKVp.first] = btn
                    }
                }
            }
            menuLoggedIn.run {
                // Runs after the logged-out menu, which is why logged-in entries win on shared
                // keys.
                this.contentList.map {
                    it.value.menuContent?.toList()
                }.forEach {
                    it?.forEach { itemKVp ->
                        val btn = itemKVp.second.button ?: return@forEach
                        mapStyle[itemKVp.first] = btn
                    }
                }
            }
            gameMenuCommon?.run {
                mapStyle["gameui_common:game_menu_common"] = this
            }
            goldenChipsNotification?.run {
                mapStyle["gameui_notification_golden_chips:game_quick_menu_golden_chips_notification_view"] = this
            }
            bringMoneyDialog?.run {
                // The same dialog is stored under both the primary and the alternate annotation
                // key, so a lookup by either key finds it.
                mapStyle["gameui_bring_money_it:bring_money_it"] = this
                mapStyle["gameui_bring_money_es:bring_money_es"] = this
            }
            chooseModeDialog?.run {
                mapStyle["gameui_game_mode_selector:spin_type_selector"] = this
            }
            spainGameLimitsDialog?.run {
                // Stored under both keys for the same reason as bringMoneyDialog.
                mapStyle["alert_session_limits:game_limits_dialog"] = this
                mapStyle["gameui_bring_money_es:game_limitations_es"] = this
            }
            return mapStyle
        }
}
