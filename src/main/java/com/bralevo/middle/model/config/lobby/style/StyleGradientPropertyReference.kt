/*
 * Wraps one Style's gradient list of GradientItemStyle entries for typed get and generic set
 * through the property reference API. set assigns whatever list object it receives to the
 * property.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradient property of [Style].
 */
internal class StyleGradientPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass, obtained through Reflection.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the property Style declares.
     */
    override val name: String get() = "gradient"
    /**
     * The declared return type is java.util.List, because Kotlin's MutableList maps to that
     * interface on the JVM.
     */
    override fun getSignature(): String = "getGradient()Ljava/util/List;"

    /**
     * Returns the list the Style holds, or null, typed so that callers can use its elements
     * without a cast; this line makes no copy.
     */
    override fun get(): MutableList<GradientItemStyle>? = (receiver as Style).gradient

    /**
     * The unchecked cast only checks the value is a List, so elements of any type get through
     * without error.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradient = value as MutableList<GradientItemStyle>?
    }

}
