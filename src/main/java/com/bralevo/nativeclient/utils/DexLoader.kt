/*
 * Loads dex archives at runtime into a chain of DexClassLoader instances, each new loader taking
 * the newest earlier one (or the context's own loader) as its parent, and stores the newest in
 * DexClassLoaderProvider. Each archive is also opened with DexFile only to list its class names,
 * and every listed class is then loaded eagerly through the new loader. The temp files made for
 * that listing stay in the cache directory until removeDexOptFilesFromCache deletes them.
 */
package com.bralevo.nativeclient.utils

import android.content.Context
import com.bralevo.unified.utils.Logger
import dalvik.system.DexClassLoader
import dalvik.system.DexFile
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.util.Arrays

internal object DexLoader {
    private val LOG_TAG = DexLoader::class.java.simpleName

    const val CACHED_DIR_NAME = "outdex"

    /**
     * This method will use loadDex() for a list of dex files
     */
    fun loadDexFiles(files: Array<File>, context: Context) {
        // Order matters: each file's loader becomes the parent of the next one, so a later file
        // can resolve classes from earlier files but not the reverse.
        for (file in files) {
            loadDex(file, context)
        }
    }

    /**
     * This method will load a dex file, optimize it and store it in the application's cache
     *
     * @param dexFile the dex archive
     * @param context the context that will load this code
     */
    @JvmStatic
    fun loadDex(dexFile: File, context: Context) {
        // A missing path or a directory fails at once, before any loader is created or the
        // provider is changed.
        if (!dexFile.exists() || dexFile.isDirectory) {
            throw IllegalArgumentException("Argument $dexFile is not a file or does not exist")
        }

        val optDirectory = context.getDir(CACHED_DIR_NAME, Context.MODE_PRIVATE)
        log("OptimizedDexOutputPath: $optDirectory")
        try {
            val dexOutputDir = File(context.filesDir.absolutePath + "/outputdexcontainer")
            dexOutputDir.mkdir()
            // Chain onto the previously created loader so earlier dex files stay visible
            val parent = if (DexClassLoaderProvider.getInstance().hasDexClassLoader())
                DexClassLoaderProvider.getInstance().dexClassLoader
            else context.classLoader
            val classLoader = DexClassLoader(dexFile.absolutePath, dexOutputDir.absolutePath, null, parent)
            // Stored before enumeration, so the provider already points at this loader even if a
            // later step throws an IOException.
            DexClassLoaderProvider.getInstance().dexClassLoader = classLoader
            // Each call creates a new temp file named from the "opt" prefix and "dex" suffix in
            // the cache directory.
            val optimizedDexFile = DexFile.loadDex(dexFile.absolutePath, File.createTempFile("opt", "dex", context.cacheDir).path, 0);

            val classNames = optimizedDexFile.entries();

            while (classNames.hasMoreElements()) {
                val className = classNames.nextElement()
                // A class that fails to load is logged and skipped, so the rest of the archive
                // still loads.
                try {
                    classLoader.loadClass(className)
                } catch (ee: ClassNotFoundException) {
                    log("Failed loading class: $className")
                    Logger.e(ee)
                }

            }
        } catch (ioExc: IOException) {
            Logger.e(ioExc)
        }
    }

    /**
     * Removes optimized dex files from the application's cache directory.
     */
    fun removeDexOptFilesFromCache(context: Context) {
        val cacheDir = context.cacheDir
        val dexOptFiles = cacheDir.listFiles(
                FilenameFilter { _, filename -> filename.matches("opt(.+?)dex".toRegex()) })
        if (dexOptFiles == null || dexOptFiles.isEmpty()) {
            return
        }
        for (dexOptFile in dexOptFiles) {
            if (dexOptFile.isFile) {
                dexOptFile.delete()
            }
        }
        Logger.i(DexLoader.LOG_TAG, "Successfully removed dexopt files: " + Arrays.toString(dexOptFiles))
    }

    /**
     * Log with log.debug level
     */
    private fun log(s: String) {
        Logger.d(LOG_TAG, s)
    }
}
