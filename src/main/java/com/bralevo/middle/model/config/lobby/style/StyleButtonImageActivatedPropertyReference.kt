/*
 * Binds one Style and gives get and set access to its buttonImageActivated through the property
 * reference API. Each call casts the stored receiver back to Style before touching the field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonImageActivated on the given instance.
 */
internal class StyleButtonImageActivatedPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current String or null at call time.
     */
    override fun get(): Any? = (receiver as Style).buttonImageActivated

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonImageActivated = value as String?
    }

    override val name: String
        get() = "buttonImageActivated"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonImageActivated()Ljava/lang/String;"
}
