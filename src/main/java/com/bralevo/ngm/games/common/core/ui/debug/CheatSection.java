/*
 * Builds a debug panel that sends cheat strings to callbacks. The panel holds a free-text input
 * with a Fire button, an add/run mode toggle, and a tile panel of preset cheat buttons. Typed text
 * is split and validated by regex patterns taken from the game config, while preset buttons carry
 * fixed lists. Both paths end in handleCheats, which hands the list to addHandler when add mode is
 * on and to fireHandler otherwise. Static helpers convert between comma-separated text and integer
 * lists.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.module.debug.ListedDebugSection;
import com.bralevo.ngm.uicore.module.debug.ui.DebugUI;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Delivers the ability to send cheats.
 * <p>
 * <pr>Relies on callback handlers for sending\adding cheats upon checking\listing said cheats.</pr>
 */
public class CheatSection extends CheatSubSection {

    /**
     * Holds the preset cheat buttons; the main section routes every added button here.
     */
    private TilePanel tilesPanel = new TilePanel();

    //Entry point for sending cheats
    protected Handler<List<String>> fireHandler, addHandler;

    /**
     * splitPattern is a regex that cuts typed text into cheats, and validationPattern must match
     * each whole cheat; a null pattern skips its step.
     */
    protected String splitPattern,
            validationPattern;

    /**
     * Add mode flag flipped by the toggle; it decides the handler at the moment cheats are sent,
     * not when buttons are made.
     */
    protected boolean addOnly;

    public CheatSection() {
        // Patterns come from game config and can be replaced later through the setters.
        splitPattern = GameContext.config().getCheatsSplitPattern();
        validationPattern = GameContext.config().getCheatsValidationPattern();

        // Tile panel setup
        tilesPanel.setAlignment(Pos.TOP_CENTER);
        tilesPanel.setHgap(10);
        tilesPanel.setVgap(10);

        // The custom input sits above the preset tiles, and addButtonInternal places buttons into
        // the tile panel instead of the default container.
        setMainSection(new ListedDebugSection() {
            {
                getContainer().setSpacing(40);
                getContainer().addChildren(customCheat());
                getContainer().addChildren(tilesPanel);
                getContainer().setPadding(new Insets(20, 20));
            }

            @Override
            protected Button addButtonInternal(Button button) {
                tilesPanel.addChildren(button);
                return button;
            }

            @Override
            public String getTitle() {
                return "General";
            }
        });

    }

