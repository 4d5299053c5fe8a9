/*
 * Read-only holder of version name, build number, assets version, date and a name-to-version map
 * of components.
 */
package com.bralevo.middle.lobby.model

class AboutInfo constructor(
    val versionName: String,
    val buildNumber: Int,
    val assetsVersion: String,
    val date: String,
    val componentsVersions: Map<String, String>
)
