/*
 * Builds RTFData from JMM data rather than markup: the source is shaped into a config object and
 * handed to RTFData.setup.
 */
package com.bralevo.ngm.uicore.widget.rtf.parsers;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.rtf.RTFData;

public class RTFJMNodeParser implements RTFParser {

    public static final String TYPE = "jmm";

    @Override
    public void setup(JMObject<JMNode> config) {}

    @Override
    public RTFData parse(String source) {
        // A string source is first parsed as JMM, then handled as a node.
        return parse(JMM.parse(source));
    }

    @Override
    public RTFData parse(JMNode source) {
        JMObject config;
        if (JMHelper.isObject(source)) {
            config = JMM.toObject(source, false);
        } else {
            config = new JMBasicObject();
            if (JMHelper.isArray(source)) {
                config.put("content", (JMNode) JMM.toArray(source));
            } else if (JMHelper.isValue(source)) {
                config.put("content", new JMBasicArray(source));
            }
        }
        RTFData data = new RTFData();
        data.setup(config);
        return data;
    }
}
