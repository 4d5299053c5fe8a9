/*
 * Binds one Style and exposes its buttonBorderPressedColor as a mutable property reference. get
 * reads and set writes that field on the captured instance, casting the receiver back to Style
 * each time.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonBorderPressedColor on the captured Style.
 */
internal class StyleButtonBorderPressedColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the current String or null; the base class types it as Any?.
     */
    override fun get(): Any? = (receiver as Style).buttonBorderPressedColor

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonBorderPressedColor = value as String?
    }

    override val name: String
        get() = "buttonBorderPressedColor"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonBorderPressedColor()Ljava/lang/String;"
}
