/*
 * Parser contract that turns a content string into a list of DOM nodes, with a mode choosing XML
 * or HTML.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

public interface DOMParser {

    public enum Mode {
        XML,
        HTML
    }

    List<? extends DOMNode> parse(Mode mode, String content);

}
