/*
 * Debug panel section with cheat buttons: a card picker, a generated low-rank card sequence,
 * settings toggles, a client shutdown, and golden-chip update events. A text field holds the deal
 * sequence. Fire, Add and the card picker pass its text to the Listener, with start true for Fire
 * and the "All hands" button and false otherwise. Named cheats added through addCheat only append
 * to the field. The deck count is read from the "rules" config once, at construction, and sizes
 * the generated sequence.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.debug;

import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.platform.AbstractGameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BjCheatSection extends CheatSection {

    /**
     * This is the entry count the "All hands 5 cards" button asks of generateLowRankCardsCheat;
     * because of how that method stops, the result can be longer.
     */
    protected static final int LOW_RANK_CARDS_LIMIT = 55;
    protected static final String ACTION_BUTTON_COLOR = "#ccc0";

    protected final Listener listener;
    protected final int decksCount;

    /**
     * Assigned only in customCheat; the button handlers read it when clicked, not when they are
     * created.
     */
    protected TextInput sequenceField;

    public BjCheatSection(Listener listener) {
        this.listener = listener;
        // Read before any button is added; generateLowRankCardsCheat repeats every suit of every
        // rank this many times.
        decksCount = ((RulesConfig) BjGame.configItem("rules")).getDecksCount();
        addStandardButtons();
        addGCButtons();
    }

    /**
     * Builds the sequence editor from top to bottom: the instruction text, the input field and the
     * Fire/Add/Clear row.
     */
    @Override
    protected VBox customCheat() {
        VBox root = new VBox();
        root.setSpacing(10);

        root.addChildren(createInstructionLabel());
        root.addChildren(sequenceField = createInput());
        root.addChildren(createSequenceControlRow());
        return root;
    }

    protected void addStandardButtons() {
        addButton("Cards", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The handler removes itself from the scene before acting, so one click applies at
                // most one result, and an empty card list applies nothing.
                DebugCardsScene scene = Scenes.getInstance(DebugCardsScene.class);
                scene.setResultHandler(new Handler<List<Card>>() {
                    @Override
                    public void handle(List<Card> cards) {
                        Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                        if (!cards.isEmpty()) {
                            applyCards(cards);
                        }
                    }
                });
                // Shows the picker as an overlay and hides the debug panel; the chosen cards
                // arrive later through the handler above.
                Stage.addOverlay(scene);
                GameDebug.getInstance().getDebug().hidePanel();
            }
        });
        addButton("All hands\n5 cards", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Replaces whatever sequence was typed and starts the new one at once.
                sequenceField.setText(generateLowRankCardsCheat(LOW_RANK_CARDS_LIMIT));
                startSequence();
            }
        });
        // The hand toggle appears only when the rules allow both hands; while the left_hand
        // property is false it reads "Right hand".
        if (((RulesConfig) BjGame.config().getConfigItem("rules")).isBothHandsSupported()) {
            addButton(new BjToggleCheatButton("Right\nhand", "Left\nhand", BjGame.settings().getProperty("left_hand")));
        }
        addButton(new BjToggleCheatButton("Warnings\noff", "Warnings\non", BjGame.settings().getWarningsEnabledProperty()));
        addButton(new BjToggleCheatButton("Turbo\noff", "Turbo\non", BjGame.settings().getTurboProperty()));
        addButton(new BjToggleCheatButton("Deal\nsuccess", "Deal\nfailed", BjGame.state().getDealFailProperty()));
        addButton("SHUT DOWN", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                // The shutdown is deferred through Project.runAfter with a delay of 500 rather
                // than run inside the click handler.
                Project.runAfter(500, new Runnable() {
                    @Override
                    public void run() {
                        ((AbstractGameClient) Project.getGameClient()).shutdown();
                    }
                });
            }
        });
    }

    /**
     * The config is fetched once, but getGoldenChipsVersion is read again on each click; for
     * versions other than 2 and 3 the update buttons only hide the debug view and log.
     */
    private void addGCButtons() {
        RulesConfig flowConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

        // Each entry is a bet, mul, id triple from gcBonusData, and every click reuses this same
        // list.
        List<List<Long>> gcBonuses = Arrays.asList(
                gcBonusData(100, 5, 1234560),
                gcBonusData(100, 3, 1234561),
                gcBonusData(500, 1, 1234562),
                gcBonusData(500, 1, 1234562),
                gcBonusData(1000, 2, 1234564));

        addButton("GC Update", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                Logger.debug("[BjCheatSection] GC Update");
                if (flowConfig.getGoldenChipsVersion() == 3) {
                    // Version 3 update with follow-up bets and both mixing options on and a cap of
                    // 999 chips per bet.
                    fireGCv3Event(gcBonuses,true, true, true, 999);
                } else if (flowConfig.getGoldenChipsVersion() == 2) {
                    Events.fire(new GoldenChipsV2UpdateEvent(gcBonuses));
                }
            }
        });
        // The limited variant is added only if version 3 is configured when the section is built;
        // it turns all three options off and caps each bet at 3 chips.
        if (flowConfig.getGoldenChipsVersion() == 3) {
            addButton("GC Update V3\nlimited", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    Debug.hide();
                    fireGCv3Event(gcBonuses, false, false, false, 3);
                }
            });
        }
        addButton("Empty GC\nUpdate", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                Logger.debug("[BjCheatSection] Empty GC Update");
                if (flowConfig.getGoldenChipsVersion() == 3) {
                    // Same version switch as "GC Update", but with an empty bonus list for both
                    // versions.
                    fireGCv3Event(Collections.<List<Long>>emptyList(), true, true, true, 999);
                } else if (flowConfig.getGoldenChipsVersion() == 2) {
                    Events.fire(new GoldenChipsV2UpdateEvent(Collections.<List<Long>>emptyList()));
                }
            }
        });
        addButton("GC Info", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                Events.fire(new GoldenChipsInfoEvent());
            }
        });
    }

    /**
     * Builds a version 3 event from bonusData, sets its four options, and fires it through Events.
     */
    protected void fireGCv3Event(List<List<Long>> bonusData, boolean followUpBets, boolean mixDifferentBonuses,
                                 boolean mixWithRealChips, int maxChipsPerBet) {
        GoldenChipsV3UpdateEvent event = new GoldenChipsV3UpdateEvent(bonusData);
        event.setFollowUpBets(followUpBets);
        event.setMixDifferentBonuses(mixDifferentBonuses);
        event.setMixWithRealChips(mixWithRealChips);
        event.setMaxChipsPerBet(maxChipsPerBet);
        Events.fire(event);
    }

    /**
     * Arrays.asList gives a fixed-size list, so the triple cannot grow or shrink later.
     */
    protected List<Long> gcBonusData(long bet, long mul, long id) {
        return Arrays.asList(bet, mul, id);
    }

    protected Label createInstructionLabel() {
        Label label = new Label();
        label.setNowrap(false);
        label.setMaxWidth(Float.MAX_VALUE);
        label.setTextFormat(DebugUI.LIGHT_20);
        label.setText("Enter deal results sequence and press 'Spin' or 'Apply', otherwise sequence will not be saved");
        return label;
    }

    protected HBox createSequenceControlRow() {
        HBox controls = createCheatPanel();
        controls.addChildren(
                createActionButton("Fire", new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        startSequence();
                    }
                }),
                createActionButton("Add", new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        applySequence();
                    }
                }),
                createActionButton("Clear", new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        clearSequence();
                    }
                }));
        return controls;
    }

    protected HBox createCheatPanel() {
        HBox panel = new HBox();
        panel.setPadding(new Insets(0, 0, 10, 0));
        panel.setSpacing(10);
        return panel;
    }

    /**
     * Sends the field text with start set to true; applySequence differs only by passing false.
     */
    protected void startSequence() {
        final String cheatSequence = sequenceField.getText();
        listener.applyCheats(cheatSequence, true);
    }

    protected void applyCards(List<Card> cards) {
        // Focus leaves the input before its text is replaced, and the listener gets the new text
        // without starting it.
        sequenceField._setFocused(false);
        sequenceField.setText(convertCardsToCheat(cards));
        listener.applyCheats(sequenceField.getText(), false);
    }

    protected void applySequence() {
        final String cheatSequence = sequenceField.getText();
        listener.applyCheats(cheatSequence, false);
    }

    protected void clearSequence() {
        sequenceField.setText("");
    }

    public void addCheat(String name, final String cheat) {
        addButton(name, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                appendSequence(cheat);
            }
        });
    }

    protected void appendSequence(final String cheat) {
        final String currentSequence = sequenceField.getText();
        // Joins with ", " unless the field is null or empty, so "A" followed by "B" gives "A, B";
        // the card picker joins with a bare comma instead.
        sequenceField.setText((currentSequence == null || currentSequence.isEmpty() ? "" : currentSequence + ", ") + cheat);
    }

    protected Button createActionButton(String text, Handler<ActionEvent> handler) {
        Button button = createButton(text, DebugUI.BG_PURPLE);
        button.setOnAction(handler);
        return button;
    }

    public interface Listener {

        /**
         * start is true from Fire and the "All hands" button, and false from Add and the card
         * picker.
         */
        void applyCheats(String cheatString, boolean start);
    }

    /**
     * Each card becomes its suit label followed by its rank label; entries are comma-separated
     * with no trailing comma.
     */
    protected String convertCardsToCheat(List<Card> cards) {
        StringBuilder cheat = new StringBuilder();
        for (Card card : cards) {
            if (cheat.length() != 0) cheat.append(',');
            cheat.append(card.getSuit().getLabel());
            cheat.append(card.getRank().getLabel());
        }
        return cheat.toString();
    }

    /**
     * Walks the ranks in enum order and, for each rank, every suit once per deck, appending suit
     * label, rank label and a comma, so the string ends with a comma. i counts entries but is
     * checked only before a rank starts, so whole ranks are always emitted: if each rank yields 24
     * entries, count 55 lets ranks start at 0, 24 and 48 and returns 72 entries. A count of 0
     * gives an empty string.
     */
    protected String generateLowRankCardsCheat(int count) {
        final StringBuilder cheat = new StringBuilder();
        int i = 0;
        for (int rank = 0; i < count && rank < Card.Rank.values().length; rank++) {
            Card.Rank r = Card.Rank.values()[rank];
            for (int suit = 0; suit < Card.Suit.values().length; suit++) {
                Card.Suit s = Card.Suit.values()[suit];
                for (int deck = 0; deck < decksCount; deck++, i++) {
                    cheat.append(s.getLabel());
                    cheat.append(r.getLabel());
                    cheat.append(',');
                }
            }
        }
        return cheat.toString();
    }

    @Override
    public String getTitle() {
        return "Cheats";
    }
}
