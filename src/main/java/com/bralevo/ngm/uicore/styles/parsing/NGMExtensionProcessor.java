/*
 * Handles non-standard keys that start with "-ngm-"; for example, "-ngm-debug" arrives here as
 * param "debug". Border and background values go directly to the string constructors of those
 * classes. If building the background throws, the error is logged and the previous background is
 * kept. The bare key "-ngm" is accepted and has no effect.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;

/**
 * Additional non-standard styles specially for NGM.
 * <p>
 */
public class NGMExtensionProcessor extends PropertyProcessor {

    @Override
    public void proceedParam(Style style, String param, String value) {
        if ("debug".equals(param)) {
            style.setDebugLayout(DebugLayout.parse(value));
        } else if ("text-format".equals(param)) {
            style.setTextFormatId(value);
        } else if ("border".equals(param)) {
            style.setBorder(new Border(value));
        } else if ("background".equals(param)) {
            try {
                style.setBackground(new Background(value));
            } catch (Exception e) {
                logger.warn("Incorrect background definition '" + value + "'");
            }
        }
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        // nothing to do
    }
}
