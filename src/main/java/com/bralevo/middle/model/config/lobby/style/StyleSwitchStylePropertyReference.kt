/*
 * Lets the nested switchStyle of one Style, which is itself a Style, be read or replaced through a
 * bound Kotlin mutable property reference.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to switchStyle, which holds another Style. Values must be Style or null.
 * Anything else fails the cast in set.
 */
internal class StyleSwitchStylePropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returns the nested Style or null. The result is typed Any?, so callers cast it back to
     * Style?.
     */
    override fun get(): Any?  = (receiver as Style).switchStyle
    override fun set(value: Any?) { (receiver as Style).switchStyle = value as Style? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * This JVM descriptor must match the real getter's name and return type, or reflective lookups
     * through this reference will not resolve.
     */
    override fun getSignature(): String = "getSwitchStyle()Lcom/bralevo/middle/model/config/lobby/style/Style;"
    /**
     * The name must match the property Style declares, so that this reference is equal to other
     * switchStyle references.
     */
    override val name: String get() = "switchStyle"
}
