package com.bralevo.middle.lobby

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.FeatureConfig
import com.bralevo.middle.model.config.GameUiConfig
import com.bralevo.middle.model.config.GameVersionsConfig
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig
import com.bralevo.middle.model.config.MoreAppsConfig
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.UserInfo

/**
 * Read-only access to lobby configuration and user state; every getter except getCategories may
 * return null when that piece is not available.
 */
interface LobbyRepository {


    fun getContent(): LobbyContent?

    fun getGameVersionsConfig(): GameVersionsConfig?

    fun getMoreAppsConfig(): MoreAppsConfig?

    fun getMenuConfig(): MenuConfig?

    fun getUserInfo(): UserInfo?

    fun getCategories(type: Int): List<Category>

    fun getStyles(): LobbyStyles?

    fun getCommonStyles(): LobbyCommonStyles?

    fun getLobbyGame(gameId: String): LobbyGameInfo?

    fun getLicenseeSettingsConfig(): LicenseeSettings?

    fun getFeatureConfig(): FeatureConfig?

    fun getLicenseeEnvironmentConfig(): LicenseeEnvironmentConfig?

    fun getGameUiConfig(): GameUiConfig?

    fun getFooterConfig(): LobbyFooterConfig?

    fun getRegulationConfig(): RegulationConfig?

}
