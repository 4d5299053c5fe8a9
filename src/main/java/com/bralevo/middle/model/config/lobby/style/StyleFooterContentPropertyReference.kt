/*
 * Bound, writable reference to footerContent, an OrderedJSONObject parameterized by Style, on a
 * single Style instance. get returns the object typed, so Kotlin callers need no cast, and set
 * assigns the given object after casting it. Owner, name and signature identify the property to
 * reflection.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.unified.commons.model.OrderedJSONObject
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the footerContent property of [Style].
 */
internal class StyleFooterContentPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * Reports Style as the declaring class, so reflection, equality and toString treat this
     * reference as a member of Style.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the Style property exactly; it is reported alongside the owner and
     * signature.
     */
    override val name: String get() = "footerContent"
    /**
     * This JVM getter signature, not the name alone, identifies the property when references are
     * compared for equality.
     */
    override fun getSignature(): String = "getFooterContent()Lcom/bralevo/unified/commons/model/OrderedJSONObject;"

    /**
     * The cast fails with ClassCastException if the bound receiver is not a Style.
     */
    override fun get(): OrderedJSONObject<Style>? = (receiver as Style).footerContent

    /**
     * The cast checks only the OrderedJSONObject class, because its Style type argument is erased
     * at run time.
     */
    override fun set(value: Any?) {
        (receiver as Style).footerContent = value as OrderedJSONObject<Style>
    }

}
