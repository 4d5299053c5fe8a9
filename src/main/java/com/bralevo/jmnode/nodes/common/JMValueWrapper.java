/*
 * Wraps a single JMValue and forwards every conversion, comparison and mutation to it, so the
 * wrapper acts as the value it holds. The held value can be set in the constructor or swapped
 * later with wrap. Every forwarding method dereferences it, so wrap (or the one-argument
 * constructor) must run before any other call.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.nodes.JMValue;

public class JMValueWrapper extends JMAbstractValue {
    /**
     * Target of all forwarded calls; wrap can replace it, and only the default constructor leaves
     * it null.
     */
    protected JMValue real;

    public JMValueWrapper() {

    }

    public JMValueWrapper( JMValue value ) {
        wrap( value );
    }

    /**
     * Replaces the target in place, so later reads and set calls go to the new value and no longer
     * touch the previous one.
     */
    public void wrap( JMValue value ) {
        this.real = value;
    }

    @Override
    public JMValueWrapper copy() {
        // Builds a new wrapper around whatever real.copy() returns, so the copy never shares this
        // wrapper's reference slot.
        return new JMValueWrapper( real.copy() );
    }

    @Override
    public Boolean asBoolean( Boolean defV ) {
        return real.asBoolean( defV );
    }

    @Override
    public Short asShort( Short defV ) {
        return real.asShort( defV );
    }

    @Override
    public Integer asInt( Integer defV ) {
        return real.asInt( defV );
    }

    @Override
    public Float asFloat( Float defV ) {
        return real.asFloat( defV );
    }

    @Override
    public Double asDouble( Double defV ) {
        return real.asDouble( defV );
    }

    @Override
    public Long asLong( Long defV ) {
        return real.asLong( defV );
    }

    @Override
    public String asText( String defV ) {
        return real.asText( defV );
    }

    @Override
    public Type valueType() {
        return real.valueType();
    }

    @Override
    public int compareTo( JMValue o ) {
        // Passes o through unchanged, so the comparison is the wrapped value's own compareTo
        // against o as given.
        return real.compareTo( o );
    }

    @Override
    public void set( JMValue jv ) {
        // Mutates the wrapped object itself, so any other holder of that same JMValue sees the
        // change.
        real.set( jv );
    }

    @Override
    public void set( String s ) {
        real.set( s );
    }

    @Override
    public void set( Number n ) {
        real.set( n );
    }

    @Override
    public void set( Boolean b ) {
        real.set( b );
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;

        JMValueWrapper other = ( JMValueWrapper ) o;
        // Equal when both held values are null or real.equals(other.real); a wrapper is never
        // equal to a bare JMValue because of the class check above.
        return ( real != null ? !real.equals( other.real ) : other.real != null ) ? false : true;
    }

    @Override
    public int hashCode() {
        // Uses the held value's hash, which matches equals since both depend only on real.
        return real.hashCode();
    }

}
