/*
 * Exposes one Style's buttonImageDefault as a bound, writable property reference. The instance is
 * fixed at construction, and every read or write goes to that instance's field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonImageDefault on the given instance.
 */
internal class StyleButtonImageDefaultPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current String or null, typed Any? by the base class.
     */
    override fun get(): Any? = (receiver as Style).buttonImageDefault

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonImageDefault = value as String?
    }

    override val name: String
        get() = "buttonImageDefault"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonImageDefault()Ljava/lang/String;"
}
