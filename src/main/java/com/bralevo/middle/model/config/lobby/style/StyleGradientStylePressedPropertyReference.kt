/*
 * Binds one Style and lets callers read and replace its gradientStylePressed through Kotlin's
 * property reference API. The receiver is fixed at construction, and get returns the GradientStyle
 * typed, so no cast is needed.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradientStylePressed property of [Style].
 */
internal class StyleGradientStylePressedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style, the same as for the other gradient style references.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the Style property exactly.
     */
    override val name: String get() = "gradientStylePressed"
    /**
     * This must match Style's actual getter descriptor, so renaming the property means updating
     * the name and the signature together.
     */
    override fun getSignature(): String = "getGradientStylePressed()Lcom/bralevo/middle/model/config/lobby/style/GradientStyle;"

    /**
     * Returns the current GradientStyle or null from the bound Style.
     */
    override fun get(): GradientStyle? = (receiver as Style).gradientStylePressed

    /**
     * The setter stores the given instance itself on the receiver.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradientStylePressed = value as GradientStyle?
    }

}
