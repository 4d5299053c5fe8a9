/*
 * Shows a three-state button that cycles one custom cheat in the shared game state through null,
 * TRUE and FALSE. Each click advances the value, then redraws the background and text for the new
 * state.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;

public class TriplexCheatButton extends Button {

    protected static final Background BG_DEFAULT = new Background("#90c0");
    protected static final Background BG_ON = new Background("#90cc");
    protected static final Background BG_OFF = new Background("#9fcc");
    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    protected final RouletteGameState state = RouletteGame.state();
    protected final String key;
    protected final String defaultText;
    protected final String onText;
    protected final String offText;

    public TriplexCheatButton(String key, String defaultText, String onText, String offText) {
        this.key = key;
        this.defaultText = defaultText;
        this.onText = onText;
        this.offText = offText;

        setPrefSize(BUTTON_SIZE);

        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle();
                update();
            }
        });

        // The first draw matches whatever value the key already holds.
        update();
    }

    /**
     * Cycles null to TRUE, TRUE to FALSE, and FALSE back to null, so three clicks return the
     * button to default. The stored value must be a Boolean or null, because any other type, such
     * as the "enabled" string that ToggleCheatButton writes, makes the cast throw.
     */
    protected void toggle() {

        Boolean value = (Boolean) state.getCustomCheat(key);
        if (value == null) {
            state.setCustomCheat(key, Boolean.TRUE);
        } else {
            if (value) {
                state.setCustomCheat(key, Boolean.FALSE);
            } else {
                state.setCustomCheat(key, null);
            }
        }

    }

    /**
     * null shows the default look, TRUE shows the on colour and text, and FALSE shows the off
     * colour and text. It uses the same Boolean cast as toggle, so it needs the same value types.
     */
    protected void update() {

        Boolean toggled = (Boolean) state.getCustomCheat(key);
        if (toggled == null) {
            setBackground(BG_DEFAULT);
            setText(defaultText);
        } else if (toggled) {
            setBackground(BG_ON);
            setText(onText);
        } else {
            setBackground(BG_OFF);
            setText(offText);
        }
    }
}
