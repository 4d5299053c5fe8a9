/*
 * Wraps a Style so its buttonImage can be read and replaced through the property reference API.
 * Each call casts the constructor's Style back from the stored receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonImage on the captured Style.
 */
internal class StyleButtonImagePropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current String or null, typed Any? by the base class.
     */
    override fun get(): Any? = (receiver as Style).buttonImage

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonImage = value as String?
    }

    override val name: String
        get() = "buttonImage"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name.
     */
    override fun getSignature(): String = "getButtonImage()Ljava/lang/String;"
}
