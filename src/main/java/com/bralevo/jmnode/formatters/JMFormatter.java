/*
 * Renders a node tree to text; JSONFormatter implements it.
 */
package com.bralevo.jmnode.formatters;

import com.bralevo.jmnode.JMNode;

public interface JMFormatter {

    String format(JMNode node);

}
