/*
 * Builds a module descriptor from a JSONObject when constructed: the module id, each listed file
 * with its location and size, and the ids of the modules it requires. The init block creates the
 * two lists and then calls init(json), which fills them in array order. ModuleResource.load reads
 * requiredModules and loads those modules before its own dex file.
 */
package com.bralevo.gameplatform.dynamicload

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

class ModuleModel @Throws(JSONException::class)
constructor(json: JSONObject) {

    @SerializedName(MODULE_FIELD)
    var moduleId: String? = null

    @SerializedName(FILES_FIELD)
    val files: MutableList<FileModel>
        get() = field

    @SerializedName(REQUIRED_FIELD)
    val requiredModules: MutableList<String>
        get() = field

    class FileModel(@field:SerializedName(FILES_LOCATION_FIELD)
                    val location: String,
                    @field:SerializedName(FILES_SIZE_FIELD)
                    val size: Int) {
        @SerializedName("optional")
        val isOptional: Boolean
        init {
            // For example, "game.jar" and "res.zip" are not optional, while "icon.png" is.
            this.isOptional = !(location.endsWith(".jar") || location.endsWith(".zip"))
        }

    }

    init {
        // The lists must exist before init(json) adds to them, or the add calls would reach fields
        // that are not yet set.
        requiredModules = ArrayList()
        files = ArrayList()
        init(json)
    }

    val id: String?
        get() = moduleId

    @Throws(JSONException::class)
    private fun init(json: JSONObject) {
        moduleId = json.getString(MODULE_FIELD)
        // getString and getJSONArray throw a JSONException when "module" or "files" is missing, so
        // construction fails.
        val files = json.getJSONArray(FILES_FIELD)
        val filesCount = files.length()
        for (j in 0..filesCount - 1) {
            val fileJson = files[j] as JSONObject
            val location = fileJson.getString(FILES_LOCATION_FIELD)
            val size = fileJson.getInt(FILES_SIZE_FIELD)
            this.files.add(FileModel(location, size))
        }

        // "required" may be left out, and then requiredModules stays empty.
        if (json.has(REQUIRED_FIELD)) {
            val required = json.getJSONArray(REQUIRED_FIELD)
            val requiredCount = required.length()
            for (i in 0..requiredCount - 1) {
                val module = required.getString(i)
                requiredModules.add(module)
            }
        }
    }

    companion object {

        const val MODULE_FIELD = "module"
        const val REQUIRED_FIELD = "required"
        const val FILES_FIELD = "files"
        const val FILES_LOCATION_FIELD = "location"
        const val FILES_SIZE_FIELD = "size"
        const val MODULE_RESOLUTIONS = "resolutions"
        const val MODULE_FOLDERS = "folders"
    }
}
