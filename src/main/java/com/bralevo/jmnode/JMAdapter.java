/*
 * Converts node trees to and from an external form T, with ExpressionHandler recognising, parsing
 * and encoding expression values.
 */
package com.bralevo.jmnode;

public interface JMAdapter<T> {

    T encode(JMNode node);

    JMNode decode(T source);

    public interface ExpressionHandler<T> {

        boolean isExpression(T source);

        JMNode parse(T expression);

        T encode(JMNode expression);

    }
}
