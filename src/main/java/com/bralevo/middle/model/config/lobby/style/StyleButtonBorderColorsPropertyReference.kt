/*
 * Wraps one Style's buttonBorderColors list for get and set through the property reference API.
 * set assigns whatever list object it receives to the property, and get returns what the property
 * currently holds.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonBorderColors, a nullable list of Strings.
 */
internal class StyleButtonBorderColorsPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the list held by the Style, or null; this line makes no copy.
     */
    override fun get(): Any? = (receiver as Style).buttonBorderColors

    /**
     * Generics are erased, so the cast checks only List; non-String elements fail later when read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as Style).buttonBorderColors = value as MutableList<String>?
    }

    override val name: String
        get() = "buttonBorderColors"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Erasure leaves the raw java.util.List in the descriptor.
     */
    override fun getSignature(): String = "getButtonBorderColors()Ljava/util/List;"
}
