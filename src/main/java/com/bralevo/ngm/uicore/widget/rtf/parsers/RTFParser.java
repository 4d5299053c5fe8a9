/*
 * Contract for rich-text parsers: each turns a string or JMNode source into RTFData and takes its
 * settings from a JMObject config.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface RTFParser extends Configurable<JMObject<JMNode>> {

    RTFData parse(String source);

    RTFData parse(JMNode source);
}
