/*
 * Gives callers a get and set handle on one Style's backgroundImageLandscape, with the instance
 * fixed by the constructor. The portrait image has a matching reference, so both orientations are
 * read and written the same way.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundImageLandscape; writes change the captured Style
 * directly.
 */
internal class StyleBackgroundImageLandscapePropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Reads at call time, so the result reflects any earlier set on the same Style, whichever
     * route made it.
     */
    override fun get(): Any? = (receiver as Style).backgroundImageLandscape

    /**
     * Accepts String or null only; any other type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundImageLandscape = value as String?
    }

    override val name: String
        get() = "backgroundImageLandscape"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Must match the getter name derived from the property name.
     */
    override fun getSignature(): String = "getBackgroundImageLandscape()Ljava/lang/String;"
}
