/*
 * Exposes one Style's buttonImageSelected as a bound, writable property reference. The instance is
 * fixed at construction, and get and set go straight to its field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonImageSelected on the given instance.
 */
internal class StyleButtonImageSelectedPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the field's current String or null from the bound Style.
     */
    override fun get(): Any? = (receiver as Style).buttonImageSelected

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonImageSelected = value as String?
    }

    override val name: String
        get() = "buttonImageSelected"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonImageSelected()Ljava/lang/String;"
}
