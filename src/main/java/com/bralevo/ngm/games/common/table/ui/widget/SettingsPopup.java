/*
 * Settings popup that links the turbo and dealer voice toggles both ways to the table game
 * settings. It also lets the player pick a table color from the buttons found under "@colors".
 * Clicking a color button stores that button's id as the table color and moves a shared highlight
 * fill onto it. setup runs the base setup first, then looks up the widgets, binds them and seeds
 * them from the settings; destroy undoes the bindings.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class SettingsPopup extends Popup {

    public static final String DEALER_VOICE_CATEGORY = "dealer_voice";
    public static final String COLOR_HIGHLIGHT_SLICE = "table_color_highlight";

    protected Toggle turbo;
    protected Widget turboContainer;

    protected Toggle dealerVoice;

    protected List<Region> colorButtons;

    protected FillPattern highlight = new TextureFill(Resources.slice(COLOR_HIGHLIGHT_SLICE));

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        turbo = (Toggle) lookup("turbo");
        turboContainer = (Widget) lookup("turbo_container");
        dealerVoice = (Toggle) lookup("dealer_voice");
        colorButtons = lookupAll("@colors");

        turbo.selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        dealerVoice.selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());

        for (Region button : colorButtons) {
            // Gives every color button a background so that selectTableColor can read and rewrite
            // its patterns.
            if (button.getBackground() == null) {
                button.backgroundProperty().setValue(new Background());
            }
            // Registered in the inherited handlers list, so a game reset also removes the color
            // click handlers.
            handlers.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    String color = getColor(button);
                    selectTableColor(button);
                    TableGame.settings().setTableColor(color);
                }
            }));
        }

        // Seeds the toggles from the current settings after binding, and mutes the "alerts" audio
        // pool here when dealer voice is off. Turbo shows as selected only when the game config
        // supports turbo mode, and its container is hidden otherwise.
        dealerVoice.setSelected(TableGame.settings().isDealerVoice());
        Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());
        turbo.setSelected(TableGame.settings().isTurbo() && GameContext.config().isTurboModeSupported());
        if (turboContainer != null) {
            turboContainer.setVisible(GameContext.config().isTurboModeSupported());
        }

        Region button = getButton(TableGame.settings().getTableColor());
        if (button != null) {
            selectTableColor(button);
        }
    }

    /**
     * Returns the first button, in lookup order, whose id ends with the stored color. Returns null
     * for a null color or when nothing matches. Because getColor stores the full id, a value saved
     * from a click ends-matches the id of the button it came from.
     */
    protected Region getButton(String color) {
        if (color != null) {
            for (Region widget : colorButtons) {
                if (widget.getId().endsWith(color)) {
                    return widget;
                }
            }
        }
        return null;
    }

    protected String getColor(Widget widget) {
        return widget.getId();
    }

    protected void selectTableColor(Region button) {
        // Strips the highlight from every button with a non-empty background: its patterns are
        // copied, the shared highlight instance is removed, and the rest are written back. The
        // highlight is then appended to the chosen button, so that button carries it after the
        // call.
        for (Region widget : colorButtons) {
            if (!widget.getBackground().isEmpty()) {
                List<FillPattern> fills = new ArrayList<>(widget.getBackground().patterns());
                fills.remove(highlight);
                widget.getBackground().setPatterns(fills.toArray(new FillPattern[fills.size()]));
            }
        }
        List<FillPattern> fills = new ArrayList<>(button.getBackground().patterns());
        fills.add(highlight);
        button.getBackground().setPatterns(fills.toArray(new FillPattern[fills.size()]));
    }

    @Override
    public void destroy() {
        // Unbinds only while settings are still available; super.destroy runs either way.
        if (TableGame.settings() != null) {
            turbo.selectedProperty().unbindBidirectional(TableGame.settings().getTurboProperty());
            dealerVoice.selectedProperty().unbindBidirectional(TableGame.settings().getDealerVoiceProperty());
        }
        super.destroy();
    }

}
