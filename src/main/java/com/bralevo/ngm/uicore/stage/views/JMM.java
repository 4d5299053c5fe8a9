package com.bralevo.ngm.uicore.stage.views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares the widget selector and the cache type of a View method.
 * <pre>
 * public interface Lobby {
 *   ParentWidget root();
 *   &#064;JMM("#header")
 *   BorderWidget header();
 * }
 * </pre> 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JMM {

    /**
     * An empty selector makes the proxy log a warning and return null.
     */
    String value() default "";

    ViewCacheType cache() default ViewCacheType.DEFAULT;

}
