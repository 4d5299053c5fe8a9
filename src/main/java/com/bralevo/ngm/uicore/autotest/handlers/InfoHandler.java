/*
 * Answers an info request with a "handlers" array holding the names from
 * AutotestApi.getHandlerNames, in the order that list gives them; the request data is not read.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.List;

public class InfoHandler implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> requestData) {
        JMObject<JMNode> responseData = new JMBasicObject<>();

        JMArray<JMNode> handlersArr = new JMBasicArray<>();
        responseData.put("handlers", handlersArr);

        // An empty name list yields an empty "handlers" array rather than an error.
        List<String> handlers = AutotestApi.getHandlerNames();
        for (int i = 0; i < handlers.size(); i++) {
            handlersArr.add(handlers.get(i));
        }

        return responseData;
    }
}
