/*
 * A composite button that plays configured sounds on click, pointer enter and pointer exit. Setup
 * reads the "sounds" object and maps each field name, trimmed and upper-cased, to a SoundType,
 * with its string value as a sound reference. Init registers click and hover handlers that look up
 * the matching sound and play it if one is set.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.utils.concurrent.Handler;

import java.util.EnumMap;
import java.util.Map;

public class MusicalButton extends CompositeButton {

    /**
     * Holds at most one sound per type; a later setup overwrites entries of the same type.
     */
    private Map<SoundType, Sound> sounds = new EnumMap<>(SoundType.class);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("sounds")) {
            JMObject<JMNode> soundsObject = (JMObject<JMNode>) cfg.get("sounds");
            for (String soundName : soundsObject.fields()) {
                try {
                    // For example, " pointer_enter" becomes POINTER_ENTER; names matching no
                    // constant throw IllegalArgumentException and are skipped.
                    SoundType type = SoundType.valueOf(soundName.trim().toUpperCase());

                    String value = soundsObject.getString(soundName);

                    // A null value stores null, which playSound treats as no sound for that type.
                    sounds.put(type, value == null ? null : new Sound.Ref(value));

                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
        addEventHandler(HoverEvent.class, new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
                // Hover types other than ENTER and EXIT play nothing.
                if (event.getType() == HoverEvent.Type.ENTER) {
                    onPointerEnter(event);
                } else if (event.getType() == HoverEvent.Type.EXIT) {
                    onPointerExit(event);
                }
            }
        }, true);
    }

    protected void onClick(ClickEvent event) {
        playSound(SoundType.CLICK);
    }

    protected void onPointerEnter(HoverEvent event) {
        playSound(SoundType.POINTER_ENTER);
    }

    protected void onPointerExit(HoverEvent event) {
        playSound(SoundType.POINTER_EXIT);
    }

    protected void playSound(SoundType sound) {
        if (sound != null) {
            if (sounds.get(sound) != null) {
                sounds.get(sound).play();
            }
        }
    }

    protected enum SoundType {
        CLICK,
        POINTER_ENTER,
        POINTER_EXIT
    }

}
