/*
 * Shows a two-state button for one custom cheat kept in the shared roulette game state under
 * cheatKey. A click writes "enabled" or null and then redraws the button's colour and text from
 * the state.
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

public class ToggleCheatButton extends Button {

    protected static final Background BG = new Background("#90c0");
    protected static final Background BG_TOGGLED = new Background("#90cc");
    protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    /**
     * Taken once when the button is built, so the button always reads and writes that same state
     * object.
     */
    protected final RouletteGameState state = RouletteGame.state();
    protected final String cheatKey;
    protected final String defaultText;
    protected final String toggledText;

    public ToggleCheatButton(String cheatKey, String defaultText, String toggledText) {
        this.cheatKey = cheatKey;
        this.defaultText = defaultText;
        this.toggledText = toggledText;

        setBackground(BG);
        setPrefSize(BUTTON_SIZE);

        setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle(!toggled());
                update();
            }
        });

        // The first draw reflects any value already stored under the key.
        update();
    }

    /**
     * Any non-null value counts as on, not only "enabled".
     */
    protected boolean toggled() {
        Object value = state.getCustomCheat(cheatKey);
        return value != null;
    }

    /**
     * Turning off removes the value by storing null rather than false.
     */
    protected void toggle(boolean value) {
        state.setCustomCheat(cheatKey, value ? "enabled" : null);
    }

    public void update() {
        boolean toggled = toggled();
        setBackground(toggled ? BG_TOGGLED : BG);
        setText(toggled ? toggledText : defaultText);
    }
}
