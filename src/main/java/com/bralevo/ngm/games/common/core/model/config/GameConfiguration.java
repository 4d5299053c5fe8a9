/*
 * Holds a game's settings as a mutable bean, where each value goes in through its setter and most
 * are read back exactly as stored. A few getters derive their answer instead. The orientation
 * checks interpret supportedOrientation, getTopWinRange counts winRanges, isTurboModeSupported
 * also asks GameContext for the current regulations, and getCoinSize prefers the coin sizes from
 * GameContext limits over the configured list. Lists and nested configuration objects are kept by
 * reference, not copied, so changes made through a returned list show up here. The nested Key
 * interface names the string keys of configuration entries, and two enums give the orientation and
 * server choices.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields left unset keep Java defaults (false, 0 or null). The exceptions are signPrefix and
 * handleDisconnect, which start true, and tutorialPages and loading, which start as an empty list
 * and a default LoadingConfiguration.
 */
public class GameConfiguration {

    private String gameCode;

    private String gameVersion;

    private boolean settingsEnabled;

    private boolean helpEnabled;

    private boolean paytableEnabled;

    private boolean helpBetLimitsPanelVisible;

    private boolean helpGameInfoVisible;

    private boolean turboModeSupported;

    private long demoBalance;

    private String demoCurrencyCode;

    private String demoCurrencySign;

    /**
     * Configured coin size list, used by getCoinSize only when GameContext limits supply no sizes
     * of their own; null until set.
     */
    private List<Long> coinSizes;

    /** Index for default coin size*/
    private Integer coinIndex;

    /**
     * Null until set. isOrientationSupported needs it set, while isLandscapeModeSupported and
     * isPortraitModeSupported just return false for null.
     */
    private SupportedOrientation supportedOrientation;

    /** get game code */
    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /** get game version */
    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /** settings enabled */
    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    /** help enabled */
    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    /** bet limits panel visible in help */
    public boolean isHelpBetLimitsPanelVisible() {
        return helpBetLimitsPanelVisible;
    }

    public void setHelpBetLimitsPanelVisible(boolean helpBetLimitsPanelVisible) {
        this.helpBetLimitsPanelVisible = helpBetLimitsPanelVisible;
    }

    /** game info visible in help */
    public boolean isHelpGameInfoVisible() {
        return helpGameInfoVisible;
    }

    public void setHelpGameInfoVisible(boolean helpGameInfoVisible) {
        this.helpGameInfoVisible = helpGameInfoVisible;
    }

    /** paytable enabled */
    public boolean isPaytableEnabled() {
        return paytableEnabled;
    }

    public void setPaytableEnabled(boolean paytableEnabled) {
        this.paytableEnabled = paytableEnabled;
    }

    /** Is orientation supported */
    public boolean isOrientationSupported(Orientation orientation) {
        // A switch on a null enum throws NullPointerException, so supportedOrientation must be set
        // before this is called. For example, LANDSCAPE with a portrait orientation returns false,
        // and BOTH returns true for any orientation.
        switch (supportedOrientation) {
            case BOTH: return true;
            case LANDSCAPE: return orientation.isLandscape();
            case PORTRAIT: return orientation.isPortrait();
            // All three constants have their own case, so none of them reaches this default
            // branch.
            default: return true;
        }
    }

