/*
 * Builds a GameConfiguration from a JMObject tree of game settings. getConfig creates an empty
 * configuration and runs parse, which calls the section parsers in a fixed order. Each section
 * parser reads keys from the shared gameConfig field and writes either the value it finds or a
 * fallback into the same configuration object. The required keys game_code, server_type,
 * coin_sizes and win_ranges go through missingPropertyError, which throws and ends parsing.
 * Subclasses can override the protected parse and reuse the protected helpers, such as
 * parseTutorialPages, which parse here does not call.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The base parser class for  game configuration.
 */
public class ConfigurationParser {

    /**
     * Source tree read by every section parser; this class assigns it only in the constructor.
     */
    protected JMObject<JMNode> gameConfig;

    public ConfigurationParser(JMObject<JMNode> gameConfig) {
        this.gameConfig = gameConfig;
    }

    /**
     * Each call builds a new GameConfiguration and re-reads the whole tree, so two calls return
     * two separate objects. A missing required key makes it throw instead of returning.
     */
    public GameConfiguration getConfig() {
        GameConfiguration cfg = new GameConfiguration();
        parse(cfg);
        return cfg;
    }

    /**
     * Order decides which missing key is reported: game_code and server_type are checked in
     * parseGameSettings before coin_sizes and win_ranges. The loading block is passed to setup
     * only when the key exists; otherwise cfg keeps whatever getLoading already holds.
     */
    protected void parse(GameConfiguration cfg){
        parseCurrency(cfg);
        parseGameSettings(cfg);
        parseCoinSizes(cfg);
        parseWinRanges(cfg);
        parseFreeSpinsBonusSettings(cfg);
        parseAgeOfGodsJackpotSettings(cfg);
        parseMarvelJackpotSettings(cfg);
        if (gameConfig.contains("loading")) {
            cfg.getLoading().setup((JMObject) gameConfig.get("loading"));
        }
    }

    private void parseCurrency(GameConfiguration cfg) {
        String numberSeparator = gameConfig.getString("number_separator");
        cfg.setNumberSeparator(numberSeparator == null ? "." : numberSeparator);

        String groupSeparator = gameConfig.getString("group_separator");
        cfg.setGroupSeparator(groupSeparator == null ? "" : groupSeparator);

        // A missing key counts as true, and a present key uses its own value, so only an explicit
        // false turns the prefix off. The next setting follows the same rule.
        cfg.setSignPrefix(!gameConfig.contains("sign_prefix") || gameConfig.getBoolean("sign_prefix"));

        cfg.setKeepZeroDecimalNumber(!gameConfig.contains("keep_zero_decimal_number") || gameConfig.getBoolean("keep_zero_decimal_number"));

        // Unlike the two settings above, this one is off unless the key says true.
        cfg.setShortMoneyFormat(gameConfig.getBoolean("short_money_format", false));

        cfg.setShortNumberFormat(new ShortNumberFormatConfig());
        // The null checks elsewhere in this class treat an absent key as null from get, so setup
        // is called with null when short_number_format is missing.
        cfg.getShortNumberFormat().setup((JMObject) gameConfig.get("short_number_format"));

        cfg.setCurrencySeparator(gameConfig.getString("currencySeparator", ""));
        cfg.setDemoBalance(gameConfig.getLong("demo_balance", 100000L));
        cfg.setLowBalance(gameConfig.getLong("demo_low_balance", 5000L));

        // An absent code falls back to "usd", and an absent sign to "$".
        String demoCurrencyCode = gameConfig.getString("demo_currency_code");
        if (demoCurrencyCode != null)
            cfg.setDemoCurrencyCode(demoCurrencyCode);
        else
            cfg.setDemoCurrencyCode("usd");

        String demoCurrencySign = gameConfig.getString("demo_currency_sign");
        if (demoCurrencySign != null)
            cfg.setDemoCurrencySign(demoCurrencySign);
        else
            cfg.setDemoCurrencySign("$");
    }

