/*
 * Binds one Style object so its selected gradient can be read and replaced through Kotlin's
 * property-reference interface. get and set both act on the Style given to the constructor, which
 * the base class holds as receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradientStyleSelected property of [Style].
 */
internal class StyleGradientStyleSelectedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "gradientStyleSelected"
    /**
     * The signature identifies the property in reference equality checks, alongside the owner and
     * the name.
     */
    override fun getSignature(): String = "getGradientStyleSelected()Lcom/bralevo/middle/model/config/lobby/style/GradientStyle;"

    /**
     * The cast of receiver always succeeds, because the constructor accepts only a non-null Style.
     * A null gradient is returned as it is.
     */
    override fun get(): GradientStyle? = (receiver as Style).gradientStyleSelected

    /**
     * A null value clears the selected gradient; a non-GradientStyle value throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradientStyleSelected = value as GradientStyle?
    }

}
