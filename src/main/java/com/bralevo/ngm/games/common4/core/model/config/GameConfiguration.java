/*
 * Holds the game's runtime settings: number and money formatting, feature switches, demo balances
 * and coin sizes, orientation support, server timing, branding and cheat patterns. setup passes
 * the incoming JMObject and this instance to ConfigurationParser, and the rest of the game then
 * reads values through the getters. Most getters return the stored field as is.
 * isTurboModeSupported and getCoinSize also consult GameContext, so their answers can change with
 * current regulations and limits even when no field changes. Nested settings live in
 * LoadingConfiguration and ShortNumberFormatConfig, and SupportedOrientation decides whether a
 * device orientation is allowed.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Configurable;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class GameConfiguration implements Configurable<JMObject<JMNode>> {

    public enum ServerType {
        CASINO, GTS
    }

    /**
     * Orientation policy for the game. In supports(), BOTH accepts every orientation and NONE
     * accepts none, because fromOrientation can only yield PORTRAIT or LANDSCAPE and so never
     * equals NONE.
     */
    public enum SupportedOrientation {
        LANDSCAPE, PORTRAIT, BOTH, NONE;

        public boolean supports(Orientation orientation) {
            return this == BOTH || this == fromOrientation(orientation);
        }

        /**
         * Returns PORTRAIT only for Orientation.PORTRAIT. Every other value, including null (the
         * == comparison does not dereference it), maps to LANDSCAPE.
         */
        public static SupportedOrientation fromOrientation(Orientation orientation) {
            return orientation == Orientation.PORTRAIT ? PORTRAIT : LANDSCAPE;
        }
    }

    private String analyticsId;
    private boolean allowDebug;
    private String numberSeparator;
    private String groupSeparator;
    private boolean keepZeroDecimalNumber;
    /**
     * Starts true, so the sign prefix stays on unless configuration sets it to false.
     */
    private boolean signPrefix = true;
    private boolean shortMoneyFormat;
    /**
     * Null until a ShortNumberFormatConfig is assigned. Callers must check for null; the field
     * does not fall back to that class's defaults.
     */
    private ShortNumberFormatConfig shortNumberFormat;
    private boolean hideCurrencySign;

    private String gameCode;
    private String gameVersion;

    private boolean settingsEnabled;
    private boolean helpEnabled;
    private boolean helpGameInfoVisible;
    private boolean helpBetLimitsPanelVisible;
    private boolean paytableEnabled;
    private boolean turboModeSupported;
    private boolean turboSuggestionEnabled;

    private long demoBalance;
    private long lowBalance;
    private String demoCurrencyCode;
    private String demoCurrencySign;
    /**
     * Fallback coin list that getCoinSize uses when GameContext has no limits or its limits list
     * is empty.
     */
    private List<Long> coinSizes;
    /**
     * Boxed and null until set. getCoinSize unboxes it, so it must be assigned before that call.
     */
    private Integer coinIndex;

    private SupportedOrientation supportedOrientation;
    private boolean jackpotSupported;
    private String helpUrl;
    private String paytableUrl;

    private ServerType serverType;
    private int awaitingServerDelay;
    private int serverTimeout;

    private String language;
    private String brand;
    private List<String> supportedHelpBrands;

    private boolean singleLoginSessionSupported;

    private boolean showPaytableAsScene;

    private Integer gameLoginMessageId;
    private Integer gameLogoutMessageId;

    private boolean freeSpinsBonusSupported;

    private boolean showPlatformPanel;

    /**
     * Created eagerly so getLoading returns an object with the default retry settings even if
     * setLoading is never called.
     */
    private LoadingConfiguration loading = new LoadingConfiguration();

    private boolean unlockedFeaturesSupported;

    private boolean waitClientStateNotification;

    /**
     * Starts true, like signPrefix; every other boolean flag here starts false.
     */
    private boolean handleDisconnect = true;

    private String gameTechnology;

    private long demoMaxWin;

    private String currencySeparator;

    private float orientationRatio;

    private String cheatsSplitPattern;

    private String cheatsValidationPattern;

    /**
     * Population is delegated entirely: a new ConfigurationParser is built from params and fills
     * this instance. Values it does not set keep their field defaults.
     */
    @Override
    public void setup(JMObject<JMNode> params) {
        new ConfigurationParser(params).parse(this);
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public boolean isAllowDebug() {
        return allowDebug;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    public String getCheatsSplitPattern() {
        return cheatsSplitPattern;
    }

    public void setCheatsSplitPattern(String cheatsSplitPattern) {
        this.cheatsSplitPattern = cheatsSplitPattern;
    }

    public String getCheatsValidationPattern() {
        return cheatsValidationPattern;
    }

    public void setCheatsValidationPattern(String cheatsValidationPattern) {
        this.cheatsValidationPattern = cheatsValidationPattern;
    }

    public String getNumberSeparator() {
        return numberSeparator;
    }

    public void setNumberSeparator(String numberSeparator) {
        this.numberSeparator = numberSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public boolean isHideCurrencySign() {
        return hideCurrencySign;
    }

    public void setHideCurrencySign(boolean hideCurrencySign) {
        this.hideCurrencySign = hideCurrencySign;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public boolean isKeepZeroDecimalNumber() {
        return keepZeroDecimalNumber;
    }

    public void setKeepZeroDecimalNumber(boolean keepZeroDecimalNumber) {
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
    }

    public boolean isShortMoneyFormat() {
        return shortMoneyFormat;
    }

    public void setShortMoneyFormat(boolean shortMoneyFormat) {
        this.shortMoneyFormat = shortMoneyFormat;
    }

    public ShortNumberFormatConfig getShortNumberFormat() {
        return shortNumberFormat;
    }

    public void setShortNumberFormat(ShortNumberFormatConfig shortNumberFormat) {
        this.shortNumberFormat = shortNumberFormat;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    public boolean isHelpBetLimitsPanelVisible() {
        return helpBetLimitsPanelVisible;
    }

    public void setHelpBetLimitsPanelVisible(boolean helpBetLimitsPanelVisible) {
        this.helpBetLimitsPanelVisible = helpBetLimitsPanelVisible;
    }

    public boolean isPaytableEnabled() {
        return paytableEnabled;
    }

    public void setPaytableEnabled(boolean paytableEnabled) {
        this.paytableEnabled = paytableEnabled;
    }

    public boolean isTurboModeSupported() {
        // Both conditions must hold: the configured flag and the current regulations from
        // GameContext. A game configured with turbo support still reports false while regulations
        // disable it.
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public boolean isTurboSuggestionEnabled() {
        return turboSuggestionEnabled;
    }

    public void setTurboSuggestionEnabled(boolean turboSuggestionEnabled) {
        this.turboSuggestionEnabled = turboSuggestionEnabled;
    }

    public long getDemoBalance() {
        return demoBalance;
    }

    public void setDemoBalance(long demoBalance) {
        this.demoBalance = demoBalance;
    }

    public long getLowBalance() {
        return lowBalance;
    }

    public void setLowBalance(long lowBalance) {
        this.lowBalance = lowBalance;
    }

    public String getDemoCurrencyCode() {
        return demoCurrencyCode;
    }

    public void setDemoCurrencyCode(String demoCurrencyCode) {
        this.demoCurrencyCode = demoCurrencyCode;
    }

    public String getDemoCurrencySign() {
        return demoCurrencySign;
    }

    public void setDemoCurrencySign(String demoCurrencySign) {
        this.demoCurrencySign = demoCurrencySign;
    }

    /**
     * Returns only the configured list itself, not a copy, so changes made through it alter this
     * configuration. The coin size actually in use may come from GameContext limits instead; see
     * getCoinSize.
     */
    public List<Long> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    /**
     * Resolves the current coin value. Requires coinIndex to be set and the chosen list to be
     * non-empty.
     */
    public Long getCoinSize() {
        GameLimits limits = GameContext.limits();
        // Limits from GameContext take priority whenever they exist and list at least one size.
        // Otherwise the configured coinSizes are used.
        List<Long> coinSizes = (limits != null && !limits.getCoinSizes().isEmpty()) ? limits.getCoinSizes() : this.coinSizes;
        // An index past the end is clamped to the last entry. For example, sizes [1, 2, 5] with
        // coinIndex 4 resolve to index 2, giving 5; with coinIndex 1 they give 2.
        return coinSizes.get(coinIndex < coinSizes.size() ? coinIndex : coinSizes.size() - 1);
    }

    /**
     * Null and NONE both give false here. The same holds for isPortraitModeSupported.
     */
    public boolean isLandscapeModeSupported() {
        return supportedOrientation == SupportedOrientation.LANDSCAPE
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    public boolean isPortraitModeSupported() {
        return supportedOrientation == SupportedOrientation.PORTRAIT
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    /**
     * supportedOrientation must be set before this call, because switching on null throws. Unlike
     * SupportedOrientation.supports, the default branch makes NONE as well as BOTH accept every
     * orientation.
     */
    public boolean isOrientationSupported(Orientation orientation) {
        switch (supportedOrientation) {
            case LANDSCAPE:
                // Delegates to the Orientation's own test rather than comparing against the
                // PORTRAIT constant, as fromOrientation does.
                return orientation.isLandscape();
            case PORTRAIT:
                return orientation.isPortrait();
            default:
                return true;
        }
    }

    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        this.supportedOrientation = supportedOrientation;
    }

    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPaytableUrl() {
        return paytableUrl;
    }

    public void setPaytableUrl(String paytableUrl) {
        this.paytableUrl = paytableUrl;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public int getAwaitingServerDelay() {
        return awaitingServerDelay;
    }

    public void setAwaitingServerDelay(int awaitingServerDelay) {
        this.awaitingServerDelay = awaitingServerDelay;
    }

    public int getServerTimeout() {
        return serverTimeout;
    }

    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public boolean isSingleLoginSessionSupported() {
        return singleLoginSessionSupported;
    }

    public void setSingleLoginSessionSupported(boolean singleLoginSessionSupported) {
        this.singleLoginSessionSupported = singleLoginSessionSupported;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSupportedHelpBrands(List<String> supportedHelpBrands) {
        this.supportedHelpBrands = supportedHelpBrands;
    }

    public List<String> getSupportedHelpBrands() {
        return supportedHelpBrands;
    }

    public boolean isShowPaytableAsScene() {
        return showPaytableAsScene;
    }

    public void setShowPaytableAsScene(boolean showPaytableAsScene) {
        this.showPaytableAsScene = showPaytableAsScene;
    }

    public Integer getGameLoginMessageId() {
        return gameLoginMessageId;
    }

    public void setGameLoginMessageId(Integer gameLoginMessageId) {
        this.gameLoginMessageId = gameLoginMessageId;
    }

    public Integer getGameLogoutMessageId() {
        return gameLogoutMessageId;
    }

    public void setGameLogoutMessageId(Integer gameLogoutMessageId) {
        this.gameLogoutMessageId = gameLogoutMessageId;
    }

    public boolean isFreeSpinsBonusSupported() {
        return freeSpinsBonusSupported;
    }

    public void setFreeSpinsBonusSupported(boolean freeSpinsBonusSupported) {
        this.freeSpinsBonusSupported = freeSpinsBonusSupported;
    }

    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }

    public boolean isHelpGameInfoVisible() {
        return helpGameInfoVisible;
    }

    public void setHelpGameInfoVisible(boolean helpGameInfoVisible) {
        this.helpGameInfoVisible = helpGameInfoVisible;
    }

    public boolean isUnlockedFeaturesSupported() {
        return unlockedFeaturesSupported;
    }

    public void setUnlockedFeaturesSupported(boolean unlockedFeaturesSupported) {
        this.unlockedFeaturesSupported = unlockedFeaturesSupported;
    }

    /**
     * Never null unless setLoading(null) was called, because the field starts as a default
     * instance.
     */
    public LoadingConfiguration getLoading() {
        return loading;
    }

    public void setLoading(LoadingConfiguration loading) {
        this.loading = loading;
    }

    public boolean isWaitClientStateNotification() {
        return waitClientStateNotification;
    }

    public void setWaitClientStateNotification(boolean waitClientStateNotification) {
        this.waitClientStateNotification = waitClientStateNotification;
    }

    public boolean isHandleDisconnect() {
        return handleDisconnect;
    }

    public void setHandleDisconnect(boolean handleDisconnect) {
        this.handleDisconnect = handleDisconnect;
    }

    public String getGameTechnology() {
        return gameTechnology;
    }

    public void setGameTechnology(String gameTechnology) {
        this.gameTechnology = gameTechnology;
    }

    public long getDemoMaxWin() {
        return demoMaxWin;
    }

    public void setDemoMaxWin(long demoMaxWin) {
        this.demoMaxWin = demoMaxWin;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }

    public float getOrientationRatio() {
        return orientationRatio;
    }

    public void setOrientationRatio(float orientationRatio) {
        this.orientationRatio = orientationRatio;
    }
}