    public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler) {
        // this() runs first so the patterns and layout are in place before the handlers are
        // attached.
        this();
        setFireHandler(fireHandler);
        setAddHandler(addHandler);
    }


    public Handler<List<String>> getFireHandler() {
        return fireHandler;
    }

    public void setFireHandler(Handler<List<String>> fireHandler) {
        this.fireHandler = fireHandler;
    }

    public Handler<List<String>> getAddHandler() {
        return addHandler;
    }

    public void setAddHandler(Handler<List<String>> addHandler) {
        this.addHandler = addHandler;
    }

    public String getSplitPattern() {
        return splitPattern;
    }

    public String getValidationPattern() {
        return validationPattern;
    }

    public void setSplitPattern(String splitPattern) {
        this.splitPattern = splitPattern;
    }

    public void setValidationPattern(String validationPattern) {
        this.validationPattern = validationPattern;
    }

    // Preset Cheats -----------------------------------------------------------

    public void add(String title, String... cheats) {
        // Each string becomes one cheat in the list.
        add(title, Arrays.asList(cheats));
    }

    public void add(String name, Integer... paramList) {
        // The numbers become one comma-joined cheat, e.g. add("x", 1, 2, 3) sends the single
        // string 1,2,3.
        add(name, intsToCSV(paramList));
    }

    public void add(String name, final List<String> cheats) {
        // The list is fixed when the button is made; only the choice of handler depends on the
        // mode at click time.
        addButton(name, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                handleCheats(cheats);
            }
        });
    }


    protected VBox customCheat() {
        VBox v = new VBox();
        v.setSpacing(10);

        // Button row
        HBox h = new HBox();
        VBoxLayout.setVgrow(h, Priority.NEVER);
        h.setSpacing(10);

        // Input -------------------------------------------------------------------
        final TextInput input = createInput();
        input.setText("0,0,0,0,0");
        HBoxLayout.setHgrow(input, Priority.ALWAYS);


        // Fire ------------------------------------------
        final Button fire = DebugSection.createButton("Fire", DebugUI.BG_LIGHT_GREY, DebugUI.DARK_24);
        fire.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // A null result from parsing (empty text, failed validation or a bad pattern)
                // turns the input red and sends nothing.
                List<String> list = parseCheats(input.getText());
                if (list == null) {
                    input.setBackground(new Background("#9f00, #f88", "0, 1"));
                } else {
                    input.setBackground(new Background("#9fff, #ddd", "0, 1"));
                    // In add mode the field is cleared and refocused for the next entry; the list
                    // already parsed is still sent.
                    if (addOnly) {
                        input.setText("");
                        input.requestFocus();
                    }
                    handleCheats(list);
                }
            }
        });


        // Run Mode -------------------------------
        Button runMode = DebugSection.createButton("Mode:", null, DebugUI.LIGHT_24);
        final MultistatePanel runModeBtn = new ModeToggle();
        runModeBtn.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // XOR with true flips the flag; state on shows the Add button and off shows Run.
                addOnly ^= true;
                runModeBtn.setState(addOnly ? "on" : "off");
            }
        });

        // Add Widgets ---------------------------
        h.addChildren(fire, createButton("", new Background(0)), runMode, runModeBtn);
        v.addChildren(input, h);
        return v;
    }


    public void handleCheats(List<String> cheats) {
        Handler<List<String>> handler = addOnly ? addHandler : fireHandler;
        // With no handler for the current mode, the cheats are silently dropped.
        if (handler != null) handler.handle(cheats);
    }

    protected List<String> parseCheats(String text) {
        // Empty text counts as invalid.
        if (text.isEmpty()) return null;
        List<String> cheats = new ArrayList<>();
        try {
            if (splitPattern != null) {
                // String.split drops trailing empty pieces, so with the pattern , the text 1,2,
                // gives [1, 2].
                cheats.addAll(Arrays.asList(text.split(splitPattern)));
            } else {
                cheats.add(text);
            }
            if (validationPattern != null) {
                for (String cheat : cheats) {
                    // matches needs the whole cheat to fit, so one invalid piece rejects the
                    // entire input.
                    if (!cheat.matches(validationPattern)) return null;
                }
            }
            return cheats;
        } catch (Exception e) {
            Logger.error("[CheatSection] Failed to parse cheats");
            return null;
        }
    }


    // Stringify CSV ---------------------------------------------------

    public static List<Integer> csvToInts(String csv) {
        try {
            // [,] is a character class for a comma, so 1,2,3 gives [1, 2, 3].
            String[] arr = csv.split("[,]");
            List<Integer> list = new ArrayList<>();
            for (String s : arr) {
                list.add(Integer.parseInt(s));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static String intsToCSV(Integer... ints) {
        StringBuilder builder = new StringBuilder();
        // Every value but the last gets a trailing comma, so (4, 5) gives 4,5; at least one value
        // is required, since with none ints[-1] throws.
        for (int i = 0; i < ints.length - 1; i++) {
            builder.append(ints[i]).append(",");
        }
        builder.append(ints[ints.length - 1]);
        return builder.toString();
    }


    public void removeFromParent() {
        // Detaches the whole cheat section from the debug module.
        Debug.removeSection(this);
    }

    @Override
    public String getTitle() {
        return "CHEATS";
    }

    // Button to toggle between add and run mode
    public static class ModeToggle extends MultistatePanel {
        /**
         * Both state buttons share one stacked cell and setState picks which one shows; the toggle
         * starts off, matching the initial false of addOnly.
         */
        public ModeToggle() {
            setLayout(new StackLayout());
            getStateContent().put("on", createBtn("Add"));
            getStateContent().put("off", createBtn("Run"));
            addChildren(getStateContent().values());
            setState("off");
        }

        protected Button createBtn(String text) {
            return DebugSection.createButton(text, DebugSection.BUTTON_RED);
        }
    }
}
