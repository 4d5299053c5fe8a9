/*
 * Debug panel section for typing autotest requests, running them through AutotestApi and browsing
 * a history of earlier requests. One shared instance is created eagerly, and the getInstance
 * overloads attach a view and can seed the history. The requests list is that history: Run appends
 * new text and sends it, << and >> step through the list, Remove drops the shown entry, and Clear
 * empties the field without touching the history. Each result is written through Logger.error, and
 * exceptions are printed instead of thrown.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * AutotestDebugSection displays a debug panel for testing the autotest API.
 */
public class AutotestDebugSection extends DebugScene.Section {

    public static final String ACTION_BUTTON_COLOR = "#ccc0";
    protected static final String EMPTY_TEXT = "";
    protected static final int BOTTOM_MARGIN = 20;

    /**
     * Created when the class loads; every getInstance overload returns this same object, so views
     * and requests accumulate on it.
     */
    protected final static AutotestDebugSection instance = new AutotestDebugSection();

    protected final TextField textField;
    protected View view;
    protected final ArrayList<String> requests = new ArrayList<>();

    /**
     * The requests list is still empty here, so scrollRequests(1) changes nothing. The input row
     * and the button row are inserted at child positions 1 and 2.
     */
    protected AutotestDebugSection() {
        super("Autotest (for debug in JAVA)");
        setMargin(new Insets(0, 0, BOTTOM_MARGIN, 0));
        textField = createTextField();
        textField.setText(EMPTY_TEXT);
        scrollRequests(1);
        addChildren(1, createFieldRow());
        addChildren(2, createButtonsRow());
    }

    public static AutotestDebugSection getInstance() {
        return instance;
    }

    public static AutotestDebugSection getInstance(View view) {
        instance.setView(view);
        return instance;
    }

    /**
     * Appends to the history rather than replacing it, so repeated calls can add duplicates; the
     * field then shows the last entry.
     */
    public static AutotestDebugSection getInstance(View view, List<String> requests) {
        instance.setView(view);
        instance.addRequests(requests);
        return instance;
    }

    protected HBox createFieldRow() {
        final HBox hbox = createHBox();
        hbox.addChildren(new Widget[]{
                textField,
                createActionButton("Run", getRunHandler(), 40),
                createActionButton("Clear", getClearHandler(), 40)});
        return hbox;
    }

    protected HBox createButtonsRow() {
        final HBox hbox = createHBox();
        hbox.addChildren(new Widget[]{
                createActionButton("<<", getPreviousHandler(), 40),
                createActionButton(">>", getNextHandler(), 40),
                createActionButton("Remove", getRemoveHandler(), 40)});
        return hbox;
    }

    protected Handler<ActionEvent> getNextHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                scrollRequests(+1);
            }
        };
    }

    protected Handler<ActionEvent> getPreviousHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                scrollRequests(-1);
            }
        };
    }

    /**
     * When the field text is not in the history, non-empty text is appended and shown, and empty
     * text shows the last entry. Otherwise the index moves by delta and stays put at either end.
     * For example, with [a,b,c]: "b" and +1 gives "c"; "c" and +1 keeps "c"; "x" appends "x".
     * indexOf finds the first copy of a duplicate, and an empty history leaves the field
     * unchanged.
     */
    protected void scrollRequests(int delta) {
        if (!requests.isEmpty()) {
            String current = textField.getText();
            int index = requests.indexOf(current);
            if (index < 0) {
                if (!current.isEmpty()) {
                    requests.add(current);
                }
                index = requests.size() - 1;
            } else {
                index += delta;
                if (index >= requests.size() || index < 0) {
                    index = requests.indexOf(current);
                }
            }
            textField.setText(requests.get(index));
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    protected Handler<ActionEvent> getClearHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                textField.setText(EMPTY_TEXT);
            }
        };
    }

    /**
     * Removes the first copy of the shown text, then shows the entry just before it, if it was
     * neither first nor last. For example, with [a,b,c]: removing "b" shows "a", while removing
     * "a" or "c", or text not in the list, clears the field.
     */
    protected Handler<ActionEvent> getRemoveHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                String current = textField.getText();
                int index = requests.indexOf(current);
                requests.remove(current);
                if (index > 0 && index <= requests.size() - 1) {
                    textField.setText(requests.get(index - 1));
                } else {
                    textField.setText(EMPTY_TEXT);
                }
            }
        };
    }

    /**
     * Empty text is ignored. Text already in the history is sent again without being added twice.
     */
    protected Handler<ActionEvent> getRunHandler() {
        return new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                String current = textField.getText();
                if (current != null && !current.isEmpty()) {
                    if (!requests.contains(current)) {
                        requests.add(current);
                    }
                    sendRequest(current);
                }
            }
        };
    }

    /**
     * The API result is logged at error level whatever it contains. Catching Exception keeps a
     * failed request from escaping the button handler.
     */
    private void sendRequest(String key) {
        try {
            Logger.error(AutotestApi.processTestRequest(key));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates and leaves the field text as it is.
     */
    public void addRequest(String request) {
        requests.add(request);
    }

    public void addRequests(List<String> requests) {
        this.requests.addAll(requests);
        if (!this.requests.isEmpty()) {
            textField.setText(this.requests.get(this.requests.size() - 1));
        }
    }

    /**
     * Returns the live list, so changes made by callers change the history directly.
     */
    public List<String> getRequests() {
        return requests;
    }

    public void clearRequests() {
        requests.clear();
        textField.setText(EMPTY_TEXT);
    }

    public static HBox createHBox() {
        HBox hbox = new HBox();
        hbox.setPadding(new Insets(0, 0, 10, 0));
        hbox.setSpacing(10);
        return hbox;
    }

    public static TextField createTextField() {
        TextField textField = new TextField();
        textField.setBackground(new Background("#fff"));
        textField.setTextPadding(new Insets(0, 5));
        textField.setPrefSize(100, 22);
        return textField;
    }

    /**
     * Height 22 matches the text field from createTextField, so both rows line up.
     */
    public static Button createActionButton(String text, Handler<ActionEvent> action, int width) {
        Button button = CheatSection.createButton(text, new Background(ACTION_BUTTON_COLOR));
        button.setOnAction(action);
        button.setPrefSize(width, 22);
        return button;
    }

    public static Label label(String text) {
        TextFormat textFormat = new TextFormat();
        textFormat.setColor(0xFFFFFFFF);
        final Label label = new Label();
        label.setTextFormat(textFormat);
        label.setText(text);
        return label;
    }
}
