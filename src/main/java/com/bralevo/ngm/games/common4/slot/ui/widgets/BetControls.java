/*
 * Drives the bet panel of a slot game. It turns plus, minus, hold and max-bet presses into calls
 * on the engine's bet setters. Listeners on the engine's bet properties push each accepted value
 * back into the labels and the disabled state of the buttons. Widgets are looked up once by the
 * ids in Control and cached by ordinal, so get only works after createCache has run. Two step
 * indexes, linesIndex and coinIndex, point into the allowed line counts and the coin-size list.
 * They are moved both by the button handlers and by the property listeners, so they stay in step
 * when the bet changes elsewhere.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each feature's buttons and listeners are wired only when the slot configuration enables that
 * feature, and every widget may be missing from the layout, so each widget access is null-checked.
 */
public class BetControls extends ControlsPanel {

    /**
     * Keys of the configured lines-costs map, in the map's key order. This stays null when no
     * costs are configured, and changeLines and updateLines then step the raw line count by one
     * instead.
     */
    protected List<Integer> availableLines;
    /**
     * Position of the current line count in availableLines. When init does not find the bet's
     * lines in that list, this is set to -1.
     */
    protected int linesIndex;
    /**
     * Position of the current coin size in the limits' coin-size list.
     */
    protected int coinIndex;
    /**
     * These two values are passed as the timing arguments of every setHoldHandler call: the delay
     * before a held button starts repeating, and the delay between repeats.
     */
    protected int btnHoldDelay = 500;
    protected int btnRepeatDelay = 200;
    /**
     * Set on the first visible change, so the expanded or collapsed state is chosen only once per
     * panel.
     */
    protected boolean shown;

    /**
     * Widget cache filled by createCache, with one slot per Control constant at that constant's
     * ordinal; a slot holds null when the layout has no widget with that id.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);

    /**
     * Read from the "turbo-toggle-orientation" config key in setup; configureControls shows the
     * turbo container only when this value supports the current stage orientation.
     */
    protected GameConfiguration.SupportedOrientation turboToggleOrientation = GameConfiguration.SupportedOrientation.LANDSCAPE;

    @Override
    public void setup(JMObject<JMNode> config) {
        // The current field value is passed as the fallback, so LANDSCAPE remains when the key
        // does not resolve to an enum constant.
        turboToggleOrientation = JMM.enumVal(JMHelper.asValue(config.get("turbo-toggle-orientation")), GameConfiguration.SupportedOrientation.class, turboToggleOrientation);
        super.setup(config);
    }

    @Override
    protected void init() {
        super.init();
        // Animation duration of the panel, read from the slot animations config.
        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();
        addHandlers();
        IBet bet = SlotGame.engine().getBet();

        // Raw map whose keys are the allowed line counts; its costs are not used here.
        Map linesCosts = SlotGame.config().getLinesCosts();
        if (linesCosts != null && !linesCosts.isEmpty()) {
            availableLines = new ArrayList<>(linesCosts.keySet());
            // The assignment sits inside the condition, so linesIndex becomes -1 on a miss; the
            // error is only logged and init carries on.
            if ((linesIndex = availableLines.indexOf(bet.getLines())) < 0) {
                Logger.error("[BetControls] Invalid lines configuration.");
            }
        }

        // If the bet's coin size is in the list, its index is used; otherwise the configured
        // default index is used. For example, with sizes [1, 2, 5, 10] a bet of 5 gives index 2,
        // while a bet of 3 falls back to getCoinIndex().
        List<Long> coinSizes = SlotGame.limits().getCoinSizes();
        coinIndex = coinSizes.contains(bet.getCoinSize()) ? coinSizes.indexOf(bet.getCoinSize())
                : SlotGame.config().getCoinIndex();

        // Pushes the current bet into every label and button state once, because the listeners
        // only react to later changes.
        updateLines(bet.getLines());
        updateCoinSize(bet.getCoinSize());
        updateCoinsPerLine(bet.getCoinsPerLine());
        updateTotalBet(bet.getTotalBet());
    }

