/*
 * Builds a path for a new JPEG in a named subfolder of the shared Pictures directory, creating the
 * folder if needed, or returns null when external storage is not mounted.
 */
package com.bralevo.unified.externalpage

import android.os.Environment
import java.io.File

class PhotoStorageWrapper {

    fun getImageFile(parentFolderName: String): File? {
        if (!isExternalStorageAvailable()) return null
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val mediaStorageDir = File(dir, parentFolderName)
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        // Only the path is built and no file is created; the name is "IMG_" plus the current
        // millisecond count, so two calls in the same millisecond give the same path.
        return File(mediaStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
    }

    /**
     * Checks if external storage is available
     *
     * @return true if external storage is available
     */
    private fun isExternalStorageAvailable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }
}