    private void parseGameSettings(GameConfiguration cfg) {
        cfg.setAnalyticsId(gameConfig.getString("googleAnalyticsId"));

        cfg.setAllowDebug(gameConfig.getBoolean("allow_debug", false));
        // The debug block is read only when allow_debug is true, so with debugging off the cheat
        // patterns are never set.
        if (cfg.isAllowDebug()) {
            parseDebugSettings(cfg);
        }

        String gameCode = gameConfig.getString("game_code");
        // missingPropertyError always throws, so setGameCode is never reached with null.
        if (gameCode == null) missingPropertyError("game_code");
        cfg.setGameCode(gameCode);

        cfg.setGameVersion(gameConfig.getString("game_version", "1.0"));

        cfg.setSettingsEnabled(gameConfig.getBoolean("settings_enabled", false));
        cfg.setHelpEnabled(gameConfig.getBoolean("help_enabled", true));
        cfg.setShowPaytableAsScene(gameConfig.getBoolean("show_paytable_as_scene", false));
        cfg.setHelpBetLimitsPanelVisible(gameConfig.getBoolean("help_bet_limits_panel_visible", true));
        cfg.setHelpGameInfoVisible(gameConfig.getBoolean("help_game_info_visible", true));
        cfg.setPaytableEnabled(gameConfig.getBoolean("paytable_enabled", true));
        cfg.setJackpotSupported(gameConfig.getBoolean("jackpot_supported", false));
        cfg.setTurboModeSupported(gameConfig.getBoolean("turbo_mode_supported", false));

        // help_url is read only when help is enabled and has a fallback template path.
        // paytable_url has no fallback, so it can be null even when the paytable is enabled.
        if (cfg.isHelpEnabled()) {
            cfg.setHelpUrl(gameConfig.getString("help_url", "../../translations/html/help_template.html"));
        }
        if (cfg.isPaytableEnabled()) {
            cfg.setPaytableUrl(gameConfig.getString("paytable_url"));
        }

        String supportedOrientation = gameConfig.getString("supported_orientation");
        if (supportedOrientation != null) {
            // The value is upper-cased before the enum lookup, so "landscape" matches LANDSCAPE. A
            // name that matches no constant makes valueOf throw IllegalArgumentException.
            cfg.setSupportedOrientation(GameConfiguration.SupportedOrientation.valueOf(supportedOrientation.toUpperCase()));
        } else {
            cfg.setSupportedOrientation(GameConfiguration.SupportedOrientation.LANDSCAPE);
        }

        String serverType = gameConfig.getString("server_type");
        if (serverType == null) missingPropertyError("server_type");
        // Same upper-case lookup as the orientation, but this key has no fallback: a missing key
        // throws through missingPropertyError, and an unknown name throws from valueOf.
        cfg.setServerType(GameConfiguration.ServerType.valueOf(serverType.toUpperCase()));

        cfg.setAwaitingServerDelay(gameConfig.getInt("awaiting_server_delay", 5000));
        cfg.setServerTimeout(gameConfig.getInt("server_timeout", 30000));
        cfg.setSingleLoginSessionSupported(gameConfig.getBoolean("single_login_session_supported", false));

        // Both message ids are set only when present, so otherwise cfg keeps its own values.
        Integer gameLoginMsgId = gameConfig.getInt("game_login_msg_id");
        if (gameLoginMsgId != null) {
            cfg.setGameLoginMessageId(gameLoginMsgId);
        }
        Integer gameLogoutMsgId = gameConfig.getInt("game_logout_msg_id");
        if (gameLogoutMsgId != null) {
            cfg.setGameLogoutMessageId(gameLogoutMsgId);
        }

        // Set only when the key exists; otherwise cfg keeps its own default.
        if (gameConfig.contains("show_platform_panel")) {
            cfg.setShowPlatformPanel(gameConfig.getBoolean("show_platform_panel", false));
        }

        cfg.setWaitClientStateNotification(gameConfig.getBoolean("wait_client_state_notification", false));
        cfg.setHandleDisconnect(gameConfig.getBoolean("handle_disconnect", true));

        cfg.setGameTechnology(gameConfig.getString("game_technology", "NGM-HTML5"));

        cfg.setUnlockedFeaturesSupported(gameConfig.getBoolean("unlocked_features_supported", false));
        cfg.setSupportedHelpBrands(JMM.stringCollection(gameConfig.get("supported_help_brands"), new ArrayList<>()));

        cfg.setDemoMaxWin(gameConfig.getLong("demo_max_win", 0L));
    }

    /**
     * Both cheat patterns stay unset when the debug object is absent.
     */
    private void parseDebugSettings(GameConfiguration cfg) {
        JMObject jmDebugSettings = (JMObject) gameConfig.get("debug");
        if (jmDebugSettings != null) {
            cfg.setCheatsSplitPattern(jmDebugSettings.getString("cheats.split-pattern"));
            cfg.setCheatsValidationPattern(jmDebugSettings.getString("cheats.validation-pattern"));
        }
    }

    private void parseCoinSizes(GameConfiguration cfg) {
        List<Long> coinSizes = null;
        JMNode cs = gameConfig.get("coin_sizes");
        // coinSizes stays null only when the key is missing, and in that case missingPropertyError
        // throws first, so setCoinSizes never receives null.
        if (cs != null) coinSizes = longCollection(cs, new ArrayList<>());
        else missingPropertyError("coin_sizes");
        cfg.setCoinSizes(coinSizes);
        Integer coinSizeIndex = gameConfig.getInt("coin_size_index");
        // An absent index becomes 0. The index is not checked against the size of the coin list.
        cfg.setCoinIndex(coinSizeIndex == null ? 0 : coinSizeIndex);
    }

