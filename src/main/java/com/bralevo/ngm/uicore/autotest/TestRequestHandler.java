package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.reflection.Dynamic;

/**
 * Custom implementation should be registered in: {@link AutotestApi#registerRequestHandler(String, Class)}
 * <p>
 * Used for dynamic usage in: {@link AutotestApi#processTestRequest(String)}
 */
@Dynamic(Dynamic.Type.INHERITORS)
public interface TestRequestHandler {

    /**
     * Returned object is serialized to JSON as the response string; it must not be null.
     */
    JMObject<JMNode> handleRequest(JMObject<JMNode> request);
}
