/*
 * Exposes one Style's backgroundPressedColor as a bound, writable property reference. Generic code
 * can then read or replace the pressed background color through the reference API alone, without
 * calling Style's accessors itself.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundPressedColor on the captured Style.
 */
internal class StyleBackgroundPressedColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * The base class types the result as Any?, so callers cast it to String? themselves.
     */
    override fun get(): Any? = (receiver as Style).backgroundPressedColor

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundPressedColor = value as String?
    }

    override val name: String
        get() = "backgroundPressedColor"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter's name and return type.
     */
    override fun getSignature(): String = "getBackgroundPressedColor()Ljava/lang/String;"
}
