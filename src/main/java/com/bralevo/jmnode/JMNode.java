/*
 * Root of a serializable node tree in which each node reports its kind through nodeType and can
 * copy itself.
 */
package com.bralevo.jmnode;

import java.io.Serializable;

public interface JMNode extends Serializable {

    Type nodeType();

    String toString();

    JMNode copy();

    public enum Type {
        OBJECT, ARRAY, VALUE, NULL, CUSTOM;

        public boolean isNull() {
            return this == NULL;
        }

        public boolean isValue() {
            return this == VALUE;
        }

        /**
         * Objects and arrays are the two kinds that hold child nodes.
         */
        public boolean isIterable() {
            return this == OBJECT || this == ARRAY;
        }

        public boolean isObject() {
            return this == OBJECT;
        }

        public boolean isArray() {
            return this == ARRAY;
        }
    }
}
