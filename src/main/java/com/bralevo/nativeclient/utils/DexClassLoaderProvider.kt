/*
 * Holds one process-wide DexClassLoader slot that DexLoader reads as the parent for each new
 * loader and then overwrites.
 */
package com.bralevo.nativeclient.utils

import dalvik.system.DexClassLoader

internal class DexClassLoaderProvider {

    companion object {
        private val instance = DexClassLoaderProvider()

        @JvmStatic
        fun getInstance(): DexClassLoaderProvider = instance
    }

    var dexClassLoader: DexClassLoader? = null

    fun hasDexClassLoader(): Boolean = dexClassLoader != null
}
