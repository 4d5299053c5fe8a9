/*
 * Builds a roulette debug panel that collects a comma-separated sequence of forced results in a
 * text field and passes it to a Listener. Preset buttons append either a random number from one of
 * the provider's groups or a fixed string from config, and Spin or Apply send the field text to
 * the listener with start set to true or false. In offline mode, when golden chips are supported,
 * further buttons fire golden chip events built from hard-coded bonus lists. sequenceField is
 * assigned only in customCheat, so every method that reads or writes it depends on that having run
 * first.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsV3UpdateEvent;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.table.roulette.model.CheatValuesProvider;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.platform.AbstractGameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RouletteCheatSection extends CheatSection {

    /**
     * Text of the pending sequence; it stays null until customCheat builds the input.
     */
    protected TextInput sequenceField;
    /**
     * Chooses which number of a group a standard button appends on each click.
     */
    protected final Random random = new Random();
    /**
     * Receives every Spin, Apply and Clear; it is used without a null check, so those three
     * buttons need a non-null listener.
     */
    protected final Listener listener;

    /**
     * Buttons appear in the order they are added: the standard set, then config cheats, then
     * golden chip buttons. A null provider skips the whole standard set, including the retain
     * toggle and SHUT DOWN.
     */
    public RouletteCheatSection(CheatValuesProvider values, Listener listener) {
        super(null, null);
        this.listener = listener;

        if (values != null) {
            addStandardButtons(values);
        }

        addCheatsFromConfig();

        if (RouletteGame.config().isFeatureSupported("golden_chips") && RouletteGame.user().isOfflineMode()) {
            addGCButtons();
        }
    }

    /**
     * Runs only when parse_cheats_from_config is true, and it defaults to false. Each field of the
     * "cheats" object becomes a button labelled with the field name; for example {"Jackpot": "17,
     * 17"} gives a button that appends "17, 17".
     */
    protected void addCheatsFromConfig() {
        if (!Project.config().getBoolean("parse_cheats_from_config", false)) {
            return;
        }
        JMNode cheatsNode = Project.config("cheats");
        if (JMHelper.isObject(cheatsNode)) {
            JMObject<JMNode> cheats = JMM.toObject(cheatsNode);
            for (String field : cheats.fields()) {
                Handler<ActionEvent> handler = null;
                String value = cheats.getString(field, null);
                if (value != null) {
                    handler = createCheatHandlerString(value);
                } else {
                    JMNode customData = cheats.get(field);
                    if (customData != null) {
                        handler = createCustomCheatHandler(customData);
                    }
                }
                if (handler != null) {
                    addButton(field, handler);
                }
            }
        }
    }

    @Override
    protected VBox customCheat() {
        VBox section = new VBox();
        section.setFillWidth(true);
        section.setSpacing(10);

        sequenceField = createInput();
        section.addChildren(new Widget[]{createInstructionLabel()});
        section.addChildren(new Widget[]{sequenceField});
        section.addChildren(new Widget[]{createSequenceControlRow()});

        return section;
    }

    /**
     * Each group button picks one number from the provider's array on every click, so pressing Red
     * twice can append two different red numbers. Rows 0, 1 and 2 are labelled top, middle and
     * bottom.
     */
    protected void addStandardButtons(CheatValuesProvider values) {
        addButton("Zero", createCheatHandler(values.getZeros()));
        addButton("Even", createCheatHandler(values.getEven()));
        addButton("Odd", createCheatHandler(values.getOdd()));
        addButton("Red", createCheatHandler(values.getRed()));
        addButton("Black", createCheatHandler(values.getBlack()));
        addButton("Top row", createCheatHandler(values.getRow(0)));
        addButton("Middle row", createCheatHandler(values.getRow(1)));
        addButton("Bottom row", createCheatHandler(values.getRow(2)));
        addButton("1 - 12", createCheatHandler(values.getFirst12()));
        addButton("13 - 24", createCheatHandler(values.getSecond12()));
        addButton("25 - 36", createCheatHandler(values.getThird12()));
        addButton("1 - 18", createCheatHandler(values.getFirstHalf()));
        addButton("19 - 36", createCheatHandler(values.getSecondHalf()));

        // The three neighbour groups are offered only when the "neighbors" feature is supported.
        if (RouletteGame.config().isFeatureSupported("neighbors")) {
            addButton("Tier", createCheatHandler(values.getTier()));
            addButton("Orphelins", createCheatHandler(values.getOrphelins()));
            addButton("Voisins\ndu zero", createCheatHandler(values.getVoisinsDuZero()));
        }

        addButton(new TriplexCheatButton("retain_winning_bets", "Retain bets\nDefault", "Retain bets\nOn", "Retain bets\nOff"));

        // Hides the debug UI first, then shuts down the client after a 500 delay through runAfter.
        // The client must be an AbstractGameClient for the cast to succeed.
        addButton("SHUT DOWN", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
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
     * Each inner list comes from gcBonusData as [value, amount, id]. The "GC Update N" buttons
     * send V2 events with N bonuses, except "GC Update 0", which sends one empty inner list. The
     * GC_3_x buttons send V3 events with their own options.
     */
    protected void addGCButtons() {

        addButton(new TriplexCheatButton("deduct_from_win", "Deduct GC\nDefault", "Deduct GC\nOn", "Deduct GC\nOff"));

        addButton("GC Update 0", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(Collections.<Long>emptyList());
                Events.fire(new GoldenChipsV2UpdateEvent(cheatData));
            }
        });
        addButton("GC Update 1", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(50L, 1L, 1234560L));
                Events.fire(new GoldenChipsV2UpdateEvent(cheatData));
            }
        });
        addButton("GC Update 2", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(50L, 1L, 1234561L));
                cheatData.add(gcBonusData(100L, 1L, 1234562L));
                Events.fire(new GoldenChipsV2UpdateEvent(cheatData));
            }
        });
        addButton("GC Update 3", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(50L, 1L, 1234563L));
                cheatData.add(gcBonusData(100L, 1L, 1234564L));
                cheatData.add(gcBonusData(500L, 1L, 1234565L));
                Events.fire(new GoldenChipsV2UpdateEvent(cheatData));
            }
        });

        addButton("GC_3_1", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(100L, 10L, 1234567L));
                cheatData.add(gcBonusData(200L, 3L, 1234566L));
                cheatData.add(gcBonusData(500L, 2L, 1234569L));
                // The arguments mean max 50 chips per bet, mixing with real chips, no mixing of
                // different bonuses, and follow-up bets.
                Events.fire(goldenChipsV3Event(cheatData, 50, true, false, true));
            }
        });

        addButton("GC_3_2", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(100L, 10L, 1234567L));
                cheatData.add(gcBonusData(500L, 2L, 1234569L));
                Events.fire(goldenChipsV3Event(cheatData, 50, false, true, true));
            }
        });

        addButton("GC_3_3", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(50L, 5L, 1234565L));
                cheatData.add(gcBonusData(50L, 3L, 1234566L));
                cheatData.add(gcBonusData(100L, 3L, 1234567L));
                cheatData.add(gcBonusData(100L, 2L, 1234568L));
                cheatData.add(gcBonusData(500L, 10L, 1234569L));
                cheatData.add(gcBonusData(1000L, 10L, 1234570L));
                cheatData.add(gcBonusData(2000L, 10L, 1234571L));
                Events.fire(goldenChipsV3Event(cheatData, 20, false, false, false));
            }
        });

        addButton("GC_3_4", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();
                List<List<Long>> cheatData = new ArrayList<List<Long>>();
                cheatData.add(gcBonusData(1000L, 3L, 1234570L));
                Events.fire(goldenChipsV3Event(cheatData, 10, true, true, true));
            }
        });

        addButton("GC Update", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Debug.hide();

                // Fires only when the configured GC version is 2; with any other version, a click
                // only hides the debug UI.
                if (RouletteGame.config().getGameFlowConfig().getGcVersion() == 2) {
                    final List<List<Long>> cheatData = new ArrayList<List<Long>>();
                    cheatData.add(gcBonusData(1L, 1L, 123456L));
                    cheatData.add(gcBonusData(1L, 1L, 123457L));
                    cheatData.add(gcBonusData(10L, 2L, 123558L));
                    cheatData.add(gcBonusData(20L, 2L, 123458L));
                    cheatData.add(gcBonusData(25L, 5L, 123459L));
                    cheatData.add(gcBonusData(50L, 5L, 123460L));
                    cheatData.add(gcBonusData(100L, 3L, 123461L));
                    cheatData.add(gcBonusData(200L, 10L, 123462L));
                    Events.fire(new GoldenChipsV2UpdateEvent(cheatData));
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
     * The parameter order is maxChipsPerBet, mixWithRealChips, mixDifferentBonuses, followUpBets;
     * callers pass positional booleans in that order.
     */
    protected GoldenChipsV3UpdateEvent goldenChipsV3Event(List<List<Long>> data, int maxChipsPerBet, boolean mixWithRealChips, boolean mixDifferentBonuses, boolean followUpBets) {
        GoldenChipsV3UpdateEvent event = new GoldenChipsV3UpdateEvent(data);
        event.setMaxChipsPerBet(maxChipsPerBet);
        event.setFollowUpBets(followUpBets);
        event.setMixWithRealChips(mixWithRealChips);
        event.setMixDifferentBonuses(mixDifferentBonuses);
        return event;
    }

    /**
     * Uses an anonymous ArrayList subclass with an initializer block, so the list always holds
     * exactly three elements in the order value, amount, id.
     */
    protected List<Long> gcBonusData(final long value, final long amount, final long id) {
        return new ArrayList<Long>() {{
            add(value);
            add(amount);
            add(id);
        }};
    }

    /**
     * Each click draws a fresh index with nextInt(numbers.length); an array of 18 gives an index
     * from 0 to 17. An empty array makes nextInt throw IllegalArgumentException on click.
     */
    public Handler<ActionEvent> createCheatHandler(final int[] numbers) {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                appendSequence(Integer.toString(numbers[random.nextInt(numbers.length)]));
            }
        };
    }

    public Handler<ActionEvent> createCheatHandlerString(final String sequence) {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                appendSequence(sequence);
            }
        };
    }

    /**
     * Wrapping is enabled and the max width is unbounded, so the long instruction text wraps to
     * the panel width.
     */
    protected Label createInstructionLabel() {
        Label label = new Label();
        label.setMaxWidth(Float.MAX_VALUE);
        label.setNowrap(false);
        label.setTextFormat(DebugUI.LIGHT_20);
        label.setText("Enter deal results sequence and press 'Spin' or 'Apply', otherwise sequence will not be saved");
        return label;
    }

    /**
     * Spin starts the sequence, Apply only stores it, and Clear empties both the field and the
     * listener's sequence.
     */
    protected HBox createSequenceControlRow() {
        HBox row = createCheatPanel();
        row.addChildren(
                createActionButton("Spin", new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        startSequence();
                    }
                }),
                createActionButton("Apply", new Handler<ActionEvent>() {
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
                })
        );
        return row;
    }

    protected HBox createCheatPanel() {
        HBox panel = new HBox();
        panel.setPadding(new Insets(0, 0, 10, 0));
        panel.setSpacing(10);
        return panel;
    }

    protected void startSequence() {
        listener.applyCheats(sequenceField.getText(), true);
    }

    protected void applySequence() {
        listener.applyCheats(sequenceField.getText(), false);
    }

    /**
     * Passes null rather than an empty string, so the listener receives "no sequence".
     */
    protected void clearSequence() {
        sequenceField.setText("");
        listener.applyCheats(null, false);
    }

    /**
     * Lets outside code add a button that appends a fixed value; it behaves like the buttons made
     * by createCheatHandlerString.
     */
    public void addCheat(String key, final String value) {
        addButton(key, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                appendSequence(value);
            }
        });
    }

    /**
     * The ", " separator is added only when the field already has text: an empty field plus "7"
     * gives "7", and then "7" plus "12" gives "7, 12".
     */
    protected void appendSequence(String value) {
        String text = sequenceField.getText();
        text = (text != null && !text.isEmpty()) ? text + ", " : "";
        sequenceField.setText(text + value);
    }

    protected Button createActionButton(String text, Handler<ActionEvent> action) {
        Button button = CheatSection.createButton(text, DebugUI.BG_BLUE);
        button.setOnAction(action);
        return button;
    }

    public void setCheatSequence(String cheatSequence) {
        sequenceField.setText(cheatSequence);
    }

    /**
     * List.toString gives "[3, 17, 0]", and trimming the brackets leaves "3, 17, 0", which matches
     * the separator that appendSequence uses. An empty list gives "[]", which trims to "", and
     * null also clears the field.
     */
    public void setCheatSequence(List<Integer> cheatSequence) {
        if (cheatSequence != null) {
            String str = cheatSequence.toString();
            sequenceField.setText(str.substring(1, str.length() - 1));
        } else {
            sequenceField.setText("");
        }
    }

    /**
     * Always returns null here, so non-string config entries get no button unless a subclass
     * overrides this.
     */
    protected Handler<ActionEvent> createCustomCheatHandler(JMNode data) {
        return null;
    }

    /**
     * cheatSequence is null when Clear is pressed; start is true only for Spin.
     */
    public interface Listener {
        void applyCheats(String cheatSequence, boolean start);
    }
}
