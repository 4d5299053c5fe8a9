/*
 * Binds one Style and exposes its gradientStyleDisabled, a GradientStyle, as a writable property
 * reference. get returns it typed, and set assigns the cast value to the same instance. It sits
 * beside the pressed and plain gradient style references, which follow the same pattern.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradientStyleDisabled property of [Style].
 */
internal class StyleGradientStyleDisabledPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style, shared with the sibling gradient style references.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the Style property exactly.
     */
    override val name: String get() = "gradientStyleDisabled"
    /**
     * Getter names follow the JavaBeans get prefix; the signature must match the name Style
     * actually compiles to.
     */
    override fun getSignature(): String = "getGradientStyleDisabled()Lcom/bralevo/middle/model/config/lobby/style/GradientStyle;"

    /**
     * Returns the current GradientStyle or null, typed so that callers need no cast.
     */
    override fun get(): GradientStyle? = (receiver as Style).gradientStyleDisabled

    /**
     * A value of the wrong type fails the cast here, before the Style field is changed.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradientStyleDisabled = value as GradientStyle?
    }

}
