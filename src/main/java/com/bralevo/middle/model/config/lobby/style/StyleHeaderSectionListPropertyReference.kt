/*
 * Wraps one Style so its list of header Section objects can be fetched or replaced through
 * Kotlin's bound mutable property reference. Both calls delegate to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.middle.model.config.lobby.Section
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the headerSectionList property of [Style].
 */
internal class StyleHeaderSectionListPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner resolves to Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "headerSectionList"
    /**
     * The return type is the erased java.util.List, so element types are not part of the
     * signature.
     */
    override fun getSignature(): String = "getHeaderSectionList()Ljava/util/List;"

    /**
     * This reference does no conversion, so null and an empty list from Style reach the caller
     * unchanged.
     */
    override fun get(): List<Section>? = (receiver as Style).headerSectionList

    /**
     * The unchecked cast checks only that the value is a List; element types are not verified.
     */
    override fun set(value: Any?) {
        (receiver as Style).headerSectionList = value as List<Section>?
    }

}
