/*
 * Subclass of the Kotlin runtime's MutablePropertyReference0, bound to one Style, so it can stand
 * where a KMutableProperty0 for actionData is expected. Its name, owner and signature identify
 * that property to Kotlin reflection.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.middle.model.LobbyActionData
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.actionData on the given Style; get and set go straight to that
 * instance.
 */
internal class StyleActionDataPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Reads the live field on each call, so changes made directly on the Style show up here too.
     */
    override fun get(): Any? = (receiver as Style).actionData

    /**
     * The cast fails with ClassCastException for anything but LobbyActionData or null.
     */
    override fun set(value: Any?) {
        (receiver as Style).actionData = value as LobbyActionData?
    }

    override val name: String
        get() = "actionData"

    /**
     * The owner is the Style class, so name, owner and signature all describe a member of Style.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * JVM descriptor of the getter; renaming or retyping the property requires updating this
     * string.
     */
    override fun getSignature(): String = "getActionData()Lcom/bralevo/middle/model/LobbyActionData;"
}
