/*
 * Creates array and object nodes without callers naming concrete classes.
 */
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;

public interface JMNodeFactory {

    JMArray createArray();

    JMObject createObject();

}
