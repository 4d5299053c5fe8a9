/*
 * Checks TypeFactory name registration and aliases, which either fix the target's class when they
 * are registered or follow the name later. It also covers override permission, the reverse lookup
 * of a name from a class, and errors that either throw (fail-fast) or are only logged.
 */
package com.bralevo.utils.reflection;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TypeFactoryTest {

    @Test
    public void createsRegisteredTypesAndFollowsAliases() {
        TypeFactory<List> factory = TypeFactory.forClass(List.class);
        factory.register("array", ArrayList.class);
        // With true the alias keeps the class registered now, ArrayList; the two-argument form
        // looks up "array" again on every create.
        factory.registerAlias("fixed", "array", true);
        factory.registerAlias("late", "array");

        factory.allowOverride(true);
        factory.register("array", LinkedList.class);

        assertTrue(factory.create("array") instanceof LinkedList);
        assertTrue(factory.create("fixed") instanceof ArrayList);
        assertTrue(factory.create("late") instanceof LinkedList);
        // The reverse lookup of ArrayList gives "fixed", since "array" now maps to LinkedList.
        assertEquals("fixed", factory.classType(ArrayList.class));
    }

    @Test
    public void errorsThrowWhenFailFastAndAreOnlyLoggedOtherwise() {
        TypeFactory<List> factory = TypeFactory.forClass(List.class);
        factory.register("array", ArrayList.class);
        try {
            // Without allowOverride, registering a name a second time throws.
            factory.register("array", LinkedList.class);
            fail("override is off by default");
        } catch (IllegalStateException expected) {
        }
        try {
            factory.create("missing");
            fail();
        } catch (IllegalStateException expected) {
        }

        // With fail-fast off, an unknown name gives null and a refused override leaves ArrayList
        // registered.
        factory.failFast(false);
        assertNull(factory.create("missing"));
        factory.register("array", LinkedList.class);
        assertTrue(factory.create("array") instanceof ArrayList);
    }
}
