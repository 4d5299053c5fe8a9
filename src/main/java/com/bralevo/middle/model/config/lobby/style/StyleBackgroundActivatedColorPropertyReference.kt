/*
 * Bound MutablePropertyReference0 for Style.backgroundActivatedColor, usable where a
 * KMutableProperty0 is expected. The Style passed in stays the receiver for the whole life of the
 * reference.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundActivatedColor on the Style given at construction;
 * reads and writes the live field.
 */
internal class StyleBackgroundActivatedColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the color string as stored, or null when it is unset.
     */
    override fun get(): Any? = (receiver as Style).backgroundActivatedColor

    /**
     * Only String or null is accepted; other values throw ClassCastException at the cast.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundActivatedColor = value as String?
    }

    override val name: String
        get() = "backgroundActivatedColor"

    /**
     * Reflection maps the Style class to its Kotlin KClass, which serves as the declaring class.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Must stay in step with the getter name and String return type.
     */
    override fun getSignature(): String = "getBackgroundActivatedColor()Ljava/lang/String;"
}
