/*
 * Serves the lobby's data requests by passing each one straight to one of two sources, with no
 * caching or transformation. Categories and single lobby games come from GamesRepository; user
 * info and every lobby config come from Repository. Apart from user info, every Repository-backed
 * getter reads the currently loaded Configs, so none of them may be called before
 * Repository.setConfigs, and each returns whatever the latest Configs holds.
 */
package com.bralevo.middle.data

import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.lobby.LobbyRepository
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
 * Both dependencies are supplied by the caller and held for the instance's lifetime, so state set
 * on the shared Repository elsewhere is what these getters see.
 */
class LobbyRepositoryImpl(
    private val repository: Repository,
    private val gamesRepository: GamesRepository
) : LobbyRepository() {
    override fun getCategories(type: Int): List<Category> {
        return gamesRepository.getCategories(type)
    }

    override fun getLobbyGame(gameId: String): LobbyGameInfo? {
        return gamesRepository.getLobbyGame(gameId)
    }

    /**
     * The one Repository read here that does not touch Configs, so it works even before any config
     * has been loaded.
     */
    override fun getUserInfo(): UserInfo {
        return repository.userInfo
    }

    override fun getLicenseeEnvironmentConfig(): LicenseeEnvironmentConfig {
        return repository.licenseeEnvironmentConfig
    }

    override fun getFeatureConfig(): FeatureConfig {
        return repository.featureConfig
    }

    override fun getMoreAppsConfig(): MoreAppsConfig? {
        return repository.moreAppsConfig
    }

    override fun getGameVersionsConfig(): GameVersionsConfig {
        return repository.gameVersionsConfig!!
    }

    override fun getContent(): LobbyContent {
        return repository.content
    }

    override fun getStyles(): LobbyStyles {
        return repository.styles
    }

    override fun getCommonStyles(): LobbyCommonStyles {
        return repository.commonStyles
    }

    /**
     * Throws IllegalStateException when Configs has no regulation entry for its current regulation
     * type, so callers get an exception rather than null.
     */
    override fun getRegulationConfig(): RegulationConfig {
        return repository.regulationConfig
    }

    /**
     * Reads licenseeSettings from the loaded Configs directly, which yields the same object as
     * Repository.licenseeSettings.
     */
    override fun getLicenseeSettingsConfig(): LicenseeSettings {
        return repository.getConfigs().licenseeSettings
    }

    override fun getGameUiConfig(): GameUiConfig {
        return repository.gameUiConfig
    }

    override fun getMenuConfig(): MenuConfig {
        return repository.menuConfig
    }

    /**
     * Nullable, like getMoreAppsConfig, because the Configs field behind it may be absent; callers
     * must handle null.
     */
    override fun getFooterConfig(): LobbyFooterConfig? {
        return repository.footerConfig
    }
}
