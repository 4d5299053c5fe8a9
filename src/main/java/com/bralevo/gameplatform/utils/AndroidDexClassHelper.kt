/*
 * Loads and initializes a named class through the shared dex class loader, then passes it to the
 * inherited newInstance overload to create the object.
 */
package com.bralevo.gameplatform.utils

import com.bralevo.nativeclient.utils.DexClassLoaderProvider
import com.bralevo.utils.reflection.DefaultClassHelper

class AndroidDexClassHelper : DefaultClassHelper() {
    @Suppress("UNCHECKED_CAST")
    override fun <T> newInstance(clazz: String): T? {
        return try {
            newInstance(Class.forName(clazz, true, DexClassLoaderProvider.getInstance().dexClassLoader)) as T?
        } catch (e: Exception) {
            // Any Exception from lookup or creation is rethrown unchecked with the class name
            // attached.
            throw RuntimeException("Can't instantiate class $clazz", e)
        }

    }
}
