/*
 * Holds the loaded configuration and session state that the rest of the data layer reads. Most
 * properties are live views onto one Configs object installed by setConfigs; reading them earlier
 * throws, because that object is lateinit. Installer, command params, callback URL and error
 * configs sit in separate fields outside Configs, so swapping Configs leaves them untouched. The
 * SDK config is cached lazily from Configs or the injected data source and written through to both
 * on set. setConfigs must run before any Configs-backed property is used, and aboutInfo must be
 * set before gameVersionsConfig is assigned.
 */
package com.bralevo.middle.data

import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.middle.model.config.CallbackUrlsConfig
import com.bralevo.middle.model.config.CommandParamsMapping
import com.bralevo.middle.model.config.Configs
import com.bralevo.middle.model.config.CurrencyConfig
import com.bralevo.middle.model.config.CustomHtmlCmdConfig
import com.bralevo.middle.model.config.DefaultUrlsConfig
import com.bralevo.middle.model.config.ErrorConfig
import com.bralevo.middle.model.config.FeatureConfig
import com.bralevo.middle.model.config.FiltersConfig
import com.bralevo.middle.model.config.GameUiConfig
import com.bralevo.middle.model.config.GameVersionsConfig
import com.bralevo.middle.model.config.GamesAutoremovalConfig
import com.bralevo.middle.model.config.InGameLobbyConfig
import com.bralevo.middle.model.config.InstallerConfig
import com.bralevo.middle.model.config.LanguagesConfig
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig
import com.bralevo.middle.model.config.LicenseeSdkConfig
import com.bralevo.middle.model.config.MoreAppsConfig
import com.bralevo.middle.model.config.UrlsConfig
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyContent
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig
import com.bralevo.middle.model.config.promotions.PromotionsBannerConfig
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo
import com.bralevo.nativeclient.game.CoreBuildConfig
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.UserInfo

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Repository(
    private val sharedPreferencesDataSource: RepositoryDataSource
) : RepositoryDataSource {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var rawConfig: String

    var adapterJs:String? = ""

    /**
     * Every Configs-backed property goes through getConfigs to this field, so reading any of them
     * before setConfigs throws UninitializedPropertyAccessException.
     */
    private lateinit var loadedConfigs: Configs

    // Read and set as a property by most callers, through getConfigs/setConfigs by the rest
    var configs: Configs
        /**
         * The JvmName overrides keep these generated accessors from clashing on the JVM with the
         * explicit getConfigs and setConfigs functions, which have the same signatures.
         */
        @JvmName("configsProperty") get() = getConfigs()
        @JvmName("setConfigsProperty") set(value) = setConfigs(value)

    /**
     * ConcurrentHashMap lets several threads read and write this map without extra locking, but a
     * null key or value throws NullPointerException.
     */
    val rawConfigJsonMapping: MutableMap<Class<*>, String> = ConcurrentHashMap<Class<*>, String>()

    /**
     * Created once per instance and never replaced, so holders of this reference always see the
     * same object.
     */
    @get:JvmName("userInfoProperty") val userInfo: UserInfo = UserInfo()

    var aboutInfo: AboutInfo? = null
    /**
     * Only setConfigs turns this on, and nothing here turns it off, so callers can check it before
     * touching Configs-backed properties.
     */
    var isConfigInitialized = false

    private var loadedInstallerConfig: InstallerConfig? = null

    // Read and set as a property by most callers
    var installerConfig: InstallerConfig?
        @JvmName("installerConfigProperty") get() = getInstallerConfig()
        @JvmName("setInstallerConfigProperty") set(value) = setInstallerConfig(value)
    private var loadedCommandParamsMapping: CommandParamsMapping? = null

    // Read as a property by some callers, through getCommandParamsMapping by the rest
    var commandParamsMapping: CommandParamsMapping?
        @JvmName("commandParamsMappingProperty") get() = getCommandParamsMapping()
        @JvmName("setCommandParamsMappingProperty") set(value) = setCommandParamsMapping(value)
    /**
     * This one has only the get and set functions below, with no property wrapper.
     */
    private var callbackUrlsConfig: CallbackUrlsConfig? = null
    private var loadedErrorConfig: ErrorConfig? = null

    // Read and set as a property by its callers
    var errorConfig: ErrorConfig?
        @JvmName("errorConfigProperty") get() = getErrorConfig()
        @JvmName("setErrorConfigProperty") set(value) = setErrorConfig(value)

    /**
     * Read by isWatermarkOnLoadingScreenEnabled as the country key for the regulation check.
     */
    var currentCountryCode: String = ""
    /**
     * A random UUID generated once when the instance is built, so it stays the same for as long as
     * this Repository lives.
     */
    val clientSessionId: String = UUID.randomUUID().toString()
    var languagesConfig: LanguagesConfig = LanguagesConfig()

    /**
     * These computed properties hold no copy and re-read getConfigs on every access, so they
     * always reflect the most recent setConfigs.
     */
    @get:JvmName("licenseeEnvironmentConfigProperty") val licenseeEnvironmentConfig: LicenseeEnvironmentConfig
        get() = getConfigs().licenseeEnvironmentConfig

    @get:JvmName("featureConfigProperty") val featureConfig: FeatureConfig
        get() = getConfigs().feature

    @get:JvmName("licenseeSettingsProperty") val licenseeSettings: LicenseeSettings
        get() = getConfigs().licenseeSettings

    @get:JvmName("moreAppsConfigProperty") var moreAppsConfig: MoreAppsConfig?
        get() = getConfigs().moreFromConfig
        set(moreAppsConfig) {
            // The setters mutate the current Configs object in place, so the change is lost if
            // setConfigs later installs a different object.
            getConfigs().moreFromConfig = moreAppsConfig
        }

    @get:JvmName("currencyConfigProperty") val currencyConfig: CurrencyConfig
        get() = getConfigs().currencyConfig

    var content: LobbyContent
        get() = getConfigs().lobbyLayoutContent
        set(lobbyLayoutContent) {
            getConfigs().lobbyLayoutContent = lobbyLayoutContent
        }

    var styles: LobbyStyles
        get() = getConfigs().lobbyLayout
        set(lobbyLayoutStyles) {
            getConfigs().lobbyLayout = lobbyLayoutStyles
        }

    @get:JvmName("commonStylesProperty") var commonStyles: LobbyCommonStyles
        get() = getConfigs().lobbyCommon
        set(lobbyCommonStyles) {
            getConfigs().lobbyCommon = lobbyCommonStyles
        }

    val footerConfig: LobbyFooterConfig?
        get() = getConfigs().lobbyFooter

    var menuConfig: MenuConfig
        get() = getConfigs().menuConfig
        set(menuConfig) {
            getConfigs().menuConfig = menuConfig
        }

    // promotion banners, filled from the promotions content on first access
    private var promotionBannerConfig = PromotionsBannerConfig()

    var promotionsBannerConfig: PromotionsBannerConfig
        get() {
            // banners is filled from Configs only while it is null; if Configs has no banner it
            // stays null and the check repeats on the next read. Once it is filled, later Configs
            // changes no longer reach it.
            if (promotionBannerConfig.banners == null) {
                val banner: PromotionBannerInfo? =
                    getConfigs().promotionsContent.banner
                if (banner != null) {
                    promotionBannerConfig.banners = mutableListOf(banner)
                }
            }
            return promotionBannerConfig
        }
        set(promotionsBannerConfig) {
            // Replaces the whole object; if the new one has null banners, the next read fills them
            // from Configs again.
            promotionBannerConfig = promotionsBannerConfig
        }

    var promotionsPageContentConfig: PromotionsPageContentConfig
        get() = getConfigs().promotionsContent.page
        set(page) {
            getConfigs().promotionsContent.page = page
        }

    val customHtmlCmdConfig: CustomHtmlCmdConfig?
        get() = getConfigs().customHtmlCmdConfig

    val inGameLobbyConfig: InGameLobbyConfig?
        get() = getConfigs().inGameLobbyConfig

    var gameUiConfig: GameUiConfig
        get() = getConfigs().gameUIConfig
        set(gameUiConfig) {
            getConfigs().gameUIConfig = gameUiConfig
        }

    @get:JvmName("urlsConfigProperty") val urlsConfig: UrlsConfig?
        get() = getConfigs().uRLsConfig

    var defaultUrlsConfig: DefaultUrlsConfig
        get() = getConfigs().defaultURLs
        set(defaultUrlsConfig) {
            getConfigs().defaultURLs = defaultUrlsConfig
        }

    val gamesAutoremovalConfig: GamesAutoremovalConfig
        get() = getConfigs().gamesAutoremovalConfig

    val filtersConfig: FiltersConfig
        get() = getConfigs().filters

    val regulationConfig: RegulationConfig
        get() {
            val regulations = getConfigs().regulations
            // regulations is a map keyed by the configured regulation type; a missing entry throws
            // IllegalStateException with this message.
            return checkNotNull(regulations[getConfigs().regulationType]) { "Regulation config is missed" }
        }

    var gameVersionsConfig: GameVersionsConfig
        get() = getConfigs().gameVersionsConfig
        set(gameVersionsConfig) {
            // Configs is updated first; aboutInfo is then rebuilt, keeping its version name, build
            // number and date while replacing the engine version (empty when none is found) and
            // core versions. If aboutInfo is null, the !! throws NullPointerException after
            // Configs has already changed.
            getConfigs().gameVersionsConfig = gameVersionsConfig
            val gameEngineVersion: String? =
                gameVersionsConfig.getGameEngineVersion(null, 2)
            aboutInfo = AboutInfo(
                aboutInfo!!.versionName,
                aboutInfo!!.buildNumber,
                gameEngineVersion ?: "",
                aboutInfo!!.date,
                CoreBuildConfig.VERSIONS
            )
        }

    // Getter forms of the properties above, for callers that read them so
    fun getUserInfo() = userInfo
    fun getFeatureConfig() = featureConfig
    fun getCommonStyles() = commonStyles
    fun getLicenseeEnvironmentConfig() = licenseeEnvironmentConfig
    fun getLicenseeSettings() = licenseeSettings
    fun getCurrencyConfig() = currencyConfig
    fun getMoreAppsConfig() = moreAppsConfig
    fun getUrlsConfig() = urlsConfig

    fun getConfigs(): Configs {
        return loadedConfigs
    }

    /**
     * The flag is raised before the assignment, and replacing Configs drops any in-place edits
     * made through the setters above.
     */
    fun setConfigs(config: Configs) {
        isConfigInitialized = true
        this.loadedConfigs = config
    }

    override var sdkConfig: LicenseeSdkConfig? = null
        get() {
            // The lookup runs only while the cache is null; it prefers Configs.licenseeSDK and
            // falls back to the data source. If both give null, the cache stays null and the
            // lookup repeats on the next read.
            if (field == null) {
                val licenseeSDK: LicenseeSdkConfig? = getConfigs().licenseeSDK
                field =
                    if (licenseeSDK != null) licenseeSDK else sharedPreferencesDataSource.sdkConfig
            }
            return field
        }
        set(licenseeSdkConfig) {
            // Writes to three places, the cache, the current Configs and the data source, so the
            // value outlives a later setConfigs through the data source.
            field = licenseeSdkConfig
            getConfigs().licenseeSDK = licenseeSdkConfig
            sharedPreferencesDataSource.sdkConfig = licenseeSdkConfig
        }

    val isWatermarkOnLoadingScreenEnabled: Boolean
        get() = regulationConfig.isWatermarkOnLoadingScreenEnabled(currentCountryCode)


    override fun requireLicenseeSdkConfig(): LicenseeSdkConfig {
        // Throws NullPointerException when neither the cache, Configs nor the data source yields a
        // config.
        return sdkConfig!!
    }

    /**
     * These plain fields are independent of Configs and keep their values across setConfigs.
     */
    fun setInstallerConfig(installerConfig: InstallerConfig?) {
        this.loadedInstallerConfig = installerConfig
    }

    fun getInstallerConfig(): InstallerConfig? {
        return loadedInstallerConfig
    }

    fun getCommandParamsMapping(): CommandParamsMapping? {
        return loadedCommandParamsMapping
    }

    fun setCommandParamsMapping(commandParamsMapping: CommandParamsMapping?) {
        this.loadedCommandParamsMapping = commandParamsMapping
    }


    fun getCallbackUrlsConfig(): CallbackUrlsConfig? {
        return callbackUrlsConfig
    }

    fun setCallbackUrlsConfig(callbackUrlsConfig: CallbackUrlsConfig?) {
        this.callbackUrlsConfig = callbackUrlsConfig
    }

    fun getErrorConfig(): ErrorConfig? {
        return loadedErrorConfig
    }

    fun setErrorConfig(errorConfig: ErrorConfig?) {
        this.loadedErrorConfig = errorConfig
    }


}
