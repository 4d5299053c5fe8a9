/*
 * Holds optional ticker display flags read from a config object. Both fields are boxed Booleans
 * left null until set, so callers can tell an unset flag from false.
 */
package com.bralevo.ngm.games.common4.jackpot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

/**
 * Marking up ticker widgets.
 */
public class TickersConfig implements Configurable<JMObject<JMNode>> {

    private Boolean keepZeros;
    private Boolean showSign;

    @Override
    public void setup(JMObject<JMNode> config) {
        // Keys are read only when present, so an absent key never clears an earlier value.
        if (config.contains("keep-zeros")) {
            setKeepZeros(config.getBoolean("keep-zeros"));
        }
        if (config.contains("show-sign")) {
            setShowSign(config.getBoolean("show-sign"));
        }
    }

    public Boolean isKeepZeros() {
        return keepZeros;
    }

    public void setKeepZeros(Boolean keepZeros) {
        this.keepZeros = keepZeros;
    }

    public Boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(Boolean showSign) {
        this.showSign = showSign;
    }

}
