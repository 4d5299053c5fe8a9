/*
 * Expands a prototype reference into a full object. The description's "#ID" field names a
 * prototype, which is looked up in the project's JMM store and copied. Parameter values from the
 * description are merged into the prototype elements collected under those names, and the target
 * is then merged into the copy. One shared instance is exposed through getInstance, and the class
 * keeps no per-call state.
 */
package com.bralevo.ngm.uicore.project.configs;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DefaultPrototypeProcessor implements PrototypeProcessor {

    public static final Log logger = Logger.getLogger(DefaultPrototypeProcessor.class);

    public static DefaultPrototypeProcessor getInstance() {
        return instance;
    }

    @Override
    public JMObject<JMNode> proceedProto(JMNode source, JMObject<JMNode> target) {
        // Only an object description gets past this check; any other node type fails before any
        // lookup.
        if (!JMHelper.isObject(source)) {
            throw new IllegalArgumentException("Prototype description can be String or Object, " + source.nodeType() + " given\n" + source);
        }
        JMObject description = JMHelper.asObject(source);
        String protoId = description.getString("#ID");
        if (protoId == null) {
            throw new IllegalArgumentException("Can't determine prototype reference\n" + source);
        }
        // A null project store means prototypes cannot be resolved yet, so this is a state error
        // instead of returning the target.
        if (Project.jmm() == null) {
            throw new IllegalStateException("Not ready to proceed prototype, make sure you have not duplicate prototype usage: " + target);
        }
        JMObject prototype = (JMObject) Project.jmm(protoId);
        // An unresolved id is only logged, and the target comes back unchanged.
        if (!JMHelper.isObject(prototype)) {
            logger.error("Invalid prototype reference: " + protoId);
            return target;
        }

        JMObject<JMNode> copy = (JMObject<JMNode>) JMM.toObject(prototype).copy();

        // A size of 1 means the description holds only #ID, so parameter handling is skipped.
        if (description.size() > 1) {
            JMM.ProtoCollector protoCollector = new JMM.ProtoCollector();
            JMM.walk(copy, protoCollector);

            JMM.ProtoData protoData = protoCollector.getResult();

            for (String field : (Iterable<String>) description.fields()) {
                // Keys starting with "@" or "#ID" are control keys, not parameters. Each
                // parameter's value is cast to JMObject and merged into every element the
                // collector found under that name.
                if (field.startsWith("@") || field.startsWith("#ID")) {
                    continue;
                }

                List<JMObject<JMNode>> elements = protoData.elements(field);
                if (elements.isEmpty()) {
                    logger.warn("Param '" + field + "' not found in prototype '" + protoId + "'\n" + target);
                    continue;
                }

                for (JMObject<JMNode> element : elements) {
                    JMM.merge(element, (JMObject) description.get(field));
                }
            }
        }

        // The target is merged into the prepared copy, and the merge result is what the caller
        // gets.
        copy = JMM.merge(copy, target);
        return copy;
    }

    private static final DefaultPrototypeProcessor instance = new DefaultPrototypeProcessor();
}
