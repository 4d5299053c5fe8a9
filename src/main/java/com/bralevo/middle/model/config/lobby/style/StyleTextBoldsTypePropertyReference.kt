/*
 * Binds one Style and exposes its textBoldsType list of strings through Kotlin's mutable property
 * reference, so the list can be fetched or replaced through the reflection interface.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * The cast to List<String> cannot check elements because of erasure. A list holding non-strings
 * passes here and fails later on read.
 */
@Suppress("UNCHECKED_CAST")
internal class StyleTextBoldsTypePropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Bound reference to textBoldsType. The list passed to set is assigned as given.
     */
    override fun get(): Any?  = (receiver as Style).textBoldsType
    /**
     * Null passes the cast and is assigned. A value that is not a List throws ClassCastException
     * before any assignment.
     */
    override fun set(value: Any?) { (receiver as Style).textBoldsType = value as List<String>? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTextBoldsType()Ljava/util/List;"
    override val name: String get() = "textBoldsType"
}
