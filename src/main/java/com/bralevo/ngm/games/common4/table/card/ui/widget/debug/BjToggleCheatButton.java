/*
 * Debug button bound to a BooleanProperty: each click flips the property and redraws the button,
 * showing trueText on the toggled background when the property is true and falseText on the plain
 * background otherwise.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class BjToggleCheatButton extends Button {

    protected static final Background BG = new Background("#90c0");
    protected static final Background BG_TOGGLED = new Background("#90cc");
    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    protected final String falseText;
    protected final String trueText;
    protected final BooleanProperty property;

    public BjToggleCheatButton(String falseText, String trueText, BooleanProperty property) {
        this.falseText = falseText;
        this.trueText = trueText;
        this.property = property;

        setBackground(BG);
        setPrefSize(BUTTON_SIZE);
        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent clickEvent) {
                toggle();
                update();
            }
        });
        // Makes the first label and background match the property's value at construction.
        update();
    }

    protected void toggle() {
        property.setValue(!property.getValue());
    }

    /**
     * Reads the property only when called, so a change made elsewhere shows up only after the next
     * click or an explicit update call.
     */
    public void update() {
        final boolean isToggled = property.getValue();
        setBackground(isToggled ? BG_TOGGLED : BG);
        setText(isToggled ? trueText : falseText);
    }
}
