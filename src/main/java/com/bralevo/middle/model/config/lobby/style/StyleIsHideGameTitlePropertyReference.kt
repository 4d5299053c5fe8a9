/*
 * Gives bound read and write access to the nullable isHideGameTitle flag of one Style through
 * Kotlin's mutable property reference. Both calls go to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the isHideGameTitle property of [Style].
 */
internal class StyleIsHideGameTitlePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "isHideGameTitle"
    /**
     * The getter keeps the is prefix and returns a boxed Boolean because the property is nullable.
     */
    override fun getSignature(): String = "isHideGameTitle()Ljava/lang/Boolean;"

    /**
     * Returns true, false, or null when Style holds no value. Callers that need a plain Boolean
     * must choose a default for null themselves.
     */
    override fun get(): Boolean? = (receiver as Style).isHideGameTitle

    /**
     * Null is accepted here, unlike the non-null setter in StyleIsHiddenPropertyReference.
     */
    override fun set(value: Any?) {
        (receiver as Style).isHideGameTitle = value as Boolean?
    }

}
