/*
 * Gives get and set access to one Style's gameManagementStyle through Kotlin's bound property
 * reference API. The constructor's Style is kept as the receiver, and every call casts it back to
 * reach the field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gameManagementStyle property of [Style].
 */
internal class StyleGameManagementStylePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * Every reference in this package reports Style as owner, so the name and signature are what
     * tell them apart.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "gameManagementStyle"
    /**
     * The signature's return type must stay in step with the property type, or two references to
     * the same property will not compare equal.
     */
    override fun getSignature(): String = "getGameManagementStyle()Ljava/lang/String;"

    /**
     * The narrowed String? return type spares Kotlin callers the cast that Any? would need.
     */
    override fun get(): String? = (receiver as Style).gameManagementStyle

    /**
     * A null value is stored; any non-String value throws ClassCastException before Style is
     * touched.
     */
    override fun set(value: Any?) {
        (receiver as Style).gameManagementStyle = value as String?
    }

}
