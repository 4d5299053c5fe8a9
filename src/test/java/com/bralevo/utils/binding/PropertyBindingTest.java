/*
 * Exercises the observable properties: change and invalidation listeners on an IntegerProperty,
 * one-way binding of a StringProperty to a source, and two StringProperty objects bound to each
 * other.
 */
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class PropertyBindingTest {

    @Test
    public void valueNotifiesItsListenersOnlyWhenItChanges() {
        IntegerProperty p = new IntegerProperty(1);
        final List<String> events = new ArrayList<>();
        p.addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number oldValue, Number newValue) {
                events.add(oldValue + "->" + newValue);
            }
        });
        // Kept in a variable so that the same instance can be removed later.
        InvalidationListener<Observable> invalidation = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable o) {
                events.add("invalid");
            }
        };
        p.addListener(invalidation);

        // Going from 1 to 2 reaches the invalidation listener first and the change listener
        // second, as the expected list shows.
        p.setValue(2);
        // The double becomes the int 2, equal to the current value, so neither listener is told.
        p.setValue(2.7);   // still 2 as an int: no event
        p.removeListener(invalidation);
        // With the invalidation listener gone, the move from 2 to 5 reaches only the change
        // listener.
        p.setValue(5);

        assertEquals("[invalid, 1->2, 2->5]", events.toString());
    }

    @Test
    public void boundPropertyFollowsItsSourceAndRefusesDirectWrites() {
        StringProperty source = new StringProperty("a");
        StringProperty target = new StringProperty();
        // Binding copies the source's current value at once.
        target.bind(source);
        assertEquals("a", target.getValue());

        source.setValue("b");
        assertEquals("b", target.getValue());
        try {
            // A bound property rejects setValue with an IllegalStateException.
            target.setValue("c");
            fail();
        } catch (IllegalStateException expected) {
        }

        // After unbind the target keeps its last value, "b", and no longer follows the source.
        target.unbind();
        source.setValue("d");
        assertEquals("b", target.getValue());
    }

    @Test
    public void bidirectionalBindingCopiesBothWays() {
        StringProperty a = new StringProperty("a");
        StringProperty b = new StringProperty("b");
        // Binding copies b's value into a, so a becomes "b"; after that a write on either side is
        // copied to the other.
        a.bindBidirectional(b);
        assertEquals("b", a.getValue());

        a.setValue("x");
        assertEquals("x", b.getValue());
        b.setValue("y");
        assertEquals("y", a.getValue());
    }
}
