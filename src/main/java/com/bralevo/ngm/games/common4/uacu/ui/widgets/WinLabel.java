/*
 * Label for win amounts: setup reads the optional hide-sign and monospace flags from the node, the
 * setters repaint only when a flag changes, and setWin formats the amount through GameContext,
 * switching to monospace text when that flag is on.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.MathUtils;

public class WinLabel extends Label {

    private boolean hideSign;
    private boolean monospace;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        if (node.contains("hide-sign")) {
            setHideSign(node.getBoolean("hide-sign"));
        }
        if (node.contains("monospace")) {
            setMonospace(node.getBoolean("monospace"));
        }
    }

    public boolean isHideSign() {
        return hideSign;
    }

    public void setHideSign(boolean hideSign_) {
        if (hideSign != hideSign_) {
            hideSign = hideSign_;
            updatePainter();
        }
    }

    public boolean isMonospace() {
        return monospace;
    }

    public void setMonospace(boolean monospace_) {
        if (monospace != monospace_) {
            monospace = monospace_;
            updatePainter();
        }
    }

    public void setWin(double value) {
        // Rounds with MathUtils.round, then uses the long overload.
        setWin(MathUtils.round(value));
    }

    public void setWin(long value) {
        // With hideSign set, false is passed as the sign option; otherwise null is passed.
        String formatted = GameContext.formatAmount(value, null, isHideSign() ? false : null);
        setTextValue(isMonospace() ? StringUtils.monospace(formatted) : formatted);
    }
}
