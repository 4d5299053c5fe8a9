/*
 * Holds the complete remote configuration as a single object tree that Gson builds from JSON, with
 * each property bound to its JSON key through SerializedName. The root gathers the regulation,
 * lobby, menu, game, URL, currency, promotion, notification and licensee sections into one place.
 * Nothing here reads or checks the values; the code that uses each section interprets them. Every
 * property is a var, so any section can be replaced after parsing.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig
import com.bralevo.middle.model.config.promotions.PromotionsContent
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.unified.commons.model.GameLockScreen
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.RegulationType

/**
 * The JSON keys follow no single style: some are lower snake case, some Capitalized_Snake, some
 * camelCase. Each key must match its SerializedName exactly, including case, or that section is
 * not bound. Properties typed as nullable with a null default are the optional sections, and
 * callers must check them for null. Both regulationType and the keys of the regulations map use
 * RegulationType, so JSON values for either must be spelled in the form Gson uses to read that
 * type.
 */
data class Configs (
    @SerializedName("regulation_type") var regulationType: RegulationType,
    @SerializedName("Command_Params_Mapping") var commandParamsMapping: CommandParamsMapping? = null,
    @SerializedName("Game_UI_Config") var gameUIConfig: GameUiConfig,
    @SerializedName("Licensee_SDK") var licenseeSDK: LicenseeSdkConfig? = null,
    @SerializedName("Menu_Config") var menuConfig: MenuConfig,
    @SerializedName("Lobby_Common") var lobbyCommon: LobbyCommonStyles,
    @SerializedName("Feature") var feature: FeatureConfig,
    @SerializedName("Filters") var filters: FiltersConfig,
    @SerializedName("Custom_Html_Cmd_Config") var customHtmlCmdConfig: CustomHtmlCmdConfig,
    @SerializedName("Lobby_Layout_Content") var lobbyLayoutContent: LobbyContent,

    @SerializedName("Default_URLs") var defaultURLs: DefaultUrlsConfig,
    @SerializedName("assets_urls") var assetsUrls: Map<String, AssetsUrls>? = null,
    @SerializedName("Game_Content") var gameContent: GameContentConfig,

    @SerializedName("Game_Versions_Config") var gameVersionsConfig: GameVersionsConfig,
    @SerializedName("LanguagesConfig") var languagesConfig: LanguagesConfig? = null,
    @SerializedName("Promotions_Content") var promotionsContent: PromotionsContent,
    @SerializedName("Lobby_Layout") var lobbyLayout: LobbyStyles,
    @SerializedName("layout") var layoutInfo: LayoutInfo,
    @SerializedName("Currency_Config") var currencyConfig: CurrencyConfig,
    @SerializedName("Callback_URLs_Config") var callbackURLsConfig: List<CallbackUrlsConfig.CallbackUrl>? = null,

    @SerializedName("Games_Autoremoval_Config") var gamesAutoremovalConfig: GamesAutoremovalConfig,
    @SerializedName("Local_Notifications") var localNotifications: LocalNotificationsConfig? = null,
    @SerializedName("LicenseeEnvironmentConfig") var licenseeEnvironmentConfig: LicenseeEnvironmentConfig,
    @SerializedName("More_From_Config") var moreFromConfig: MoreAppsConfig? = null,

    @SerializedName("regulations") var regulations: Map<RegulationType, RegulationConfig>,
    @SerializedName("URLs_Config") var uRLsConfig: UrlsConfig,

    @SerializedName("gameLockScreen") var gameLockScreen: GameLockScreen? = null,
    /**
     * Lobby Footer
     */
    @SerializedName("Lobby_Footer") var lobbyFooter: LobbyFooterConfig? = null,

    /**
     * In Game Lobby
     */
    @SerializedName("In_Game_Lobby_Config") var inGameLobbyConfig: InGameLobbyConfig? = null,
    @SerializedName("licensee_settings") var licenseeSettings: LicenseeSettings
)