    /** is landscape mode allowed */
    public boolean isLandscapeModeSupported() {
        // Uses plain equality, so a null supportedOrientation yields false here rather than an
        // exception; BOTH counts as landscape.
        return supportedOrientation == SupportedOrientation.LANDSCAPE
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    /** is portrait mode allowed*/
    public boolean isPortraitModeSupported() {
        // BOTH counts as portrait too, and a null value yields false.
        return supportedOrientation == SupportedOrientation.PORTRAIT
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    // set orientation
    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        // None of the orientation checks caches a result, so a new value affects all three on
        // their next call.
        this.supportedOrientation = supportedOrientation;
    }

    /* get orientation */
    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    /** jackpot support */
    private boolean jackpotSupported;

    private String analyticsId;

    private boolean allowDebug;

    /**
     * Kept as a plain string; nothing in this class compiles or checks it as a pattern.
     */
    private String cheatsSplitPattern;

    private String cheatsValidationPattern;

    /* get analytics id */
    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    /* check debug */
    public boolean isAllowDebug() {
        return allowDebug;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    // get cheat string split pattern
    public String getCheatsSplitPattern() {
        return cheatsSplitPattern;
    }

    public void setCheatsSplitPattern(String cheatsSplitPattern) {
        this.cheatsSplitPattern = cheatsSplitPattern;
    }

    // get cheats validation pattern
    public String getCheatsValidationPattern() {
        return cheatsValidationPattern;
    }

    public void setCheatsValidationPattern(String cheatsValidationPattern) {
        this.cheatsValidationPattern = cheatsValidationPattern;
    }

    /** Win range limits*/
    private List<String> winRanges;

    /**  get win ranges */
    public List<String> getWinRanges() {
        return winRanges;
    }

    /**
     * Stores the caller's list itself, so later changes to that list change the ranges and
     * getTopWinRange.
     */
    public void setWinRanges(List<String> winRanges) {
        this.winRanges = winRanges;
    }

    /**  get top win range */
    public int getTopWinRange() {
        // Gives one more than the number of configured ranges, so three entries give 4. winRanges
        // has no default, so it must be set before this is called, or size() throws
        // NullPointerException.
        return winRanges.size() + 1;
    }

    /**  jackpot is supported */
    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
    }

    private String helpUrl;

    /** get help url */
    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    private String paytableUrl;

    /** paytable url */
    public String getPaytableUrl() {
        return paytableUrl;
    }

    public void setPaytableUrl(String paytableUrl) {
        this.paytableUrl = paytableUrl;
    }

    private ServerType serverType;

    /** casino/gts */
    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    /** server delay */
    private int awaitingServerDelay;

    /** get awaiting server delay*/
    public int getAwaitingServerDelay() {
        return awaitingServerDelay;
    }

    public void setAwaitingServerDelay(int awaitingServerDelay) {
        this.awaitingServerDelay = awaitingServerDelay;
    }

    /** server timeout */
    private int serverTimeout;

    /** timeout for server*/
    public int getServerTimeout() {
        return serverTimeout;
    }

    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    private boolean singleLoginSessionSupported;

    /** single login session support */
    public boolean isSingleLoginSessionSupported() {
        return singleLoginSessionSupported;
    }

    public void setSingleLoginSessionSupported(boolean singleLoginSessionSupported) {
        this.singleLoginSessionSupported = singleLoginSessionSupported;
    }

    /** language */
    private String language;

    /** get language */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private String brand;

    /** get brand */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private List<String> supportedHelpBrands;

    /** set supported help brands */
    public void setSupportedHelpBrands(List<String> supportedHelpBrands) {
        // Stores the given list reference as is; a null list is kept as null.
        this.supportedHelpBrands = supportedHelpBrands;
    }

    /** get supported help brands */
    public List<String> getSupportedHelpBrands() {
        return supportedHelpBrands;
    }

    /** tutorial */
    private List<TutorialPage> tutorialPages = new ArrayList<>();

    /** getTutorial */
    public List<TutorialPage> getTutorialPages() {
        // Starts as an empty ArrayList, so this returns null only if setTutorialPages was given
        // null. The returned list is the stored instance, so edits made through it change this
        // configuration.
        return tutorialPages;
    }

    public void setTutorialPages(List<TutorialPage> tutorialPages) {
        this.tutorialPages = tutorialPages;
    }

    /** get demo balance*/
    public long getDemoBalance() {
        return demoBalance;
    }

    public void setDemoBalance(long demoBalance) {
        this.demoBalance = demoBalance;
    }

    /** low balance*/
    private long lowBalance;

    /** get low balance*/
    public long getLowBalance() {
        return lowBalance;
    }

    public void setLowBalance(long lowBalance) {
        this.lowBalance = lowBalance;
    }

    /** get demo currency*/
    public String getDemoCurrencyCode() {
        return demoCurrencyCode;
    }

    public void setDemoCurrencyCode(String demoCurrencyCode) {
        this.demoCurrencyCode = demoCurrencyCode;
    }

    /** get demo currency*/
    public String getDemoCurrencySign() {
        return demoCurrencySign;
    }

    public void setDemoCurrencySign(String demoCurrencySign) {
        this.demoCurrencySign = demoCurrencySign;
    }

    /** turboModeSupported */
    public boolean isTurboModeSupported() {
        // Both the configured flag and the current regulations must allow turbo. Regulations are
        // read on every call, so the result can change without the setter being called; for
        // example, flag true with regulations disabled gives false.
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        // Stores only the configured flag; isTurboModeSupported still combines it with the
        // regulations.
        this.turboModeSupported = turboModeSupported;
    }

    /** paytable is shown as a scene */
    private boolean showPaytableAsScene;

    /** paytable is shown as a scene */
    public boolean isShowPaytableAsScene() {
        return showPaytableAsScene;
    }

    public void setShowPaytableAsScene(boolean showPaytableAsScene) {
        this.showPaytableAsScene = showPaytableAsScene;
    }

    /** login message id */
    private Integer gameLoginMessageId;

    /** logout message id */
    private Integer gameLogoutMessageId;

    /** free spins bonus support */
    private boolean freeSpinsBonusSupported;

    /** game login msg id */
    public Integer getGameLoginMessageId() {
        // Boxed Integer, so null means no id was configured, and a caller that unboxes it needs it
        // set first.
        return gameLoginMessageId;
    }

    public void setGameLoginMessageId(Integer gameLoginMessageId) {
        this.gameLoginMessageId = gameLoginMessageId;
    }

    /** game logout msg id */
    public Integer getGameLogoutMessageId() {
        return gameLogoutMessageId;
    }

    public void setGameLogoutMessageId(Integer gameLogoutMessageId) {
        this.gameLogoutMessageId = gameLogoutMessageId;
    }

    /** free spins bonus is supported */
    public boolean isFreeSpinsBonusSupported() {
        return freeSpinsBonusSupported;
    }

    public void setFreeSpinsBonusSupported(boolean freeSpinsBonusSupported) {
        this.freeSpinsBonusSupported = freeSpinsBonusSupported;
    }

    /** show platform panel */
    private boolean showPlatformPanel;

    /** show platform panel */
    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }

