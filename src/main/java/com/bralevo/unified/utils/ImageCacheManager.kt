/*
 * Downloads images by URL into a private folder under the app cache directory and serves them back
 * as bitmaps. It records which file belongs to which URL in two preference stores, one keyed by
 * URL and one keyed by file path. cacheImage fetches and records an image, getCachedBitmap reads
 * through a small in-memory LRU before decoding from disk, and clear empties all three layers.
 * Every public entry point first checks the directory through cacheReady, and construction wipes
 * any earlier contents.
 */
package com.bralevo.unified.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class ImageCacheManager(context: Context) {
    companion object {
        const val CACHE_PREFS = "prefetch_cache_preferences"
        private const val CACHE_PREFS_REVERSED = "cache_preferences_reversed"
        private const val CACHE_DIR_NAME = "prefetched_images"
        private const val PATH_SEPARATOR = "/"
        private const val LRU_BITMAP_MAX_SIZE = 1024 * 100
    }

    /**
     * The LRU uses the default per-entry size, so 24 is a count of bitmaps. putToLruIfFitSize
     * keeps out any bitmap over 102400 bytes: a 100x100 ARGB_8888 bitmap (40000 bytes) is held,
     * but a 200x200 one (160000 bytes) is not.
     */
    private val bitmapLruCache = LruCache<String, Bitmap>(24)
    private val cachePrefs: SharedPreferences = context.getSharedPreferences(
        CACHE_PREFS, Context.MODE_PRIVATE
    )
    /**
     * Reverse map from file path to URL, which lets clearCaches find the URL that owns a file it
     * is about to delete.
     */
    private val cachePrefsReversed: SharedPreferences = context.getSharedPreferences(
        CACHE_PREFS_REVERSED, Context.MODE_PRIVATE
    )

    private var cacheDirPath: String
    private var cacheDirAvailable: Boolean?

    init {
        val appsCacheDir = context.cacheDir
        cacheDirPath = File(appsCacheDir, CACHE_DIR_NAME).absolutePath
        // cacheReady memoizes its result, so if the directory cannot be made here, this instance
        // treats the cache as unavailable for good.
        cacheDirAvailable = cacheReady()
        // Starts each instance with no entries and deletes files left from earlier instances.
        clear()
    }

    /**
     * Performs a blocking network download on the calling thread, and records nothing in the
     * preferences unless the whole copy succeeds.
     */
    fun cacheImage(url: String?) {
        url ?: return
        //Clear old cache if it exists
        getFileIfExist(url)?.let { clearCaches(it) }

        if (cacheReady()) {
            val imagePath = buildImagePath(url)
            if (saveImageToFile(url, File(imagePath))) {
                cachePrefs.edit().putString(url, imagePath).apply()
                cachePrefsReversed.edit().putString(imagePath, url).apply()
            }
        }
    }

    fun cacheIfNotExist(url: String?): Bitmap? {
        if (!containsImage(url)) {
            cacheImage(url)
        }
        return getCachedBitmap(url)
    }

    fun containsImage(url: String?): Boolean = cacheReady() && cachePrefs.contains(url)

    private fun getFileIfExist(url: String): File? {
        val path = buildImagePath(url)
        val file = File(path)
        return if (file.exists()) file else null
    }

    private fun clearCaches(imageFile: File) {
        val imageAbsolutePath = imageFile.absolutePath
        val url = cachePrefsReversed.getString(imageAbsolutePath, null)
        if (url != null) {
            cachePrefs.edit().remove(url).apply()
            cachePrefsReversed.edit().remove(imageAbsolutePath).apply()
            bitmapLruCache.remove(url)
        }

        try {
            imageFile.delete()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns null for an unknown URL, an unavailable cache, or a file that no longer decodes; a
     * successful disk decode refills the LRU.
     */
    fun getCachedBitmap(url: String?): Bitmap? {
        if (url != null && containsImage(url)) {
            val lruBitmap = bitmapLruCache[url]
            if (isValidBitmap(lruBitmap)) {
                return lruBitmap
            } else {
                val imagePath = cachePrefs.getString(url, null)
                if (imagePath != null) {
                    val fileBitmap = BitmapFactory.decodeFile(imagePath)
                    if (isValidBitmap(fileBitmap)) {
                        putToLruIfFitSize(url, fileBitmap)
                        return fileBitmap
                    }
                }
            }
        }
        return null
    }

    private fun putToLruIfFitSize(url: String, bitmap: Bitmap) {
        if (bitmap.byteCount <= LRU_BITMAP_MAX_SIZE) {
            bitmapLruCache.put(url, bitmap)
        }
    }

    /**
     * Uses only the text after the last slash, so "img/a/photo.png" maps to cacheDirPath +
     * "/photo.png". Two URLs ending in the same name share one file, and caching one first clears
     * the other's entry.
     */
    private fun buildImagePath(url: String): String {
        val pathParts = url.split(PATH_SEPARATOR).toTypedArray()
        return cacheDirPath + PATH_SEPARATOR + pathParts[pathParts.size - 1]
    }

    private fun cacheReady(): Boolean {
        if (cacheDirAvailable == null) {
            cacheDirAvailable = createDirIfNotExist(cacheDirPath)
        }
        return cacheDirAvailable!!
    }

    /**
     * Tries to create internal directory to store cached data, if not created yet.
     */
    private fun createDirIfNotExist(path: String): Boolean {
        val dir = File(path)
        if (!dir.exists()) {
            val mkdir = dir.mkdir()
            if (!mkdir) {
                Logger.v("Failed to create prefetch directory")
            }
            return mkdir
        }
        return true
    }

    private fun saveImageToFile(src: String?, dst: File): Boolean {
        var out: FileOutputStream? = null
        var `in`: InputStream? = null
        return try {
            // Overwrites an existing file from the start. Each close below sits in its own try, so
            // a failure closing one stream still lets the other close.
            if (dst.exists() || dst.createNewFile()) {
                out = FileOutputStream(dst, false)
                `in` = URL(src).openStream()
                val buffer = ByteArray(1024)
                var cnt = `in`.read(buffer)
                while (cnt != -1) {
                    out.write(buffer, 0, cnt)
                    cnt = `in`.read(buffer)
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Logger.e(e)
            false
        } finally {
            try {
                out!!.flush()
                out.close()
            } catch (e: Exception) {
                Logger.e(e)
            }
            try {
                `in`!!.close()
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * Empties the preference maps and the LRU before deleting files, so no entry is left pointing
     * at a deleted file.
     */
    fun clear() {
        if (cacheReady()) {
            cachePrefs.edit().clear().apply()
            cachePrefsReversed.edit().clear().apply()
            bitmapLruCache.evictAll()
            val allFileList = File(cacheDirPath).listFiles()
            // listFiles returns null when the directory cannot be read, so nothing is deleted then.
            for (file in allFileList.orEmpty()) {
                try {
                    file.delete()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun isValidBitmap(bitmap: Bitmap?): Boolean = bitmap != null && bitmap.byteCount > 0
}
