/*
 * Pane of playback controls for a MediaPlayer; currently only a mute toggle, built when the
 * config's "mute" entry is an object. The toggle starts from the player's muted state and writes
 * its selected state back to the player on each click.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class MediaControls extends Pane {

    private MediaPlayer player;

    private ImageToggle muteToggle;

    public MediaControls(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.MUTE) && config.isObject(CFG.MUTE)) {
            // Returns the highest possible priority value.
            muteToggle = new ImageToggle() {
                @Override
                public int getPriority() {
                    return Integer.MAX_VALUE;
                }
            };
            muteToggle.setup((JMObject<JMNode>) config.get(CFG.MUTE));
            muteToggle.setImpatient(true);
            muteToggle.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    player.setMuted(muteToggle.isSelected());
                }
            });
            muteToggle.setSelected(player.isMuted());
            addChildren(muteToggle);
        }
    }

    public interface CFG extends Pane.CFG {
        String MUTE = "mute";
    }

}
