/*
 * Label that shows a win amount formatted by GameContext.formatAmount. Setup copies four optional
 * flags from config. setWin(double) rounds to a long and hands off to setWin(long), which can
 * blank a zero win and can pass the text through StringUtils.monospace.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.MathUtils;

public class WinLabel extends Label {

    /**
     * Boxed so that null can mean "not set", and null is passed on to formatAmount as it stands.
     */
    private Boolean hideSign;
    private Boolean keepZeros;
    private boolean monospace;
    private boolean hideZeroWin;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("hide-sign")) {
            setHideSign(cfg.getBoolean("hide-sign"));
        }
        if (cfg.contains("keep-zeros")) {
            setKeepZeros(cfg.getBoolean("keep-zeros"));
        }
        if (cfg.contains("monospace")) {
            setMonospace(cfg.getBoolean("monospace"));
        }
        if (cfg.contains("hide-zero-win")) {
            setHideZeroWin(cfg.getBoolean("hide-zero-win"));
        }
    }

    public Boolean isHideSign() {
        return hideSign;
    }

    public void setHideSign(Boolean hideSign) {
        this.hideSign = hideSign;
    }

    public Boolean isKeepZeros() {
        return keepZeros;
    }

    public void setKeepZeros(Boolean keepZeros) {
        this.keepZeros = keepZeros;
    }

    public boolean isMonospace() {
        return monospace;
    }

    public void setMonospace(boolean monospace) {
        this.monospace = monospace;
    }

    public boolean isHideZeroWin() {
        return hideZeroWin;
    }

    public void setHideZeroWin(boolean hideZeroWin) {
        this.hideZeroWin = hideZeroWin;
    }

    public void setWin(double win) {
        setWin(MathUtils.round(win));
    }

    public void setWin(long win) {
        // A zero win with hideZeroWin set gives empty text and skips formatting entirely.
        if (win == 0 && isHideZeroWin()) {
            setTextValue("");
            return;
        }
        // The sign argument is the inverse of hideSign: true passes false, false passes true, and
        // null passes null, while keepZeros is passed as it stands and may be null.
        String val = GameContext.formatAmount(win, isKeepZeros(), isHideSign() == null ? null : !isHideSign());
        setTextValue(isMonospace() ? StringUtils.monospace(val) : val);
    }
}
