/*
 * Error payload read by Gson with a code under "C", text under "D" and a list of DownloadInfo
 * update links under "A". getLinksForUpdate turns that list into a map from package name to URL.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate")
class E {

    @Expose
    @SerializedName("C")
    var code: Int? = null
        private set

    @Expose
    @SerializedName("D")
    var d: String? = null

    @SerializedName("A")
    private val linksForUpdateList: List<DownloadInfo>? = ArrayList()

    /**
     * Public setter for code, whose property setter is private.
     */
    fun setC(c: Int?) {
        code = c
    }

    fun getLinksForUpdate(): Map<String, String> {
        return HashMap<String, String>().apply {
            // Null entries are skipped, and a repeated package name keeps the last URL.
            linksForUpdateList?.forEach {
                it?.let {
                    put(it.packageName, it.url)
                }
            }
        }
    }
}
