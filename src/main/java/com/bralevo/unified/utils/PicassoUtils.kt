/*
 * Locates and sizes a disk cache folder named picasso-cache inside the app's cache directory.
 */
package com.bralevo.unified.utils

import android.content.Context
import android.os.Build
import android.os.StatFs

import com.bralevo.unified.commons.AndroidUtils

import java.io.File

import kotlin.math.max
import kotlin.math.min

object PicassoUtils {
    private var PICASSO_CACHE = "picasso-cache"

    private var MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024 // 5MB
    private var MAX_DISK_CACHE_SIZE = 5 * 10 * 1024 * 1024 // 50MB

    fun createDefaultCacheDir(context: Context): File {
        val cache = getCacheDirectory(context)
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return cache
    }

    fun calculateDiskCacheSize(dir: File): Long {
        var size = MIN_DISK_CACHE_SIZE.toLong()

        try {
            // StatFs rejects an unusable path with IllegalArgumentException, which leaves size at
            // the 5 MB minimum.
            val statFs = StatFs(dir.absolutePath)
            val blockCount =
                    (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) statFs.blockCount.toLong() else statFs.blockCountLong)
            val blockSize =
                    (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) statFs.blockSize.toLong() else statFs.blockSizeLong)
            // Takes 2% of the volume's total size, which the return clamps to 5–50 MB. A 16 GiB
            // volume gives about 343.6 million bytes, cut to 50 MB, while a 128 MiB volume gives
            // 2684354 bytes, raised to 5242880.
            size = blockCount * blockSize / 50
        } catch (ignored: IllegalArgumentException) {
        }

        return max(min(size, MAX_DISK_CACHE_SIZE.toLong()), MIN_DISK_CACHE_SIZE.toLong())
    }

    fun clearCache(context: Context) = AndroidUtils.removeDirectory(getCacheDirectory(context))

    private fun getCacheDirectory(context: Context) = File(context.applicationContext.cacheDir, PICASSO_CACHE)

}
