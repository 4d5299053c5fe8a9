/*
 * Defines what lobby code can read: configuration, styles, content and the current user. A
 * subclass supplies every abstract getter. Six of those getters are also exposed as non-null
 * Kotlin properties that call straight through to the getter on each read.
 */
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
 * Read-only access to lobby configuration and user state; the getters without a property form may
 * return null when that piece is not available. Callers read the most used pieces as properties.
 */
abstract class LobbyRepository {

    val content: LobbyContent @JvmName("contentProperty") get() = getContent()
    val userInfo: UserInfo @JvmName("userInfoProperty") get() = getUserInfo()
    val styles: LobbyStyles @JvmName("stylesProperty") get() = getStyles()
    val commonStyles: LobbyCommonStyles @JvmName("commonStylesProperty") get() = getCommonStyles()
    val featureConfig: FeatureConfig @JvmName("featureConfigProperty") get() = getFeatureConfig()
    val gameUiConfig: GameUiConfig @JvmName("gameUiConfigProperty") get() = getGameUiConfig()


    abstract fun getContent(): LobbyContent

    /**
     * The nullable getters here and further down have no property form. Callers must handle a null
     * result themselves.
     */
    abstract fun getGameVersionsConfig(): GameVersionsConfig?

    abstract fun getMoreAppsConfig(): MoreAppsConfig?

    abstract fun getMenuConfig(): MenuConfig?

    abstract fun getUserInfo(): UserInfo

    /**
     * The meaning of the type argument is left to the implementing subclass.
     */
    abstract fun getCategories(type: Int): List<Category>

    abstract fun getStyles(): LobbyStyles

    abstract fun getCommonStyles(): LobbyCommonStyles

    abstract fun getLobbyGame(gameId: String): LobbyGameInfo?

    abstract fun getLicenseeSettingsConfig(): LicenseeSettings?

    abstract fun getFeatureConfig(): FeatureConfig

    abstract fun getLicenseeEnvironmentConfig(): LicenseeEnvironmentConfig?

    abstract fun getGameUiConfig(): GameUiConfig

    abstract fun getFooterConfig(): LobbyFooterConfig?

    abstract fun getRegulationConfig(): RegulationConfig?

}
