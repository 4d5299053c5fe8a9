/*
 * Static factories for the widgets that debug panels are built from: padded horizontal rows, text
 * fields with a plain background, buttons wired to a handler, labels with a fixed text colour, and
 * a hidden label that shows the configured language. The private constructor and final class keep
 * it from being instantiated or extended, and every call returns a new widget.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;

public final class DebugUtils {

    public static final String ACTION_BUTTON_COLOR = "#ccc0";
    public static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    private DebugUtils() {
    }

    public static HBox hBox() {
        HBox hbox = new HBox();
        hbox.setPadding(new Insets(0, 0, 10, 0));
        hbox.setSpacing(10);
        return hbox;
    }

    public static TextField textField() {
        TextField textField = new TextField();
        textField.setBackground(new Background("#fff"));
        textField.setTextPadding(new Insets(0, 5));
        return textField;
    }

    /**
     * Unlike AutotestDebugSection.createActionButton, no preferred size is set, so the size comes
     * from the caller or the layout.
     */
    public static Button actionButton(String text, Handler<ActionEvent> action) {
        Button button = CheatSection.createButton(text, new Background(ACTION_BUTTON_COLOR));
        button.setOnAction(action);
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

    /**
     * The language is read once from the game config, so a later change is not reflected. The
     * label starts hidden and is placed by an AnchorLayout anchor string, so the caller must show
     * it and add it where those anchors apply.
     */
    public static Label createLanguageLabel() {
        Label language = new Label();
        language.setBackground(new Background("#ddd"));
        language.setTextPadding(new Insets(3, 5));
        language.setVisible(false);
        language.setText("language: " + GameContext.config().getLanguage());
        AnchorLayout.setAnchors(language, "25px null null 60px");
        return language;
    }
}
