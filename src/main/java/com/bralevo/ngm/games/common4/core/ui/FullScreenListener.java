/*
 * A widget that catches input over the whole scene. Its hit test accepts every point while its
 * scene is focused. It can also swallow all key events, and it turns the release of a matching
 * shortcut into a click. It paints an optional background and reports itself resizable only when
 * it has one. Unless always-on-top is switched off, it takes the highest possible priority.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class FullScreenListener extends Widget {

    private Background background;
    private boolean blockKeyboard;
    private boolean alwaysOnTop = true;

    public FullScreenListener() {
        setManaged(false);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains("background")) {
            JMNode bgNode = data.get("background");
            if (!JMHelper.isNull(bgNode)) {
                // A null node leaves any existing background in place.
                setBackground(new Background(bgNode));
            }
        }
        if (data.contains("block-keyboard")) {
            setBlockKeyboard(data.getBoolean("block-keyboard"));
        }
        if(data.contains("always-on-top")){
            // Falls back to true when no boolean can be read for the key.
            setAlwaysOnTop(data.getBoolean("always-on-top", true));
        }
    }

    @Override
    public boolean isResizable() {
        return getBackground() != null;
    }

    @Override
    public void paint(G2D g2d) {
        if (getBackground() != null) {
            getBackground().paint(g2d, 0, 0, width(), height());
        }
    }

    @Override
    public int getPriority() {
        // Integer.MAX_VALUE ranks it above any other priority value; when the flag is off, the
        // inherited priority applies.
        return alwaysOnTop ? Integer.MAX_VALUE : super.getPriority();
    }

    @Override
    public boolean hitTest(float x, float y) {
        // The coordinates are ignored: every point hits while the scene is focused, and no point
        // hits otherwise.
        return getScene().isFocused();
    }

    @Override
    public boolean isKeyboardTrackable() {
        // Blocking depends on receiving key events, so tracking is switched on whenever blocking
        // is, whatever the inherited setting.
        return isBlockKeyboard() || super.isKeyboardTrackable();
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        if (isBlockKeyboard()) {
            // The event is consumed first, and the shortcut check below still runs on a blocked
            // event.
            event.consume();
        }
        Shortcut shortcut = getShortcut();
        // Only the release of an applicable shortcut fires a click, and only when handlers are
        // attached, so one key stroke gives at most one click.
        if (event.getAction().isRelease() && shortcut != null && shortcut.isApplicable(event) && hasEventHandlers()) {
            fireEvent(new ClickEvent(this));
        }
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public boolean isBlockKeyboard() {
        return blockKeyboard;
    }

    public void setBlockKeyboard(boolean blockKeyboard) {
        this.blockKeyboard = blockKeyboard;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }
}