    /** Marvel jackpot support */
    private boolean marvelJackpotSupported;

    public boolean isMarvelJackpotSupported() {
        return marvelJackpotSupported;
    }

    public void setMarvelJackpotSupported(boolean marvelJackpotSupported) {
        this.marvelJackpotSupported = marvelJackpotSupported;
    }

    /** Age of Gods jackpot support */
    private boolean ageOfGodsJackpotSupported;

    public boolean isAgeOfGodsJackpotSupported() {
        return ageOfGodsJackpotSupported;
    }

    public void setAgeOfGodsJackpotSupported(boolean ageOfGodsJackpotSupported) {
        this.ageOfGodsJackpotSupported = ageOfGodsJackpotSupported;
    }

    private String numberSeparator;
    /** number separator */
    public String getNumberSeparator() {
        return numberSeparator;
    }

    public void setNumberSeparator(String numberSeparator) {
        this.numberSeparator = numberSeparator;
    }


    private String groupSeparator;
    /** separator for groups */
    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    /**
     * Defaults to true, unlike most boolean flags here, which start false.
     */
    private boolean signPrefix = true;
    /** sign prefixed for numbers */
    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    /** keepZeroDecimalNumber */
    private boolean keepZeroDecimalNumber;

    public boolean isKeepZeroDecimalNumber() {
        return keepZeroDecimalNumber;
    }

