/*
 * Gives read-only, bound access to the textAlignment value of one Style through Kotlin's property
 * reference base. Only get is supplied, and it delegates to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Read-only reference, with no set, because it extends PropertyReference0. Writes to textAlignment
 * cannot go through this reference.
 */
internal class StyleTextAlignmentPropertyReference(style: Style): PropertyReference0(style) {
    /**
     * The result is typed Any?, so callers cast it back to the Alignment type themselves.
     */
    override fun get(): Any?  = (receiver as Style).textAlignment
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Its return type is Alignment, so the descriptor names that class.
     */
    override fun getSignature(): String = "getTextAlignment()Lcom/bralevo/middle/model/config/lobby/style/Alignment;"
    override val name: String get() = "textAlignment"
}
