/*
 * Builds the slot's bet panel: a turbo toggle, plus and minus steppers for lines, coin size and
 * coins per line, and a max-bet button, each wired only when the game configuration enables that
 * feature. init sets the animation duration and expanded state, wires handlers through
 * addHandlers, then derives coinIndex from the engine's current bet and paints every value. Button
 * handlers ask the engine to change the bet and log analytics. Labels and the enabled state of the
 * plus and minus buttons are refreshed by listeners on the bet's properties, so the display
 * follows whatever value the engine ends up holding. Widgets are looked up once in
 * configureControls and then fetched by enum ordinal through get.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

import static com.bralevo.ngm.games.common.slot.ui.widgets.BetControls.Control.*;

public class BetControls extends ControlsPanel {

    /**
     * Each constant maps to a widget id in the layout; declaration order matters because
     * configureControls fills the cache in values() order and get indexes it by ordinal.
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

        BET_MAX_CONTAINER("bet_max.container"),
        BET_MAX("bet_max");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Hold delay and repeat interval passed with every hold handler registered in addHandlers; a
     * subclass must set them before init calls addHandlers for new values to take effect.
     */
    protected int btnHoldDelay = 500;
    protected int btnRepeatDelay = 200;
    /**
     * Kept so destroy can remove this same listener instance from the shared turbo property.
     */
    private InvalidationListener<BooleanProperty> turboListener;

    /**
     * Position of the current coin size in the limits' coin size list; the coin size buttons step
     * through that list by moving this index.
     */
    protected int coinIndex;

    /**
     * Widgets cached in Control ordinal order; the list stays empty until the first
     * configureControls call, so get cannot be used before then.
     */
    private List<Widget> controls;

    public BetControls() {
        controls = new ArrayList<>(Control.values().length);
    }

    @Override
    protected void init() {
        super.init();

        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();

        SlotGameConfiguration.BetControlsExpanded betControlsExpanded = SlotGame.config().getBetControlsExpanded();
        GameData game = GameContext.user().getGameData();
        // Expanded only for a game that is not broken, and then either always or, with FIRST_LOAD,
        // just on the first load; e.g. FIRST_LOAD on a later visit leaves the panel collapsed.
        expandedProperty().setValue(
                !game.isBroken() && ((betControlsExpanded == SlotGameConfiguration.BetControlsExpanded.ALWAYS) ||
                        (betControlsExpanded == SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD && game.isFirstLoad())));

        // The update calls below paint the current bet, since the listeners added here react only
        // to later changes.
        addHandlers();

        IBet bet = SlotGame.engine().getBet();
        List<Long> coinSizes = SlotGame.limits().getCoinSizes();
        // If the bet's coin size is not one of the allowed sizes, the configured default index is
        // used instead; e.g. sizes [1, 5, 10] with coin size 5 gives index 1.
        coinIndex = coinSizes.contains(bet.getCoinSize())
                ? coinSizes.indexOf(bet.getCoinSize())
                : SlotGame.config().getCoinIndex();
        updateLines(bet.getLines());
        updateCoinSize(bet.getCoinSize());
        updateCoinsPerLine(bet.getCoinsPerLine());
    }

    /**
     * Each block runs only when the configuration enables its feature, so widgets of disabled
     * features get no handlers or listeners.
     */
    protected void addHandlers() {
        if (SlotGame.config().isTurboModeSupported()) {
            // Two-way binding keeps the settings' turbo flag and the toggle in step, whichever
            // side changes.
            SlotGame.settings().getTurboProperty().bindBidirectional(((Toggle) get(TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().addListener(turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty observable) {
                    Analytics.log("Turbo mode", observable.getValue() ? "On" : "Off");
                }
            });
        }

        if (!SlotGame.config().isFixedLines()) {
            Widget plusButton = get(LINES_PLUS);
            plusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // Only asks the engine for one more line; the buttons' disabled state is
                    // refreshed by the linesProperty listener below, not here.
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() + 1);
                    Analytics.logValue("Line_Buttons_Plus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            });
            plusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldPlusSound();
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() + 1);
                    Analytics.logValue("Line_Buttons_Plus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            }, btnHoldDelay, btnRepeatDelay);

            Widget minusButton = get(LINES_MINUS);
            minusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() - 1);
                    Analytics.logValue("Line_Buttons_Minus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            });
            minusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldMinusSound();
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() - 1);
                    Analytics.logValue("Line_Buttons_Minus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            }, btnHoldDelay, btnRepeatDelay);

            // Repaints the lines label and its bounds whenever the engine's line count changes,
            // whether from these buttons or from elsewhere.
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateLines(property.getValue());
                }
            });
        }

        if (SlotGame.config().isCoinSizeSupported()) {
            Widget plusButton = get(COIN_SIZE_PLUS);
            plusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // Moves one step up the coin size list; coinIndex changes only if the engine
                    // accepts the new size, so the size logged next is the index now in effect.
                    changeCoinSize(1);
                    Analytics.logValue("Bet_Per_Line_Plus", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            });
            plusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldPlusSound();
                    changeCoinSize(1);
                    Analytics.logValue("Bet_Per_Line_Plus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            }, btnHoldDelay, btnRepeatDelay);

            Widget minusButton = get(COIN_SIZE_MINUS);
            minusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    changeCoinSize(-1);
                    Analytics.logValue("Bet_Per_Line_Minus", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            });
            minusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldMinusSound();
                    changeCoinSize(-1);
                    Analytics.logValue("Bet_Per_Line_Minus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            }, btnHoldDelay, btnRepeatDelay);

            // Keeps coinIndex in line with coin sizes set from elsewhere, such as max bet; a size
            // outside the list leaves the index where it was while the label still shows that
            // size.
            SlotGame.engine().getBet().coinSizeProperty().addListener(new InvalidationListener<LongProperty>() {
                @Override
                public void invalidated(LongProperty property) {
                    long coinSize = property.getValue();
                    if (GameContext.limits().getCoinSizes().contains(coinSize)) {
                        coinIndex = GameContext.limits().getCoinSizes().indexOf(coinSize);
                    }
                    updateCoinSize(coinSize);
                }
            });
        }

        if (SlotGame.config().isCoinsMultiplierSupported()) {
            Widget plusButton = get(COINS_PER_LINE_PLUS);
            plusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // No bounds check here: updateCoinsPerLine disables the buttons at 1 and at
                    // the configured maximum.
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() + 1);
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            });
            plusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldPlusSound();
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() + 1);
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            }, btnHoldDelay, btnRepeatDelay);

            Widget minusButton = get(COINS_PER_LINE_MINUS);
            minusButton.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() - 1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            });
            minusButton.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void value) {
                    playHoldMinusSound();
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() - 1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100.f);
                }
            }, btnHoldDelay, btnRepeatDelay);

            SlotGame.engine().getBet().coinsPerLineProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateCoinsPerLine(property.getValue());
                }
            });
        }
        // Max bet leaves every value to the engine; the bet property listeners registered above
        // then refresh the labels and button bounds.
        if (SlotGame.config().isBetMaxSupported()) {
            get(BET_MAX).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playBetMaxSound();
                    Analytics.logClick("Max_Bet");
                    SlotGame.engine().setMaxBet();
                }
            });
        }
    }

    /**
     * Plus is disabled once lines reach the number of configured paylines and minus at one line;
     * e.g. with 25 paylines, 25 lines disables plus.
     */
    protected void updateLines(int lines) {
        ((Labeled) get(LINES_VALUE)).setText(String.valueOf(lines));
        get(LINES_PLUS).setDisabled(lines >= SlotGame.config().getPaylines().size());
        get(LINES_MINUS).setDisabled(lines <= 1);
    }

    /**
     * Out-of-range steps are ignored: with 4 sizes and coinIndex 3, a +1 step gives index 4 and
     * nothing changes.
     */
    protected void changeCoinSize(int value) {
        int nextIndex = coinIndex + value;
        List<Long> coinSizes = GameContext.limits().getCoinSizes();
        if (nextIndex >= 0 && nextIndex < coinSizes.size()) {
            if (SlotGame.engine().setCoinSize(coinSizes.get(nextIndex)))
                coinIndex = nextIndex;
        }
    }

    /**
     * Bounds come from the size's position in the list: the last size disables plus, the first
     * disables minus; a size not in the list gives index -1, so neither is disabled unless the
     * list is empty.
     */
    protected void updateCoinSize(Long coinSize) {
        ((Labeled) get(COIN_SIZE_VALUE)).setText(GameContext.formatAmount(coinSize));
        List<Long> coinSizes = GameContext.limits().getCoinSizes();
        get(COIN_SIZE_PLUS).setDisabled(coinSizes.indexOf(coinSize) == coinSizes.size() - 1);
        get(COIN_SIZE_MINUS).setDisabled(coinSizes.indexOf(coinSize) == 0);
    }

    /**
     * Bounds run from 1 to the configured maximum coins per line; e.g. with a maximum of 5, a
     * multiplier of 5 disables plus.
     */
    protected void updateCoinsPerLine(int multiplier) {
        ((Labeled) get(COINS_PER_LINE_VALUE)).setText(String.valueOf(multiplier));
        get(COINS_PER_LINE_PLUS).setDisabled(multiplier >= SlotGame.config().getMaxCoinsPerLine());
        get(COINS_PER_LINE_MINUS).setDisabled(multiplier <= 1);
    }

    /**
     * Adds up the values configureControl returns for each container, passing true only for
     * features the configuration enables; turbo is shown only in landscape orientation.
     */
    @Override
    protected float configureControls() {
        float width = 0;
        // Fills the cache once, in enum order, so each widget sits at its Control's ordinal.
        if (controls.isEmpty())
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        width += configureControl(get(TURBO_CONTAINER), SlotGame.config().isTurboModeSupported() && Stage.orientation() == Orientation.LANDSCAPE);
        width += configureControl(get(LINES_CONTAINER), !SlotGame.config().isFixedLines());
        width += configureControl(get(COIN_SIZE_CONTAINER), SlotGame.config().isCoinSizeSupported());
        width += configureControl(get(COINS_PER_LINE_CONTAINER), SlotGame.config().isCoinsMultiplierSupported());
        width += configureControl(get(BET_MAX_CONTAINER), SlotGame.config().isBetMaxSupported());
        return width;
    }

    /**
     * Unchecked cast to the caller's expected widget type; a wrong type fails only where the
     * result is assigned or used.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    protected void playPlusSound() {
        SlotSound.PlusButton.play();
    }

    protected void playMinusSound() {
        SlotSound.MinusButton.play();
    }

    /**
     * Hold steps reuse the click sounds; subclasses can override these hooks to give holds their
     * own sound.
     */
    protected void playHoldPlusSound() {
        SlotSound.PlusButton.play();
    }

    protected void playHoldMinusSound() {
        SlotSound.MinusButton.play();
    }

    protected void playBetMaxSound() {
        SlotSound.MaxBet.stopPool();
        SlotSound.MaxBet.play();
    }

    @Override
    public void destroy() {
        // The null checks let teardown run after the game's settings or configuration are gone;
        // the unbind and listener removal mirror addHandlers so the shared turbo property keeps no
        // reference to this panel.
        if (SlotGame.settings() != null && SlotGame.config() != null && SlotGame.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().unbindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
        }
        super.destroy();
    }

}
