package com.bralevo.core.common.types.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to describe the info class
 * mapped to the annotated type
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InfoMapping {
    /**
     * Class of the info structure that corresponds to the annotated type.
     */
    Class<?> infoClass();
}
