/*
 * Binds one Style so its mutable list of icon separator strings can be read or replaced through
 * Kotlin's property-reference interface. Each call goes to the receiver Style.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the iconSeparators property of [Style].
 */
internal class StyleIconSeparatorsPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "iconSeparators"
    /**
     * The signature uses the raw List type, which matches the JVM erasure of MutableList.
     */
    override fun getSignature(): String = "getIconSeparators()Ljava/util/List;"

    /**
     * The list from Style is returned without a copy, so any change the caller makes to it acts on
     * that same list object.
     */
    override fun get(): MutableList<String>? = (receiver as Style).iconSeparators

    /**
     * Elements are not checked, because only the List type survives erasure at runtime.
     */
    override fun set(value: Any?) {
        (receiver as Style).iconSeparators = value as MutableList<String>?
    }

}
