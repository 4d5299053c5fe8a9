/*
 * Turns the Gson-read htcmd scheme into an HtcmdCommandParamsData that is built on first access
 * and cached. For each command, mapParams records a target-to-replacement parameter map under the
 * command name, and mapExtraParams records its extra params list. The cache is @Transient, so it
 * is neither serialized nor restored, and changes to htcmdScheme made after the first access are
 * not seen.
 */
package com.bralevo.middle.model.config

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.commons.webkit.params.HtcmdExtraParam
import com.bralevo.unified.commons.webkit.params.HtcmdReplacementParams

class CommandParamsMapping {

    @SerializedName("htcmd")
    var htcmdScheme: Scheme? = null

    @Transient
    private var htcmdCommandParamsDataCache: HtcmdCommandParamsData? = null

    /**
     * Throws NullPointerException when htcmdScheme or its commands list is null, because both
     * mappers then return null and the result is forced with !!.
     */
    val htcmdCommandParamsData: HtcmdCommandParamsData
        get() {
            if (htcmdCommandParamsDataCache == null) {
                htcmdCommandParamsDataCache = HtcmdCommandParamsData(
                    mapParams(htcmdScheme)!!,
                    mapExtraParams(htcmdScheme)!!
                )
            }
            return htcmdCommandParamsDataCache!!
        }

    private fun mapParams(scheme: Scheme?): HtcmdReplacementParams? {
        return if (scheme?.commands == null) {
            null
        } else HtcmdReplacementParams().also { commands ->
            scheme!!.commands!!.forEach {
                // Commands without parameters get no entry at all, rather than an empty map.
                if (it.params == null) return@forEach
                val params = mutableMapOf<String, String?>()
                // A later command with the same name replaces the earlier command's map.
                commands[it.name] = params
                // Params lacking a target are dropped, while a null replacement is kept; for
                // example, [{a,b},{null,c},{d,null}] yields {a=b, d=null}.
                it.params!!.forEach { param -> param.targetParam?.let { params[it] = param.replacementParam } }
            }
        }
    }

    private fun mapExtraParams(scheme: Scheme?): MutableMap<String, List<HtcmdExtraParam>>? {
        return if (scheme?.commands == null) {
            null
        } else mutableMapOf<String, List<HtcmdExtraParam>>().also { commandParams ->
            scheme!!.commands!!.forEach {
                if (it.extraParams == null) return@forEach
                // A command that has extra params but no name throws here, and a repeated name
                // keeps the last list.
                commandParams[it.name!!] = it.extraParams!!
            }
        }
    }

    class Scheme {
        @SerializedName("scheme")
        var name: String? = null
        @SerializedName("commands")
        var commands: List<Command>? = null
    }

    class Command {
        @SerializedName("name")
        var name: String? = null
        @SerializedName("parameters")
        var params: List<Param>? = null
        @SerializedName("extra_params")
        var extraParams: List<HtcmdExtraParam>? = null
    }

    class Param {
        @SerializedName("param")
        var targetParam: String? = null
        @SerializedName("replacement_param")
        var replacementParam: String? = null
    }
}
