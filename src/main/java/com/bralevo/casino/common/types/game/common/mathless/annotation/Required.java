/*
 * Marks fields as required. MathlessSpinInfo puts it on display and MathlessInitGameInfo puts it
 * on configure, and reflection can read it while the program runs.
 */
package com.bralevo.casino.common.types.game.common.mathless.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//annotation with runtime retention
@Target(ElementType.FIELD)
public @interface Required { }