    public void setKeepZeroDecimalNumber(boolean keepZeroDecimalNumber) {
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
    }

    /** short money format */
    private boolean shortMoneyFormat;

    public boolean isShortMoneyFormat() {
        return shortMoneyFormat;
    }

    public void setShortMoneyFormat(boolean shortMoneyFormat) {
        this.shortMoneyFormat = shortMoneyFormat;
    }


    /** short number format */
    private ShortNumberFormatConfig shortNumberFormat;

    /**
     * Null until set; this class gives no default short number format.
     */
    public ShortNumberFormatConfig getShortNumberFormat() {
        return shortNumberFormat;
    }

    public void setShortNumberFormat(ShortNumberFormatConfig shortNumberFormat) {
        this.shortNumberFormat = shortNumberFormat;
    }


    /** game loading config */
    private LoadingConfiguration loading = new LoadingConfiguration();

    /** loading config */
    public LoadingConfiguration getLoading() {
        // Starts as a LoadingConfiguration with its own defaults, so callers get an object even
        // when no loading settings were supplied. Only setLoading(null) makes this null.
        return loading;
    }

    public void setLoading(LoadingConfiguration loading) {
        this.loading = loading;
    }

    /** Indicate that game should wait client state notification from server to unblock gameplay*/
    private boolean waitClientStateNotification;

    /** Indicate that game should wait client state notification from server to unblock gameplay*/
    public boolean isWaitClientStateNotification() {
        return waitClientStateNotification;
    }

    public void setWaitClientStateNotification(boolean waitClientStateNotification) {
        this.waitClientStateNotification = waitClientStateNotification;
    }


    /** Indicate whether disconnect is handled by the game*/
    private boolean handleDisconnect = true;

    /** disconnect is handled */
    public boolean isHandleDisconnect() {
        // Defaults to true, and becomes false only through the setter.
        return handleDisconnect;
    }

    public void setHandleDisconnect(boolean handleDisconnect) {
        this.handleDisconnect = handleDisconnect;
    }

    /** Unlock features support*/
    private boolean unlockedFeaturesSupported;

    public boolean isUnlockedFeaturesSupported() {
        return unlockedFeaturesSupported;
    }

    public void setUnlockedFeaturesSupported(boolean unlockedFeaturesSupported) {
        this.unlockedFeaturesSupported = unlockedFeaturesSupported;
    }

    /** Coin sizes */
    public List<Long> getCoinSizes() {
        // Returns only the configured list; the list getCoinSize actually indexes may come from
        // GameContext limits instead.
        return coinSizes;
    }

    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        // Returns the boxed index as stored, possibly null, without the clamping that getCoinSize
        // applies.
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    /**  get current coin size */
    public Long getCoinSize() {
        // Limits come from the shared GameContext, so the result depends on the current limits as
        // well as on this object.
        GameLimits gameLimits = GameContext.limits();
        List<Long> sourceCoinSizes = null;
        // The limits' coin sizes are used only when limits exist and their list is non-empty.
        // Otherwise the configured coinSizes are used, which must then be non-null and non-empty.
        if (gameLimits != null && !gameLimits.getCoinSizes().isEmpty()) {
            sourceCoinSizes = gameLimits.getCoinSizes();
        } else {
            sourceCoinSizes = coinSizes;
        }
        // Clamps a too-large index to the last element: with sizes [10, 20, 50], index 1 gives 20
        // and index 5 gives 50. coinIndex is unboxed here, so it must be set and must not be
        // negative.
        return sourceCoinSizes.get(coinIndex < sourceCoinSizes.size() ? coinIndex : sourceCoinSizes.size() - 1);
    }

    /** game technology*/
    public String getGameTechnology() {
        return gameTechnology;
    }

