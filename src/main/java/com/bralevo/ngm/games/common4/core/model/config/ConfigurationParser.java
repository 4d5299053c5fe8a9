/*
 * Copies settings from a JMObject configuration tree into a GameConfiguration, with a default for
 * most keys and a thrown RuntimeException when "game_code", "server_type" or "coin_sizes" is
 * missing. A caller builds the parser around one tree and calls parse, which fills the target in a
 * fixed order: currency and demo values, general game and server settings, coin sizes, and then
 * the optional "loading" section. Some keys are read only when a related flag is set, and some
 * setters are skipped when their key is absent, so those fields keep whatever the configuration
 * already held. The static parseTween helper is separate and turns a single node into a tween
 * animation.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationParser {

    /**
     * Root configuration tree that every parse step reads from; it is protected so subclasses can
     * read extra keys from the same tree.
     */
    protected JMObject<JMNode> gameConfig;

    public ConfigurationParser(JMObject<JMNode> gameConfig) {
        this.gameConfig = gameConfig;
    }

    /**
     * All steps write into the same configuration object. A missing required key throws partway
     * through, so the fields set by earlier steps stay set.
     */
    public void parse(GameConfiguration configuration) {
        parseCurrency(configuration);
        parseGameSettings(configuration);
        parseCoinSizes(configuration);
        if (gameConfig.contains("loading")) {
            configuration.getLoading().setup((JMObject) gameConfig.get("loading"));
        }
    }

    private void parseCurrency(GameConfiguration configuration) {
        // If the keys are absent, the decimal separator defaults to "." and the group separator to
        // the empty string.
        configuration.setNumberSeparator(gameConfig.getString(Key.NUMBER_SEPARATOR, "."));
        configuration.setGroupSeparator(gameConfig.getString(Key.GROUP_SEPARATOR, ""));
        configuration.setSignPrefix(gameConfig.getBoolean(Key.SIGN_PREFIX, true));
        configuration.setHideCurrencySign(gameConfig.getBoolean("hide_currency_sign", false));
        configuration.setKeepZeroDecimalNumber(gameConfig.getBoolean(Key.KEEP_ZERO_DECIMAL_NUMBER, true));
        configuration.setShortMoneyFormat(gameConfig.getBoolean("short_money_format", false));
        // A new ShortNumberFormatConfig replaces any earlier one on each parse and is then set up
        // from the "short_number_format" node.
        configuration.setShortNumberFormat(new ShortNumberFormatConfig());
        configuration.getShortNumberFormat().setup((JMObject) gameConfig.get("short_number_format"));
        configuration.setCurrencySeparator(gameConfig.getString("currencySeparator", ""));

        // Demo balance defaults to 100000 and the low-balance threshold to 5000, in the same units
        // as the configured values.
        configuration.setDemoBalance(gameConfig.getLong(Key.DEMO_BALANCE, 100000L));
        configuration.setLowBalance(gameConfig.getLong(Key.DEMO_LOW_BALANCE, 5000L));
        configuration.setDemoCurrencyCode(gameConfig.getString(Key.DEMO_CURRENCY_CODE, "usd"));
        configuration.setDemoCurrencySign(gameConfig.getString(Key.DEMO_CURRENCY_SIGN, "$"));
    }

    private void parseGameSettings(GameConfiguration configuration) {
        configuration.setAnalyticsId(gameConfig.getString(Key.ANALYTICS_ID));

        configuration.setAllowDebug(gameConfig.getBoolean("allow_debug", false));
        // The "debug" section is read only when allow_debug is true. Otherwise the cheat patterns
        // are not set by this parser.
        if (configuration.isAllowDebug()) {
            parseDebugSettings(configuration);
        }

        String gameCode = gameConfig.getString(Key.GAME_CODE);
        // missingPropertyError always throws, so setGameCode is never reached with a null code.
        if (gameCode == null) {
            missingPropertyError(Key.GAME_CODE);
        }
        configuration.setGameCode(gameCode);
        configuration.setGameVersion(gameConfig.getString(Key.GAME_VERSION, "1.0"));
        configuration.setSettingsEnabled(gameConfig.getBoolean(Key.SETTINGS_ENABLED, false));
        configuration.setHelpEnabled(gameConfig.getBoolean(Key.HELP_ENABLED, true));
        configuration.setShowPaytableAsScene(gameConfig.getBoolean(Key.SHOW_PAYTABLE_AS_SCENE, false));
        configuration.setHelpBetLimitsPanelVisible(gameConfig.getBoolean(Key.HELP_BET_LIMITS_PANEL_VISIBLE, true));
        configuration.setHelpGameInfoVisible(gameConfig.getBoolean(Key.HELP_GAME_INFO_VISIBLE, true));
        configuration.setPaytableEnabled(gameConfig.getBoolean(Key.PAYTABLE_ENABLED, true));
        configuration.setJackpotSupported(gameConfig.getBoolean(Key.JACKPOT_SUPPORTED, false));
        configuration.setTurboModeSupported(gameConfig.getBoolean(Key.TURBO_MODE_SUPPORTED, false));
        // Turbo suggestion is read only when turbo mode is supported, defaulting to true in that
        // case. Otherwise the configuration keeps its existing value.
        if (configuration.isTurboModeSupported()) {
            configuration.setTurboSuggestionEnabled(gameConfig.getBoolean("turbo_suggestion_enabled", true));
        }
        configuration.setFreeSpinsBonusSupported(gameConfig.getBoolean(Key.FREE_SPINS_BONUS_SUPPORTED, false));
        // The help URL is read only when help is enabled, with a relative template path as the
        // default.
        if (configuration.isHelpEnabled()) {
            configuration.setHelpUrl(gameConfig.getString(Key.HELP_URL, "../../translations/html/help_template.html"));
        }
        if (configuration.isPaytableEnabled()) {
            // The paytable URL has no default, so it is set to null when the key is absent.
            configuration.setPaytableUrl(gameConfig.getString(Key.PAYTABLE_URL));
        }
        String orientation = gameConfig.getString(Key.SUPPORTED_ORIENTATION);
        // The value is upper-cased before the enum lookup, so "landscape" resolves to LANDSCAPE. A
        // name that matches no constant makes valueOf throw IllegalArgumentException. An absent
        // key falls back to LANDSCAPE.
        if (orientation != null) {
            configuration.setSupportedOrientation(GameConfiguration.SupportedOrientation.valueOf(orientation.toUpperCase()));
        } else {
            configuration.setSupportedOrientation(GameConfiguration.SupportedOrientation.LANDSCAPE);
        }
        configuration.setOrientationRatio(gameConfig.getFloat(Key.ORIENTATION_RATIO, 1f));

        String serverType = gameConfig.getString(Key.SERVER_TYPE);
        if (serverType == null) {
            missingPropertyError(Key.SERVER_TYPE);
        }
        // The value is upper-cased before valueOf in the same way as the orientation. An unknown
        // name throws IllegalArgumentException.
        configuration.setServerType(GameConfiguration.ServerType.valueOf(serverType.toUpperCase()));
        configuration.setAwaitingServerDelay(gameConfig.getInt(Key.AWAITING_SERVER_DELAY, 5000));
        configuration.setServerTimeout(gameConfig.getInt(Key.SERVER_TIMEOUT, 30000));
        configuration.setSingleLoginSessionSupported(gameConfig.getBoolean(Key.SINGLE_LOGIN_SESSION_SUPPORTED, false));

        // getInt without a default yields null for an absent key, so the message IDs are set only
        // when present. Otherwise the configuration's own values remain.
        Integer gameLoginMsgId = gameConfig.getInt(Key.GAME_LOGIN_MGS_ID);
        if (gameLoginMsgId != null) {
            configuration.setGameLoginMessageId(gameLoginMsgId);
        }
        Integer gameLogoutMsgId = gameConfig.getInt(Key.GAME_LOGOUT_MGS_ID);
        if (gameLogoutMsgId != null) {
            configuration.setGameLogoutMessageId(gameLogoutMsgId);
        }
        // The contains check means an absent key leaves the configuration's current platform-panel
        // value unchanged instead of forcing false.
        if (gameConfig.contains(Key.SHOW_PLATFORM_PANEL)) {
            configuration.setShowPlatformPanel(gameConfig.getBoolean(Key.SHOW_PLATFORM_PANEL, false));
        }
        configuration.setWaitClientStateNotification(gameConfig.getBoolean(Key.WAIT_CLIENT_STATE_NOTIFICATION, false));
        configuration.setHandleDisconnect(gameConfig.getBoolean(Key.HANDLE_DISCONNECT, true));
        configuration.setGameTechnology(gameConfig.getString(Key.GAME_TECHNOLOGY, "NGM-HTML5"));
        configuration.setUnlockedFeaturesSupported(gameConfig.getBoolean("unlocked_features_supported", false));
        configuration.setSupportedHelpBrands(JMM.stringCollection(gameConfig.get(Key.SUPPORTED_HELP_BRANDS), new ArrayList<String>()));
        configuration.setDemoMaxWin(gameConfig.getLong(Key.DEMO_MAX_WIN, 0L));
    }

    private void parseDebugSettings(GameConfiguration configuration) {
        // This local variable shadows the field and refers to the nested "debug" object. If that
        // section is absent, both cheat patterns are left unset.
        JMObject<JMNode> gameConfig = (JMObject<JMNode>) this.gameConfig.get("debug");
        if(gameConfig != null) {
            configuration.setCheatsSplitPattern(gameConfig.getString("cheats.split-pattern"));
            configuration.setCheatsValidationPattern(gameConfig.getString("cheats.validation-pattern"));
        }
    }

    /**
     * Coin sizes are required. coinSizes can stay null only on the branch that throws, so
     * setCoinSizes always receives a list built from the node.
     */
    private void parseCoinSizes(GameConfiguration configuration) {
        List<Long> coinSizes = null;
        JMNode coinSizesJM = gameConfig.get(Key.COIN_SIZES);
        if (coinSizesJM != null) {
            coinSizes = JMM.longCollection(coinSizesJM, new ArrayList<Long>());
        } else {
            missingPropertyError(Key.COIN_SIZES);
        }
        configuration.setCoinSizes(coinSizes);
        Integer coinIndex = gameConfig.getInt(Key.COIN_SIZE_INDEX);
        // An absent index becomes 0, which selects the first coin size. The value is stored as
        // given.
        configuration.setCoinIndex(coinIndex == null ? 0 : coinIndex);
    }

    /**
     * Protected so a subclass can override it. As written it always throws, for example with the
     * message Missing "game_code" property in game configuration.
     */
    protected void missingPropertyError(String key) {
        throw new RuntimeException("Missing \"" + key + "\" property in game configuration");
    }

    /**
     * Configuration key names shared as public constants, so other code can look up the same
     * entries in the tree.
     */
    public interface Key {
        String ANALYTICS_ID = "googleAnalyticsId";
        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";
        String SETTINGS_ENABLED = "settings_enabled";
        String HELP_ENABLED = "help_enabled";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String JACKPOT_SUPPORTED = "jackpot_supported";
        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";
        String HELP_URL = "help_url";
        String PAYTABLE_URL = "paytable_url";
        String MARVEL_URL = "marvel_app_url";
        String SUPPORTED_ORIENTATION = "supported_orientation";
        String ORIENTATION_RATIO = "orientation_ratio";
        String SERVER_TYPE = "server_type";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TIMEOUT = "server_timeout";
        String WAIT_CLIENT_STATE_NOTIFICATION = "wait_client_state_notification";
        String HANDLE_DISCONNECT = "handle_disconnect";
        String GAME_TECHNOLOGY = "game_technology";
        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";
        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";
        String SIGN_PREFIX = "sign_prefix";
        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";

        String COIN_SIZES = "coin_sizes";
        String COIN_SIZE_INDEX = "coin_size_index";
        String GAME_LOGIN_MGS_ID = "game_login_msg_id";
        String GAME_LOGOUT_MGS_ID = "game_logout_msg_id";
        String SUPPORTED_HELP_BRANDS = "supported_help_brands";
        String SHOW_PLATFORM_PANEL = "show_platform_panel";

        String DEMO_BALANCE = "demo_balance";
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";
        String DEMO_MAX_WIN = "demo_max_win";

        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
    }

    /**
     * A null node gives null. An object node is built into a new animation through
     * Animations.createAndSetup. A value node's text is used as a name for Resources.getAnimation.
     * Any other node kind, such as an array, also gives null.
     */
    public static TweenAnimation parseTween(JMNode config) {
        if (!JMHelper.isNull(config)) {
            if (JMHelper.isObject(config)) {
                return Animations.createAndSetup(JMM.toObject(config));
            } else if (JMHelper.isValue(config)) {
                return Resources.getAnimation(JMHelper.asValue(config).asText());
            }
        }
        return null;
    }

}
