/*
 * Turns the read-only object view into a writable one. It overrides each mutator to forward to the
 * shared wrapped object and inherits all reads. The inherited scalar puts now reach the target as
 * well.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class JMObjectWrapper<T extends JMNode> extends JMObjectROWrapper<T> {

    public JMObjectWrapper() {
        super();
    }


    public JMObjectWrapper(JMObject<T> real) {
        super(real);
    }


    @Override
    public void mergeWith(JMObject<T> other) {
        // Forwards to the target instead of throwing as the parent class does.
        real.mergeWith(other);
    }

    @Override
    public JMObjectWrapper<T> copy() {
        // Overrides the parent copy so the copy stays writable rather than becoming a read-only
        // wrapper.
        return new JMObjectWrapper<T>(real.copy());
    }

    @Override
    public void clear() {
        real.clear();
    }

    @Override
    public void remove(String fieldName) {
        real.remove(fieldName);
    }

    @Override
    public void put(String fieldName, T node) {
        real.put(fieldName, node);
    }
}
