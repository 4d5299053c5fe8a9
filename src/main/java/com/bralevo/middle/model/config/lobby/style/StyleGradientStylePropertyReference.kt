/*
 * Exposes the plain gradientStyle of one Style as a bound, writable property reference. The
 * disabled and pressed variants sit beside it and follow the same get and set pattern on the
 * captured instance.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradientStyle property of [Style].
 */
internal class StyleGradientStylePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass, obtained through Reflection.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the Style property exactly.
     */
    override val name: String get() = "gradientStyle"
    /**
     * The signature carries the fully qualified GradientStyle type and must be updated if that
     * class moves package.
     */
    override fun getSignature(): String = "getGradientStyle()Lcom/bralevo/middle/model/config/lobby/style/GradientStyle;"

    /**
     * Returns the current GradientStyle or null, typed, read at call time from the instance given
     * to the constructor.
     */
    override fun get(): GradientStyle? = (receiver as Style).gradientStyle

    /**
     * Assigning through this setter replaces the receiver's gradientStyle directly, and null is
     * allowed.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradientStyle = value as GradientStyle?
    }

}