    @Override
    protected void onVisibleChange() {
        super.onVisibleChange();
        if (!shown && isVisible(true)) {
            shown = true;
            // The panel opens expanded only for ALWAYS, or for FIRST_LOAD on the user's first
            // load; any other setting leaves it collapsed.
            final SlotGameConfiguration.BetControlsExpanded expanded = SlotGame.config().getBetControlsExpanded();
            final GameData gameData = GameContext.user().getGameData();
            // A broken (resumed) game always starts collapsed
            expandedProperty().setValue(!gameData.isBroken() && (expanded == SlotGameConfiguration.BetControlsExpanded.ALWAYS || (expanded == SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD && gameData.isFirstLoad())));
        }
    }

    protected void addHandlers() {
        // The turbo setting and the toggle's selected state are kept in sync both ways, and every
        // invalidation of the setting also logs an analytics event with its new value.
        if (SlotGame.config().isTurboModeSupported() && get(Control.TURBO) != null) {
            SlotGame.settings().getTurboProperty().bindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    Analytics.log("Turbo mode", property.getValue() ? "On" : "Off");
                }
            });
        }

        // With fixed lines, no line buttons or lines listener are wired, so LINES_VALUE keeps the
        // value set in init.
        if (!SlotGame.config().isFixedLines()) {
            Widget linesPlusButton = get(Control.LINES_PLUS);
            if (linesPlusButton != null) {
                // A click plays the plus sound, steps the lines up, and logs the resulting line
                // count. If the engine rejected the step, the unchanged count is logged.
                linesPlusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playPlusSound();
                        changeLines(+1);
                        Analytics.logValue("Line_Buttons_Plus", SlotGame.engine().getBet().getLines());
                        Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                    }
                });
                // Repeats the plus step while held, starting after btnHoldDelay and then every
                // btnRepeatDelay, with its own hold sound and analytics key.
                linesPlusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldPlusSound();
                        changeLines(+1);
                        Analytics.logValue("Line_Buttons_Plus_Hold", SlotGame.engine().getBet().getLines());
                        Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            Widget linesMinusButton = get(Control.LINES_MINUS);
            if (linesMinusButton != null) {
                // Mirrors the plus click handler with a step of -1.
                linesMinusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playMinusSound();
                        changeLines(-1);
                        Analytics.logValue("Line_Buttons_Minus", SlotGame.engine().getBet().getLines());
                        Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                    }
                });
                // Mirrors the plus hold handler with a step of -1.
                linesMinusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldMinusSound();
                        changeLines(-1);
                        Analytics.logValue("Line_Buttons_Minus_Hold", SlotGame.engine().getBet().getLines());
                        Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            // Catches line changes from any source, such as max bet, and re-syncs linesIndex. A
            // value missing from availableLines leaves the previous index untouched, but the label
            // is still updated.
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    if (availableLines != null) {
                        int index = availableLines.indexOf(property.getValue());
                        if (index >= 0)
                            linesIndex = index;
                    }
                    updateLines(property.getValue());
                }
            });
        }

        // Coin-size mode and total-bet mode share these handlers. In total-bet mode the TOTAL_BET
        // buttons are used, but they still step the coin size.
        if (SlotGame.config().isCoinSizeSupported() || SlotGame.config().isTotalBetSupported()) {
            Widget coinSizePlusButton = get(SlotGame.config().isTotalBetSupported()
                    ? Control.TOTAL_BET_PLUS
                    : Control.COIN_SIZE_PLUS);
            if (coinSizePlusButton != null) {
                // Analytics logs the coin size at the possibly updated coinIndex and the bet per
                // line divided by 100 as a float.
                coinSizePlusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playPlusSound();
                        changeCoinSize(+1);
                        Analytics.logValue("Bet_Per_Line_Plus", GameContext.limits().getCoinSizes().get(coinIndex));
                        Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                });
                // Hold variant of the coin-size plus step, using the same repeat timing as the
                // line buttons.
                coinSizePlusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldPlusSound();
                        changeCoinSize(+1);
                        Analytics.logValue("Bet_Per_Line_Plus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                        Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            Widget coinSizeMinusButton = get(SlotGame.config().isTotalBetSupported()
                    ? Control.TOTAL_BET_MINUS
                    : Control.COIN_SIZE_MINUS);
            if (coinSizeMinusButton != null) {
                // Mirrors the plus click handler with a step of -1.
                coinSizeMinusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playMinusSound();
                        changeCoinSize(-1);
                        Analytics.logValue("Bet_Per_Line_Minus", GameContext.limits().getCoinSizes().get(coinIndex));
                        Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                });
                // Mirrors the plus hold handler with a step of -1.
                coinSizeMinusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldMinusSound();
                        changeCoinSize(-1);
                        Analytics.logValue("Bet_Per_Line_Minus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                        Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            // Re-syncs coinIndex when the coin size changes from any source. A size missing from
            // the limits list keeps the old index but still updates the label.
            SlotGame.engine().getBet().coinSizeProperty().addListener(new InvalidationListener<LongProperty>() {
                @Override
                public void invalidated(LongProperty property) {
                    long value = property.getValue();
                    if (GameContext.limits().getCoinSizes().contains(value)) {
                        coinIndex = GameContext.limits().getCoinSizes().indexOf(value);
                    }
                    updateCoinSize(value);
                }
            });

        }

        // Coins per line has no index list: the buttons add or subtract 1 from the bet's current
        // value. Range checks are left to the engine setter and to the button disabling in
        // updateCoinsPerLine.
        if (SlotGame.config().isCoinsMultiplierSupported()) {
            Widget coinsMultiplierPlusButton = get(Control.COINS_PER_LINE_PLUS);
            if (coinsMultiplierPlusButton != null) {
                coinsMultiplierPlusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playPlusSound();
                        SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() + 1);
                        Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                });
                coinsMultiplierPlusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldPlusSound();
                        SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() + 1);
                        Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            Widget coinsMultiplierMinusButton = get(Control.COINS_PER_LINE_MINUS);
            if (coinsMultiplierMinusButton != null) {
                coinsMultiplierMinusButton.setOnClick(new Handler<ClickEvent>() {
                    @Override
                    public void handle(ClickEvent event) {
                        playMinusSound();
                        SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() - 1);
                        Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                });
                coinsMultiplierMinusButton.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        playHoldMinusSound();
                        SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() - 1);
                        Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                    }
                }, btnHoldDelay, btnRepeatDelay);
            }
            SlotGame.engine().getBet().coinsPerLineProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateCoinsPerLine(property.getValue());
                }
            });
        }

        // The panel is minimized before the engine raises the bet to its maximum; the property
        // listeners then refresh all labels.
        if (SlotGame.config().isBetMaxSupported() && get(Control.BET_MAX) != null) {
            get(Control.BET_MAX).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playBetMaxSound();
                    Analytics.logClick("Max_Bet");
                    minimize();
                    SlotGame.engine().setMaxBet();
                }
            });
        }

        // This listener is registered regardless of configuration, so the total-bet label follows
        // every bet change.
        SlotGame.engine().getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet bet) {
                updateTotalBet(bet.getTotalBet());
            }
        });
    }

    /**
     * Steps through availableLines when it exists. From index 1 of [1, 5, 10, 20], a diff of +1
     * requests 10 lines, and linesIndex becomes 2 only if setLines returns true. Steps past either
     * end are ignored without calling the engine. Without a list, the raw count plus diff is sent
     * to the engine.
     */
    protected void changeLines(int diff) {
        if (availableLines != null) {
            int i = linesIndex + diff;
            if (i >= 0 && i < availableLines.size()) {
                if (SlotGame.engine().setLines(availableLines.get(i))) {
                    linesIndex = i;
                }
            }
        } else {
            SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() + diff);
        }
    }

    /**
     * Buttons are disabled at the ends of availableLines. Without that list, plus is disabled once
     * lines reach the payline count and minus at 1 or below. For example, with 20 paylines and 20
     * lines, plus is disabled. A count missing from the list gives index -1, which leaves both
     * buttons enabled for any non-empty list.
     */
    protected void updateLines(int lines) {
        setText(Control.LINES_VALUE, String.valueOf(lines));
        Widget linesPlus = get(Control.LINES_PLUS);
        if (linesPlus != null) {
            if (availableLines != null) {
                linesPlus.setDisabled(availableLines.indexOf(lines) == availableLines.size() - 1);
            } else {
                linesPlus.setDisabled(lines >= SlotGame.config().getPaylines().size());
            }
        }

        Widget linesMinus = get(Control.LINES_MINUS);
        if (linesMinus != null) {
            if (availableLines != null) {
                linesMinus.setDisabled(availableLines.indexOf(lines) == 0);
            } else {
                linesMinus.setDisabled(lines <= 1);
            }
        }
    }

    /**
     * Same stepping as changeLines, over the limits' coin sizes. For example, with [1, 2, 5, 10]
     * at index 3, +1 gives 4, which is out of range, so nothing is called; -1 requests 5 and moves
     * the index to 2 only if the engine accepts it.
     */
    protected void changeCoinSize(int diff) {
        int i = coinIndex + diff;
        List<Long> coinSizes = GameContext.limits().getCoinSizes();
        if (i >= 0 && i < coinSizes.size()) {
            if (SlotGame.engine().setCoinSize(coinSizes.get(i))) {
                coinIndex = i;
            }
        }
    }

    /**
     * Button state comes from the coin size's own position in the list, not from coinIndex. A size
     * not in the list enables both buttons, and the buttons are looked up according to the
     * total-bet mode, just as in addHandlers.
     */
    protected void updateCoinSize(Long coinSize) {
        setText(Control.COIN_SIZE_VALUE, GameContext.formatAmount(coinSize));

        List<Long> coinSizes = GameContext.limits().getCoinSizes();
        Widget coinSizePlus = get(SlotGame.config().isTotalBetSupported()
                ? Control.TOTAL_BET_PLUS
                : Control.COIN_SIZE_PLUS);
        if (coinSizePlus != null)
            coinSizePlus.setDisabled(coinSizes.indexOf(coinSize) == coinSizes.size() - 1);

        Widget coinSizeMinus = get(SlotGame.config().isTotalBetSupported()
                ? Control.TOTAL_BET_MINUS
                : Control.COIN_SIZE_MINUS);
        if (coinSizeMinus != null)
            coinSizeMinus.setDisabled(coinSizes.indexOf(coinSize) == 0);
    }

    /**
     * Keeps coins per line within 1 to the configured maximum by disabling the buttons at those
     * bounds.
     */
    protected void updateCoinsPerLine(int coinsPerLine) {
        setText(Control.COINS_PER_LINE_VALUE, String.valueOf(coinsPerLine));
        if (get(Control.COINS_PER_LINE_PLUS) != null) {
            get(Control.COINS_PER_LINE_PLUS).setDisabled(coinsPerLine >= SlotGame.config().getMaxCoinsPerLine());
        }
        if (get(Control.COINS_PER_LINE_MINUS) != null) {
            get(Control.COINS_PER_LINE_MINUS).setDisabled(coinsPerLine <= 1);
        }
    }

    protected void updateTotalBet(long totalBet) {
        setText(Control.TOTAL_BET_VALUE, GameContext.formatAmount(totalBet));
    }

    /**
     * Builds the widget cache first, because every get call below reads from it. The return value
     * is the sum of what configureControl gives for each container, given whether its feature is
     * enabled. The coin-size container and the total-bet container exclude each other through the
     * total-bet flag.
     */
    @Override
    protected float configureControls() {
        createCache();
        float width;
        SlotGameConfiguration config = SlotGame.config();
        width = 0;
        width += configureControl(get(Control.TURBO_CONTAINER),
                config.isTurboModeSupported() && turboToggleOrientation.supports(Stage.orientation()));

        width += configureControl(get(Control.LINES_CONTAINER),
                !config.isFixedLines());

        width += configureControl(get(Control.COIN_SIZE_CONTAINER),
                config.isCoinSizeSupported() && !config.isTotalBetSupported());

        width += configureControl(get(Control.COINS_PER_LINE_CONTAINER),
                config.isCoinsMultiplierSupported());

        width += configureControl(get(Control.BET_MAX_CONTAINER),
                config.isBetMaxSupported());

        width += configureControl(get(Control.TOTAL_BET_CONTAINER),
                config.isTotalBetSupported());

        return width;
    }

    /**
     * Fills the cache only while it is empty, so later calls reuse the first lookups. Because the
     * loop follows Control.values(), each list position matches the constant's ordinal.
     */
    protected void createCache() {
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }
    }

    /**
     * Unchecked cast to whatever widget type the caller expects. Before createCache has run, the
     * list is empty and List.get throws IndexOutOfBoundsException.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    /**
     * Missing widgets and widgets that are not Labeled are skipped.
     */
    public void setText(Control control, String text) {
        Widget widget = get(control);
        if (widget instanceof Labeled) {
            ((Labeled) widget).setText(text);
        }
    }

    public GameConfiguration.SupportedOrientation getTurboToggleOrientation() {
        return turboToggleOrientation;
    }

    protected void playPlusSound() {
        SlotSound.PlusButton.play();
    }

    protected void playMinusSound() {
        SlotSound.MinusButton.play();
    }

    /**
     * Plays the same sound as a click; it is kept separate so subclasses can give held presses
     * their own sound.
     */
    protected void playHoldPlusSound() {
        SlotSound.PlusButton.play();
    }

    /**
     * Plays the same sound as a minus click; it is kept separate for overriding.
     */
    protected void playHoldMinusSound() {
        SlotSound.MinusButton.play();
    }

    /**
     * Stops the MaxBet sound's pool before playing it again.
     */
    protected void playBetMaxSound() {
        SlotSound.MaxBet.stopPool();
        SlotSound.MaxBet.play();
    }

    @Override
    public void destroy() {
        // Undoes the turbo binding under the same condition that created it, guarding against
        // settings or config already being null.
        if (SlotGame.settings() != null && SlotGame.config() != null && SlotGame.config().isTurboModeSupported() && get(Control.TURBO) != null)
            SlotGame.settings().getTurboProperty().unbindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
        super.destroy();
    }

    /**
     * Each id is the lookup key passed to lookup in createCache, and each constant's ordinal is
     * its slot in the widget cache.
     */
    public enum Control {
        TURBO_CONTAINER("turbo.container"),
        TURBO("turbo"),
        LINES_CONTAINER("lines.container"),
        LINES_PLUS("lines.plus"),
        LINES_MINUS("lines.minus"),
        LINES_VALUE("lines.value"),
        COIN_SIZE_CONTAINER("coin_size.container"),
        COIN_SIZE_PLUS("coin_size.plus"),
        COIN_SIZE_MINUS("coin_size.minus"),
        COIN_SIZE_VALUE("coin_size.value"),
        COINS_PER_LINE_CONTAINER("coins_per_line.container"),
        COINS_PER_LINE_PLUS("coins_per_line.plus"),
        COINS_PER_LINE_MINUS("coins_per_line.minus"),
        COINS_PER_LINE_VALUE("coins_per_line.value"),
        TOTAL_BET_CONTAINER("total_bet.container"),
        TOTAL_BET_PLUS("total_bet.plus"),
        TOTAL_BET_MINUS("total_bet.minus"),
        TOTAL_BET_VALUE("total_bet.value"),
        BET_MAX_CONTAINER("bet_max.container"),
        BET_MAX("bet_max"),
        ;

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
