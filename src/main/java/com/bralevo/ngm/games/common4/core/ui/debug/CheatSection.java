/*
 * Debug panel for sending cheats, where each cheat is a list of strings handed to either the fire
 * handler or the add handler. Cheats come from preset tile buttons or from a text field parsed by
 * parseCheats, and both paths end in handleCheats. The mode toggle writes its selection into
 * addOnly, which handleCheats reads at each call to pick the handler, so the mode in effect when a
 * cheat is sent decides its route. Split and validation patterns start from the game config.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.TogglePanel;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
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
import com.bralevo.ngm.uicore.widget.parents.TilePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheatSection extends CheatSubSection {
    protected Handler<List<String>> fireHandler, addHandler;

    private TilePanel tilesPanel = new TilePanel();
    protected boolean addOnly;

    /**
     * Both patterns are read from the GameContext config when the section is constructed, so that
     * config must be available by then; a null pattern disables splitting or validation.
     */
    protected String splitPattern = GameContext.config().getCheatsSplitPattern();
    protected String validationPattern = GameContext.config().getCheatsValidationPattern();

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

    public void setSplitPattern(String regex) {
        this.splitPattern = regex;
    }

    public void setValidationPattern(String regex) {
        this.validationPattern = regex;
    }

    public void add(String label, String... cheats) {
        add(label, Arrays.asList(cheats));
    }

    public void add(String label, Integer... cheats) {
        add(label, Arrays.asList(StringUtils.arrayToCSV(cheats)));
    }

    /**
     * The button captures the list, but the handler is chosen only when the tile is clicked.
     */
    public void add(String label, final List<String> cheats) {
        Button tile = createButton(label, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                handleCheats(cheats);
            }
        });

        tilesPanel.addChildren(tile);
    }

    protected VBox customCheat() {
        VBox box = new VBox();
        box.setSpacing(10);

        HBox cmdPanel = new HBox();
        // The command row keeps its height while the input stretches to fill the row's width.
        VBoxLayout.setVgrow(cmdPanel, Priority.NEVER);
        cmdPanel.setSpacing(10);

        final TextInput input = createInput();
        input.setText("0,0,0,0,0");
        HBoxLayout.setHgrow(input, Priority.ALWAYS);

        Button executeBtn = DebugSection.createButton("Fire", DebugUI.BG_LIGHT_GREY, DebugUI.DARK_24);
        executeBtn.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                List<String> cheats = parseCheats(input.getText());
                // A null result means empty, invalid or unparseable input; the field gets one
                // background on failure and another on success, and failed input is not sent.
                if (cheats == null) {
                    input.setBackground(new Background("#9f00, #f88", "0, 1"));
                } else {
                    input.setBackground(new Background("#9fff, #ddd",  "0, 1"));
                    // In add mode the text is cleared and focus returned before sending; in run
                    // mode the text is kept.
                    if (addOnly) {
                        input.setText("");
                        input.requestFocus();
                    }
                    handleCheats(cheats);
                }
            }
        });

        Button modeNameBtn = DebugSection.createButton("Mode:", null, DebugUI.LIGHT_24);
        final ModeToggle modeToggle = new ModeToggle();
        // addOnly mirrors the toggle's selected value each time the property is invalidated.
        modeToggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                addOnly = property.getValue();
            }
        });

        cmdPanel.addChildren(executeBtn, createButton("", new Background(0)), modeNameBtn, modeToggle);

        box.addChildren(input, cmdPanel);
        return box;
    }

    public void handleCheats(List<String> cheats) {
        // With no handler set for the current mode, the cheats are dropped silently.
        final Handler<List<String>> handler = addOnly ? addHandler : fireHandler;
        if (handler != null)
            handler.handle(cheats);
    }

    /**
     * Example: with a split pattern of "," the text "1,2,3" becomes ["1", "2", "3"], and each item
     * must then fully match the validation pattern, because String.matches checks the whole
     * string. One failing item rejects the whole list. Exceptions such as a malformed regex are
     * logged and also give null.
     */
    protected List<String> parseCheats(String input) {
        if (input.isEmpty())
            return null;

        List<String> cheats = new ArrayList<String>();
        try {
            if (splitPattern != null) {
                cheats.addAll(Arrays.asList(input.split(splitPattern)));
            } else {
                cheats.add(input);
            }
            if (validationPattern != null) {
                for (String item : cheats) {
                    if (!item.matches(validationPattern))
                        return null;
                }
            }
            return cheats;
        } catch (Exception e) {
            Logger.error("[CheatSection] Failed to parse cheats");
        }
        return null;
    }

    /**
     * The listed section's button hook is redirected into tilesPanel, so buttons added through it
     * land beside the tiles from add.
     */
    public CheatSection() {
        tilesPanel.setAlignment(Pos.TOP_CENTER);
        tilesPanel.setHgap(10);
        tilesPanel.setVgap(10);

        setMainSection(new ListedDebugSection() {{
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

    /**
     * Either handler may be null; handleCheats then ignores cheats sent in that mode.
     */
    public CheatSection(Handler<List<String>> fireCheat, Handler<List<String>> addCheat) {
        this();
        setFireHandler(fireCheat);
        setAddHandler(addCheat);
    }

    public void removeFromParent() {
        Debug.removeSection(this);
    }

    @Override
    public String getTitle() {
        return "CHEATS";
    }

    /**
     * Stacks an "Add" button for the on state and a "Run" button for the off state;
     * invalidateToggleSelect runs only after both are registered and added as children.
     */
    public static class ModeToggle extends TogglePanel {
        public ModeToggle() {
            setLayout(new StackLayout());
            getStateContent().put("on", createBtn("Add"));
            getStateContent().put("off", createBtn("Run"));
            addChildren(getStateContent().values());
            invalidateToggleSelect();
        }
        protected Button createBtn(String title) {
            return DebugSection.createButton(title, DebugSection.BUTTON_RED);
        }
    }
}
