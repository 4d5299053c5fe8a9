/*
 * Binds one Style and exposes its non-null isHidden flag through Kotlin's mutable property
 * reference. The flag can then be read and toggled without calling Style directly.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the isHidden property of [Style].
 */
internal class StyleIsHiddenPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "isHidden"
    /**
     * The descriptor Z means a primitive boolean, because this property is non-null.
     */
    override fun getSignature(): String = "isHidden()Z"

    /**
     * The property is non-null, so get always yields true or false and never null.
     */
    override fun get(): Boolean = (receiver as Style).isHidden

    /**
     * The cast to non-null Boolean throws NullPointerException on null, so this field can never be
     * cleared.
     */
    override fun set(value: Any?) {
        (receiver as Style).isHidden = value as Boolean
    }

}
