/*
 * Lets code that works on property references get and set borderColor on a single Style. The
 * instance is fixed at construction, so every reference bound to it sees the same field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.borderColor on the given instance.
 */
internal class StyleBorderColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current String or null held by that Style.
     */
    override fun get(): Any? = (receiver as Style).borderColor

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).borderColor = value as String?
    }

    override val name: String
        get() = "borderColor"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and String return type.
     */
    override fun getSignature(): String = "getBorderColor()Ljava/lang/String;"
}