    /**
     * Fills and returns the caller's collection, so the caller picks the collection type. A null
     * or JSON-null node leaves it untouched. For example, [1, 5, 10] adds 1, 5 and 10 in array
     * order.
     */
    private <T extends Collection<Long>> T longCollection(JMNode node, T list) {
        if ((node != null) && !node.nodeType().isNull()) {
            JMArray a = JMM.toArray(node);
            for (int i = 0; i < a.size(); i++) {
                list.add(a.getValue(i).asLong(null));
            }
        }
        return list;
    }

    private void parseWinRanges(GameConfiguration cfg) {
        JMNode wr = gameConfig.get("win_ranges");
        if (wr != null) cfg.setWinRanges(JMM.stringCollection(wr, new ArrayList<>()));
        else missingPropertyError("win_ranges");
    }

    /**
     * Does nothing when the key is absent. Pages without a non-empty id are skipped. Tooltips
     * lacking any of id, title, text, pos or arrows are skipped with a warning, and tooltips with
     * visible set to false are skipped without one.
     */
    protected void parseTutorialPages(GameConfiguration cfg) {
        if (!gameConfig.contains("tutorial_pages")) {
            return;
        }

        List<TutorialPage> pages = new ArrayList<>();
        // The double cast through raw JMArray lets the loop treat each element as a JMObject.
        for (JMObject pageObject : (JMArray<JMObject>) (JMArray) gameConfig.get("tutorial_pages")) {
            String pageId = pageObject.getString("id");
            if (pageId == null || pageId.isEmpty()) {
                continue;
            }
            List<TutorialTooltip> tooltips = new ArrayList<>();
            for (JMObject tooltipObject : (JMArray<JMObject>) (JMArray) pageObject.get("tooltips")) {
                if (!tooltipObject.contains("id") || !tooltipObject.contains("title") || !tooltipObject.contains
                    ("text") || !tooltipObject.contains("pos") || !tooltipObject.contains("arrows")) {
                    Logger.warn("Cannot parse jmm tutorial tooltip - one of mandatory parameters is absent!");
                    continue;
                }
                // A missing visible key counts as visible.
                if (tooltipObject.contains("visible") && !tooltipObject.getBoolean("visible")) {
                    continue;
                }
                String id = tooltipObject.getString("id");
                String title = tooltipObject.getString("title");
                String text = tooltipObject.getString("text");
                IPoint2D pos = JMM.point2D(tooltipObject.get("pos"));
                Integer width = tooltipObject.getInt("width");
                JMArray arrowsArray = (JMArray) tooltipObject.get("arrows");
                // Tooltips and arrows without a group both go into "default".
                String tt_group = tooltipObject.contains("group") ? tooltipObject.getString("group") : "default";

                // A missing width is replaced by 120, with a warning logged.
                if (width == null) {
                    Logger.warn("Width of the tooltip is not defined, set to default 120.");
                    width = 120;
                }
                List<TooltipArrow> arrows = new ArrayList<>();
                for (JMObject arrowObject : (JMArray<JMObject>) arrowsArray) {
                    String start = arrowObject.getString("start");
                    IPoint2D toPos = JMM.point2D(arrowObject.get("end_pos"));
                    String tt_arr_group = arrowObject.contains("group") ? arrowObject.getString("group") : "default";
                    arrows.add(new TooltipArrow(start, toPos, tt_arr_group));
                }
                tooltips.add(new TutorialTooltip(id, title, text, pos, width, arrows, tt_group));
            }
            // A page is added even when every one of its tooltips was skipped, leaving it with an
            // empty list.
            pages.add(new TutorialPage(pageId, tooltips));
        }
        // Set whenever the key exists, even if every page was skipped and the list is empty.
        cfg.setTutorialPages(pages);
    }

    private void parseFreeSpinsBonusSettings(GameConfiguration cfg) {
        // The flag is written only when the key is present, so otherwise the configuration's own
        // default stays.
        if (gameConfig.contains("free_spins_bonus_supported")) {
            cfg.setFreeSpinsBonusSupported(gameConfig.getBoolean("free_spins_bonus_supported"));
        }
    }

    private void parseMarvelJackpotSettings(GameConfiguration cfg) {
        cfg.setMarvelJackpotSupported(gameConfig.getBoolean("marvel_jackpot_supported", false));
    }

    private void parseAgeOfGodsJackpotSettings(GameConfiguration cfg) {
        cfg.setAgeOfGodsJackpotSupported(gameConfig.getBoolean("age_of_gods_jackpot_supported", false));
    }

    /**
     * Protected so subclasses report their own required keys the same way. For key game_code the
     * message reads: Missing "game_code" property in game configuration.
     */
    protected void missingPropertyError(String key) {
        throw new RuntimeException("Missing \"" + key + "\" property in game configuration");
    }
}
