/*
 * A runtime-kept type annotation whose value says which classes the mark covers; being @Inherited,
 * it is also reported on subclasses of a marked class, though not on implementors of a marked
 * interface.
 */
package com.bralevo.utils.reflection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type whose classes are created by name (see {@link TypeFactory}) and so must stay
 * reachable by reflection.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Dynamic {

    enum Type {
        /** The marked class itself. */
        SELF,
        /** The marked class and every class that extends or implements it. */
        INHERITORS,
        /** Not the marked class, though a super type asks for its inheritors. */
        EXCLUDE
    }

    /**
     * Without a value, the mark covers only the marked class itself.
     */
    Type value() default Type.SELF;
}
