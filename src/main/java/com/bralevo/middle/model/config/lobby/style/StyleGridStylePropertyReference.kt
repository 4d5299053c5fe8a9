/*
 * Gives reflection-style read and write access to the gridStyle string of one bound Style. Each
 * call goes to the receiver, and nothing is cached in this object.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gridStyle property of [Style].
 */
internal class StyleGridStylePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * getOrCreateKotlinClass turns Style's Java class into its KClass, which is then reported as
     * the owner.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "gridStyle"
    /**
     * The name and the signature must describe the same property that get and set access.
     */
    override fun getSignature(): String = "getGridStyle()Ljava/lang/String;"

    override fun get(): String? = (receiver as Style).gridStyle

    /**
     * A non-String argument throws ClassCastException and leaves the receiver unchanged.
     */
    override fun set(value: Any?) {
        (receiver as Style).gridStyle = value as String?
    }

}
