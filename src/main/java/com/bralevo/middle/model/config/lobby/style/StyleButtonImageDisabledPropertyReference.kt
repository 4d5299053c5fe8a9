/*
 * Binds one Style and lets generic code read and replace its buttonImageDisabled. Each call goes
 * through a cast of the stored receiver, and owner, name and signature identify the property.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonImageDisabled, writable unlike the disabled color
 * references.
 */
internal class StyleButtonImageDisabledPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the field's current String or null from the bound Style.
     */
    override fun get(): Any? = (receiver as Style).buttonImageDisabled

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonImageDisabled = value as String?
    }

    override val name: String
        get() = "buttonImageDisabled"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonImageDisabled()Ljava/lang/String;"
}
