/*
 * Bound MutablePropertyReference0 for Style.backgroundActivatedColorAlpha. One instance always
 * reads and writes the Style it was built with, so it can stand where a KMutableProperty0 is
 * expected.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundActivatedColorAlpha; the alpha is held as a nullable
 * String, not a number.
 */
internal class StyleBackgroundActivatedColorAlphaPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the alpha text exactly as stored, with no parsing to a number here.
     */
    override fun get(): Any? = (receiver as Style).backgroundActivatedColorAlpha

    /**
     * A numeric value passed here throws ClassCastException, since the cast is to String?.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundActivatedColorAlpha = value as String?
    }

    /**
     * Must match the Kotlin property name used by get and set.
     */
    override val name: String
        get() = "backgroundActivatedColorAlpha"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor records a String return, matching the property type.
     */
    override fun getSignature(): String = "getBackgroundActivatedColorAlpha()Ljava/lang/String;"
}
