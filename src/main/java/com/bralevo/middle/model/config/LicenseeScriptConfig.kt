package com.bralevo.middle.model.config

/**
 * Contains info about licensee related scripts.
 *
 * Each [Entry] maps a name to a script snippet, which can be taken out with [getScript].
 */
class LicenseeScriptConfig {

    var scripts: ArrayList<Entry>? = null

    class Entry {
        var name: String? = null
        var script: String? = null
    }

    /**
     * Returns the script of the first entry whose name equals the given one, or null when the name
     * is null or nothing matches. Throws if scripts is still null and a non-null name is passed.
     */
    fun getScript(name: String?): String? {
        name?.let {
            for (script in scripts!!) {
                if (script.name == name) {
                    return script.script
                }
            }
        }
        return null
    }
}
