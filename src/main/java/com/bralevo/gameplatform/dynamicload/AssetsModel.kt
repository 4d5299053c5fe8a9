/*
 * Holds a module's asset list, read by Gson from the JSON keys "module" and "files", where each
 * file has a location and an md5. hasFile tells whether any listed file matches a name.
 */
package com.bralevo.gameplatform.dynamicload

import com.google.gson.annotations.SerializedName

class AssetsModel(
        @SerializedName("module")
        val module: String,
        @SerializedName("files")
        val fileList: List<FileModel>) {

    fun hasFile(file: String?): Boolean {
        for (i in fileList) {
            // A suffix match, so "en.zip" matches the location "media/game_en.zip".
            if (i.location.endsWith(file!!)) {
                return true
            }
        }
        return false
    }

    inner class FileModel(
            @SerializedName("location")
            val location: String,
            @SerializedName("md5")
            val md5: String)
}
