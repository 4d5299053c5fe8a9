/*
 * Provides bound read and write access to the nullable integer iconHeight of one Style through
 * Kotlin's mutable property reference base.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the iconHeight property of [Style].
 */
internal class StyleIconHeightPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "iconHeight"
    /**
     * A boxed Integer is returned because the property is nullable.
     */
    override fun getSignature(): String = "getIconHeight()Ljava/lang/Integer;"

    /**
     * The value is passed through with no range check. Zero or a negative height returned by Style
     * reaches the caller unchanged.
     */
    override fun get(): Int? = (receiver as Style).iconHeight

    /**
     * Only an Int or null is accepted; other numeric types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).iconHeight = value as Int?
    }

}
