/*
 * One update link from JSON: a package name under "PN" and its download URL under "URL".
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName

class DownloadInfo {

    @SerializedName("PN")
    val packageName: String = ""

    @SerializedName("URL")
    val url: String = ""
}
