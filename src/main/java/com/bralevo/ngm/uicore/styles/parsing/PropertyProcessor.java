package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.utils.parsing.EntityProcessor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 *  Class that 'compile' key:value pairs into styles attributes/properties.
 */
public abstract class PropertyProcessor implements EntityProcessor<Style, StyleParser.Token> {

    protected static Log logger = Logger.getLogger(PropertyProcessor.class);

    /**
     * Process style params with full key like {@code border-left} in 2 steps.
     * <p>
     * For example key {@code border-left-style} will be proceed in 2 steps:
     * <ol>
     * <li>load processor for key {@code border} and {@code left} param name
     * <li>call <code>proceedParam(Style s, "style", value)</code> to proceed concrete parameter.
     * </ol>
     * <p>
     */
    public void proceedParam(Style style, String param, String value) {}

}
