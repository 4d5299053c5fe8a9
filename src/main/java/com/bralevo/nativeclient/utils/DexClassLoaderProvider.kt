package com.bralevo.nativeclient.utils

import dalvik.system.DexClassLoader

internal class DexClassLoaderProvider {

    companion object {
        val instance = DexClassLoaderProvider()
    }

    var dexClassLoader: DexClassLoader? = null

    fun hasDexClassLoader(): Boolean = dexClassLoader != null
}
