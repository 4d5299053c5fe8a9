/*
 * Links the popup's turbo and dealer-voice toggles to the shared table game settings, and lets the
 * player pick a table color from a group of buttons. setup looks up the widgets and binds both
 * toggles bidirectionally to settings properties. It then attaches a click handler to each color
 * button and seeds the initial state from settings: toggle selection, muting of the alerts pool,
 * turbo visibility and the highlighted color. A color is marked by adding one shared texture fill
 * to that button's background and removing it from the others. destroy dereferences the toggles,
 * so setup must have run before it.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings popup widget.
 */
public class SettingsPopup extends Popup {

    public static final String COLOR_HIGHLIGHT_SLICE = "table_color_highlight";

    public static final String DEALER_VOICE_CATEGORY = "dealer_voice";

    protected Toggle turbo;
    protected Widget turboContainer;
    protected Toggle dealerVoice;

    protected List<Region> colorButtons;

    /**
     * One instance is shared by all buttons, because selectTableColor strips it with List.remove,
     * which finds it by equality with this object.
     */
    protected FillPattern highlight = new TextureFill(Resources.slice(COLOR_HIGHLIGHT_SLICE));

    @Override
    public void setup(JMObject<JMNode> view) {
        super.setup(view);
        turbo = (Toggle) lookup("turbo");
        turboContainer = (Widget) lookup("turbo_container");
        dealerVoice = (Toggle) lookup("dealer_voice");
        // Every widget matched by the "@colors" query becomes a selectable color button.
        colorButtons = lookupAll("@colors");

        // bidirectional dataBind on properties
        turbo.selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        dealerVoice.selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());

        for (final Region button : colorButtons) {
            // Buttons without a background get an empty one, because selectTableColor calls
            // getBackground() on every button and on the clicked one.
            if (button.getBackground() == null)
                button.backgroundProperty().setValue(new Background());

            // The registration returned by addEventHandler is kept in the inherited handlers list.
            handlers.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent ev) {
                    // The id is read first and the highlight updated, then the id is stored as the
                    // table color, so the stored value is always the id of a button.
                    String color = getColor(button);
                    selectTableColor(button);
                    TableGame.settings().setTableColor(color);
                }
            }));
        }
        // Only when an "alerts" pool exists is it muted, and only while dealer voice is off.
        dealerVoice.setSelected(TableGame.settings().isDealerVoice());
        AudioPool pool = Audio.getPool("alerts");
        if (pool != null) {
            Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());
        }

        // The toggle starts selected only if the stored flag is on and the configuration supports
        // turbo; a stored true with turbo unsupported shows false.
        turbo.setSelected(TableGame.settings().isTurbo() && GameContext.config().isTurboModeSupported());
        // turbo_container is optional; when present it is hidden unless the configuration supports
        // turbo.
        if (turboContainer != null) {
            turboContainer.setVisible(GameContext.config().isTurboModeSupported());
        }

        // No button is highlighted when the stored color is null or matches no button id.
        Region initButton = getButton(TableGame.settings().getTableColor());
        if (initButton != null) {
            selectTableColor(initButton);
        }
    }

    /**
     * Returns the first button whose id ends with id, so "green" matches a button "table_green";
     * returns null for a null id or no match.
     */
    protected Region getButton(String id) {
        if (id != null) {
            for (Region button : colorButtons) {
                if (button.getId().endsWith(id)) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Returns the color name, which is the id of the given element.
     */
    protected String getColor(Widget element) {
        return element.getId();
    }


    /**
     * Highlights the given element and removes the highlight from the other color buttons.
     */
    protected void selectTableColor(Region button) {
        Region current;
        List<FillPattern> patterns;

        for (Region button1 : colorButtons) {
            // Buttons whose background reports empty are skipped in the clearing pass.
            if (button1.getBackground().isEmpty()) continue;
            current = button1;
            patterns = new ArrayList<>(current.getBackground().patterns());
            // remove drops only the first occurrence, so each pass takes off one copy of the
            // highlight.
            patterns.remove(highlight);
            current.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
        }

        current = button;
        patterns = new ArrayList<>(current.getBackground().patterns());
        // The chosen button was just cleared in the loop above, unless its background was empty,
        // so it normally ends with exactly one highlight.
        patterns.add(highlight);
        current.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
    }


    @Override
    public void destroy() {
        // When settings are gone, the unbinding is skipped, but super.destroy still runs.
        if (TableGame.settings() != null) {
            turbo.selectedProperty().unbindBidirectional(TableGame.settings().getTurboProperty());

            dealerVoice.selectedProperty().unbindBidirectional(TableGame.settings().getDealerVoiceProperty());
        }
        super.destroy();
    }
}
