/*
 * MutablePropertyReference0 subclass bound to one Style for its action property, so it can be used
 * where a KMutableProperty0 is expected. get and set cast the bound receiver back to Style on each
 * call.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.action; the receiver is the Style passed in, so reads and
 * writes always hit that one instance.
 */
internal class StyleActionPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current value, or null when action is unset.
     */
    override fun get(): Any? = (receiver as Style).action

    /**
     * A non-String value throws ClassCastException here; null is accepted and stored.
     */
    override fun set(value: Any?) {
        (receiver as Style).action = value as String?
    }

    /**
     * Must equal the Kotlin property name that get and set use.
     */
    override val name: String
        get() = "action"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * JVM getter signature; must match the property's getter name and return type.
     */
    override fun getSignature(): String = "getAction()Ljava/lang/String;"
}
