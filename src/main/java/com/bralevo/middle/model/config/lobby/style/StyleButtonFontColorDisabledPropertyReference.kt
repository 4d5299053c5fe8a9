/*
 * Read-only bound reference for the disabled button font color on one Style. Like the disabled
 * button color reference, it supplies get, name, owner and signature but no set.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Read-only reference with no set, unlike the mutable references beside it;
 * buttonFontColorDisabled is only read.
 */
internal class StyleButtonFontColorDisabledPropertyReference(style: Style) : PropertyReference0(style) {
    /**
     * Returns the field's current String or null.
     */
    override fun get(): Any? = (receiver as Style).buttonFontColorDisabled

    override val name: String
        get() = "buttonFontColorDisabled"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor must match the getter name and String return type.
     */
    override fun getSignature(): String = "getButtonFontColorDisabled()Ljava/lang/String;"
}