    public void setGameTechnology(String gameTechnology) {
        this.gameTechnology = gameTechnology;
    }

    /** game technology*/
    private String gameTechnology;

    /** demo max win */
    private long demoMaxWin;

    /** demo max win */
    public long getDemoMaxWin() {
        return demoMaxWin;
    }

    public void setDemoMaxWin(long demoMaxWin) {
        this.demoMaxWin = demoMaxWin;
    }

    /** separator between amount and currencyCode */
    private String currencySeparator;

    /** get currency separator */
    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }

    // keys
    public interface Key {

        /**
         * Interface constants are implicitly public static final, so these key strings are
         * compile-time constants that can be used without an instance.
         */
        String COIN_SIZES = "coin_sizes";
        String COIN_SIZE_INDEX = "coin_size_index";

        String JACKPOT_SUPPORTED = "jackpot_supported";

        String WIN_RANGES = "win_ranges";

        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";

        String SETTINGS_ENABLED = "settings_enabled";
        String HELP_ENABLED = "help_enabled";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String SHOW_PLATFORM_PANEL = "show_platform_panel";
        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";
        String MARVEL_URL = "marvel_app_url";

        String GAME_LOGIN_MGS_ID = "game_login_msg_id";
        String GAME_LOGOUT_MGS_ID = "game_logout_msg_id";
        String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";
        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";

        String HELP_URL = "help_url";
        String PAYTABLE_URL = "paytable_url";
        String SERVER_TYPE = "server_type";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TIMEOUT = "server_timeout";

        String SUPPORTED_HELP_BRANDS = "supported_help_brands";
        String TUTORIAL_PAGES = "tutorial_pages";
        /**
         * TUTORIAL_TOOLTIP_ID and TUTORIAL_PAGE_ID have the same value, "id", so both constants
         * find the same entry in any given node.
         */
        String TUTORIAL_TOOLTIPS = "tooltips";
        String TUTORIAL_TOOLTIP_ID = "id";
        String TUTORIAL_TOOLTIP_VISIBLE = "visible";
        String TUTORIAL_TOOLTIP_TEXT = "text";
        String TUTORIAL_TOOLTIP_POSITION = "pos";
        String TUTORIAL_WIDTH = "tutorial_width";
        String TUTORIAL_HEIGHT = "tutorial_height";
        String TUTORIAL_TOOLTIP_WIDTH = "width";
        String TUTORIAL_TOOLTIP_TITLE = "title";
        String TUTORIAL_TOOLTIP_ARROWS = "arrows";
        String TUTORIAL_TOOLTIP_ARROW_START_SIDE = "start";
        String TUTORIAL_TOOLTIP_ARROW_END_POSITION = "end_pos";
        String TUTORIAL_PAGE_ID = "id";
        String TUTORIAL_MAIN_SCENE_CONTENT_GROUP = "main_scene_content";
        String TUTORIAL_ELEMENT_GROUP = "group";
        String TUTORIAL_DEFAULT_GROUP = "default";

        String DEMO_BALANCE = "demo_balance";
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";
        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";
        String SIGN_PREFIX = "sign_prefix";
        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";
        String SUPPORTED_ORIENTATION = "supported_orientation";
        String WAIT_CLIENT_STATE_NOTIFICATION = "wait_client_state_notification";
        String HANDLE_DISCONNECT = "handle_disconnect";
        String GAME_TECHNOLOGY = "game_technology";
        String DEMO_MAX_WIN = "demo_max_win";
        /**
         * Unlike the other keys, this one is camelCase, so configuration data must spell it
         * exactly as written.
         */
        String ANALYTICS_ID = "googleAnalyticsId";

    }

    /**  orientation type */
    public enum SupportedOrientation {
        /**
         * In all three orientation checks, BOTH allows either orientation.
         */
        LANDSCAPE, PORTRAIT, BOTH
    }

    /** game server type */
    public enum ServerType {
        CASINO, GTS
    }

}
