/*
 * Read-only view of a parsed document tree. Each node exposes a name, attributes and children,
 * while subtypes add a block flag for elements and text content for text nodes.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

public interface DOMNode {

    public interface Attribute {

        String getKey();

        String getValue();

    }

    public interface Text extends DOMNode {

        String getText();

    }

    public interface Element extends DOMNode {

        boolean isBlock();

    }

    String getName();

    List<? extends DOMNode> getChildren();

    List<? extends Attribute> getAttributes();

    boolean hasChildren();

    boolean isElement();

}
