/*
 * Gives read-only access to one Style's buttonColorDisabled through a bound PropertyReference0.
 * Only get, name, owner and signature are supplied.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Read-only reference: it extends PropertyReference0 and has no set, so buttonColorDisabled cannot
 * be written through it.
 */
internal class StyleButtonColorDisabledPropertyReference(style: Style) : PropertyReference0(style) {
    /**
     * Returns the current String or null from the bound Style.
     */
    override fun get(): Any? = (receiver as Style).buttonColorDisabled

    override val name: String
        get() = "buttonColorDisabled"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and return type.
     */
    override fun getSignature(): String = "getButtonColorDisabled()Ljava/lang/String;"
}
