/*
 * Rewrites web URLs into htcmd URIs according to configured rules. adapt checks the rules in order
 * against the parsed URL by scheme, host, path and substring, then by an optional query key and
 * value and an optional action. The first rule that accepts builds an "htcmd" URI whose authority
 * is the rule's action, copies the query parameters (renamed through paramMap) and adds
 * CUSTOM_HTCMD_DATA. With no rules, no match or any exception, the URL is returned unchanged.
 */
package com.bralevo.game.web

import android.net.Uri
import android.text.TextUtils
import com.bralevo.middle.model.config.CustomHtmlCmdConfig
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter
import com.bralevo.unified.utils.Logger

class Html5HtcmdUrlAdapter(private val config: CustomHtmlCmdConfig) : HtcmdUrlAdapter {


    override fun adapt(url: String): String {
        try {
            config.customHtmlCmds?.let {
                val uri = Uri.parse(url)
                //we should try all transformation rules
                it.forEach { cmd ->
                    if (cmd != null) {
                        // A null rule field acts as a wildcard; inurl is a plain substring test on
                        // the raw URL string.
                        var isAccepted = (cmd.scheme == null || cmd.scheme == uri.scheme)
                            && (cmd.host == null || cmd.host == uri.host)
                            && (cmd.path == null || cmd.path == uri.path)
                            && (cmd.inurl == null || url.contains(cmd.inurl))
                        val queryParameterNames = uri.queryParameterNames
                        // The "key" and "value" entries of paramMap add a query condition: key
                        // "lang" with value "en" accepts "?lang=en" but rejects "?lang=de" or a
                        // URL without lang.
                        if (isAccepted && cmd.paramMap != null && !cmd.paramMap.isEmpty()) {
                            val keyFromConf = cmd.paramMap["key"]
                            val valueFromConf = cmd.paramMap["value"]
                            // The thrown exception is caught below, so adapt then returns the
                            // original URL.
                            if (queryParameterNames == null) throw NullPointerException()

                            isAccepted = queryParameterNames.contains(keyFromConf) && uri.getQueryParameter(keyFromConf ?: "") == valueFromConf
                        }
                        if (isAccepted) {
                            if (queryParameterNames == null) throw NullPointerException()
                            // The action test applies only when both the URL has an action
                            // parameter and the rule names one; a URL without action passes even
                            // if the rule sets an action.
                            if (queryParameterNames.contains("action") && cmd.action != null) { //means check action separately
                                isAccepted = false
                                val iterator = uri.getQueryParameters("action").iterator()
                                // Any value of a repeated parameter may match; for example,
                                // "?action=a&action=b" is accepted by a rule whose action is "b".
                                while (iterator.hasNext() && !isAccepted) {
                                    val actionVal = iterator.next()
                                    isAccepted = cmd.action == actionVal
                                }
                            }
                        }
                        // The method returns on the first accepting rule, so later rules are never
                        // tried for this URL.
                        if (isAccepted) { //create transformed url here

                            val builder = Uri.Builder()
                                .scheme("htcmd")
                                .authority(cmd.action)
                            // Original parameters are copied only when the rule has a non-empty
                            // paramMap; otherwise the result carries CUSTOM_HTCMD_DATA alone.
                            if (queryParameterNames != null && !queryParameterNames.isEmpty() && cmd.paramMap != null && !cmd.paramMap.isEmpty()) {
                                queryParameterNames.forEach {
                                    // A name mapped in paramMap is renamed and the rest keep their
                                    // names, so paramMap {"id":"gameId"} turns "?id=7" into
                                    // "gameId=7"; only the first value of each parameter is
                                    // copied.
                                    var paramNameFromConf: String? = cmd.paramMap[it]
                                    if (paramNameFromConf == null) paramNameFromConf = it
                                    builder.appendQueryParameter(paramNameFromConf, uri.getQueryParameter(it))
                                }
                            }
                            // TextUtils.isEmpty treats null and "" alike, so both fall back to the
                            // full original URL.
                            builder.appendQueryParameter("CUSTOM_HTCMD_DATA", if (!TextUtils.isEmpty(cmd.data)) cmd.data else url)//simply original url added as paramter or other defined in conf
                            return builder.build().toString()
                        }
                    }

                }
            }

        } catch (e: Exception) {
            // Any failure while parsing or building is logged and the method falls through to
            // return the URL unchanged.
            Logger.e(e)
        }
        return url
    }

}
