/*
 * Bound MutablePropertyReference0 whose receiver is one MultipleGamesPlatform. get and set cast
 * that receiver back and read or write its lobby property directly, while name, owner and
 * signature describe lobby to Kotlin reflection.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.GamesLobbyInterface
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to lobby on the given object, used to ask whether the lateinit field is set.
 */
internal class MultipleGamesPlatformLobbyPropertyReference(platform: MultipleGamesPlatform) : MutablePropertyReference0(platform) {
    override fun get(): Any? {
        return (receiver as MultipleGamesPlatform).lobby
    }

    /**
     * A value that is not a GamesLobbyInterface, null included, fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as MultipleGamesPlatform).lobby = value as GamesLobbyInterface
    }

    override val name: String
        get() = "lobby"

    /**
     * The owner KClass is obtained from the Java class through Kotlin's Reflection factory.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MultipleGamesPlatform::class.java)
    }

    /**
     * JVM getter signature identifying the lobby property; it must match the property's type.
     */
    override fun getSignature(): String {
        return "getLobby()Lcom/bralevo/unified/commons/GamesLobbyInterface;"
    }
}
