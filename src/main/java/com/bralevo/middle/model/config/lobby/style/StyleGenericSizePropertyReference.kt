/*
 * Bound, writable reference to the nullable Int genericSize of one Style. get returns it typed as
 * Int?, and set accepts only an Int or null. The receiver is the Style given to the constructor.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the genericSize property of [Style].
 */
internal class StyleGenericSizePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style, as for the other references in this package.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "genericSize"
    /**
     * Integer, not the primitive int, appears because the property is nullable and is therefore
     * boxed on the JVM.
     */
    override fun getSignature(): String = "getGenericSize()Ljava/lang/Integer;"

    /**
     * Returns a boxed Int or null; 0 comes back as 0, never as null.
     */
    override fun get(): Int? = (receiver as Style).genericSize

    /**
     * A Long or other Number will not be converted; only an Int or null passes the cast.
     */
    override fun set(value: Any?) {
        (receiver as Style).genericSize = value as Int?
    }

}
